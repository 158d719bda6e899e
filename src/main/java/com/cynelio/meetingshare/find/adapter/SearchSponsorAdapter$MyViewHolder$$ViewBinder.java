/*
 * Connects a sponsor search row's views to the four view fields of
 * SearchSponsorAdapter.MyViewHolder, and clears them in unbind.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchSponsorAdapter$MyViewHolder$$ViewBinder<T extends SearchSponsorAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run before the holder's constructor touches itemIsAttention, since that field is only set
   * here; a missing id in the layout makes the required-view lookup fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_attention_useicon, "field 'itemAttentionUseicon'");
    target.itemAttentionUseicon = finder.castView(view, R.id.item_attention_useicon, "field 'itemAttentionUseicon'");
    view = finder.findRequiredView(source, R.id.item_attention_name, "field 'itemAttentionName'");
    target.itemAttentionName = finder.castView(view, R.id.item_attention_name, "field 'itemAttentionName'");
    view = finder.findRequiredView(source, R.id.item_isAttention, "field 'itemIsAttention'");
    target.itemIsAttention = finder.castView(view, R.id.item_isAttention, "field 'itemIsAttention'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
  }

  /**
   * The holder's data field is not touched here; only the four view references are cleared.
   */
  @Override public void unbind(T target) {
    target.itemAttentionUseicon = null;
    target.itemAttentionName = null;
    target.itemIsAttention = null;
    target.contentLayout = null;
  }
}
