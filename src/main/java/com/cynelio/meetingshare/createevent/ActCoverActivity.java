package com.cynelio.meetingshare.createevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cynelio.meetingshare.app.BaseActivity;

/**
 * Cover chooser of the old create screens. Its source here is the cover library
 * (MaterialLibraryActivity): a picture confirmed there is left under "savelibrarypic" (by
 * LookPicActivity) and read by the caller when it shows again. The library answers 202 once a
 * cover is taken; any answer closes this screen.
 */
public class ActCoverActivity extends BaseActivity {
    private static final int REQUEST_LIBRARY = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, MaterialLibraryActivity.class), REQUEST_LIBRARY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode);
        finish();
    }
}
