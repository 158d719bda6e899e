/*
 * Shows several joined tickets as a stack of swipeable cards. initView reads the ticket list from
 * the intent and hands the same list instance to the adapter and to the swipe callback. initData
 * then registers the adapter's gift and share callbacks, each of which opens a dialog. When the
 * gift dialog completes, it removes that ticket from the shared list and refreshes the adapter.
 * onDestroy dismisses whichever dialogs are still held.
 */
package com.cynelio.meetingshare.my.join;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.mcxtzhang.layoutmanager.swipecard.RenRenCallback;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.model.JoinDataBean;
import com.cynelio.meetingshare.my.adapter.MultipleTicketAdapter;
import com.cynelio.meetingshare.widget.dialog.GiftTicketDialog;
import com.cynelio.meetingshare.widget.dialog.ShareDialog;

import java.util.ArrayList;

public class JoinManyTicketActivity  extends BaseActivity {
    @Bind(R.id.multipleTicketsRecycler)
    RecyclerView multipleTicketsRecycler;
    private MultipleTicketAdapter multipleTicketAdapter;
    private ArrayList<JoinDataBean> joindatas;
    private GiftTicketDialog giftTicketDialog;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_my_join_many_ticket);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.my_join));
        // The extras must contain "join_data" because getExtras is dereferenced without a check;
        // checkIntent does not read this list.
        joindatas = (ArrayList<JoinDataBean>) getIntent().getExtras().getSerializable("join_data");
        multipleTicketsRecycler.setLayoutManager(new OverLayCardLayoutManager());
        multipleTicketAdapter = new MultipleTicketAdapter(joindatas, this);
        multipleTicketsRecycler.setAdapter(multipleTicketAdapter);
        // MAX_SHOW_COUNT and SCALE_GAP are static fields set after initConfig. They override
        // whatever initConfig set and apply to every card stack in the process: four visible cards
        // with a scale gap of 0.02.
        CardConfig.initConfig(this);
        CardConfig.MAX_SHOW_COUNT = 4;
        CardConfig.SCALE_GAP = 0.02f;
        // The callback receives the same list instance that backs the adapter.
        ItemTouchHelper.Callback callback = new RenRenCallback(multipleTicketsRecycler,multipleTicketAdapter,
                joindatas);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(multipleTicketsRecycler);
    }

    private void initData() {
        // Once a gift completes, the ticket is removed by object identity and the whole adapter is
        // redrawn.
        multipleTicketAdapter.setMultipleGiftListener((joindata, position) -> {
            giftTicketDialog = new GiftTicketDialog(this, joindata, () -> {
                joindatas.remove(joindata);
                if (multipleTicketAdapter != null) {
                    multipleTicketAdapter.notifyDataSetChanged();
                }
            });
            giftTicketDialog.show();
        });
        multipleTicketAdapter.setMultipleShareListener((joindata, position) -> {
            String shareUrl;
            // Type 1 appends the spellgroupid, so mid 42 and group 7 give SHARE_DOMAIN +
            // "share/meeting/42/joingroup/7". Other types stop at "share/meeting/42".
            if (joindata.getMeetingtype() == 1) {
                 shareUrl = Url.SHARE_DOMAIN + "share/meeting/" + joindata.getMeetingmid() + "/joingroup/" + joindata.getSpellgroupid();
            }else{
                   shareUrl = Url.SHARE_DOMAIN + "share/meeting/" + joindata.getMeetingmid();
                }
            // Each tap builds a new dialog, and only the latest one is kept for onDestroy.
            shareDialog = new ShareDialog(this).setShareTitle(joindata.getMeetingname()).setShareUrl(shareUrl).build();
            shareDialog.show();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (giftTicketDialog != null) {
            giftTicketDialog.dismiss();
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }
}
