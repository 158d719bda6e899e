/*
 * Collects the project-detail step of a small crowdfunding draft: an HTML introduction written in
 * a rich-text editor and an optional list of return tiers. Draft state lives in shared preferences
 * under four keys: a working introduction (small_crowd_getintroc) and three committed values
 * (introduction, has-return flag, return list as JSON). Child activities report back through
 * onActivityResult, which edits the in-memory returns list or the working introduction. Going back
 * compares the committed values with the current screen and offers to save or discard. The next
 * step forwards the intent extras, the working introduction and the return tiers to
 * CrowdFundingSelfInfoActivity.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.createevent.RichTextActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.adapter.CrowdFoundingReturnsAdapter;
import com.cynelio.meetingshare.createevent.crowdfunding.module.CrowdAddReturn;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.LollipopDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrowdFundingDetailActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult; BACK_RETURN_DATA is used when an existing
     * return tier is opened for editing.
     */
    public static final int CROWD_ADD_RETURN = 0x01;
    public static final int CROWD_GETRICH_TEXT = 0x02;
    private static final int BACK_RETURN_DATA = 0x03;
    /**
     * Extra and bundle keys shared with the preview, return-editing and self-info activities.
     */
    public static final String UPDATE_POSITION = "update_position";
    public static final String PARAM_TYPE_SMALL_CROWD = "param_type_small_crowd";
    public static final String CROWD_GEARSES = "crowd_gearses";
    public static final String CROWD_INTRODUCTION = "crowd_introduction";
    public static final String CROWD_ISFEED_BACK = "crowd_isfeed_back";
    public static final String BACK_RETURN_SERI_DATA = "back_return_seri_data";
    public static final String FUNDING_PRE_PIC = "funding_pre_pic";
    public static final String FUNDING_PRE_TITLE = "funding_pre_title";
    public static final String FUNDING_PRE_MONEY = "funding_pre_money";
    public static final String FUNDING_PRE_DAYS = "funding_pre_days";
    public static final String FUNDING_PRE_INTRODUC = "funding_pre_introduc";
    public static final String FUNDINGPRE_TYPE = "fundingpre_type";

    @Bind(R.id.crowd_pro_detail_web)
    WebView crowdProDetailWeb;
    @Bind(R.id.crowd_isreturn_switch)
    SwitchButton crowdIsreturnSwitch;
    @Bind(R.id.crowd_return_recycler)
    RecyclerView crowdReturnRecycler;
    @Bind(R.id.crowd_have_return)
    RelativeLayout crowdHaveReturn;
    @Bind(R.id.continue_edit_area)
    RelativeLayout continueEditArea;
    @Bind(R.id.crowd_rich_click)
    RelativeLayout crowdRichClickArea;
    @Bind(R.id.crowd_detail_nextstep)
    TextView nextTv;
    /**
     * Filled from the incoming intent in checkIntent and passed unchanged to the preview and to
     * the next step.
     */
    private String pic;
    private String name;
    private int cfType;
    private String cfDate;
    private String amountMoney;
    /**
     * Latest HTML returned by the rich-text editor; stays null until a result arrives, so the
     * preview then falls back to the committed introduction.
     */
    private String richTextStr;
    private List<CrowdAddReturn> returns;
    /**
     * Stays null until addReturnsData runs, and every read of returnsAdapter.returns elsewhere is
     * guarded by a null check on this field.
     */
    private CrowdFoundingReturnsAdapter returnsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState, boolean persistentState) {
        // The layout must be set before ButterKnife.bind, and binding must finish before initView
        // and showBackData, which both use the bound views.
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_crowd_founding_detail);
        ButterKnife.bind(this);
        baseLine.setVisibility(View.GONE);
        setTitle(getString(R.string.pro_detail));
        initView();
        showBackData();
    }

    private void initView() {
        String getintroStr = SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_getintroc", "");
        // The next-step button uses the reverse background when a working introduction is already
        // saved, and the normal one when it is empty.
        nextTv.setBackground(ContextCompat.getDrawable(getApplicationContext(), TextUtils.isEmpty(getintroStr) ?
                R.drawable.selector_crowdfunding_next_bg : R.drawable.selector_crowdfunding_next_reverse_bg));
        // The returns list lays out every row and never scrolls on its own.
        crowdReturnRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Returning true only for ACTION_MOVE consumes drag moves, so the web view does not scroll
        // itself while taps and other actions still reach it.
        crowdProDetailWeb.setOnTouchListener((v, event) -> {
            return event.getAction() == MotionEvent.ACTION_MOVE;
        });
        TextView saveView = new TextView(this);
        saveView.setClickable(true);
        saveView.setTextColor(ContextCompat.getColor(CrowdFundingDetailActivity.this, R.color.baseColor));
        saveView.setText(R.string.preview);
        saveView.setTextSize(14);
        saveView.setGravity(Gravity.CENTER);
        saveView.setMaxLines(1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        saveView.setPadding(40, 40, 40, 40);
        // Opens the preview with the intent extras and the introduction; for example, with no
        // editor result yet, the committed small_crowd_introduction value is shown.
        saveView.setOnClickListener(view -> {
            startActivity(new Intent(CrowdFundingDetailActivity.this, CrowdFundingBrowseActivity.class)
                    .putExtra(FUNDING_PRE_PIC, pic)
                    .putExtra(FUNDING_PRE_TITLE, name)
                    .putExtra(FUNDING_PRE_MONEY, amountMoney)
                    .putExtra(FUNDING_PRE_DAYS, cfDate)
                    .putExtra(FUNDING_PRE_INTRODUC, !TextUtils.isEmpty(richTextStr) ? richTextStr : SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_introduction", ""))
                    .putExtra(FUNDINGPRE_TYPE, true));
        });
        getBaseActionBar().addView(saveView, params);
    }

    private void showBackData(){
//        1.先判断介绍.
        String introduction = SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_introduction", "");
        if (!TextUtils.isEmpty(introduction)){
            WebSettings settings = crowdProDetailWeb.getSettings();
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // With a null base URL, relative links in the HTML do not resolve against any site.
            crowdProDetailWeb.loadDataWithBaseURL(null, introduction, "text/html", "utf-8", null);
            continueEditArea.setVisibility(View.VISIBLE);
        }

        boolean isHaveReturn = SharedPreferencesUtil.getBoolean(getApplicationContext(), "small_crowd_ishavereturn", false);
        crowdIsreturnSwitch.setChecked(isHaveReturn);
        if (isHaveReturn){
//            2.再判断是否有回报.
            crowdHaveReturn.setVisibility(View.VISIBLE);
//            3.加载回报方式.
            String returndatas = SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_return_datas", "");
            if (!TextUtils.isEmpty(returndatas)){
                // The return list is stored as a JSON array and parsed back into CrowdAddReturn
                // objects here; saveData writes it with Gson.
                List<CrowdAddReturn> crowdAddReturns = JSON.parseArray(returndatas, CrowdAddReturn.class);
                addReturnsData(crowdAddReturns);
            }
        }
    }

    public void onEventMainThread(Message msg) {
        // A message whose what is 1 discards all four draft keys and closes the screen.
        if (msg.what == 1) {
            clearSp();
            finish();
        }
    }

    @OnClick({R.id.crowd_add_return, R.id.crowd_rich_click, R.id.crowd_detail_nextstep, R.id.crowd_isreturn_switch, R.id.continue_edit_area})
    public void onClick(View view) {
        // One handler for every bound click; it dispatches on the view ID.
        switch (view.getId()) {
            case R.id.crowd_add_return:
                startActivityForResult(new Intent(this, CrowdAddReturnActivity.class), CROWD_ADD_RETURN);
                break;
            case R.id.crowd_rich_click:
                startActivityForResult(new Intent(this, RichTextActivity.class)
                        .putExtra(PARAM_TYPE_SMALL_CROWD, PARAM_TYPE_SMALL_CROWD), CROWD_GETRICH_TEXT);
                break;
            case R.id.continue_edit_area:
                // Reopens the editor with the working introduction so the user continues from the
                // current text.
                startActivityForResult(new Intent(this, RichTextActivity.class)
                        .putExtra("param_crowd_rich_text", SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_getintroc", "")), CROWD_GETRICH_TEXT);
                break;
            case R.id.crowd_detail_nextstep:
                Intent intent = new Intent(getApplicationContext(), CrowdFundingSelfInfoActivity.class);
                // Example: with an empty working introduction and the switch off, the toast shows.
                // With the switch on, this check passes even without an introduction.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_getintroc", "")) && !crowdIsreturnSwitch.isChecked()){
                    ToastUtils.show(getString(R.string.input_info_not_empty));
                    break;
                }
                // Proceeds when the switch is off, or when it is on and at least one tier exists.
                // For example, switch on with no adapter yet gives the toast below.
                if (!crowdIsreturnSwitch.isChecked() || (crowdIsreturnSwitch.isChecked() && returnsAdapter != null && returnsAdapter.returns.size() > 0)){
                    intent.putExtra("crowd_pic", pic)
                            .putExtra("crowd_type", cfType)
                            .putExtra("crowd_title", name)
                            .putExtra("crowd_money", amountMoney)
                            .putExtra("crowd_time", cfDate)
                            .putExtra(CROWD_INTRODUCTION, SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_getintroc", ""))
                            .putExtra(CROWD_ISFEED_BACK, crowdIsreturnSwitch.isChecked() ? 1 : 0);
                    Bundle bundle = new Bundle();
                    // The tier list goes into the bundle only when returns are on and the list is
                    // non-empty, so CROWD_GEARSES is absent otherwise.
                    if (crowdIsreturnSwitch.isChecked() && returnsAdapter != null && returnsAdapter.returns.size() > 0){
                        bundle.putSerializable(CROWD_GEARSES, (Serializable) returnsAdapter.returns);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
                ToastUtils.show(getString(R.string.input_info_not_empty));
                break;
            case R.id.crowd_isreturn_switch:
                // By the time this runs the switch has already toggled, so its new state decides
                // whether the returns area is shown.
                if (crowdIsreturnSwitch.isChecked()) {
                    crowdIsreturnSwitch.setChecked(true);
                    crowdHaveReturn.setVisibility(View.VISIBLE);
                } else {
                    crowdIsreturnSwitch.setChecked(false);
                    crowdHaveReturn.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode, so the child activity selects the handling through
        // the result code it sets.
        switch (resultCode){
            case CROWD_ADD_RETURN:
                // Continues from the list the adapter currently shows, so earlier additions and
                // deletions are kept.
                if (returnsAdapter != null){
                    returns = returnsAdapter.returns;
                }
                if (returns == null){
                    returns = new ArrayList<>();
                }
                int updateCode = data.getIntExtra("back_return_update_code", 0x00);
                int updatePosition = data.getIntExtra("back_return_update_position", -1);
                // When no list is shown yet but a saved list exists, the saved entries go
                // in first so a new return is added to them rather than replacing them.
                if (returnsAdapter == null && returns.size() == 0 && !TextUtils.isEmpty(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_return_datas", ""))){
                    List<CrowdAddReturn> crowdAddReturns = JSON.parseArray(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_return_datas", ""), CrowdAddReturn.class);
                    returns.addAll(crowdAddReturns);
                }
                // Update code 2 with a position removes the old entry at that index before the
                // returned entry is appended.
                if (updateCode == 2 && updatePosition != -1){
                    returns.remove(updatePosition);
                    returnsAdapter.notifyItemRemoved(updatePosition);
                }
                Bundle extras = data.getExtras();
                // The returned tier is appended, and the list is rebuilt with a new adapter
                // holding the same list.
                if (extras != null) {
                    CrowdAddReturn crowdReturn = (CrowdAddReturn) extras.getSerializable("crowd_return_data");
                    returns.add(crowdReturn);
                    addReturnsData(returns);
                }
                break;

            case RichTextActivity.GETRICHTEXT:
                richTextStr = data.getStringExtra("richTextStr");
                // A non-empty result shows the continue-edit area and disables the first editor
                // entry; an empty one restores that entry.
                if (!TextUtils.isEmpty(richTextStr)) {
                    continueEditArea.setVisibility(View.VISIBLE);
                    crowdRichClickArea.clearFocus();
                    crowdRichClickArea.setClickable(false);
                    nextTv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_crowdfunding_next_reverse_bg));
                }else {
                    crowdRichClickArea.requestFocus();
                    crowdRichClickArea.setClickable(true);
                    nextTv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_crowdfunding_next_bg));
                }
                WebSettings settings = crowdProDetailWeb.getSettings();
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                crowdProDetailWeb.loadDataWithBaseURL(null, richTextStr, "text/html", "utf-8", null);
                // The result is stored only under the working key; it becomes the committed
                // introduction only when saveData runs.
                SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_getintroc", richTextStr);
                break;
        }
    }

    /**
     * Creates a new adapter over the given list each time, so the listeners below are set up again
     * on every rebuild.
     */
    private void addReturnsData(List<CrowdAddReturn> returns){
        returnsAdapter = new CrowdFoundingReturnsAdapter(this, returns);
        crowdReturnRecycler.setAdapter(returnsAdapter);
        // A long press asks for confirmation, and delete removes that tier from the adapter's
        // list.
        returnsAdapter.setOnItemLongClickListener((datas, position, addReturn) -> {
            Dialog dialog = new Dialog(CrowdFundingDetailActivity.this, R.style.TransationDialog);
            dialog.setContentView(R.layout.dialog_bill_info_confirm);
            TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
            dialogTitle.setVisibility(View.GONE);
            TextView dialogContent = (TextView) dialog.findViewById(R.id.dialog_content);
            dialogContent.setText(getString(R.string.confirm_crowdfunding_item));
            dialogContent.setTextSize(17);
            dialogContent.setGravity(Gravity.CENTER);
            TextView cancelTv = (TextView) dialog.findViewById(R.id.billinfo_checkagain);
            cancelTv.setText(getString(R.string.cancel));
            TextView deleteTv = (TextView) dialog.findViewById(R.id.billinfo_nofalse);
            deleteTv.setText(getString(R.string.delete));
            deleteTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
            deleteTv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_button_whitetext_click_bg));
            cancelTv.setOnClickListener(v -> {
                dialog.dismiss();
            });
            deleteTv.setOnClickListener(v -> {
                deleteSelectItems(datas, position, addReturn);
                dialog.dismiss();
            });
            dialog.show();
        });
        // A tap opens the tier editor with its position and data, using request code
        // BACK_RETURN_DATA.
        returnsAdapter.setOnItemClickListener((datas, position, addReturn) -> {
            Intent intent = new Intent(CrowdFundingDetailActivity.this, CrowdAddReturnActivity.class);
            intent.putExtra(UPDATE_POSITION, position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(BACK_RETURN_SERI_DATA, addReturn);
            intent.putExtras(bundle);
            startActivityForResult(intent, BACK_RETURN_DATA);
        });
    }

    private void deleteSelectItems(List<CrowdAddReturn> datas, int position, CrowdAddReturn addReturn){
        // The entry is removed by object identity from the shown list, then the row at the
        // reported position is animated out.
        datas.remove(addReturn);
        returnsAdapter.notifyItemRemoved(position);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        pic = intent.getStringExtra("crowd_pic");
        name = intent.getStringExtra("crowd_title");
        cfType = intent.getIntExtra("crowd_type", 0);
        cfDate = intent.getStringExtra("crowd_time");
        amountMoney = intent.getStringExtra("crowd_money");
        return true;
    }

    @Override
    protected void onBackButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaves directly only when the committed and working introductions match, the saved flag
        // equals the switch, and the saved JSON equals the current list, where the current list
        // counts as "" if returns are off or no tiers exist.
        if (TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_introduction", ""), SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_getintroc", ""))
                && SharedPreferencesUtil.getBoolean(getApplicationContext(), "small_crowd_ishavereturn", false) == crowdIsreturnSwitch.isChecked()
                && TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_return_datas", ""), (crowdIsreturnSwitch.isChecked() ? (returnsAdapter == null ? "" : (returnsAdapter.returns.size() > 0 ? new Gson().toJson(returnsAdapter.returns) : "")): ""))){
            super.onBackPressed();
        }else {
            LollipopDialog dialog = new LollipopDialog.Builder(CrowdFundingDetailActivity.this)
                    .setContent(getString(R.string.save_event_detail))
                    .setCancelable(true)
                    .setPositiveButtonText(getString(R.string.sure))
                    .setNegativeButtonText(getString(R.string.cancel))
                    .setDialogListener(buttonId -> {
                        // Positive saves the current state before leaving; any other button wipes
                        // all four draft keys.
                        if (LollipopDialog.ButtonId.BUTTON_POSITIVE == buttonId) {
                            saveData();
                            super.onBackPressed();
                        } else {
                            clearSp();
                            super.onBackPressed();
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    private void saveData(){
        // Commits the working introduction, the switch state and the tier list, stored as "" when
        // returns are off or the list is empty.
        SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_introduction", SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_getintroc", ""));
        SharedPreferencesUtil.saveBoolean(getApplicationContext(), "small_crowd_ishavereturn", crowdIsreturnSwitch.isChecked());
        SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_return_datas", crowdIsreturnSwitch.isChecked() ? (returnsAdapter == null ? "" : (returnsAdapter.returns.size() > 0 ? new Gson().toJson(returnsAdapter.returns) : "")): "");
    }
    private void clearSp(){
        // Resets every draft key, leaving nothing for showBackData to restore on the next visit.
        SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_introduction", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_getintroc", "");
        SharedPreferencesUtil.saveBoolean(getApplicationContext(), "small_crowd_ishavereturn", false);
        SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_return_datas", "");
    }
}
