/*
 * Shows a meeting's vote results in an expandable list and lets the user export them to a
 * spreadsheet file. The meeting id comes from the launching intent in checkIntent and is sent with
 * both the list request and the export request. Export runs as a chain: the action-bar button
 * requests a file url, downloaderFile downloads it once write permission is granted, and a dialog
 * then opens it in another app once read permission is granted. When a permission must be asked
 * for first, the url, or the file's directory and name, are kept in fields so
 * onRequestPermissionsResult can resume the same step.
 */
package com.cynelio.meetingshare.my.release;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.cynelio.meetingshare.my.release.model.VoteDataModel;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.SelectorDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.wlf.filedownloader.FileDownloader;

/**
 * 名称：VoteDataActivity
 * 描述：投票数据页
 */

public class VoteDataActivity extends BaseActivity{
    /**
     * Filled by ButterKnife, so it stays null until bind runs in onCreate.
     */
    @Bind(R.id.vote_data_ex_list)
    ExpandableListView voteDataExList;
    /**
     * Paging values sent with every list request through getParams_2; nothing here changes them,
     * so requests always ask for page 1 with 10 items.
     */
    private int currentPage = 1, pageSize = 10;
    /**
     * Created on the first successful list response and reused for later ones.
     */
    private VoteOutAdapter voteOutAdapter;
    /**
     * Request body for the vote list, created once by getParams_2 and refilled on each call.
     */
    private HashMap<String, Object> params;
    /**
     * Options from the latest list response. The group click listener looks them up by group
     * position, so their order must match the adapter's groups.
     */
    private List<VoteDataModel.OptionsBean> outOptions;
    private boolean isExpandable;
    /**
     * fileName, saveDir and url are filled in before a permission request; the permission callback
     * builds its path and download from them.
     */
    private String fileName = "";
    private String saveDir = "";
    private String url = "";
    /**
     * Request codes that tell onRequestPermissionsResult whether to reopen the downloaded file
     * (read) or retry the download (write).
     */
    private static final int READ_EXCEL_REUEST_CODE = 2;
    private static final int WRITE_EXCEL_REUEST_CODE = 3;
    /**
     * Meeting id from the intent extra "mid", 0 when absent.
     */
    private int mid;

    /**
     * ButterKnife.bind must follow setContentView, because it looks up views in the inflated
     * layout. It must also precede getData, whose response writes to voteDataExList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_vote_manager);
        ButterKnife.bind(this);
        setTitle(getString(R.string.vote_data));
        initView();
        getData();
    }

    /**
     * Builds the export button in code: a right-aligned, vertically centred image with 40 px
     * padding on every side. It is added to the base action bar with RelativeLayout rules, and a
     * tap starts exportEventData.
     */
    private void initView() {
        ImageView actionExpotr = new ImageView(this);
        RelativeLayout.LayoutParams lp_ae = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_ae.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_ae.addRule(RelativeLayout.CENTER_VERTICAL);
        actionExpotr.setImageResource(R.mipmap.ic_hdshj_export_default);
        actionExpotr.setBackgroundResource(R.drawable.icon_button_selector);
        actionExpotr.setPadding(40,40,40,40);
        actionExpotr.setVisibility(View.VISIBLE);
        actionExpotr.setClickable(true);
        actionExpotr.setOnClickListener(view -> {
            exportEventData();
        });
        getBaseActionBar().addView(actionExpotr, lp_ae);
    }

