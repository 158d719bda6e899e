/*
 * On bind, looks up the required view with id choose_city_list and casts it into the activity's
 * chooseCityList field, failing through the finder if absent; unbind nulls it.
 */
package com.cynelio.meetingshare.my.personalinfo;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_city_list, "field 'chooseCityList'");
    target.chooseCityList = finder.castView(view, R.id.choose_city_list, "field 'chooseCityList'");
  }

  @Override public void unbind(T target) {
    target.chooseCityList = null;
  }
}
