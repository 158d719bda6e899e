/*
 * Binds the avatar holder's captain icon as a CircleImageView and its label as a TextView by id,
 * throwing if either is missing or of another type, and nulls both on unbind.
 */
package com.cynelio.meetingshare.find.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OpenGroupSuccessAdapter$OpenGroupSuccessHolder$$ViewBinder<T extends OpenGroupSuccessAdapter.OpenGroupSuccessHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.captain_icon, "field 'captainIcon'");
    target.captainIcon = (CircleImageView) finder.castView(view, R.id.captain_icon, "field 'captainIcon'");
    view = (View) finder.findRequiredView(source, R.id.cacptain_text, "field 'cacptainText'");
    target.cacptainText = (TextView) finder.castView(view, R.id.cacptain_text, "field 'cacptainText'");
  }

  /**
   * Clears both fields so the holder no longer refers to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.captainIcon = null;
    target.cacptainText = null;
  }
}
