/*
 * Builds its screen in code, then hands the chosen picture's url back through
 * SharedPreferencesUtil rather than in the result intent. The screen is a picture loaded with
 * Glide above a padded "use" label, and the result code carries no data.
 */
package com.cynelio.meetingshare.createevent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.model.ImageUrl;

import java.util.List;

/**
 * Shows one picture of the cover library ("pic_data" list, "currentposition" index). Taking it
 * stores its url under "savelibrarypic", where the create screens pick the cover up, and answers
 * 201 so the library closes too.
 */
public class LookPicActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        @SuppressWarnings("unchecked")
        List<ImageUrl> pics = (List<ImageUrl>) getIntent().getSerializableExtra("pic_data");
        // The caller must send a non-empty "pic_data" list and an index inside it; a missing
        // "currentposition" reads as 0, the first picture.
        String url = pics.get(getIntent().getIntExtra("currentposition", 0)).getUrl();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        // Height 0 with weight 1 lets the picture take all the height the label leaves.
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView use = new TextView(this);
        use.setText(R.string.use_cover);
        use.setPadding(40, 40, 40, 40);
        root.addView(use);
        setContentView(root);
        Glide.with(this).load(url).into(image);
        use.setOnClickListener(v -> {
            // Saved before finish, so the value is already stored when the calling screens show
            // again.
            SharedPreferencesUtil.saveString(getApplicationContext(), "savelibrarypic", url);
            setResult(201);
            finish();
        });
    }
}
