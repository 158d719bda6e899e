/*
 * Fills a list row holder by casting the required view with id text_prov into its textProv field,
 * failing through the finder if it is missing, and nulls that field on unbind.
 */
package com.cynelio.meetingshare.my.personalinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class ChooseCityActivity$ChooseCityAdapter$ChooseCityHolder$$ViewBinder<T extends ChooseCityActivity.ChooseCityAdapter.ChooseCityHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_prov, "field 'textProv'");
    target.textProv = finder.castView(view, R.id.text_prov, "field 'textProv'");
  }

  @Override public void unbind(T target) {
    target.textProv = null;
  }
}
