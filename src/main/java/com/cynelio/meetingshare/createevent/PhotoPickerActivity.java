/*
 * Lets the user pick gallery images for a single or a multiple selection. After the
 * storage-permission screen returns, a background thread loads image paths from the external and
 * internal media stores into photos. A Handler message then refreshes the grid adapter. In single
 * mode one tap returns a path with result code 200. In multi mode the action-bar text view returns
 * the selectPhotoDatas list with code 201, and on older systems a tap opens PickBigImageActivity,
 * whose result replaces the selection.
 */
package com.cynelio.meetingshare.createevent;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Environment;
import com.cynelio.meetingshare.app.permission.PermissionAuthorityActivity;
import com.cynelio.meetingshare.createevent.adapter.PhotoPickerListAdapter;
import com.cynelio.meetingshare.model.PhotoPickerModel;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickerActivity extends BaseActivity {
    /**
     * Intent extra keys read in checkIntent or written into the returned result.
     */
    public static final String PARAM_IS_SINGLE_SELECT = "isSingleSelect";
    public static final String PARAM_SELECT_MAX_NUMBER = "maxSelectNum";
    public static final String PARAM_HAS_SELECT_PHOTO = "hasSelectDatas";
    public static final String RESULT_SELECT_PATH_STRING = "selectImagePath";
    public static final String PARAM_SELECT_PHOTO_LIST = "selectPhotoList";

    private static final int GET_PERMISSION_REQUEST_CODE = 1;
    private static final int START_BIG_IMAGE_REQUEST_CODE = 2;

    /**
     * Result carrier under PARAM_SELECT_PHOTO_LIST when okView is clicked; the adapter and the
     * big-image result both update it.
     */
    private File tempCropFile;

    private TextView okView;
    private PhotoPickerListAdapter adapter;
    private ArrayList<PhotoPickerModel> photos;

    private boolean isSingleSelect;
    private int maxSelectNumber;
    private ArrayList<PhotoPickerModel> hasSelectDatas;

    private ArrayList<PhotoPickerModel> selectImpDatas;//图片浏览选中的有效图片
    private ArrayList<PhotoPickerModel> allFinalDatas;//图片浏览所有图片
    /**
     * Result carrier under PARAM_SELECT_PHOTO_LIST when okView is clicked; the adapter and the
     * big-image result both update it.
     */
    private ArrayList<PhotoPickerModel> selectPhotoDatas;//选中的所有图片
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);

        setTitle(getResources().getString(R.string.picture));
        setContentView(R.layout.activity_photo_picker);
        // okView must exist before initData, because the adapter's selection callback calls
        // updateOkStatus, which writes to it.
        initActionBar();
        initData();
        initView();
        // The permission screen opens 200 ms after creation; the photo list stays empty until it
        // answers.
        okView.postDelayed(() -> {
            startActivityForResult(new Intent(PhotoPickerActivity.this, PermissionAuthorityActivity.class)
                    .putExtra("permissionName", Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .putExtra("permissionHint", getString(R.string.write_external_storage_permission_authority_hint)), GET_PERMISSION_REQUEST_CODE);
        }, 200);
    }

    private void initData() {
        selectImpDatas = new ArrayList<>();
        allFinalDatas = new ArrayList<>();
        photos = new ArrayList<>();
        selectPhotoDatas = new ArrayList<>();
        adapter = new PhotoPickerListAdapter(this, photos, selectPhotoDatas, false,
                (model, position) -> {
                    // Single mode returns the tapped path at once with result code 200.
                    if (isSingleSelect) {
                        setResult(200, new Intent().putExtra(RESULT_SELECT_PATH_STRING, model.path));
                        finish();
                    } else if (Environment.SYSTEM_VERSION_CODE < 24) {
                        PickBigImageActivity.allPics = photos;//所有图片
                        startActivityForResult(new Intent(PhotoPickerActivity.this, PickBigImageActivity.class)
                                .putExtra("pickPics",selectPhotoDatas)//选中的图片
                                .putExtra("maxPic",maxSelectNumber)//可选图片的数量
                                .putExtra("lastPics",maxSelectNumber-selectPhotoDatas.size())//剩余可选图片的数量
                                .putExtra("currentPics",position), START_BIG_IMAGE_REQUEST_CODE);
                    }
                },
                model -> updateOkStatus());
        adapter.setMaxSelectNum(maxSelectNumber);

        // Built on the main thread in onCreate, so the loader thread's message redraws the grid on
        // the UI thread.
        handler = new Handler(message -> {
            adapter.notifyDataSetChanged();
            return false;
        });
    }

    private void updateOkStatus() {
        // With nothing chosen the button is disabled. Otherwise finish1 is filled with the count
        // and the max as strings, e.g. "3" and "9".
        if (selectPhotoDatas.isEmpty()) {
            okView.setText(getResources().getString(R.string.finish));
            okView.setEnabled(false);
        } else {
            okView.setEnabled(true);
            okView.setText(
                    getResources().getString(R.string.finish1,
                            selectPhotoDatas.size() + "",
                            maxSelectNumber + "")
            );
        }
    }

    private void initActionBar() {
        okView = new TextView(this);
        okView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        okView.setTextSize(14);
        okView.setClickable(true);//设置可以点击
        okView.setEnabled(false);//设置不可以点击
        okView.setGravity(Gravity.CENTER_VERTICAL);
        okView.setText(getResources().getString(R.string.finish));
        okView.setOnClickListener(v -> {
            // Returns the current selection with result code 201, even in single mode.
            setResult(201, new Intent().putExtra(PARAM_SELECT_PHOTO_LIST, selectPhotoDatas));
            finish();
        });
        okView.setPadding(40, 40, 40, 40);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        getBaseActionBar().addView(okView, params);
    }

    private void initView() {
        GridView listView = (GridView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        switch (requestCode) {
            case GET_PERMISSION_REQUEST_CODE:
                // Only result code 7 counts as a grant; any other code shows a toast and closes
                // the picker.
                if (resultCode == PermissionAuthorityActivity.RESULT_PERMISSION_GRANTED) {
                    new Thread(() -> {
                        ArrayList<PhotoPickerModel> loaded = new ArrayList<>();
                        // Rows are sorted newest-modified first, and each model takes the file
                        // path in column 0 plus the cursor row index.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media.DATA},
                                null,
                                null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                loaded.add(new PhotoPickerModel(cursor.getString(0), cursor.getPosition()));
                            }
                            cursor.close();
                        }
                        // Internal-storage images are appended after the external ones, and their
                        // row indexes start again at 0.
                        Cursor cursor2 = getContentResolver().query(
                                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media.DATA},
                                null,
                                null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                        if (cursor2 != null) {
                            while (cursor2.moveToNext()) {
                                loaded.add(new PhotoPickerModel(cursor2.getString(0), cursor2.getPosition()));
                            }
                            cursor2.close();
                        }
                        // Asks the main-thread handler to redraw once both queries have finished.
                        handler.post(() -> {
                            photos.addAll(loaded);
                            if (hasSelectDatas != null) {
                                for (PhotoPickerModel photo : loaded) {
                                    for (PhotoPickerModel picked : hasSelectDatas) {
                                        if (photo.path != null && photo.path.equals(picked.path)) {
                                            photo.isChecked = true;
                                            selectPhotoDatas.add(photo);
                                            break;
                                        }
                                    }
                                }
                                updateOkStatus();
                            }
                        });
                        handler.sendEmptyMessage(200);
                    }).start();
                } else {
                    Toast.makeText(this, R.string.insufficient_permissions, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case START_BIG_IMAGE_REQUEST_CODE:
                if (resultData != null){
                    // The preview returns its pick list, which becomes the new selection; its full
                    // list is the one handed to it in-process.
                    allFinalDatas = PickBigImageActivity.allPics;
                    selectImpDatas = (ArrayList<PhotoPickerModel>) resultData.getSerializableExtra("finalPickList");
                    selectPhotoDatas.clear();
                    selectPhotoDatas.addAll(selectImpDatas);
                    selectImpDatas.clear();
                    refreshData();
                }
                break;
        }
        super.onActivityResult(requestCode,resultCode,resultData);
    }

    private void refreshData(){
        updateOkStatus();
        for (int i = 0;i<photos.size();i++){
            // Copies isChecked index by index where the stored positions agree; allFinalDatas
            // needs at least as many entries as photos, or get(i) throws.
            if (photos.get(i).position == allFinalDatas.get(i).position){
                photos.get(i).isChecked = allFinalDatas.get(i).isChecked;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Defaults: a max of 0 and single-select mode when the extras are absent.
        maxSelectNumber = intent.getIntExtra(PARAM_SELECT_MAX_NUMBER, 0);
        isSingleSelect = intent.getBooleanExtra(PARAM_IS_SINGLE_SELECT, true);
        hasSelectDatas = (ArrayList<PhotoPickerModel>) intent.getSerializableExtra(PARAM_HAS_SELECT_PHOTO);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes without setting a result, so the caller receives no selection.
        finish();
    }
}
