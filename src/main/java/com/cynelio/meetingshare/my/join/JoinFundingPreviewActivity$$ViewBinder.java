/*
 * Generated ButterKnife binder for JoinFundingPreviewActivity. bind looks up each annotated view
 * in source by resource id, casts it to the field's declared type and stores it on the target. It
 * also wires two clickable views to the target's single onClick handler. unbind later clears the
 * same twelve fields so the activity drops its view references. The field names in the description
 * strings only appear in the error raised when a lookup or cast fails.
 */
package com.cynelio.meetingshare.my.join;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.widget.RoundProgress;

public class JoinFundingPreviewActivity$$ViewBinder<T extends JoinFundingPreviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given description if an id is absent from source. Every id
   * here must therefore exist in the content view, which the activity sets just before it calls
   * bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.funding_pre_price, "field 'fundingPrePrice'");
    target.fundingPrePrice = finder.castView(view, R.id.funding_pre_price, "field 'fundingPrePrice'");
    view = finder.findRequiredView(source, R.id.funding_pre_support_price, "field 'fundingPreSupportPrice'");
    target.fundingPreSupportPrice = finder.castView(view, R.id.funding_pre_support_price, "field 'fundingPreSupportPrice'");
    view = finder.findRequiredView(source, R.id.funding_pre_count, "field 'fundingPreCount'");
    target.fundingPreCount = finder.castView(view, R.id.funding_pre_count, "field 'fundingPreCount'");
    // The description names both the field and the click method because this one view serves both.
    // The listener is attached to the same view object that was just cast into fundingPrePro.
    view = finder.findRequiredView(source, R.id.funding_pre_pro, "field 'fundingPrePro' and method 'onClick'");
    target.fundingPrePro = finder.castView(view, R.id.funding_pre_pro, "field 'fundingPrePro'");
    // DebouncingOnClickListener drops repeated taps that arrive before the first one has been
    // handled. It then forwards the view to target.onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.funding_pre_return_content, "field 'fundingPreReturnContent'");
    target.fundingPreReturnContent = finder.castView(view, R.id.funding_pre_return_content, "field 'fundingPreReturnContent'");
    view = finder.findRequiredView(source, R.id.funding_pre_return_time, "field 'fundingPreReturnTime'");
    target.fundingPreReturnTime = finder.castView(view, R.id.funding_pre_return_time, "field 'fundingPreReturnTime'");
    view = finder.findRequiredView(source, R.id.funding_pre_orginator, "field 'fundingPreOrginator'");
    target.fundingPreOrginator = finder.castView(view, R.id.funding_pre_orginator, "field 'fundingPreOrginator'");
    view = finder.findRequiredView(source, R.id.funding_pre_contact_way, "field 'fundingPreContactWay'");
    target.fundingPreContactWay = finder.castView(view, R.id.funding_pre_contact_way, "field 'fundingPreContactWay'");
    // The id funding_pre_progress_tv is cast to RoundProgress, the field's declared type, not to a
    // TextView.
    view = finder.findRequiredView(source, R.id.funding_pre_progress_tv, "field 'fundingPreProgress'");
    target.fundingPreProgress = finder.castView(view, R.id.funding_pre_progress_tv, "field 'fundingPreProgress'");
    view = finder.findRequiredView(source, R.id.funding_pre_already_money, "field 'fundingPreAlreadyMoney'");
    target.fundingPreAlreadyMoney = finder.castView(view, R.id.funding_pre_already_money, "field 'fundingPreAlreadyMoney'");
    view = finder.findRequiredView(source, R.id.funding_pre_overday, "field 'fundingPreOverday'");
    target.fundingPreOverday = finder.castView(view, R.id.funding_pre_overday, "field 'fundingPreOverday'");
    view = finder.findRequiredView(source, R.id.join_funding_support_time, "field 'joinFundingSupportTime'");
    target.joinFundingSupportTime = finder.castView(view, R.id.join_funding_support_time, "field 'joinFundingSupportTime'");
    // This view has a click binding but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.funding_pre_send_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.fundingPrePrice = null;
    target.fundingPreSupportPrice = null;
    target.fundingPreCount = null;
    target.fundingPrePro = null;
    target.fundingPreReturnContent = null;
    target.fundingPreReturnTime = null;
    target.fundingPreOrginator = null;
    target.fundingPreContactWay = null;
    target.fundingPreProgress = null;
    target.fundingPreAlreadyMoney = null;
    target.fundingPreOverday = null;
    target.joinFundingSupportTime = null;
  }
}
