// Root of the old (Java) screens: it keeps every open screen in ActivityStack, and before a screen
// builds itself it lets the screen read its intent (checkIntent); a screen that rejects its intent
// closes at once. Screens build themselves in onCreate(Bundle, boolean), the flag telling whether
// the screen is being restored from a saved state.
package com.cynelio.meetingshare.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class RootActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        if (!checkIntent(getIntent())) {
            finish();
            return;
        }
        onCreate(savedInstanceState, savedInstanceState != null);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
    }

    /** Reads the extras the screen needs; false when the screen cannot be shown with this intent. */
    protected abstract boolean checkIntent(@NonNull Intent intent);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().pull(this);
    }
}
