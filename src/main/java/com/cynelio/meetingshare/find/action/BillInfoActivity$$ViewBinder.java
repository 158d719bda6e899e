/*
 * Connects the bill-info screen to its inflated layout. bind looks up each required view by
 * resource id, casts it into the matching field of the target activity and, for the seven
 * clickable ids, installs a debouncing listener that passes the clicked view to the activity's
 * single onClick method. unbind clears the same nineteen fields. bind has to run after the layout
 * is set, because every lookup searches the source for an id that must already exist, so the
 * activity's fields and onClick handling are only usable between bind and unbind.
 */
package com.cynelio.meetingshare.find.action;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;

/**
 * Typed on T so the binder also accepts subclasses of BillInfoActivity. It writes the activity's
 * package-private fields directly, so those fields must stay non-private and this class must stay
 * in the same package.
 */
public class BillInfoActivity$$ViewBinder<T extends BillInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener captures target, not view, so
    // reassigning view later does not change what a listener calls.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the layout, and
    // the quoted description is used only in that error.
    view = finder.findRequiredView(source, R.id.bill_group_options, "field 'billGroupOptions'");
    target.billGroupOptions = finder.castView(view, R.id.bill_group_options, "field 'billGroupOptions'");
    // This lookup both fills a field and wires a click, which is why its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.vipbill_post, "field 'vipBillCheck' and method 'onClick'");
    target.vipBillCheck = finder.castView(view, R.id.vipbill_post, "field 'vipBillCheck'");
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled. It then passes the view on, and onClick tells sources apart by view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ticking either mail checkbox reaches onClick, which shows or hides the address area shared
    // by both invoice kinds.
    view = finder.findRequiredView(source, R.id.normal_bill_post, "field 'normalBillCheck' and method 'onClick'");
    target.normalBillCheck = finder.castView(view, R.id.normal_bill_post, "field 'normalBillCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vipbill_head_edit, "field 'vipbillHeadEdit'");
    target.vipbillHeadEdit = finder.castView(view, R.id.vipbill_head_edit, "field 'vipbillHeadEdit'");
    view = finder.findRequiredView(source, R.id.vipbill_head_ratepayer, "field 'vipbillHeadRatepayer'");
    target.vipbillHeadRatepayer = finder.castView(view, R.id.vipbill_head_ratepayer, "field 'vipbillHeadRatepayer'");
    view = finder.findRequiredView(source, R.id.vipbill_register_address, "field 'vipbillRegisterAddress'");
    target.vipbillRegisterAddress = finder.castView(view, R.id.vipbill_register_address, "field 'vipbillRegisterAddress'");
    view = finder.findRequiredView(source, R.id.vipbill_register_phone, "field 'vipbillRegisterPhone'");
    target.vipbillRegisterPhone = finder.castView(view, R.id.vipbill_register_phone, "field 'vipbillRegisterPhone'");
    view = finder.findRequiredView(source, R.id.vipbill_open_account, "field 'vipbillOpenAccount'");
    target.vipbillOpenAccount = finder.castView(view, R.id.vipbill_open_account, "field 'vipbillOpenAccount'");
    view = finder.findRequiredView(source, R.id.vipbill_bank_username, "field 'vipbillBankUsername'");
    target.vipbillBankUsername = finder.castView(view, R.id.vipbill_bank_username, "field 'vipbillBankUsername'");
    view = finder.findRequiredView(source, R.id.bill_showvip_area, "field 'billShowvipArea'");
    target.billShowvipArea = finder.castView(view, R.id.bill_showvip_area, "field 'billShowvipArea'");
    view = finder.findRequiredView(source, R.id.normalbill_head_edit, "field 'normalbillHeadEdit'");
    target.normalbillHeadEdit = finder.castView(view, R.id.normalbill_head_edit, "field 'normalbillHeadEdit'");
    view = finder.findRequiredView(source, R.id.bill_shownormal_area, "field 'billShownormalArea'");
    target.billShownormalArea = finder.castView(view, R.id.bill_shownormal_area, "field 'billShownormalArea'");
    // Each of the three radio buttons reaches onClick, which switches the visible sections and
    // records the chosen type.
    view = finder.findRequiredView(source, R.id.no_bill, "field 'noBill' and method 'onClick'");
    target.noBill = finder.castView(view, R.id.no_bill, "field 'noBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.normal_bill, "field 'normalBill' and method 'onClick'");
    target.normalBill = finder.castView(view, R.id.normal_bill, "field 'normalBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vip_bill, "field 'vipBill' and method 'onClick'");
    target.vipBill = finder.castView(view, R.id.vip_bill, "field 'vipBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bill_edit_address_area, "field 'billEditAddressArea'");
    target.billEditAddressArea = finder.castView(view, R.id.bill_edit_address_area, "field 'billEditAddressArea'");
    view = finder.findRequiredView(source, R.id.bill_receive_nameandphone, "field 'billReceiveNameAndPhone'");
    target.billReceiveNameAndPhone = finder.castView(view, R.id.bill_receive_nameandphone, "field 'billReceiveNameAndPhone'");
    // Clicking the address text opens the address editor through onClick.
    view = finder.findRequiredView(source, R.id.bill_edit_address, "field 'billEditAddress' and method 'onClick'");
    target.billEditAddress = finder.castView(view, R.id.bill_edit_address, "field 'billEditAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.taxpayer_code, "field 'taxpayerView'");
    target.taxpayerView = finder.castView(view, R.id.taxpayer_code, "field 'taxpayerView'");
    // The confirm button is wired only for clicks and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field set in bind. The click listeners installed in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.billGroupOptions = null;
    target.vipBillCheck = null;
    target.normalBillCheck = null;
    target.vipbillHeadEdit = null;
    target.vipbillHeadRatepayer = null;
    target.vipbillRegisterAddress = null;
    target.vipbillRegisterPhone = null;
    target.vipbillOpenAccount = null;
    target.vipbillBankUsername = null;
    target.billShowvipArea = null;
    target.normalbillHeadEdit = null;
    target.billShownormalArea = null;
    target.noBill = null;
    target.normalBill = null;
    target.vipBill = null;
    target.billEditAddressArea = null;
    target.billReceiveNameAndPhone = null;
    target.billEditAddress = null;
    target.taxpayerView = null;
  }
}
