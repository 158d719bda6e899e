/*
 * Fills a list of option rows from AddChoice items using the item_choice layout. Each row gets a
 * numbered hint and a remove icon that deletes that item from the shared list and refreshes the
 * view.
 */
package com.cynelio.meetingshare.createevent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.MyBaseAdapter;
import com.cynelio.meetingshare.model.AddChoice;

import java.util.List;

class SingleChoiceAdapter extends MyBaseAdapter<AddChoice> {

	public SingleChoiceAdapter(List list) {
		super(list);

	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.item_choice;
	}

	@Override
	protected Object createViewHolder(View v, int position) {
		return new ViewHolder(v);
	}

	@Override
	protected void bindViewHolder(AddChoice model, Object viewHolder, int position) {
		ViewHolder choiceholder = ((ViewHolder) viewHolder);
		// The hint number is position plus 3, so the first row shows "选项3" and the second "选项4".
		int i = position + 3;
		choiceholder.choiceContent.setHint("选项" + i);
		// The position used is the one captured when the row was bound; notifyDataSetChanged
		// rebinds the remaining rows so their hints and positions match again.
		choiceholder.lessOptions.setOnClickListener(v -> {
			list.remove(position);
			notifyDataSetChanged();
		});
	}


	static class ViewHolder {
		@Bind(R.id.choice_content)
		TextView choiceContent;
		@Bind(R.id.less_options)
		ImageView lessOptions;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
