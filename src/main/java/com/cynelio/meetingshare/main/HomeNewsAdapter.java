package com.cynelio.meetingshare.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BrowserActivity;
import com.cynelio.meetingshare.model.HeadNewsModel;

import java.util.ArrayList;

/**
 * Headlines of the old home page (FIRST_PAGE_LIST type 1) in the vertical news pager. The page
 * count is far larger than the list and page n shows headline n % size, so the timed rotation can
 * keep moving forward from the middle. A tap opens the headline's url in BrowserActivity.
 */
public class HomeNewsAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<HeadNewsModel> datas;

    public HomeNewsAdapter(Context context, ArrayList<HeadNewsModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.isEmpty() ? 0 : datas.size() * 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HeadNewsModel model = datas.get(position % datas.size());
        View view = View.inflate(context, R.layout.item_news_item, null);
        ((TextView) view.findViewById(R.id.news_title)).setText(model.getName());
        view.setOnClickListener(v -> context.startActivity(new Intent(context, BrowserActivity.class).putExtra("link", model.getUrl())));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
