package com.cynelio.meetingshare.release.action.invoice

/**
 * 发票信息
 */
class SetInvocieBean {
}
