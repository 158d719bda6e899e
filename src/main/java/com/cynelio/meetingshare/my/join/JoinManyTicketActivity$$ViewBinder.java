/*
 * Generated ButterKnife binder that finds the required multipleTicketsRecycler view by id for
 * JoinManyTicketActivity, casts it to RecyclerView, and nulls the field again in unbind.
 */
package com.cynelio.meetingshare.my.join;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

public class JoinManyTicketActivity$$ViewBinder<T extends JoinManyTicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multipleTicketsRecycler, "field 'multipleTicketsRecycler'");
    target.multipleTicketsRecycler = finder.castView(view, R.id.multipleTicketsRecycler, "field 'multipleTicketsRecycler'");
  }

  @Override public void unbind(T target) {
    target.multipleTicketsRecycler = null;
  }
}
