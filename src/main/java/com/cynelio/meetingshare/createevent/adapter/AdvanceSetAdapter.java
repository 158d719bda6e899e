/*
 * Binds option rows for a list of QueryOptions, choosing by type which icon to show and colouring
 * the marker text red for required options and black otherwise. Types 0 to 2 share one icon, while
 * 3, 4 and 5 each have their own. The switch works on the entry read from the list by position.
 * The colour, and for types 0 and 1 the text, come from the item argument.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.MyBaseAdapter;
import com.cynelio.meetingshare.model.QueryOptions;

import java.util.List;

/**
 * Shows query options with a type icon, the name and a red or black required marker.
 */
public class AdvanceSetAdapter extends MyBaseAdapter<QueryOptions> {

    public AdvanceSetAdapter(List<QueryOptions> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_advset_addoptions;
    }

    @Override
    protected Object createViewHolder(View convertView, int position) {
        return new AdvanceSetHolder(convertView);
    }

    @Override
    protected void bindViewHolder(QueryOptions queryOptions, Object holder, int position) {
        AdvanceSetHolder advholder = (AdvanceSetHolder) holder;
        QueryOptions options = list.get(position);
        // Any type outside 0 to 5 falls to default and leaves the icon, name and colour as the
        // recycled row had them.
        switch (options.getType()) {
            case 0:
            case 1:
                advholder.advsetName.setText(queryOptions.getContent());
                advholder.addoptionsLefticon.setImageResource(R.mipmap.ic_bmzxtx_singletext_default_copy);
                // For types 0 to 2, only 1 and 0 change the colour. A value of 2, for example,
                // keeps the recycled row's colour here, while types 3 to 5 would turn it black.
                if (queryOptions.getIsrequire() == 1) {
                    advholder.optionsColor.setTextColor(Color.RED);
                } else if (queryOptions.getIsrequire() == 0) {
                    advholder.optionsColor.setTextColor(Color.BLACK);
                }
                break;

            case 2:
                advholder.addoptionsLefticon.setImageResource(R.mipmap.ic_bmzxtx_singletext_default_copy);
                advholder.advsetName.setText(options.getContent());
                if (queryOptions.getIsrequire() == 1) {
                    advholder.optionsColor.setTextColor(Color.RED);
                } else if (queryOptions.getIsrequire() == 0) {
                    advholder.optionsColor.setTextColor(Color.BLACK);
                }
                break;

            case 3:
                // Types 3 to 5 set the image, like types 0 to 2.
                advholder.addoptionsLefticon.setImageResource(R.mipmap.ic_bmzxtx_multiple_default_copy);
                advholder.advsetName.setText(options.getContent());
                if (queryOptions.getIsrequire() == 1) {
                    advholder.optionsColor.setTextColor(Color.RED);
                } else {
                    advholder.optionsColor.setTextColor(Color.BLACK);
                }
                break;
            // Types 4 and 5 set the name and colour like type 3.
            case 4:
                advholder.addoptionsLefticon.setImageResource(R.mipmap.ic_bmzxtx_radio_default_copy);
                advholder.advsetName.setText(options.getContent());
                advholder.optionsColor.setTextColor(queryOptions.getIsrequire() == 1 ? Color.RED : Color.BLACK);
                break;
            case 5:
                advholder.addoptionsLefticon.setImageResource(R.mipmap.ic_bmzxtx_check_default_copy);
                advholder.advsetName.setText(options.getContent());
                advholder.optionsColor.setTextColor(queryOptions.getIsrequire() == 1 ? Color.RED : Color.BLACK);
                break;
            default: break;
        }
    }

    /**
     * These views are filled by ButterKnife through the generated
     * AdvanceSetAdapter$AdvanceSetHolder$$ViewBinder.
     */
    static class AdvanceSetHolder {
        @Bind(R.id.addoptions_lefticon)
        ImageView addoptionsLefticon;
        @Bind(R.id.item_advset_name)
        TextView advsetName;
        @Bind(R.id.item_options_redorblack)
        TextView optionsColor;

        AdvanceSetHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
