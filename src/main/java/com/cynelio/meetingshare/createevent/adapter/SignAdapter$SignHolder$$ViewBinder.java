/*
 * Looks up the sign-up row's round avatar image and name text by their ids and stores them in a
 * SignHolder; unbind clears both fields.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignAdapter$SignHolder$$ViewBinder<T extends SignAdapter.SignHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife fails with the quoted field name in its message if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.item_head_icon, "field 'itemHeadIcon'");
    target.itemHeadIcon = finder.castView(view, R.id.item_head_icon, "field 'itemHeadIcon'");
    view = finder.findRequiredView(source, R.id.item_sponsor_tv, "field 'itemSponsorTv'");
    target.itemSponsorTv = finder.castView(view, R.id.item_sponsor_tv, "field 'itemSponsorTv'");
  }

  @Override public void unbind(T target) {
    target.itemHeadIcon = null;
    target.itemSponsorTv = null;
  }
}
