/*
 * Wires an AttentionActivity to its layout. bind finds the views with ids attention_recycler,
 * attention_swipe and attention_default_area in the given source, casts each one to its target
 * field's type and assigns it. unbind sets the same three fields back to null. Each lookup is
 * required, so a missing id stops binding, and the quoted field name labels that failure.
 */
package com.cynelio.meetingshare.my.attetion;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class AttentionActivity$$ViewBinder<T extends AttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.attention_recycler, "field 'attentionRecycler'");
    target.attentionRecycler = finder.castView(view, R.id.attention_recycler, "field 'attentionRecycler'");
    view = finder.findRequiredView(source, R.id.attention_swipe, "field 'attentionSwipe'");
    target.attentionSwipe = finder.castView(view, R.id.attention_swipe, "field 'attentionSwipe'");
    view = finder.findRequiredView(source, R.id.attention_default_area, "field 'attentionDefalutArea'");
    target.attentionDefalutArea = finder.castView(view, R.id.attention_default_area, "field 'attentionDefalutArea'");
  }

  @Override
  public void unbind(T target) {
    target.attentionRecycler = null;
    target.attentionSwipe = null;
    target.attentionDefalutArea = null;
  }
}
