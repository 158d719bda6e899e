package com.cynelio.meetingshare.mine.wallet.fragment;

/**
 * 支出明细
 */

public class ExpenditureFragment {
}
