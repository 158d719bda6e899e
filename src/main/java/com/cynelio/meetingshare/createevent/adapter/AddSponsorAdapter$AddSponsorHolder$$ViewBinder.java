/*
 * Wires the check box, title and clickable layout of a sponsor row into
 * AddSponsorAdapter.AddSponsorHolder for ButterKnife, and sets them to null on unbind.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class AddSponsorAdapter$AddSponsorHolder$$ViewBinder<T extends AddSponsorAdapter.AddSponsorHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws here at bind time instead of leaving a null field for the adapter to hit
    // later.
    view = finder.findRequiredView(source, R.id.item_choose_sponsor, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.item_choose_sponsor, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.item_addsponsor_titile, "field 'itemAddsponsorTitile'");
    target.itemAddsponsorTitile = finder.castView(view, R.id.item_addsponsor_titile, "field 'itemAddsponsorTitile'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
  }

  /**
   * Clears only the three bound fields and leaves the holder's position field alone.
   */
  @Override public void unbind(T target) {
    target.checkBox = null;
    target.itemAddsponsorTitile = null;
    target.contentLayout = null;
  }
}
