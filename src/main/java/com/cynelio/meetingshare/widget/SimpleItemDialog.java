/*
 * Dialog with two tappable text rows whose labels come from the constructor. A tap reports
 * ItemMenu.Item1 or Item2 to the registered listener and then closes the dialog. The window dims
 * what lies behind it and has a transparent background, and the content is widened relative to the
 * screen.
 */
package com.cynelio.meetingshare.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

public class SimpleItemDialog extends Dialog implements View.OnClickListener{
	
	private Context context;
	private OnItemClickListener listener;
	
	public SimpleItemDialog(Context context, String content1Text, String content2Text) {
		super(context,android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		this.context = context;
		// Dims the activity behind the dialog to 40%.
		getWindow().getAttributes().dimAmount = 0.4f;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_item, null);
		setContentView(view);
		ViewGroup.LayoutParams layoutparams = view.getLayoutParams();
		// Example: on a display 1080 px wide, the content becomes 864 px wide.
		layoutparams.width = (int)(0.800000000000000D * context.getResources().getDisplayMetrics()
				.widthPixels);

		TextView content1 = (TextView) view.findViewById(R.id.content1);
		content1.setText(content1Text);
		content1.setOnClickListener(this);

		TextView content2 = (TextView) view.findViewById(R.id.content2);
		content2.setText(content2Text);
		content2.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		// Requires setOnItemClickListener to be called before either row is tapped. Any other id
		// just dismisses.
		switch (v.getId()){
			case R.id.content1:
				listener.itemClickListener(SimpleItemDialog.ItemMenu.Item1);
				break;
			case R.id.content2:
				listener.itemClickListener(SimpleItemDialog.ItemMenu.Item2);
				break;
			default:
				break;
		}
		dismiss();
	}


	public static enum ItemMenu {
		Item1,
		Item2,
	}

	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}


	public interface OnItemClickListener{
		void itemClickListener(ItemMenu Item);
	}
	
}
