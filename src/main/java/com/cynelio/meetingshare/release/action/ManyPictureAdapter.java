/*
 * Pager adapter that shows one full-size ImageView per string in the list, loaded through Glide.
 * The add, delete and clear methods change the list and call notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, the pager then rebuilds every page.
 */
package com.cynelio.meetingshare.release.action;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 功能描述：多图显示的适配器
 */

public class ManyPictureAdapter extends PagerAdapter {

    private Context context;
    /**
     * The caller's list is kept as is, not copied; it must be mutable for the add, delete and
     * clear methods.
     */
    private List<String> list;
    public ManyPictureAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate all pages after a change, so removals
        // show up instead of pages keeping their old images.
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_XY);//X,Y充满父控件
        Glide.with(context).load(list.get(position)).into(img);
        container.addView(img);
        return img;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //移除视图
        container.removeView((View) object);
    }

    public List<String> getDatas() {
        return list;
    }
    public void addCoverItem(String bean) {
        list.add(bean);
        notifyDataSetChanged();
    }


    public void delCoverItem(int position) {
        // Position must be in 0..size-1, or List.remove throws IndexOutOfBoundsException.
        list.remove(position);
        notifyDataSetChanged();
    }


    /**
     * 清除
     */
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }




    public void addAllCover(List<String> addlist) {
        this.list.addAll(addlist);
        notifyDataSetChanged();
    }
}
