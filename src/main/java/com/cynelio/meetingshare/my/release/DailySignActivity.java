/*
 * Offers three ways to sign in to a meeting: scanning a ticket QR code, typing a sign-in code on
 * another screen, or device sign-in, which is shown only when the launching intent flags it.
 * checkIntent reads the meeting id, device code and flag, and initView applies the flag. Each area
 * gets a touch listener that tints it while pressed and a click handler that routes by view id.
 * Scanning goes through a camera permission screen and then a scanner. After that, getData posts
 * the scanned code to the sign-in endpoint and opens the result screen with a status taken from
 * the reply text.
 */
package com.cynelio.meetingshare.my.release;

import android.Manifest;
import com.cynelio.meetingshare.tools.group.manage.signin.SweepQrCodeActivity;
import com.cynelio.meetingshare.tools.group.manage.signin.DeviceSignActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.app.permission.PermissionAuthorityActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.my.join.SgnInSuccessActivity;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;

/**
 * 日常签到界面
 */
public class DailySignActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Request code for the scanner screen; onActivityResult reads scan results only under this
     * code.
     */
    private static final int REQUEST_CODE_SCAN = 11;


    /**
     * Message what for the delayed pressed tint; onTouch and onStop cancel pending tints by this
     * value.
     */
    private static final int MSG_TINT = 0x01;
    /**
     * Request code for the camera permission screen that comes before scanning.
     */
    private static final int REQUEST_SHOW_QR_CODE = 1;

    @Bind(R.id.sweep_electronic_ticket_icon)
    ImageView sweepElectronicTicketIcon;
    @Bind(R.id.enter_checkin_code_icon)
    ImageView enterCheckinCodeIcon;
    @Bind(R.id.device_sign_icon)
    ImageView deviceSignIcon;
    @Bind(R.id.sweep_electronic_ticket_text)
    TextView sweepElectronicTicketText;
    @Bind(R.id.sweep_electronic_ticket_area)
    RelativeLayout sweepElectronicTicketArea;
    @Bind(R.id.enter_checkin_code_text)
    TextView enterCheckinCodeText;
    @Bind(R.id.enter_sign_num_area)
    RelativeLayout enterSignNumArea;
    @Bind(R.id.device_sign_text)
    TextView deviceSignText;
    @Bind(R.id.device_sign_area)
    RelativeLayout deviceSignArea;
    /**
     * Device sign-in code from the launching intent, passed on to DeviceSignActivity; it is null
     * when the extra is missing.
     */
    private String aiSignCode;
    /**
     * Touch-down position in the view's own coordinates, kept so that ACTION_MOVE can tell when
     * the finger leaves the view's bounds.
     */
    private float downX;
    private float downY;
    /**
     * Meeting id from the intent, 0 when absent; it is sent with each scan request and passed to
     * the code-entry screen.
     */
    private int mid;
    /**
     * True only when the intent's ai_sign_flag is 1; it decides whether the device area is visible
     * and whether tapping it opens device sign-in.
     */
    private boolean isdevice;
    /**
     * Created on the activity's thread during construction, so handleMessage runs on the UI thread
     * and may change views. It applies the pressed look chosen by msg.obj: it shows the area's
     * marker icon, swaps in the rectangle background and draws the pressed top drawable at alpha
     * 127, about half opacity. clearPressedStatus undoes each of these steps.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj.equals(TYPE.SWEEP)) {
                sweepElectronicTicketIcon.setVisibility(View.VISIBLE);
                sweepElectronicTicketArea.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_retangle_bg));
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_qdfsh_1_pressed);
                // setCompoundDrawables draws the drawable within the bounds it already has, so the
                // bounds are set to its natural size first; otherwise nothing would show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable.setAlpha(127);
                sweepElectronicTicketText.setCompoundDrawables(null, drawable, null, null);
            } else if (msg.obj.equals(TYPE.ENTERNUM)) {
                enterCheckinCodeIcon.setVisibility(View.VISIBLE);
                enterSignNumArea.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_retangle_bg));
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_qdfsh_2_pressed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable.setAlpha(127);
                enterCheckinCodeText.setCompoundDrawables(null, drawable, null, null);
            } else if (msg.obj.equals(TYPE.DEVICE)) {
                deviceSignIcon.setVisibility(View.VISIBLE);
                deviceSignArea.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_retangle_bg));
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_qdfsh_3_pressed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable.setAlpha(127);
                deviceSignText.setCompoundDrawables(null, drawable, null, null);
            }
        }
    };
    /**
     * Outcome of the last sign-in request, read by toSgnInResult; the response callbacks set it
     * just before calling that method.
     */
    private boolean signStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // The layout must be in place before ButterKnife.bind, because binding looks up every
        // annotated view in it.
        setContentView(R.layout.activity_daily_sign);
        ButterKnife.bind(this);
        ZXingLibrary.initDisplayOpinion(this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.action_sign));
        // isdevice comes from checkIntent, so that must already have run. INVISIBLE rather than
        // GONE keeps the area's space, so the other two areas do not shift.
        deviceSignArea.setVisibility(isdevice ? View.VISIBLE : View.INVISIBLE);
        // These listeners only change the look; taps still reach the click handler because onTouch
        // returns false.
        sweepElectronicTicketArea.setOnTouchListener(this);
        enterSignNumArea.setOnTouchListener(this);
        deviceSignArea.setOnTouchListener(this);
    }

    /***
     * 添加按钮触碰效果
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                Message message = new Message();
                message.what = MSG_TINT;
                // Any view that is neither the sweep area nor the code area maps to DEVICE; only
                // the three areas register this listener.
                message.obj = v.getId() == R.id.sweep_electronic_ticket_area ? TYPE.SWEEP : v.getId() == R.id.enter_sign_num_area ? TYPE.ENTERNUM : TYPE.DEVICE;
                // The tint is posted 10 ms later instead of at once, so a touch released or
                // cancelled within that time never shows it.
                handler.sendMessageDelayed(message, 10);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // These are offsets from the down point. With a width of 300 and downX of 100,
                // moving to x = 350 gives x = 250, and 250 + 100 > 300 means the finger passed the
                // right edge. Moving to x = -10 gives x = -110, whose size exceeds downX, so the
                // finger passed the left edge.
                float x = event.getX() - downX;
                float y = event.getY() - downY;
                if (x < 0) {//向左
                    if (Math.abs(x) > downX) {
                        // Leaving the view cancels a tint that has not been shown yet and clears
                        // one that already has.
                        handler.removeMessages(MSG_TINT);
                        clearPressedStatus(v);
                    }
                } else if (x > 0) {//向右
                    if (Math.abs(x) + downX > (v.getRight() - v.getLeft())) {
                        handler.removeMessages(MSG_TINT);
                        clearPressedStatus(v);
                    }
                }
                // The same edge test on the vertical axis, measured against the view's height.
                if (y > 0) {
                    if (Math.abs(y) + downY > (v.getBottom() - v.getTop())) {
                        handler.removeMessages(MSG_TINT);
                        clearPressedStatus(v);
                    }
                } else if (y < 0) {
                    if (Math.abs(y) > downY) {
                        handler.removeMessages(MSG_TINT);
                        clearPressedStatus(v);
                    }
                }
            }
            break;
            // Cancel and up both end the press whether or not the tint was shown. Both calls run
            // on the UI thread, so their order does not matter.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                clearPressedStatus(v);
                handler.removeMessages(MSG_TINT);
            }
            break;
        }
        // Returning false lets the view go on handling the touch, so the click listener still
        // fires on release.
        return false;
    }

    /**
     * Restores the resting look for the given area: it hides the marker icon, sets a white
     * background and redraws the top drawable at full opacity 255. Ids other than the three areas
     * are ignored.
     */
    private void clearPressedStatus(View v) {
        switch (v.getId()) {
            case R.id.sweep_electronic_ticket_area: {

                sweepElectronicTicketIcon.setVisibility(View.GONE);
                sweepElectronicTicketArea.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_qdfsh_1_pressed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable.setAlpha(255);
                sweepElectronicTicketText.setCompoundDrawables(null, drawable, null, null);
            }
            break;
            case R.id.enter_sign_num_area: {

                enterCheckinCodeIcon.setVisibility(View.GONE);
                enterSignNumArea.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_qdfsh_2_pressed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable.setAlpha(255);
                enterCheckinCodeText.setCompoundDrawables(null, drawable, null, null);
            }
            break;
            case R.id.device_sign_area: {
                deviceSignIcon.setVisibility(View.GONE);
                deviceSignArea.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_qdfsh_3_pressed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable.setAlpha(255);
                deviceSignText.setCompoundDrawables(null, drawable, null, null);
            }
            break;
        }

    }

    /**
     * The view id picks which sign-in path starts.
     */
    @OnClick({R.id.device_sign_area, R.id.enter_sign_num_area, R.id.sweep_electronic_ticket_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_sign_area:
                deviceSign();
                break;
            case R.id.enter_sign_num_area:
                enterCode();
                break;
            case R.id.sweep_electronic_ticket_area:
                sweepElectronicTicket();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Messages posted from onTouch carry what MSG_TINT, which this call matches.
        handler.removeMessages(MSG_TINT);
    }

    /**
     * 跳转到输入签到码界面
     */
    private void enterCode() {
        // Code entry signs in on its own screen; the meeting id is passed along so that screen can
        // send it with the code.
        startActivity(new Intent(this, EnterSignCodeActivity.class).putExtra("mid", mid));
    }

    /**
     * 跳转到扫描二维码界面
     */
    private void sweepElectronicTicket() {

        // The permission screen returns to onActivityResult under REQUEST_SHOW_QR_CODE, and the
        // scanner is opened only from there.
        startActivityForResult(new Intent(this, PermissionAuthorityActivity.class).putExtra("permissionName", Manifest.permission.CAMERA).putExtra("permissionHint", getString(R.string.camera_permission_authority_hint)), REQUEST_SHOW_QR_CODE);
    }


    /**
     * 设备签到
     */
    private void deviceSign() {
        // Without the flag from the intent, the user gets a hint toast instead of the device
        // screen.
        if (isdevice) {
            startActivity(new Intent(this, DeviceSignActivity.class).putExtra("aidsigncode", aiSignCode));
        } else {
            ToastUtils.show(getString(R.string.no_device_sign));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SHOW_QR_CODE:
                // Any result other than an explicit denial, including a plain cancel, moves on to
                // the scanner.
                if (resultCode == PermissionAuthorityActivity.RESULT_PERMISSION_DENIED) {
                    ToastUtils.show(getString(R.string.user_denied));
                } else {
                    Intent intent_scan = new Intent(this, SweepQrCodeActivity.class);
                    startActivityForResult(intent_scan, REQUEST_CODE_SCAN);
                }
                break;
        }

        // Handled after the switch because REQUEST_CODE_SCAN has no case there; a scan that
        // returns no data is ignored.
        if (requestCode == REQUEST_CODE_SCAN && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // result_type 1 carries the decoded text in result_string, and 2 means decoding
                // failed; other values are ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    getData(result);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * @param result 扫描得到的二维码内容
     */
    private void getData(final String result) {
        // The request body, sent as JSON, holds the scanned code, type 0 for a scan (the
        // code-entry screen sends 1), the token saved under enterkey or an empty string when none
        // is stored, and the meeting id.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("code", result);
        hashMap.put("type", 0);
        hashMap.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        hashMap.put("mid", mid);
        BaseRequest baseRequest = new BaseRequest(Url.SIGN_IN, new Gson().toJson(hashMap));
        baseRequest.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int count) {
                // Only the exact success message counts as signed in; the already-signed message
                // and any other text give false. The reply text is shown on the result screen
                // either way.
                if (!TextUtils.isEmpty(response) && TextUtils.equals("该门票已经签到!", response)) {

                    signStatus = false;
                } else if (TextUtils.equals("签到成功!", response)) {
                    signStatus = true;
                } else {
                    signStatus = false;
                }
                toSgnInResult(response);
            }

            @Override
            public void onResponseFail(boolean isServiceProblem, String error) {
                // A failure also opens the result screen, with the error text as its message.
                signStatus = false;
                toSgnInResult(error);
            }
        });
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Returning true accepts any intent. When the extras are missing, mid is 0, the device
        // code is null and device sign-in is off.
        mid = intent.getIntExtra("mid", 0);
        aiSignCode = intent.getStringExtra("ai_sign_code");
        isdevice = intent.getIntExtra("ai_sign_flag", 0) == 1;
        return true;
    }

    private void toSgnInResult(String statusStr) {
        // Unlike the code-entry screen, this one stays open after showing the result, so the user
        // comes back to the choice of sign-in method.
        startActivity(new Intent(this, SgnInSuccessActivity.class).putExtra("sign_status", signStatus).putExtra("statusStr", statusStr));
    }

    /**
     * Marks which area a pending tint message belongs to; handleMessage compares msg.obj against
     * these values.
     */
    enum TYPE {
        SWEEP,
        ENTERNUM,
        DEVICE,
    }

}
