/*
 * Fills list rows through the hooks MyBaseAdapter declares: every row uses the item_livedata
 * layout, each inflated row is wrapped in a LiveDataHolder, and binding writes into that holder's
 * views.
 */
package com.cynelio.meetingshare.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.MyBaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveDataAdapter extends MyBaseAdapter {
    public LiveDataAdapter(List list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_livedata;
    }

    @Override
    protected Object createViewHolder(View convertView, int position) {
        return new LiveDataHolder(convertView);
    }

    /**
     * Ignores data and position: every row gets the same launcher icon, the same fixed name,
     * ticket count and time text, and the call icon.
     */
    @Override
    protected void bindViewHolder(Object data, Object holder, int position) {
        LiveDataHolder dataholder= (LiveDataHolder) holder;
        dataholder.itemLiveUseicon.setImageResource(R.mipmap.ic_launcher);
        dataholder.itemLiveUsename.setText("皮卡丘");
        dataholder.itemLiveUseticketcount.setText("10张");
        dataholder.itemLiveUsetime.setText("午时一刻");
        dataholder.itemLiveUsetcallicon.setImageResource(R.mipmap.ic_hdsy_call_default);
    }

    /**
     * A plain holder, not a RecyclerView.ViewHolder; ButterKnife fills its fields from the row
     * view in the constructor, so they are ready before bindViewHolder runs.
     */
    static class LiveDataHolder {
        @Bind(R.id.item_live_useicon)
        CircleImageView itemLiveUseicon;
        @Bind(R.id.item_live_usename)
        TextView itemLiveUsename;
        @Bind(R.id.item_live_useticketcount)
        TextView itemLiveUseticketcount;
        @Bind(R.id.item_live_usephone)
        TextView itemLiveUsetime;
        @Bind(R.id.item_live_usetcallicon)
        ImageView itemLiveUsetcallicon;

        @Bind(R.id.user_area)
        RelativeLayout userArea;
        LiveDataHolder(View view){
            ButterKnife.bind(this,view);
        }

    }
}
