/*
 * Backs a photo grid for picking images: each cell shows a photo loaded by Glide from its model's
 * dir and, in multi-select mode, a check icon. Tapping the check toggles the model's isChecked
 * flag and adds it to or removes it from the shared selectDatas list, capped at maxSelectNum, then
 * reports the change through OnCheckChangeListener. Tapping the photo area reports the model and
 * its row position through OnPhotoClickListener. Cells are recycled through a ViewHolder kept in
 * the tags of the cell and of both clickable views.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.PhotoPickerModel;

import java.util.Iterator;
import java.util.List;

public class PhotoPickerListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;

    private List<PhotoPickerModel> datas;
    private LayoutInflater inflater;
    private OnPhotoClickListener listener;
    private OnCheckChangeListener onCheckListener;
    private boolean isSingleSelect;

    private AbsListView.LayoutParams itemParams;

    /**
     * The adapter adds to and removes from this list directly, so the caller's list reflects the
     * selection in place.
     */
    private List<PhotoPickerModel> selectDatas;

    private final int checkMargin;

    /**
     * Zero, the default, means the limit of 9 set in onClick applies.
     */
    private int maxSelectNum;

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }


    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public PhotoPickerListAdapter(Context context, List<PhotoPickerModel> datas, List<PhotoPickerModel> selectDatas,
                                  boolean isSingleSelect, OnPhotoClickListener listener, OnCheckChangeListener onCheckListener) {
        this.isSingleSelect = isSingleSelect;
        this.onCheckListener = onCheckListener;
        this.listener = listener;
        this.context = context;
        this.selectDatas = selectDatas;
        this.datas = datas;

        inflater = LayoutInflater.from(this.context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Each cell is a square a third of the screen width, e.g. a 1080 px wide screen gives 360
        // by 360 px cells.
        int itemSize = dm.widthPixels / 3;

        itemParams = new AbsListView.LayoutParams(itemSize, itemSize);
        checkMargin = context.getResources().getDimensionPixelOffset(R.dimen.marginSize);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photos_picker_list_item, null);
            convertView.setLayoutParams(itemParams);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.is_checked);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
            // The holder is stored as the tag of each clickable view so onClick can find which
            // cell's model was tapped.
            holder.checkBox.setOnClickListener(this);
            holder.checkBox.setTag(holder);
            holder.checkBox.setPadding(checkMargin * 2, checkMargin * 2, checkMargin * 2, checkMargin * 2);
            holder.contentLayout.setOnClickListener(this);
            holder.contentLayout.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // In single-select mode the check is hidden, so only the photo-area click can be reached.
        if (isSingleSelect) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        PhotoPickerModel model = datas.get(position);
        // Recycled holders are re-pointed at the current model and position on every call, so
        // clicks act on the cell's present item.
        holder.data = model;
        holder.position = position;
        Glide.with(context).load(model.dir).into(holder.imageView);

        // The check icon follows the model's isChecked flag, not selectDatas, so onClick keeps
        // both in step.
        if (model.isChecked) {
            holder.checkBox.setBackgroundResource(R.mipmap.ic_xx_choice_pressed);
        } else {
            holder.checkBox.setBackgroundResource(R.mipmap.ic_xx_choice_default);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int defaultMaxSelect = 9;//默认最多选择图片个数

        ViewHolder holder = (ViewHolder) v.getTag();
        switch (v.getId()) {
            case R.id.is_checked:
                // Unchecking removes from selectDatas every model whose position field equals the
                // tapped one's, matching by position rather than by object.
                if (holder.data.isChecked) {
                    Iterator<PhotoPickerModel> datasItertor = selectDatas.iterator();
                    while (datasItertor.hasNext()) {
                        PhotoPickerModel model = datasItertor.next();
                        if (model.position == holder.data.position) {
                            datasItertor.remove();
                            holder.data.isChecked = false;
                        }
                    }
                    holder.checkBox.setBackgroundResource(R.mipmap.ic_xx_choice_default);
                } else {
                    // A limit of 0 falls back to 9; e.g. with the default and 9 already selected,
                    // the toast names the limit 9 and the method returns before the listener is
                    // told.
                    if (selectDatas.size() >= (getMaxSelectNum() == 0 ? defaultMaxSelect : getMaxSelectNum())) {
                        Toast.makeText(context, context.getResources().getString(R.string.max_select_photo, getMaxSelectNum() != 0 ? getMaxSelectNum() : defaultMaxSelect), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    holder.checkBox.setBackgroundResource(R.mipmap.ic_xx_choice_pressed);
                    holder.data.isChecked = true;
                    selectDatas.add(holder.data);
                }
                // Reached after both checking and unchecking; the listener gets the model with its
                // updated flag.
                onCheckListener.checkChange(holder.data);
                break;
            case R.id.content_layout:
                listener.onPhotoClick(holder.data, holder.position);
                break;
        }
    }

    private class ViewHolder {
        private ImageView imageView;
        private ImageView checkBox;
        private RelativeLayout contentLayout;
        public PhotoPickerModel data;
        public int position;
    }

    /**
     * 点击图片时回调
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(PhotoPickerModel data, int position);
    }

    /**
     * 选中状态改变时回调
     */
    public interface OnCheckChangeListener {
        void checkChange(PhotoPickerModel data);
    }
}
