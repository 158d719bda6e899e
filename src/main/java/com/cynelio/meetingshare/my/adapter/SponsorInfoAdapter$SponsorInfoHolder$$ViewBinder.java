/*
 * Attaches a sponsor row's views to a SponsorInfoHolder. bind finds each required id in the
 * source, casts it to the field's type and assigns it. unbind sets the same four fields back to
 * null. The sponsor_item id is stored in the field named myapplyItem.
 */
package com.cynelio.meetingshare.my.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SponsorInfoAdapter$SponsorInfoHolder$$ViewBinder<T extends SponsorInfoAdapter.SponsorInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws with a message that quotes the field, so the row layout must contain all
    // four ids.
    view = finder.findRequiredView(source, R.id.myapply_circleview, "field 'myapplyCircleview'");
    target.myapplyCircleview = finder.castView(view, R.id.myapply_circleview, "field 'myapplyCircleview'");
    view = finder.findRequiredView(source, R.id.myapply_parentchid, "field 'myapplyParentchid'");
    target.myapplyParentchid = finder.castView(view, R.id.myapply_parentchid, "field 'myapplyParentchid'");
    view = finder.findRequiredView(source, R.id.sponsor_item, "field 'myapplyItem'");
    target.myapplyItem = finder.castView(view, R.id.sponsor_item, "field 'myapplyItem'");
    view = finder.findRequiredView(source, R.id.my_layout, "field 'myLayout'");
    target.myLayout = finder.castView(view, R.id.my_layout, "field 'myLayout'");
  }

  @Override public void unbind(T target) {
    target.myapplyCircleview = null;
    target.myapplyParentchid = null;
    target.myapplyItem = null;
    target.myLayout = null;
  }
}
