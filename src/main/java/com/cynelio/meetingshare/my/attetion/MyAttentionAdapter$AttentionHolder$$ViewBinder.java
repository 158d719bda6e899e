/*
 * Binds the four views of one followed-account row to the holder's fields and releases them again.
 * bind finds each view by id in the row, fails if one is missing, and casts it to the field's
 * declared type; unbind nulls the same four fields.
 */
package com.cynelio.meetingshare.my.attetion;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyAttentionAdapter$AttentionHolder$$ViewBinder<T extends MyAttentionAdapter.AttentionHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the target field, so a missing or wrongly typed view
    // reports which field it was meant for.
    view = finder.findRequiredView(source, R.id.item_attention_useicon, "field 'itemAttentionUseicon'");
    target.itemAttentionUseicon = finder.castView(view, R.id.item_attention_useicon, "field 'itemAttentionUseicon'");
    view = finder.findRequiredView(source, R.id.item_attention_name, "field 'itemAttentionName'");
    target.itemAttentionName = finder.castView(view, R.id.item_attention_name, "field 'itemAttentionName'");
    view = finder.findRequiredView(source, R.id.item_isAttention, "field 'itemIsAttention'");
    target.itemIsAttention = finder.castView(view, R.id.item_isAttention, "field 'itemIsAttention'");
    view = finder.findRequiredView(source, R.id.attention_user_area, "field 'userArea'");
    target.userArea = finder.castView(view, R.id.attention_user_area, "field 'userArea'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the holder no longer keeps references to the row's views.
    target.itemAttentionUseicon = null;
    target.itemAttentionName = null;
    target.itemIsAttention = null;
    target.userArea = null;
  }
}
