/*
 * Shows a bottom sheet of sponsors that the user can tick, slide to delete, or leave to add a new
 * sponsor. Construction builds the views and at once posts a sponsor-list request. The response
 * callback fills get_sponsorLilst, builds the delete menu and wires the list and adapter. Ticks
 * reported by the adapter toggle entries in idList, nameList and logoList. The finish button joins
 * the ticked names and passes them, the ids and the logos to the two listeners, while a
 * slide-delete removes the row locally and restores it if the delete request fails.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.adapter.AddSponsorAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.ShowSponsor;
import com.cynelio.meetingshare.my.apply.AddApplyActivity;
import com.cynelio.meetingshare.my.release.model.BackDisplayModel;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.view.sdlv.DragListView;
import com.cynelio.meetingshare.view.sdlv.Menu;
import com.cynelio.meetingshare.view.sdlv.MenuItem;
import com.cynelio.meetingshare.view.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SponsorDialog extends Dialog implements SlideAndDragListView.OnListItemLongClickListener, DragListView.OnDragListener, SlideAndDragListView.OnSlideListener, SlideAndDragListView.OnListItemClickListener, SlideAndDragListView.OnMenuItemClickListener, SlideAndDragListView.OnItemDeleteListener {
    /**
     * Kept as an Activity because it is used both for system services and as the start point for
     * AddApplyActivity.
     */
    private Activity context;
    private AddSponsorAdapter addSponsorAdapter;

    private List<Menu> mMenuList;
    private SlideAndDragListView andDragListView;
    /**
     * Rows shown by the list, replaced on each successful list response and edited in place by
     * deletes.
     */
    private List<ShowSponsor> get_sponsorLilst;
    private OnGetNameListener listener;
    private onGetLogoListener logoListener;
    //用以接受选择对应的listview的ID、Name、Logo
    private ArrayList<String> idList;
    /**
     * Integer copies of idList, appended on every finish click and only written in this class.
     */
    private ArrayList<Integer> ids;
    private ArrayList<String> logoList;
    private List<String> nameList;
    /**
     * Null until finish is first clicked; setCheckList and setCheckNameData prefer its contents
     * over their arguments once it exists.
     */
    private StringBuilder nameBuilder;

    public SponsorDialog(@NonNull Activity context) {
        super(context, R.style.AddressStyle);
        this.context = context;
        setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_sponsor);
        // initView must run after setContentView because it looks its views up in the inflated
        // layout.
        initView();
    }

    private void initView() {
        ImageView addIcon = findViewById(R.id.add_sponsor_icon);
        TextView addFinish = findViewById(R.id.add_sponsor_finish);
        andDragListView = findViewById(R.id.add_sponsor_list);
        idList = new ArrayList<>();
        if (ids == null) {
            ids = new ArrayList<>();
        }
        logoList = new ArrayList<>();
        nameList = new ArrayList<>();
        // The request is asynchronous, so the menu, adapter and listeners are set up later in its
        // callback, not here.
        requestDataForDialog();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager manager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            // The window spans the full screen width and 40% of its height, e.g. a 1920-pixel-high
            // display gives 768.
            lp.height = (int) (dm.heightPixels * .4);
            window.setAttributes(lp);
        }
        // Dismisses after starting AddApplyActivity, so any sponsor added there is not shown until
        // a new dialog loads the list again.
        addIcon.setOnClickListener(v -> {
            addApply();
            this.dismiss();
        });
        addFinish.setOnClickListener(v -> {
            nameBuilder = new StringBuilder();
            // With no names ticked, the else branch still reports an empty name and an empty id
            // list, so a listener can clear an earlier choice.
            if (nameList.size() > 0) {
                for (int i = 0; i < nameList.size(); i++) {
                    nameBuilder.append(nameList.get(i)).append(",");
                }
                // Drops the trailing comma, so ["A", "B"] becomes "A,B"; the size check above
                // keeps deleteCharAt from running on an empty builder.
                String nameStr = nameBuilder.deleteCharAt(nameBuilder.length() - 1).toString();
                for (int i = 0; i < idList.size(); i++) {
                    // Each id string must be a decimal integer, otherwise parseInt throws
                    // NumberFormatException.
                    ids.add(Integer.parseInt(idList.get(i)));
                }
                if (listener != null) {
                    listener.onGetName(nameStr, idList);
                }
                if (logoListener != null) {
                    logoListener.onGetLogo(logoList);
                }
            } else if (listener != null) {
                listener.onGetName("", new ArrayList<String>());
            }
            this.dismiss();
        });
    }

    private void requestDataForDialog() {
        new BaseRequest(Url.SPONSOR_LIST, new Gson().toJson(getSponsorParams())).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int method) {
                if (!TextUtils.isEmpty(response)) {
                    // Creating the list and adapter only once lets later responses reuse them; the
                    // clear and addAll below replace the rows instead of appending.
                    if (get_sponsorLilst == null) {
                        get_sponsorLilst = new ArrayList<>();
                    }
                    List<ShowSponsor> showSponsor = JSON.parseArray(response, ShowSponsor.class);
                    if (addSponsorAdapter == null) {
                        addSponsorAdapter = new AddSponsorAdapter(get_sponsorLilst);
                    }
                    if (get_sponsorLilst.size() != 0) {
                        get_sponsorLilst.clear();
                    }
                    get_sponsorLilst.addAll(showSponsor);
                    addSponsorAdapter.notifyDataSetChanged();
                    // Runs on every successful response, so the menu and listeners are rebuilt
                    // each time data arrives.
                    initMenu();
                    initUiAndListener();
                }
            }

            @Override
            public void onResponseFail(boolean fail, String reason) {
                ToastUtils.show(reason);
                if (get_sponsorLilst == null) {
                    get_sponsorLilst = new ArrayList<>();
                }
                // On failure the list is set up empty, but only if no earlier response created the
                // adapter, so the list stays usable after a failed first load.
                if (addSponsorAdapter == null) {
                    addSponsorAdapter = new AddSponsorAdapter(get_sponsorLilst);
                    initMenu();
                    initUiAndListener();
                }
            }
        });
    }

    public List<ShowSponsor> getSponsorInfoList() {
        return get_sponsorLilst;
    }

    private void initMenu() {
        // One menu with one red delete button on the -1 side.
        mMenuList = new ArrayList<>(1);
        Menu menu = new Menu(false, true, 0);
        menu.addItem(new MenuItem.Builder().setWidth((int) context.getResources().getDimension(R.dimen.dp60))
                .setBackground(new ColorDrawable(Color.RED)).setText("删除").setDirection(-1)
                .setTextColor(Color.WHITE).setTextSize(10).build());
        mMenuList.add(menu);
    }

    private void initUiAndListener() {
        andDragListView.setMenu(mMenuList);
        andDragListView.setAdapter(addSponsorAdapter);
        addSponsorAdapter.notifyDataSetChanged();
        // A callback with isHasData 0 always removes the id, name and logo; any other value
        // toggles each one. The logo follows the id after it is toggled: if the id is now present
        // the logo is added, otherwise it is removed.
        addSponsorAdapter.setOnGeIsCheckListener((id, name, sponsorLogo, isHasData) -> {
            if (isHasData == 0) {
//                    赞助单位删除的对应信息！！！！！！！！
                idList.remove(id);
                nameList.remove(name);
                logoList.remove(sponsorLogo);
            } else {
                if (idList != null) {
                    if (!idList.contains(id)) {
                        idList.add(id);
                    } else {
                        idList.remove(id);
                    }
                }
                if (nameList != null) {
                    if (nameList.contains(name)) {
                        nameList.remove(name);
                    } else {
                        nameList.add(name);
                    }
                }
                if (logoList != null) {
                    if (!idList.contains(id)) {
                        logoList.remove(sponsorLogo);
                    } else {
                        logoList.add(sponsorLogo);
                    }
                }
            }
        });
        andDragListView.setOnListItemLongClickListener(this);
        if (get_sponsorLilst != null && get_sponsorLilst.size() != 0) {
            // The drag listener is only attached when there are rows to reorder.
            andDragListView.setOnDragListener(this, get_sponsorLilst);
        }
        andDragListView.setOnListItemClickListener(this);
        andDragListView.setOnSlideListener(this);
        andDragListView.setOnMenuItemClickListener(this);
        andDragListView.setOnItemDeleteListener(this);

        andDragListView.setDivider(new ColorDrawable(Color.GRAY));
        andDragListView.setDividerHeight(0);
    }


    @Override
    public void onListItemLongClick(View view, int position) {
    }

    @Override
    public void onDragViewStart(int position) {
    }

    @Override
    public void onDragViewMoving(int position) {
    }

    @Override
    public void onDragViewDown(int position) {
    }

    @Override
    public void onListItemClick(View v, int position) {
    }

    @Override
    public void onSlideOpen(View view, View parentView, int position, int direction) {
    }

    @Override
    public void onSlideClose(View view, View parentView, int position, int direction) {
    }

    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        Log.e("onMenuItemClick", "onMenuItemClick   " + itemPosition + "   " + buttonPosition + "   " + direction);
        // The row's view type picks the table of return codes passed back to the list view; any
        // other view type gives 0.
        int viewType = addSponsorAdapter.getItemViewType(itemPosition);
        switch (viewType) {
            case 0:
                return clickMenuBtn0(buttonPosition, direction);
            case 1:
                return clickMenuBtn1(buttonPosition, direction);
            default:
                return 0;
        }
    }

    /**
     * For view type 0 only the -1 direction has codes: button 0 gives 2 and button 2 gives 1, and
     * every other case gives 0.
     */
    private int clickMenuBtn0(int buttonPosition, int direction) {
        switch (direction) {
            case -1:
                switch (buttonPosition) {
                    case 0:
                        return 2;
                    case 2:
                        return 1;
                }
        }

        return 0;
    }

    /**
     * For view type 1, direction -1 maps button 0 to 2 and button 1 to 1, and direction 1 maps
     * button 0 to 1; anything else gives 0.
     */
    private int clickMenuBtn1(int buttonPosition, int direction) {
        switch (direction) {
            case -1:
                switch (buttonPosition) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                }
                break;
            case 1:
                switch (buttonPosition) {
                    case 0:
                        return 1;
                }
                break;
        }
        return 0;
    }

    @Override
    public void onItemDelete(View view, int position) {
        // The request is made before the local remove because it reads the row to delete from
        // get_sponsorLilst.
        requestDeleteSponsor(position);
        // Header rows are subtracted to turn the list view position into an index into
        // get_sponsorLilst.
        get_sponsorLilst.remove(position - andDragListView.getHeaderViewsCount());
        addSponsorAdapter.notifyDataSetChanged();
    }

    private void requestDeleteSponsor(int position) {
        final int index = position - andDragListView.getHeaderViewsCount();
        // The row is captured before the caller removes it, so it can be put back if the server
        // rejects the delete.
        final ShowSponsor removed = get_sponsorLilst.get(index);
        new BaseRequest(Url.SPONSOR_DEL, new Gson().toJson(getDelParams(position))).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int method) {
                ToastUtils.show(response);
            }

            @Override
            public void onResponseFail(boolean fail, String reason) {
                ToastUtils.show(reason);
                // Clamping to the current size keeps the re-insert in bounds if the list shrank
                // while the request was pending.
                get_sponsorLilst.add(Math.min(index, get_sponsorLilst.size()), removed);
                addSponsorAdapter.notifyDataSetChanged();
            }
        });
    }


    private void addApply() {
        Utils.startActivity(context, AddApplyActivity.class, null);
    }

    /**
     * Joins the returned sponsor names with commas, e.g. names A and B give "A,B", and an empty
     * list gives "". addSponsorAdapter is created only in a request callback, so this call needs
     * that callback to have run.
     */
    public void setCheckList(List<BackDisplayModel.SponsorsBean> backSponsors) {
        StringBuilder netEditName = new StringBuilder();
        for (int i = 0; i < backSponsors.size(); i++) {
            netEditName.append(backSponsors.get(i).getName()).append(",");
        }
        if (netEditName.length() > 0) {
            netEditName.deleteCharAt(netEditName.length() - 1);
        }
        String s = netEditName.toString();
        // After a finish click nameBuilder holds the user's last joined names (or "" if none were
        // ticked), and that choice wins over the names passed in.
        addSponsorAdapter.isEquelsName(nameBuilder != null ? nameBuilder.toString() : s);
    }

    /**
     * Like setCheckList, but takes names that are already joined; the same adapter precondition
     * applies.
     */
    public void setCheckNameData(String nameList) {
        addSponsorAdapter.isEquelsName(nameBuilder != null ? nameBuilder.toString() : nameList);
    }

    /**
     * 即时获取赞助单位名称
     */

    public interface OnGetNameListener {
        /**
         * name is the comma-joined ticked names and ids is the live idList, not a separate list.
         */
        void onGetName(String name, ArrayList<String> ids);
    }

    public void setOnGetNameListener(OnGetNameListener listener) {
        this.listener = listener;
    }

    /**
     * 即时获取赞助单位logo
     */

    public interface onGetLogoListener {
        void onGetLogo(ArrayList<String> logos);
    }

    public void setOnGetLogoListener(onGetLogoListener listener) {
        this.logoListener = listener;
    }

    /**
     * Asks for the first page of up to 100 sponsors, using the token stored under "enterkey"
     * (empty if none is stored).
     */
    private HashMap<String, Object> getSponsorParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", SharedPreferencesUtil.getString(context, "enterkey", ""));
        map.put("pagesize", 100);
        map.put("currentpage", 1);
        return map;
    }

    private HashMap<String, Object> getDelParams(int position) {
        HashMap<String, Object> del = new HashMap<>();
        del.put("token", SharedPreferencesUtil.getString(context, "enterkey", ""));
        // Reads the row at position in get_sponsorLilst, so this must run before that row is
        // removed.
        del.put("oid", get_sponsorLilst.get(position).getOid());
        return del;
    }
}
