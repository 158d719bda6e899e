/*
 * Shows a sponsor's page. On creation it posts the stored "enterkey" token and the "mid" intent
 * extra to the sponsor-details endpoint, and the reply fills the name, introduction, logo,
 * follower count and a list of meetings, then sets the follow button from the returned attention
 * flag. A background thread downloads the logo into the bitmap field and signals the handler,
 * which blurs it into the header. The follow button needs a stored token, otherwise it opens a
 * login dialog whose success reloads the page; with a token it posts to the attention endpoint and
 * reloads. The contact button calls the sponsor's phone, asking for CALL_PHONE permission first
 * when it is missing.
 */
package com.cynelio.meetingshare.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.login.GetLoginVerifyCodeActivity;
import com.cynelio.meetingshare.model.Attention;
import com.cynelio.meetingshare.model.SponsorList;
import com.cynelio.meetingshare.my.adapter.SpListAdapter;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.BindPhoneNumberDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.widget.dialog.LoginDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * 主办方主页
 */
public class ApplyPagerActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.applypager_head_bottom)
    ImageView applypagerHeadBottom;
    @Bind(R.id.applypager_name)
    TextView applypagerName;
    @Bind(R.id.applypager_content)
    TextView applypagerContent;
    @Bind(R.id.focus_status_tv)
    TextView focusStatusTv;
    @Bind(R.id.applypager_connection)
    TextView applypagerConnection;
    @Bind(R.id.applypager_footprintlist)
    RecyclerView applypagerFootprintlist;
    @Bind(R.id.applypager_icon)
    CircleImageView applypagerIcon;
    @Bind(R.id.attention_count)
    TextView attenCount;

    /**
     * Set only when a details reply reports success, and null before that. The contact click
     * checks it before reading the phone number.
     */
    private SponsorList.ResultBean sps;
    private SpListAdapter spListAdapter;
    /**
     * Written by the download thread and read by the handler once that thread's message arrives.
     */
    private Bitmap bitmap;
    /**
     * Created with no looper argument inside onCreate, so it runs on the main thread, where Blurry
     * and Glide may touch the views.
     */
    private Handler handler;
    private LoadingDataDialog loadingDialog;
    private LoginDialog loginDialog;
    /**
     * One map, created on first use, shared by getParams_2 and getFocusParams. Each call writes
     * the current token into it again.
     */
    private HashMap<String, Object> params;
    /**
     * Matched against requestCode in onRequestPermissionsResult to place the pending call.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_apply_pager);
        ButterKnife.bind(this);
        initView();
        initValue();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // bitmap is null when getBitmap caught an exception or the stream was not a
                // decodable image.
                if (bitmap != null && bitmap.getWidth() > 0) {
                    try {
                        // Fades the blurred logo in over 500 ms. Sampling 1 blurs the bitmap at
                        // its full size.
                        Blurry.with(ApplyPagerActivity.this).animate(500).sampling(1).from(bitmap).into(applypagerHeadBottom);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Glide will not start a load for a destroyed activity, so the default icon is
                    // set only while the page is alive.
                    if (!isDestroyed()) {
                        Glide.with(ApplyPagerActivity.this).load(R.mipmap.sponsor_head_default).into(applypagerIcon);
                    }
                }
            }
        };
    }

    private void initView() {
        setTitle(getString(R.string.his_page));
    }

    /**
     * 获取图片转化成bitmap
     */
    private Bitmap getBitmap(String pic) {
        // Does a blocking network read, so it is only called from the worker thread started in
        // initValue. Any exception, such as a null or malformed address, is printed and yields
        // null.
        URL url = null;
        Bitmap bitmap = null;
        try {
            url = new URL(pic);
            URLConnection conn = url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                // The stream is closed in the finally block even when decoding throws.
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void initValue() {
        // The reply may arrive after the user has left, so both callbacks stop early once the
        // activity is destroyed and touch no views.
        JsonRequest.create().post(Url.SPONSOR_PARTICULARS, getParams_2(), new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                if (isDestroyed()) {
                    return;
                }
                // An empty body leaves the page as it was, with no toast.
                if (!TextUtils.isEmpty(json)) {
                    SponsorList response = GsonUtil.parseJsonToBean(json, SponsorList.class);
                    if (response.isSuccess()) {
                        sps = response.getResult();
                        List<SponsorList.ResultBean.MeetingBean> list = sps.getMeeting();
                        // The layout manager is set up once; later refreshes, such as after a
                        // follow toggle, replace the adapter with one built on the new list. Vertical
                        // scrolling is disabled so the list grows inside the page's own scroll
                        // instead of scrolling by itself.
                        if (spListAdapter == null) {
                            applypagerFootprintlist.setLayoutManager(new LinearLayoutManager(ApplyPagerActivity.this, LinearLayoutManager.VERTICAL, false) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            });
                            spListAdapter = new SpListAdapter(ApplyPagerActivity.this, list);
                            applypagerFootprintlist.setAdapter(spListAdapter);
                        } else {
                            // Builds a new adapter around the new sps.getMeeting() list.
                            spListAdapter = new SpListAdapter(ApplyPagerActivity.this, list);
                            applypagerFootprintlist.setAdapter(spListAdapter);
                        }
                        // Loads the logo into the round icon directly. The header blur is handled
                        // separately by the thread below.
                        Glide.with(ApplyPagerActivity.this).load(sps.getSponsor().getSponsorlogo()).into(applypagerIcon);
                        /* 多少人已关注中的数字变色 */
                        String countarea = sps.getSponsor().getAttentionnum() + "人已关注";
                        String attentionNum = String.valueOf(sps.getSponsor().getAttentionnum());
                        SpannableString spannableString = new SpannableString(countarea);
                        ForegroundColorSpan attrs = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.stateColor));
                        spannableString.setSpan(attrs, 0, attentionNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        attenCount.setText(spannableString);
                        applypagerName.setText(sps.getSponsor().getSponsorname());
                        // Only an exactly empty introduction is replaced by the is_busy text. Any
                        // other value is shown as it is.
                        if ("".equals(sps.getSponsor().getSponsorintroduction())) {
                            applypagerContent.setText(getString(R.string.is_busy));
                        } else {
                            applypagerContent.setText(sps.getSponsor().getSponsorintroduction());
                        }
                        // The logo is fetched off the main thread. The message carries no data
                        // because the handler only needs a signal to read the bitmap field.
                        new Thread(() -> {
                            bitmap = getBitmap(sps.getSponsor().getSponsorlogo());
                            Message message = Message.obtain();
                            handler.sendMessage(message);
                        }).start();
                        // Runs after sps is assigned, because isAttention reads it.
                        isAttention();
                    } else {
                        // Without sponsor data neither button has anything to act on, so both are
                        // hidden.
                        focusStatusTv.setVisibility(View.GONE);
                        applypagerConnection.setVisibility(View.GONE);
                        ToastUtils.show(response.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                if (isDestroyed()) {
                    return;
                }
                focusStatusTv.setVisibility(View.GONE);
                applypagerConnection.setVisibility(View.GONE);
                ToastUtils.show(getString(R.string.net_state));
            }
        });
    }

    /**
     * 根据主办方数据显示关注状态
     */
    private void isAttention() {
        // An attention value of 1 means the user already follows the sponsor, so the button offers
        // to unfollow in gray. Any other value shows the follow label in baseColor.
        if (sps.getSponsor().getAttention() == 1) {
            focusStatusTv.setText("取消关注");
            focusStatusTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
        } else {
            focusStatusTv.setText("+ 关注");
            focusStatusTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
        }
    }

    /**
     * The generated binder attaches the click listeners that reach this method. requestPermissions
     * on Activity needs API 23, which is why the annotation is there.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.focus_status_tv, R.id.applypager_connection})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.focus_status_tv:  // 未登录时先弹出登录框，否则切换关注状态
                // An empty stored token is treated as not logged in.
                if ("".equals(SharedPreferencesUtil.getString(this, "enterkey", ""))) {
                    initLoginDialog();
                } else {
                    getFocusStatus();
                }
                break;
            case R.id.applypager_connection:
                // Before the details reply succeeds, sps is null and the click does nothing.
                if (sps == null) {
                    break;
                }
                if (ContextCompat.checkSelfPermission(ApplyPagerActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // When permission is missing, the call is placed later from
                    // onRequestPermissionsResult once the user grants it.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
                } else {
                    // ACTION_CALL dials at once rather than opening the dialer, which is why
                    // CALL_PHONE is needed.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sps.getSponsor().getSponsortel()));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /*================   登录弹窗  ==================*/

    private void initLoginDialog() {
        // Only TYPE_REGISTER is handled here, by opening the verification-code screen. Other login
        // types do nothing in this callback.
        new LoginDialog(this, new LoginDialog.OnLoginCallBack() {
            @Override
            public void onClick(LoginDialog.LoginType type) {
                switch (type) {
                    case TYPE_REGISTER:
                        startActivity(new Intent(ApplyPagerActivity.this, GetLoginVerifyCodeActivity.class));
                        break;
                }
            }

            @Override
            public void login(boolean iSBindPhone) {
                if (iSBindPhone) {
                    // After login the sponsor page is reloaded with the new token so the button
                    // state reflects the logged-in user.
                    initValue();
                } else {
                    // If the logged-in user has no bound phone, the bind dialog opens first, and
                    // its completion callback reloads the page.
                    BindPhoneNumberDialog bindPhoneNumberDialog = new BindPhoneNumberDialog(ApplyPagerActivity.this, R.style.AddressStyle, () -> {
                        initValue();
                    });
                    bindPhoneNumberDialog.show();
                }
            }
        }).show();
    }

    /**
     * Reads the token again on every call, so a login between requests is picked up. mid is -1
     * when the intent has no such extra.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("mid", getIntent().getIntExtra("mid", -1));
        return params;
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Accepts every intent, so a missing "mid" reaches the server as -1.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CALL_PHONE_REQUEST_CODE:
                // An empty grantResults array, which a cancelled request produces, is treated as a
                // denial.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    ToastUtils.show(getString(R.string.denied));
                } else {
                    // sps is non-null here because the request is only made after the null check
                    // in onClick.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sps.getSponsor().getSponsortel()));
                    try {
                        // The permission is checked again right before the call. Any exception
                        // from starting it is printed instead of propagating.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 切换关注状态
     */
    private void getFocusStatus() {
        // The server toggles the follow state. The button text follows the reply message, and the
        // reload afterwards resets everything from server data.
        JsonRequest.create().post(Url.ATTENTION_EVENT, getFocusParams(), new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    Attention response = GsonUtil.parseJsonToBean(json, Attention.class);
                    if (response.isSuccess()) {
                        // Only these two exact messages change the button at once. Any other
                        // success message leaves it as it is until initValue's reply runs
                        // isAttention.
                        if (response.getMsg().equals("关注成功!")) {
                            ToastUtils.showToast(response.getMsg());
                            focusStatusTv.setText("取消关注");
                            focusStatusTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
                        } else if (response.getMsg().equals("取消关注成功!")) {
                            ToastUtils.showToast(response.getMsg());
                            focusStatusTv.setText("+ 关注");
                            focusStatusTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
                        }
                        // Reloading rebuilds the meeting adapter, the follower count and the
                        // button state from fresh server data.
                        initValue();
                    } else {
                        ToastUtils.show(response.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Sends the same "mid" intent extra, but under the key "smid", through the shared params map.
     */
    public HashMap<String, Object> getFocusParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        params.put("smid", getIntent().getIntExtra("mid", -1));
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated unbind once the activity is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
