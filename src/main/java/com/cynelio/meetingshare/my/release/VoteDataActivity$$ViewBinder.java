/*
 * Binds VoteDataActivity's expandable list by id. bind finds the required view, fails with the
 * quoted field description if it is absent, and casts it into the field. unbind clears that field.
 */
package com.cynelio.meetingshare.my.release;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class VoteDataActivity$$ViewBinder<T extends VoteDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vote_data_ex_list, "field 'voteDataExList'");
    target.voteDataExList = finder.castView(view, R.id.vote_data_ex_list, "field 'voteDataExList'");
  }

  @Override public void unbind(T target) {
    target.voteDataExList = null;
  }
}