    /**
     * Posts the JSON form of getParams_2 to the vote data url. On success, fastjson maps the
     * result to VoteDataModel, whose options become the list groups. The first response creates
     * and sets the adapter; later ones call notifyDataSetChanged on the existing adapter. A
     * failure shows the server's message as a toast.
     */
    private void getData() {
        isExpandable = false;
        BaseRequest request = new BaseRequest(Url.VOTE_DATA, new Gson().toJson(getParams_2()));
        request.post(new ResponseInterface() {
            // Shared by every group click registered by this response; each click replaces it with
            // a new animation.
            private ObjectAnimator anim;

            @Override
            public void onResponseSuccess(String result, int totalCount) {
                VoteDataModel voteDataModel = JSON.parseObject(result, VoteDataModel.class);
                outOptions = voteDataModel.getOptions();

                if (voteOutAdapter == null) {
                    voteOutAdapter = new VoteOutAdapter(VoteDataActivity.this, outOptions);
                    voteDataExList.setAdapter(voteOutAdapter);
                } else {
                    voteOutAdapter.notifyDataSetChanged();
                }

                // Set again on each successful response, replacing the previous listener.
                voteDataExList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                    // Relies on the adapter storing a ParentViewHolder as the group row's tag; the
                    // cast fails otherwise.
                    final VoteOutAdapter.ParentViewHolder holder = (VoteOutAdapter.ParentViewHolder) v.getTag();
                    VoteDataModel.OptionsBean optionsBean = outOptions.get(groupPosition);
                    // The option's expandable flag picks the arrow's turn. When false, it rotates
                    // from 0 to 180 degrees; when true, from 180 to 360. Two taps therefore bring
                    // the icon a full turn back to its start, and the flag is flipped after each
                    // choice.
                    if (!optionsBean.isExpandable()) {
                        anim = ObjectAnimator.ofFloat(holder.phoneIconView, "rotation", 0, 180);
                    } else {
                        anim = ObjectAnimator.ofFloat(holder.phoneIconView, "rotation", 180, 360);
                    }
                    optionsBean.setExpandable(!optionsBean.isExpandable());
                    anim.setDuration(100);
                    anim.start();
                    // Returning false leaves the click unhandled, so the list still expands or
                    // collapses the group itself.
                    return false;
                });
            }

            @Override
            public void onResponseFail(boolean isIllegal, String res) {
                ToastUtils.show(res);
            }
        });
    }

    /**
     * Asks the server for an export file of this meeting's votes and downloads the returned "url";
     * a failed request is shown as a toast.
     */
    private void exportEventData() {
        // Uses its own map, so only token and mid are sent, not the paging values held in params.
        HashMap<String, Object> params = new HashMap<>();
        // Token stored under "enterkey"; an empty string is sent when none is stored.
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("mid", mid);
        BaseRequest request = new BaseRequest(Url.VOTE_EXCEL_EXPORT, new Gson().toJson(params));
        request.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String res, int totalCount) {
                // A null parse result skips the download.
                JSONObject outData = JSON.parseObject(res);
                if (outData != null) {
                    String url = outData.getString("url");

                    downloaderFile(url);
                }
            }

            @Override
            public void onResponseFail(boolean isIllegal, String res) {
                ToastUtils.show(res);
            }
        });
    }


    /**
     * Downloads the file only when storage write permission is already granted; otherwise it keeps
     * the url and asks for permission, and the download is retried once it is granted.
     */
    private void downloaderFile(String url) {
        int permission = ActivityCompat.checkSelfPermission(VoteDataActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            // Only STATUS_SUCCESS is handled: the finished file's path goes to initDialog, and
            // progress and other statuses are ignored.
            Downloader.createDownloader(url, (downloader, status, downloadSize, totalSize, path) -> {
                switch (status) {
                    case STATUS_SUCCESS:
                        initDialog(path);
                        break;
                }
            }, Downloader.DownloadFileType.FILE_TYPE_EXCEL).download();
        } else {
            // Kept so the WRITE_EXCEL_REUEST_CODE branch can call this method again with the same
            // url.
            this.url = url;
            ActivityCompat.requestPermissions(VoteDataActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXCEL_REUEST_CODE);
        }

    }

    /**
     * Offers one option, numbered 1, that opens the downloaded spreadsheet at outputPath, asking
     * for read permission first if needed.
     */
    private void initDialog( String outputPath) {
        new SelectorDialog.Builder(VoteDataActivity.this)
                .addItem(1, getString(R.string.open_table))
                .setCancelable(true)
                .setOnSelectedListener((option, title) -> {
                    switch (option) {
                        case 1:
                            int permission = ActivityCompat.checkSelfPermission(VoteDataActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (permission != PackageManager.PERMISSION_GRANTED) {
                                // We don't have permission so prompt the user
                                File outputFile = new File(outputPath);
                                saveDir = outputFile.getParent();
                                fileName = outputFile.getName();
                                ActivityCompat.requestPermissions(VoteDataActivity.this,
                                        new String[]{
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        READ_EXCEL_REUEST_CODE
                                );

                            } else {
                                if (Environment.SYSTEM_VERSION_CODE >= Build.VERSION_CODES.N) {
                                    Uri uri = FileProvider.getUriForFile(VoteDataActivity.this, "com.cynelio.meetingshare.fileProvider", new File(outputPath));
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
                                    // Before N a plain file URI is accepted, so no read-grant flag
                                    // is added.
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
                            }
                            break;
                    }
                })
                .build()
                .show();
    }


    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // After read permission is granted, the file opened is saveDir + "/" + fileName, which
            // the dialog set from the path it was built with.
            case READ_EXCEL_REUEST_CODE:
                // grantResults is empty when the request was cancelled, so its length is checked
                // before reading index 0, the only permission requested.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    File file = new File(saveDir + "/" + fileName);
                    Uri uri = Environment.SYSTEM_VERSION_CODE >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(this, "com.cynelio.meetingshare.fileProvider", file)
                            : Uri.fromFile(file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device can open the file.
                    }
                } else {
                    // Denial shows a toast and the file is not opened.
                    ToastUtils.show(this.getString(R.string.denied_read));
                }
                break;

            // This branch retries the download with the kept url once write permission is granted.
            case WRITE_EXCEL_REUEST_CODE:
                // A denied write permission ends the export with no message.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    downloaderFile(url);
                }
                break;

        }

    }

    /**
     * Returns true for every intent; its only work is reading mid.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        mid = intent.getIntExtra("mid", 0);
        return true;
    }

    /**
     * Creates the map on the first call and reuses it afterwards. Each call overwrites token,
     * currentPage, pageSize and mid, so every call returns the same map holding current values.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null)
            params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("mid", mid);
        return params;
    }
}
