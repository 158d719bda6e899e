/*
 * Hosts two send-message pages, in-site notification and mail, in a ViewPager under a sliding tab
 * strip. checkIntent copies event details from the launching intent into public fields.
 * NotificationByMessegeFragment reads mid, enrollment and meeting_name from those fields when it
 * attaches, so they need values before the pages attach. onCreate sets the layout, binds the
 * views, then builds the pager.
 */
package com.cynelio.meetingshare.my.release.messege;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.createevent.adapter.FindPagerAdapter;

import java.util.ArrayList;

/**
 * 发送消息，分类：站内消息，邮件
 */
public class SendMessegeActivity extends BaseActivity {
    @Bind(R.id.slidingtab)
    SlidingTabLayout slidingtab;
    @Bind(R.id.sendmessege_pager)
    ViewPager sendmessegePager;
    //Fragment集合
    private ArrayList<Fragment> list;
    private FindPagerAdapter sendmsgadapter;//ViewpagerAdapter

    //接收fragment所需要的参数
    public int mid;//该活动的ID
    /**
     * Missing extras leave these numbers at 0 and the strings null. The notification page shows
     * enrollment in its count label.
     */
    public int enrollment;//还有多少短信条数
    public String meeting_name;//活动
    public long act_time;//活动开始时间
    public String act_location;//活动地点

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_send_messege);
        // Binding must follow setContentView so that slidingtab and sendmessegePager resolve in
        // the inflated layout, because initValue uses both.
        ButterKnife.bind(this);
        baseLine.setVisibility(View.GONE);//隐藏掉自定义的分界线
        setTitle(getString(R.string.send_message));
        initValue();
    }

    private void initValue() {
        // Index 0 is the notification page and index 1 the mail page; onRestart relies on index 0.
        list = new ArrayList<>();
        list.add(new NotificationByMessegeFragment());
        list.add(new MailFragment());
        String[] sendmsgtitles = getResources().getStringArray(R.array.sendmsg_items);
        if (sendmsgadapter == null) {
            sendmsgadapter = new FindPagerAdapter(getSupportFragmentManager(), list, sendmsgtitles);
            sendmessegePager.setAdapter(sendmsgadapter);
        } else {
            sendmsgadapter.notifyDataSetChanged();
        }
        // SlidingTabLayout needs the pager to already have its adapter here, which is why this
        // call comes after setAdapter.
        slidingtab.setViewPager(sendmessegePager);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //返回页面时需要显示到第一个ViewPager操作页面
        if (getIntent().getIntExtra("notify_fragment", 0) == -1) {
            Fragment fragment = list.get(0);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Fills the fields the pages read, with defaults for absent extras, and always returns
        // true.
        mid = intent.getIntExtra("mid", 0); //活动的id
        enrollment = intent.getIntExtra("enrollment", 0);
        meeting_name = intent.getStringExtra("meeting_name");
        act_time = intent.getLongExtra("act_time", 0l);
        act_location = intent.getStringExtra("act_location");
        return true;
    }
}
