/*
 * Shows a user's collected items in a RecyclerView, one row per MyCollection.ResultBean from a
 * list the caller passes in and can extend with addItems. The type field picks how each row is
 * filled: 2 shows a vote deadline, 3 shows funding days and raised money with coloured parts, and
 * any other value shows start time, a short address and a price. Each row's clickable area carries
 * its holder as a tag, so the shared long-press handler and the click lambda can find that row's
 * data.
 */
package com.cynelio.meetingshare.my.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.MyCollection;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.GlideCircleTransformUtil;
import com.cynelio.meetingshare.utils.TextFormat;

import java.util.List;

public class CollectionsAdapter extends RecyclerView.Adapter implements View.OnLongClickListener {
    private Activity activity;
    /**
     * This is the same list object the constructor received; addItems appends to it in place, so
     * the caller's list grows too.
     */
    public List<MyCollection.ResultBean> list;
    private ItemLongClickListener listener;
    /**
     * Only the second constructor sets this; when true, long presses are ignored and not consumed.
     */
    private boolean flag;
    private ItemClickCallBack callBack;
    private int type;

    public CollectionsAdapter(List<MyCollection.ResultBean> list, Activity activity, int type, ItemLongClickListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    public CollectionsAdapter(List<MyCollection.ResultBean> list, Activity activity, int type, boolean flag) {
        this.activity = activity;
        this.list = list;
        this.flag = flag;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_searchdata_list, null);
        return new CollectionsAdapter.CollectionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionHolder collectholder = (CollectionHolder) holder;
        collectholder.data = list.get(position);
        // Each icon is centre-cropped first, then passed through the circle transform before it is
        // shown.
        Glide.with(activity).load(list.get(position).getPic()).transform(new CenterCrop(activity), new GlideCircleTransformUtil(activity, 2)).into(collectholder.collectionItemIcon);
        collectholder.itemTitle.setText(list.get(position).getName());
        if(type == 2) {
            // Visibility is set in every branch because holders are recycled; a row bound as type
            // 2 would otherwise leave the line hidden for a later row of another type.
            collectholder.locationLine.setVisibility(View.GONE);
            collectholder.itemDate.setText("投票截止于: " + (DateUtil.formatTime(list.get(position).getEndtime())));
        } else if(type == 3) {
            String fundingDay = activity.getString(R.string.funding_ldft_day,String.valueOf(list.get(position).getCfDate()));
            collectholder.locationLine.setVisibility(View.VISIBLE);
            SpannableStringBuilder sb = new SpannableStringBuilder(fundingDay);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.left_day));
            // Colours everything from index 5 to the end of the formatted text, so that text must
            // be at least 5 characters long or setSpan throws; the same holds for index 3 on the
            // money text below.
            sb.setSpan(span, 5, fundingDay.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            collectholder.itemDate.setText(sb);
            String alreadyFundingMoney = activity.getString(R.string.already_funding_money,TextFormat.formatMoney(list.get(position).getMoney()));
            SpannableStringBuilder fundingsb = new SpannableStringBuilder(alreadyFundingMoney);
            ForegroundColorSpan fundingSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.left_day));
            fundingsb.setSpan(fundingSpan, 3, alreadyFundingMoney.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            collectholder.itemLocation.setText(fundingsb);
        } else {
            collectholder.locationLine.setVisibility(View.VISIBLE);
            collectholder.itemDate.setText(DateUtil.formatTime(list.get(position).getStarttime()) + " 开始");
            // Keeps at most the first three characters: a 10-character address shows 3, a
            // 2-character one shows both, and a null or empty address shows an empty string.
            collectholder.itemLocation.setText(TextUtils.isEmpty(list.get(position).getAddress()) ? "" : ("" + list.get(position).getAddress().substring(0, Math.min(3, list.get(position).getAddress().length()))));
            // Any price of zero or below counts as free and takes the free colour; positive prices
            // are formatted with the rmb string.
            if (list.get(position).getPrice() <= 0) {
                collectholder.itemPrice.setText(activity.getString(R.string.free));
                collectholder.itemPrice.setTextColor(ContextCompat.getColor(activity, R.color.stateColor));
            } else {
                collectholder.itemPrice.setText(activity.getString(R.string.rmb,TextFormat.formatMoney(list.get(position).getPrice())));
                collectholder.itemPrice.setTextColor(ContextCompat.getColor(activity, R.color.text_color_333));
            }
        }
        collectholder.colloctionClick.setOnLongClickListener(this);
        collectholder.colloctionClick.setTag(collectholder);
        // The holder is read back from the tag and its current layout position is used, so a click
        // after items shift still picks the row now shown. The third argument is the adapter type
        // unless type is 3, 4 or 5; in those cases it is the item's meetingtype, or the item's own
        // type when meetingtype is 0. For example, type 4 with meetingtype 0 and item type 2 gives
        // 2.
        collectholder.colloctionClick.setOnClickListener(v -> {
            CollectionsAdapter.CollectionHolder cHolder = (CollectionsAdapter.CollectionHolder) v.getTag();
            callBack.onItemClick(list.get(cHolder.getLayoutPosition()).getMid(), list.get(cHolder.getLayoutPosition()).getName(), type != 3 && type != 4 && type != 5 ? type : (list.get(cHolder.getLayoutPosition()).getMeetingtype() == 0 ? list.get(cHolder.getLayoutPosition()).getType() : list.get(cHolder.getLayoutPosition()).getMeetingtype()));
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static class CollectionHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.collection_item_icon)
        ImageView collectionItemIcon;
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.item_date)
        TextView itemDate;
        @Bind(R.id.item_location)
        TextView itemLocation;
        @Bind(R.id.item_price)
        TextView itemPrice;
        @Bind(R.id.item_collection_click)
        LinearLayout colloctionClick;

        @Bind(R.id.line_location)
        View locationLine;

        private MyCollection.ResultBean data;

        CollectionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The tag set in onBindViewHolder is how this shared handler knows which row was pressed.
        CollectionsAdapter.CollectionHolder collectionHolder = (CollectionsAdapter.CollectionHolder) v.getTag();
        if (!flag) {  //如果不是资源界面，当是内容界面时弹出dialog选择是否删除收藏，当是资源界面时不删除
            listener.onLongClick(collectionHolder.data, collectionHolder.getLayoutPosition());
        }
        // A long press that offers the delete is consumed, so no click follows it.
        return !flag;
    }

    public interface ItemLongClickListener { //收藏内容界面长按请选择是否删除收藏
        void onLongClick(MyCollection.ResultBean data, int position);
    }


    /**
     * Appends to the end and then redraws every row, since only a full change is reported.
     */
    public  void addItems(List<MyCollection.ResultBean> myCollections){
        list.addAll(myCollections);
        notifyDataSetChanged();
    }

    public void addOnTypeClickCallBack(ItemClickCallBack callBack){
        this.callBack=callBack;
    }

    public interface ItemClickCallBack {
        void onItemClick(int mid, String name, int type);
    }
}
