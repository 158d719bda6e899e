// ListView adapter over a list: subclasses give the row layout, make a holder for a new row view
// and fill the holder from the row's item; row views and their holders are reused.
package com.cynelio.meetingshare.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected List<T> list;

    public MyBaseAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(position), parent, false);
            holder = createViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        bindViewHolder(getItem(position), holder, position);
        return convertView;
    }

    public abstract int getItemLayoutId(int position);

    protected abstract Object createViewHolder(View convertView, int position);

    protected abstract void bindViewHolder(T item, Object holder, int position);
}
