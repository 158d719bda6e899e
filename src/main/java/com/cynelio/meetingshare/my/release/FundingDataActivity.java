/*
 * Screen that lists crowdfunding data for one crowdfunding id and can export that data as an Excel
 * file. The id comes from the intent in checkIntent. initData posts it to the server and fills a
 * FundingDataAdapter with the result. The action-bar export button asks the server for a file URL,
 * downloads the file and then offers to open it. Storage permissions are requested only when
 * needed; the url, saveDir and fileName fields carry the pending values across the permission
 * dialog, so onRequestPermissionsResult can resume the download or open the file.
 */
package com.cynelio.meetingshare.my.release;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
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
import com.cynelio.meetingshare.model.FundingDataModule;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.SelectorDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.wlf.filedownloader.FileDownloader;

/**
 * 类描述：众筹数据
 */

public class FundingDataActivity extends BaseActivity {

    private static final int CALL_PHONE_REQUEST_CODE = 1;
    /**
     * Request codes that let onRequestPermissionsResult tell apart the read-permission request
     * (made from initDialog) and the write-permission request (made from downloaderFile).
     */
    private static final int READ_EXCEL_REUEST_CODE = 2;
    private static final int WRITE_EXCEL_REUEST_CODE = 3;

    @Bind(R.id.funding_data_recycler)
    RecyclerView fundingDataRecycler;
    @Bind(R.id.funding_title_area)
    LinearLayout fundingTitleArea;

    private FundingDataAdapter adapter;
    /**
     * Crowdfunding id read from the intent extra funding_data_crowd_id, 0 when the extra is
     * absent. It is sent under the key cid when loading and under the key id when exporting.
     */
    private int corwdId;

    /**
     * Request map reused by getParams_2, so each call overwrites the same two keys instead of
     * building a new map.
     */
    private HashMap<String, Object> params;

    /**
     * These are filled in before a permission request, so the permission-result branches can
     * continue with them.
     */
    private String fileName = "";
    private String saveDir = "";
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_funding_data);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.funding_data));

        // Export button added at the right edge of the base action bar, vertically centred;
        // tapping it calls exportEventData.
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setImageResource(R.mipmap.ic_hdshj_export_default);
        imageView.setBackgroundResource(R.drawable.icon_button_selector);
        imageView.setPadding(40, 40, 40, 40);
        imageView.setVisibility(View.VISIBLE);
        imageView.setClickable(true);
        imageView.setOnClickListener(view -> exportEventData());
        getBaseActionBar().addView(imageView, params);

        fundingDataRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        // Gives every item, including the first, a dp20 gap above it.
        fundingDataRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp20);
            }
        });
    }

    private void initData() {
        // onResponseFail is empty, so a failed load leaves the list and the title area unchanged.
        BaseRequest request = new BaseRequest(Url.CF_DATA, getParams_2());
        request.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int tag) {
                // A null or empty body is skipped. A non-empty result shows the column title area
                // and creates the adapter on first load; an empty result hides the title area.
                if (!TextUtils.isEmpty(response)) {
                    FundingDataModule fundingDataModule = JSON.parseObject(response, FundingDataModule.class);
                    List<FundingDataModule.ResultBean> datas = fundingDataModule.getResult();
                    if (datas.size() > 0) {
                        fundingTitleArea.setVisibility(View.VISIBLE);
                        if (adapter == null) {
                            adapter = new FundingDataAdapter(FundingDataActivity.this, datas);
                            fundingDataRecycler.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        fundingTitleArea.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onResponseFail(boolean hasInternet, String message) {

            }
        });
    }

    ///////////导出众筹数据文件////////////

    private void exportEventData() {
        // Uses the same stored enterkey token as the load request, but sends the crowdfunding id
        // under the key id rather than cid.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("id", corwdId);
        BaseRequest request = new BaseRequest(Url.CF_DATA_EXCEL, new Gson().toJson(params));
        request.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int tag) {
                // The response is read as a JSON object carrying a url field; if parsing yields
                // null, nothing is downloaded.
                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject != null) {
                    String url = jsonObject.getString("url");
                    downloaderFile(url);
                }
            }

            @Override
            public void onResponseFail(boolean hasInternet, String info) {

            }
        });
    }

    private void downloaderFile(String url) {
        // The download runs only when write permission is granted. Otherwise the url is kept in
        // the field, and a granted WRITE_EXCEL_REUEST_CODE result calls this method again with it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Downloader.createDownloader(url, (downloader, downloadStatus, downloadSize, totalSize, outputPath) -> {
                // Only the success status is acted on: it offers the open dialog for the saved
                // file path. Every other status falls through with no action.
                switch (downloadStatus) {
                    case STATUS_SUCCESS :
                        initDialog(outputPath);
                        break;
                }

            }, Downloader.DownloadFileType.FILE_TYPE_EXCEL).download();
        } else {
            this.url = url;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXCEL_REUEST_CODE);
        }
    }

    /**
     * Shows a one-item selector; choosing item 1 opens outputPath in an Excel viewer, and read
     * permission is checked or requested first.
     */
    private void initDialog(String outputPath) {
        new SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.open_table))
                .setCancelable(true)
                .setOnSelectedListener((id, name) -> {
                    switch (id) {
                        case 1 :
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                                    PackageManager.PERMISSION_GRANTED) {
                                if (Environment.SYSTEM_VERSION_CODE >= Build.VERSION_CODES.N) {
                                    Uri uri = FileProvider.getUriForFile(this,
                                            "com.cynelio.meetingshare.fileProvider",
                                            new File(outputPath));
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // No app on the device can open the file.
                                    }
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Uri uri = Uri.fromFile(new File(outputPath));
                                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // No app on the device can open the file.
                                    }
                                }
                            } else {
                                // The path is split into directory and name, which the
                                // read-permission result joins back as saveDir + "/" + fileName.
                                saveDir = new File(outputPath).getParent();
                                fileName = new File(outputPath).getName();
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        READ_EXCEL_REUEST_CODE);
                            }
                            break;
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_EXCEL_REUEST_CODE :
                // Repeats initDialog's open logic using the rebuilt path. A denied request, or a
                // cancelled one with empty grantResults, shows the denied_read toast instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This builds the path from saveDir and fileName, which hold the downloader's
                    // output path.
                    File file = new File(saveDir + "/" + fileName);
                    Uri uri = Environment.SYSTEM_VERSION_CODE >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(this, "com.cynelio.meetingshare.fileProvider", file)
                            : Uri.fromFile(file);
                    // The read grant is added on both version branches, but only the content Uri
                    // needs it.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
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
                // This retries the download only when the permission was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloaderFile(url);
                }
                break;
        }
    }

    /**
     * Builds the load request's JSON from the stored token and the cid; it runs each time initData
     * builds a request, so the token is read fresh.
     */
    public String getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("cid", corwdId);
        return new Gson().toJson(params);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // A missing extra yields 0; returning true accepts every intent.
        corwdId = intent.getIntExtra("funding_data_crowd_id", 0);
        return true;
    }
}
