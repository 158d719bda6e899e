/*
 * Shows a gallery list, shared in-process through the static allPics field, as a full-screen pager
 * of zoomable photos. The user can mark or unmark each photo up to a limit, and the picks are
 * returned to the caller. checkIntent fills the fields from the intent and the shared list;
 * onCreate then builds the views, and bindData draws the page counter, finish label and check
 * icon. Each toggle updates two things: the isChecked flag on the shared model, and pickPicsList,
 * the list sent back in the result. A single tap on a photo slides the top bar out or in and fades
 * the bottom bar with it.
 */
package com.cynelio.meetingshare.createevent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.model.PhotoPickerModel;
import com.cynelio.meetingshare.utils.BitmapUtil;
import com.cynelio.meetingshare.widget.ZoomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Full-screen pager over allPicsList that toggles each photo's picked state and returns the pick
 * list to the caller with result code 200, whether the user taps the finish text or the back
 * button.
 */
public class PickBigImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the incoming picked list; the result carries the list back under
     * PARAM_FINAL_PICK_LIST instead.
     */
    public static final String PARAM_ALL_PICKED_LIST = "pickPics";
    public static final String PARAM_ALL_LIST = "allPics";
    public static final String PARAM_LAST_PIC = "lastPics";
    public static final String PARAM_CURRENT_PIC_INT = "currentPics";
    public static final String PARAM_MAX_PIC = "maxPic";
    public static final String PARAM_FINAL_PICK_LIST = "finalPickList";
    public static final String PARAM_ALL_FINAL_LIST = "finalAllList";
    /**
     * The whole gallery, handed over in-process by the caller: thousands of photos serialized into
     * the intent or the result exceed the binder transaction limit. The pager flags these same
     * models, so the caller reads the flags off this list.
     */
    static ArrayList<PhotoPickerModel> allPics;

    /**
     * Height in pixels of the top bar, used as the slide distance; it stays 0 until the posted
     * read in initView runs after layout.
     */
    private int topMargin = 0;
    /**
     * True while both bars are on screen; it starts true because the layout shows them, and it
     * decides which way the next tap animates.
     */
    private boolean isShow = true;
    private ImageView backButtonView;
    private TextView sureView;
    private TextView numberView;
    private RelativeLayout selectLayout;
    private RelativeLayout actionBarLayout;
    private TranslateAnimation topShowAnimation, topHideAnimation;
    private AlphaAnimation bottomShowAnimation, bottomHideAnimation;
    /**
     * The same list object as the static allPics, so flags set here are visible to the caller.
     */
    private ArrayList<PhotoPickerModel> allPicsList;
    private MyViewPagerAdapter adapter;
    private ImageView chooseStateView;
    private TextView choosePicView;
    private int currentPic;
    private int lastPics;
    /**
     * Stays 0 if the caller sends no limit, and then no photo can be picked, because the limit
     * check compares size with this value.
     */
    private int maxPics;
    /**
     * Picked models in the order they were tapped; this list is the one put into the result.
     */
    private ArrayList<PhotoPickerModel> pickPicsList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSystem) {
        super.onCreate(savedInstanceState, fromSystem);
        setTitle("");
        setContentView(R.layout.activity_pick_big_photo);
        actionBar.setVisibility(View.GONE);
        initView();
        bindData();
    }

    private void bindData(){
        // The counter is 1-based, so index 0 in a list of 12 reads "1/12".
        numberView.setText((currentPic + 1) + "/" + allPicsList.size());
        if (pickPicsList.size() == 0) {
            sureView.setText(getResources().getString(R.string.finish));
        } else {
            // The label is formatted with the current count and the limit, e.g. "3" and "9" for
            // three of nine.
            sureView.setText(getResources().getString(R.string.finish1, "" + pickPicsList.size(), "" + maxPics));
        }
        if (getImageIsCheckedFromList(currentPic)){
            chooseStateView.setBackgroundResource(R.mipmap.ic_xx_choice_pressed);
        }else {
            chooseStateView.setBackgroundResource(R.mipmap.ic_xx_choice_default);
        }
    }

    private void initView() {
        backButtonView = (ImageView) findViewById(R.id.back_button);
        backButtonView.setOnClickListener(this);
        selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
        selectLayout.setOnClickListener(this);
        sureView = (TextView) findViewById(R.id.sure);
        // Returns the same result as the back button, so both exits hand back the current picks.
        sureView.setOnClickListener(v -> {
            setResult(200, new Intent()
                    .putExtra(PARAM_FINAL_PICK_LIST, pickPicsList));
            finish();
        });
        numberView = (TextView) findViewById(R.id.number);

        actionBarLayout = (RelativeLayout) findViewById(R.id.rl_content);
        // Posted so the height is read after the view is laid out; read directly here it would not
        // yet reflect layout.
        actionBarLayout.post(() -> topMargin = actionBarLayout.getLayoutParams().height);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_content);
        chooseStateView = (ImageView) findViewById(R.id.choose_state);
        chooseStateView.setOnClickListener(this);
        choosePicView = (TextView) findViewById(R.id.choose_pic);
        choosePicView.setOnClickListener(this);
        chooseStateView.setOnClickListener(this);
        choosePicView.setOnClickListener(this);
        // Keeps currentPic in step with the visible page, because onClick uses it to choose which
        // model to toggle.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPic = position;
                if (getImageIsCheckedFromList(currentPic)) {
                    chooseStateView.setBackgroundResource(R.mipmap.ic_xx_choice_pressed);
                } else {
                    chooseStateView.setBackgroundResource(R.mipmap.ic_xx_choice_default);
                }
                numberView.setText((currentPic + 1) + "/" + allPicsList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter = new MyViewPagerAdapter();
        viewPager.setAdapter(adapter);
        // Opens on the photo the caller passed; bindData in onCreate draws the counter and icon
        // for that start page.
        viewPager.setCurrentItem(currentPic);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Runs before onCreate builds the views, so allPicsList and currentPic must be set here; with
        // no list handed over (a process restarted under this screen) the screen closes.
        allPicsList = allPics;
        // A missing extra gives null, which is replaced by an empty list so that size checks and
        // adds work.
        pickPicsList = (ArrayList<PhotoPickerModel>) intent.getSerializableExtra(PARAM_ALL_PICKED_LIST);
        if (pickPicsList == null){
            pickPicsList = new ArrayList<>();
        }
        currentPic = intent.getIntExtra(PARAM_CURRENT_PIC_INT, 0);
        lastPics = intent.getIntExtra(PARAM_LAST_PIC, 0);
        maxPics = intent.getIntExtra(PARAM_MAX_PIC, 0);
        return allPicsList != null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                setResult(200, new Intent()
                        .putExtra(PARAM_FINAL_PICK_LIST, pickPicsList));
                finish();
                break;
            case R.id.choose_state:
            case R.id.choose_pic:
                // Both toggle views share this branch, so tapping the icon or its text has the
                // same effect.
                PhotoPickerModel photoPickerModel = allPicsList.get(currentPic);
                if (getImageIsCheckedFromList(currentPic)){
                    chooseStateView.setBackgroundResource(R.mipmap.ic_xx_choice_default);
                    Iterator<PhotoPickerModel> iterator = pickPicsList.iterator();
                    while (iterator.hasNext()){
                        PhotoPickerModel model = iterator.next();
                        // Matches on the position field rather than on the reference, so an entry
                        // is removed even if it is a different object from the gallery model.
                        // Removing through the iterator avoids a concurrent-modification error and
                        // drops every entry with that position.
                        if (photoPickerModel.position == model.position){
                            iterator.remove();
                        }
                    }
                    // Clears the flag on the shared model so the caller's list agrees with
                    // pickPicsList.
                    allPicsList.get(currentPic).isChecked = false;
                }else {
                    // When the limit is reached, e.g. 9 of 9, a toast is shown; the break leaves
                    // the switch before bindData, so nothing changes.
                    if (pickPicsList.size() == maxPics){
                        Toast.makeText(this, getResources().getString(R.string.max_select_photo, maxPics), Toast.LENGTH_SHORT).show();
                        break;
                    }else {
                        chooseStateView.setBackgroundResource(R.mipmap.ic_xx_choice_pressed);
                        allPicsList.get(currentPic).isChecked = true;
                        // Appends, so the returned list keeps the order in which photos were
                        // picked.
                        pickPicsList.add(photoPickerModel);
                    }
                }
                // Redraws the finish label with the new count and resets the icon from the flag.
                bindData();
                break;
        }
    }

    private class MyViewPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return allPicsList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and attached below; the returned view also serves as the
            // page key checked in isViewFromObject.
            final View view  = LayoutInflater.from(PickBigImageActivity.this).inflate(R.layout.view_zoom_image, null);
            ZoomImageView zoomImageView = (ZoomImageView) view.findViewById(R.id.zoom_image);
            // A single tap on the photo shows or hides both bars.
            zoomImageView.setOnSingleClickListener(() -> PickBigImageActivity.this.initAnimation());
            PhotoPickerModel photoPickerModel = allPicsList.get(position);
            // Decodes the file subsampled to about screen size each time the page is created.
            Bitmap bitmap = BitmapUtil.decodeUri(PickBigImageActivity.this, Uri.fromFile(new File(photoPickerModel.path)),
                    getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            zoomImageView.setSourceImageBitmap(bitmap, PickBigImageActivity.this);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Detaches the page the pager no longer keeps; the next visit to this position builds
            // it and decodes the file again.
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, so identity comparison is enough.
            return view == object;
        }
    }

    /**
     * Builds all four animations on each tap so the slide distance reflects the current topMargin.
     * The top bar moves vertically by topMargin pixels; with 56, it slides from 0 to -56 when
     * hiding and back when showing. The bottom bar fades between alpha 0 and 1. Visibility and
     * isShow change only in onAnimationEnd, after the 300 ms run.
     */
    private void initAnimation(){
        topShowAnimation = new TranslateAnimation(0.0f, 0.0f, -topMargin, 0.0f);
        topShowAnimation.setDuration(300);
        topShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                actionBarLayout.setVisibility(View.VISIBLE);
                isShow = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topHideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -topMargin);
        topHideAnimation.setDuration(300);
        topHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                actionBarLayout.setVisibility(View.GONE);
                isShow = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        bottomShowAnimation.setDuration(300);
        bottomShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                selectLayout.setVisibility(View.VISIBLE);
                isShow = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        bottomHideAnimation.setDuration(300);
        bottomHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                selectLayout.setVisibility(View.GONE);
                isShow = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Both bars move in the same direction, chosen by isShow; the starts are posted to each
        // view's message queue.
        if (isShow){
            actionBarLayout.post(() -> actionBarLayout.startAnimation(topHideAnimation));
            selectLayout.post(() -> selectLayout.startAnimation(bottomHideAnimation));
        }else {
            actionBarLayout.post(() -> actionBarLayout.startAnimation(topShowAnimation));
            selectLayout.post(() -> selectLayout.startAnimation(bottomShowAnimation));
        }
    }

    /**
     * Reads the flag from the shared model instead of searching pickPicsList, so the icon follows
     * the gallery state.
     */
    private boolean getImageIsCheckedFromList(int position){
        return allPicsList.get(position).isChecked;
    }
    private void toggleImageCheckState(int position){
        allPicsList.get(position).isChecked = !allPicsList.get(position).isChecked;
    }

}
