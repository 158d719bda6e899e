/*
 * Shows event data fetched from the server in an expandable list, lets the user phone the contact
 * of an entry's first order, and exports the data as a spreadsheet that is downloaded and then
 * offered for opening. onCreate adds an export button to the action bar, starts the list request
 * and registers a download status listener, which onDestroy unregisters. Dialing, downloading and
 * opening each check a runtime permission first. When the permission is missing, the needed input
 * is stored in a field (eventData, url or excelPath), and onRequestPermissionsResult uses it under
 * the matching request code to finish the step. Both server calls post the token stored under
 * "enterkey" and the intent's "mid" extra.
 */
package com.cynelio.meetingshare.my.release;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.widget.download.Downloader;
import com.cynelio.meetingshare.app.Environment;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.my.release.model.EventDataModel;
import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.SelectorDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

/**
 * 类描述:  活动数据
 */

public class LiveDataActivity extends BaseActivity {
    /**
     * These three request codes send onRequestPermissionsResult to the call, open-spreadsheet and
     * download branches, so they must stay distinct.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 1;
    private static final int READ_EXCEL_REUEST_CODE = 2;
    private static final int WRITE_EXCEL_REUEST_CODE = 3;
    private ExpandableListView listView;
    /**
     * The whole list is replaced by the parsed server response; the empty list from initData only
     * holds until then.
     */
    private List<EventDataModel.EventData> datas;
    private EventDataAdapter eventDataAdapter;
    /**
     * Holds the entry whose phone button was tapped last, together with eventPosition, so the
     * CALL_PHONE grant callback can dial the number of its first order.
     */
    private EventDataModel.EventData eventData;
    private int eventPosition;
    private String fileName = "";
    private String saveDir = "";
    /**
     * Holds the download address while WRITE_EXTERNAL_STORAGE is requested; when the grant
     * arrives, downloaderFile is called again with it.
     */
    private String url = "";
    /**
     * Holds the path of the downloaded spreadsheet while READ_EXTERNAL_STORAGE is requested, so
     * the grant callback can open that file.
     */
    private String excelPath = "";
    /**
     * Kept in a field so onDestroy can unregister the same listener instance that
     * downloaderListener registered.
     */
    private OnFileDownloadStatusListener mOnFileDownloadStatusListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        // The layout must be set before initView looks up the list view, because the response
        // callback of getEventDataFromServer puts the adapter on that view.
        setContentView(R.layout.activity_live_data);
        initActionBar();
        initData();
        initView();
        // The reply arrives later through a callback, so the list stays empty until
        // onResponseSuccess has parsed it.
        getEventDataFromServer();
        downloaderListener();
        ButterKnife.bind(this);
    }

    /**
     * Builds a FileDownloader status listener whose only added behavior is a toast on completion;
     * the downloading callback just passes on to the simple base listener.
     */
    private void downloaderListener() {
        mOnFileDownloadStatusListener = new OnSimpleFileDownloadStatusListener() {
            @Override
            public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
                super.onFileDownloadStatusDownloading(downloadFileInfo, downloadSpeed, remainingTime);
            }

            @Override
            public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
                super.onFileDownloadStatusCompleted(downloadFileInfo);
                ToastUtils.show(LiveDataActivity.this.getString(R.string.download_complete));
            }
        };
        // The registration is made on FileDownloader itself, not on this activity, and it is
        // paired with the unregister call in onDestroy.
        FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
    }

    private void initData() {
        datas = new ArrayList<>();
    }

    /**
     * Adds an export icon pinned to the right and centered vertically in the base action bar;
     * tapping it calls exportEventData. The padding values are pixels.
     */
    private void initActionBar() {
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setImageResource(R.mipmap.ic_hdshj_export_default);
        imageView.setBackgroundResource(R.drawable.icon_button_selector);
        imageView.setPadding(40, 40, 40, 40);
        imageView.setVisibility(View.VISIBLE);
        imageView.setClickable(true);
        imageView.setOnClickListener(view -> exportEventData());
        getBaseActionBar().addView(imageView, params);
    }

    private void getEventDataFromServer() {
        HashMap<String, Object> params = new HashMap<>();
        // The token is read from shared preferences under "enterkey", with an empty string if it
        // is absent.
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        // Reads mid from the launching intent's extras; Bundle.getInt returns 0 when the key is
        // missing.
        params.put("mid", getIntent().getExtras().getInt("mid"));
        new BaseRequest(Url.ACTIVITY_DATA, new Gson().toJson(params)).
                post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String response, int count) {
                        // A null body leaves the list unfilled; any other body is parsed by
                        // fastjson as a JSON array of EventData.
                        if (response != null) {
                            datas = JSON.parseArray(response, EventDataModel.EventData.class);
                            // The adapter is created only here, so phone taps can happen only
                            // after a successful load.
                            eventDataAdapter = new EventDataAdapter(LiveDataActivity.this, datas, new EventDataAdapter.OnPhoneClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void phoneClick(EventDataModel.EventData data, int position) {
                                    eventData = data;
                                    eventPosition = position;
                                    // Without CALL_PHONE, a tap only stores the entry and asks for
                                    // the permission; the number is dialed later in
                                    // onRequestPermissionsResult.
                                    if (ContextCompat.checkSelfPermission(LiveDataActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
                                    } else {
                                        // Only the tel of the first order is used; when it is
                                        // empty or equals 未设置, the phone hint toast is shown and
                                        // nothing is dialed.
                                        if ("".equals(eventData.getOrder().get(0).getTel()) ||
                                                "未设置".equals(eventData.getOrder().get(0).getTel())) {
                                            ToastUtils.show(getResources().getString(R.string.phone_hint));
                                        } else {
                                            // ACTION_CALL places the call directly instead of
                                            // opening the dialer, which is why CALL_PHONE is
                                            // required.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                                    + eventData.getOrder().get(0).getTel()));
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            listView.setAdapter(eventDataAdapter);
                        }
                    }

                    @Override
                    public void onResponseFail(boolean isSuccess, String errorInf) {
                        // Failures are only logged, so the user is left with an empty list.
                        LogUtil.e(errorInf);
                    }
                });
    }

    private void initView() {
        setTitle(getString(R.string.aciton_data));
        listView = (ExpandableListView) findViewById(R.id.expand_list_view);
    }

    /**
     * Posts the same token and mid pair to the export endpoint; the reply is a JSON object whose
     * "url" value is passed to downloaderFile.
     */
    private void exportEventData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("mid", getIntent().getExtras().getInt("mid"));
        new BaseRequest(Url.EXCEL_EXPORT, new Gson().toJson(params)).
                post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String response, int count) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // If the parse result is null, nothing is downloaded.
                        if (jsonObject != null) {
                            // This local url shadows the field of the same name. The field is
                            // set only when write permission has to be requested.
                            String url = jsonObject.getString("url");
                            downloaderFile(url);
                        }
                    }

                    @Override
                    public void onResponseFail(boolean isSuccess, String errorInf) {
                        LogUtil.e(errorInf);
                        // Unlike a failed list load, a failed export is also shown to the user as
                        // a toast.
                        ToastUtils.show(errorInf);
                    }
                });
    }

    /**
     * 文件下载
     *
     * @param url 文件地址
     */
    private void downloaderFile(String url) {
        // With write permission, the download starts at once as an Excel file type; on
        // STATUS_SUCCESS the open dialog is shown for the saved path, and every other status is
        // ignored.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Downloader.createDownloader(url, (downloader, status, downloadSize, totalSize, outputPath) -> {
                switch (status) {
                    case STATUS_SUCCESS:
                        initDialog(outputPath);
                        break;
                }
            }, Downloader.DownloadFileType.FILE_TYPE_EXCEL).
                    download();
        } else {
            // The url is stored in the field so that the WRITE_EXCEL_REUEST_CODE grant branch can
            // call this method again with it.
            this.url = url;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXCEL_REUEST_CODE);
        }
    }

    /**
     * Offers one item, id 1, to open the table; the dialog can be cancelled, in which case the
     * file stays downloaded but is not opened.
     */
    private void initDialog(String outputPath) {
        new SelectorDialog.Builder(this).
                addItem(1, getString(R.string.open_table)).
                setCancelable(true).
                setOnSelectedListener((id, name) -> {
                    switch (id) {
                        case 1://打开表格
                            // Opening needs READ_EXTERNAL_STORAGE; without it, the path is stored
                            // in excelPath and the grant callback opens the file.
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                if (Environment.SYSTEM_VERSION_CODE >= Build.VERSION_CODES.N) {
                                    Uri uri = FileProvider.getUriForFile(this, "com.cynelio.meetingshare.fileProvider", new File(outputPath));
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // setFlags replaces any flags set earlier, so the read grant
                                    // must be added after it, as the next line does.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //增加读权限
                                    intent.setDataAndType(uri, "application/vnd.ms-excel"); //打开表格文件
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // No app on the device can open the file.
                                    }
                                } else {
                                    // Below N a plain file URI is passed, and no URI grant is
                                    // needed.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Uri uri = Uri.fromFile(new File(outputPath));
                                    intent.setDataAndType(uri, "application/vnd.ms-excel"); //打开表格文件
                                    try {
                                        this.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // No app on the device can open the file.
                                    }
                                }
                            } else {
                                excelPath = outputPath;
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXCEL_REUEST_CODE);
                            }
                            break;
                    }
                }).
                build().show();

    }

    /**
     * 权限回调结果
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CALL_PHONE_REQUEST_CODE:
                // grantResults can be empty when the request is cancelled, so its length is
                // checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Dials the first-order number of the eventData stored by the last phone tap.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.
                            parse("tel:" + eventData.getOrder().get(0).getTel()));
                    try {
                        // The permission is checked again right before startActivity, and any
                        // exception from starting the call is caught and printed.
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(getString(R.string.denied));
                }
                break;
            case READ_EXCEL_REUEST_CODE:
                // Rebuilds the open intent for excelPath and picks the URI by SYSTEM_VERSION_CODE,
                // as initDialog does: a FileProvider content URI from N on, otherwise a file URI.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    File file = new File(excelPath);
                    Uri uri = Environment.SYSTEM_VERSION_CODE >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(this, "com.cynelio.meetingshare.fileProvider", file)
                            : Uri.fromFile(file);
                    // The read-grant flag is added for both URI kinds here; it only has an effect
                    // with the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.ms-excel"); //打开表格文件
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device can open the file.
                    }
                } else {
                    ToastUtils.show(getString(R.string.denied_read));
                }
                break;
            case WRITE_EXCEL_REUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Continues the export with the url stored before the request; because the
                    // permission is now granted, downloaderFile goes straight to the download.
                    downloaderFile(url);
                } else {
                    ToastUtils.show(getString(R.string.denied));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener registered in downloaderListener before the base class is torn
        // down.
        FileDownloader.unregisterDownloadStatusListener(mOnFileDownloadStatusListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity directly with finish and does not call the superclass back
        // handling.
        finish();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Accepts every launching intent, even though the "mid" extra is read from it later.
        return true;
    }
}
