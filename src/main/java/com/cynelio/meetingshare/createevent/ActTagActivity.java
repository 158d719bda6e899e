/*
 * Lets the user pick one preset tag from a four-column grid and type up to three custom tags, then
 * returns the chosen tags to the caller as a list of TagsModule. getTags is the result list:
 * preset choices are stored with type 1 and typed tags with type 0. addTags tracks the custom tag
 * views shown in the flow layout next to the input box. Tags chosen earlier arrive as JSON in the
 * edit_data extra, and getBackData rebuilds both lists once the views exist. The finish button in
 * the action bar puts getTags into the result intent under ACTION_TAG.
 */
package com.cynelio.meetingshare.createevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.model.TagsModule;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActTagActivity extends BaseActivity {
    /**
     * Bundle key under which the finish button returns the serialized getTags list.
     */
    public static final String ACTION_TAG = "action_tag";
    @Bind(R.id.tag_recycler)
    RecyclerView tagRecycler;
    @Bind(R.id.other_tag_flow)
    FlowLayout otherTagFlow;
    private EditText editText;
    /**
     * Text views of the custom tags on screen; its size decides when the input box is hidden
     * (three tags) and when it is shown again.
     */
    private List<View> addTags = new ArrayList<>();
    /**
     * Tags returned to the caller; type 0 marks typed tags and type 1 the preset picked from the
     * grid.
     */
    private List<TagsModule> getTags = new ArrayList<>();

    private TagsAdapter tagAdapter;
    /**
     * Text of the preset restored from edit_data; TagsAdapter highlights the grid item whose text
     * equals it.
     */
    private String content;
    /**
     * Raw JSON from the edit_data extra, read in checkIntent; when null or empty, nothing is
     * restored.
     */
    private String editData;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean fromSaveInstance) {
        super.onCreate(savedInstanceState, fromSaveInstance);
        setContentView(R.layout.activity_act_tag);
        ButterKnife.bind(this);
        setTitle(getString(R.string.act_label));
        initView();
    }


    private void initView() {
        // The finish button is built in code and added to actionBar, aligned to the right and
        // centred vertically.
        final TextView finish = new TextView(this);
        finish.setClickable(true);
        finish.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        finish.setText(R.string.finish);
        finish.setGravity(Gravity.CENTER);
        finish.setTextSize(14);
        finish.setMaxLines(1);
        finish.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        finish.setPadding(40, 40, 40, 40);
        finish.setOnClickListener(v -> {
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            // The cast works because getTags is an ArrayList, which is Serializable.
            bundle.putSerializable(ACTION_TAG, (Serializable) getTags);
            intent.putExtras(bundle);
            setResult(4, intent);
            KeyBoardUtil.closeKeybord(editText, ActTagActivity.this);
            finish();
        });
        actionBar.addView(finish, params);

        GridLayoutManager manager = new GridLayoutManager(ActTagActivity.this, 4);
        tagRecycler.setLayoutManager(manager);
        final String[] tags = getResources().getStringArray(R.array.act_tags);

        // initView runs only from onCreate, where tagAdapter is still null, so the adapter is
        // created from the act_tags string array.
        if (tagAdapter == null) {
            tagAdapter = new TagsAdapter(tags);
            tagRecycler.setAdapter(tagAdapter);
        } else {
            tagAdapter.notifyDataSetChanged();
        }


        // The input box is the first child of the flow layout; each new tag view is added after
        // it, and addData then moves the box back to the end.
        editText = new EditText(getApplicationContext());
        editText.setHint(getResources().getString(R.string.enter_tag));
        editText.setTextSize(14);
        editText.setSingleLine();
        editText.setPadding(80, 20, 80, 20);
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
        editText.setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_999));
        editText.setBackgroundResource(R.drawable.shape_gray_stroke_frame);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        LinearLayout.LayoutParams editParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParam.setMargins(0, 0, 10, 44);
        editText.setLayoutParams(editParam);
        otherTagFlow.addView(editText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps input at 10 characters: an 11th character shows the limit toast, cuts the
                // text back to the first 10 and puts the cursor at the end. setText calls this
                // watcher again, but at length 10 it does nothing.
                if (s.length() > 10) {
                    ToastUtils.show(getString(R.string.num_limit, 10));
                    editText.setText(s.toString().substring(0, 10));
                    editText.setSelection(10);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // Only the IME done action adds a tag; other actions return false and get the default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                addView();
                handled = true;
            }
            return handled;
        });
        // Runs last because restored custom tags need editText and otherTagFlow to exist already.
        getBackData();
    }

    private void getBackData() {
        if (!TextUtils.isEmpty(editData)) {
            List<TagsModule> tagsModules = JSON.parseArray(editData, TagsModule.class);
            // Type 0 entries become custom tag views and type 1 sets content for the grid
            // highlight; entries of other types are dropped.
            for (TagsModule module : tagsModules) {
                if (module.getType() == 0) {
                    View view = LayoutInflater.from(this).inflate(R.layout.add_tag_layout, null, false);
                    TextView tagsTv = (TextView) view.findViewById(R.id.tags_tv);
                    ImageView tagDelIv = (ImageView) view.findViewById(R.id.tags_del_iv);
                    tagsTv.setText(module.getContent());
                    // Recorded here because addData only adds to getTags when its content argument
                    // is empty.
                    getTags.add(new TagsModule(module.getContent(), 0));
                    addData(view, tagsTv, tagDelIv, module.getContent());
                } else if (module.getType() == 1) {
                    content = module.getContent();
                    getTags.add(new TagsModule(module.getContent(), 1));
                }
            }
            // If three or more custom tags are restored, the input box is hidden; otherwise it is
            // shown, focused and the keyboard opened.
            if (addTags.size() > 2) {
                editText.clearFocus();
                editText.setVisibility(View.GONE);
                KeyBoardUtil.closeKeybord(editText, ActTagActivity.this);
            } else {
                editText.setVisibility(View.VISIBLE);
                editText.requestFocus();
                KeyBoardUtil.openKeybord(editText, ActTagActivity.this);
            }
        }
    }

    private void addView() {
        // An empty box only shows a toast and adds nothing.
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtils.show(getString(R.string.please_enter_tag_content));
        } else {
            // The count is checked before the new tag is added, so a size of 2 here means this tag
            // is the third and the box must be hidden.
            if (addTags.size() >= 2) {
                editText.clearFocus();
                editText.setVisibility(View.GONE);
                KeyBoardUtil.closeKeybord(editText, ActTagActivity.this);
            } else {
                editText.setVisibility(View.VISIBLE);
                editText.requestFocus();
                KeyBoardUtil.openKeybord(editText, ActTagActivity.this);
            }
            View view = LayoutInflater.from(this).inflate(R.layout.add_tag_layout, null, false);
            final TextView tagsTv = (TextView) view.findViewById(R.id.tags_tv);
            final ImageView tagDelIv = (ImageView) view.findViewById(R.id.tags_del_iv);
            // Empty content tells addData to take the text from editText and record it in getTags.
            addData(view, tagsTv, tagDelIv, "");
        }
    }

    private void addData(final View view, final TextView tagsTv, ImageView tagDelIv, String content) {
        addTags.add(tagsTv);
        // Empty content marks a typed tag whose text comes from editText; restored tags pass their
        // content and their caller records them.
        if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(editText.getText().toString())) {
            getTags.add(new TagsModule(editText.getText().toString(), 0));
        }
        tagDelIv.setOnClickListener(v -> {
            // The position is looked up at click time because earlier deletions shift the indices.
            int curIndex = addTags.indexOf(tagsTv);
            otherTagFlow.removeView(view);
            addTags.remove(curIndex);
            Iterator<TagsModule> iterator = getTags.iterator();
            // Removes one typed getTags entry whose content equals this tag's text.
            while (iterator.hasNext()) {
                TagsModule tModule = iterator.next();
                if (tModule.getType() == 0 && TextUtils.equals(tagsTv.getText(), tModule.getContent())) {
                    iterator.remove();
                    break;
                }
            }
            // Shows the input box again when one or two custom tags remain; deleting the last one
            // leaves the box as it was.
            if (addTags.size() > 0 && addTags.size() < 3) {
                editText.setVisibility(View.VISIBLE);
                editText.requestFocus();
                KeyBoardUtil.openKeybord(editText, ActTagActivity.this);
            }
        });
        // Typed text takes priority over content; during a restore editText is empty, so the
        // restored content is shown.
        tagsTv.setText(!TextUtils.isEmpty(editText.getText().toString()) ? editText.getText().toString() : content);
        otherTagFlow.addView(view);
        // Moves the input box back to the end of the flow layout's children, so it stays after the
        // tags.
        editText.bringToFront();
        // Clearing the box lets the user type the next tag.
        editText.setText("");
    }

    private void removePresetTags() {
        Iterator<TagsModule> iterator = getTags.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getType() == 1) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void onBackButtonClicked(View view) {
        super.onBackButtonClicked(view);
        // Hides the keyboard after the inherited back handling.
        editText.clearFocus();
        KeyBoardUtil.closeKeybord(editText, ActTagActivity.this);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Always accepts the intent; without edit_data there is simply nothing to restore.
        editData = intent.getStringExtra("edit_data");
        return true;
    }

    class TagsAdapter extends RecyclerView.Adapter {
        private String[] mTags;
        /**
         * Every bound TextView is collected, so a click can clear the highlight on all of them; a
         * view bound again is added again, which only repeats the deselect.
         */
        private List<TextView> tagTvs = new ArrayList<>();

        TagsAdapter(String[] tags) {
            mTags = tags;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ActTagActivity.this).inflate(R.layout.tags_layout, parent, false);
            return new TagsHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TagsHolder tHolder = (TagsHolder) holder;
            tagTvs.add(tHolder.tagsTv);
            tHolder.tagsTv.setText(mTags[position]);
            // Highlights the grid item that matches the restored preset; an empty content never
            // matches.
            if (TextUtils.equals(mTags[position], content) && !TextUtils.isEmpty(content)) {
                tHolder.tagsTv.setSelected(true);
                tHolder.tagsTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
            }
        }

        @Override
        public int getItemCount() {
            return mTags.length;
        }

        class TagsHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tags_tv)
            TextView tagsTv;

            TagsHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                tagsTv.setOnClickListener(v -> {
                    // Tapping a selected item removes its highlight and its preset from getTags.
                    // Tapping another item clears all highlights, selects it and replaces the
                    // preset in getTags with this one as type 1.
                    if (tagsTv.isSelected()) {
                        tagsTv.setSelected(false);
                        tagsTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
                        removePresetTags();
                    } else {
                        for (TextView tv : tagTvs) {
                            tv.setSelected(false);
                            tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_color_333));
                        }
                        tagsTv.setSelected(true);
                        tagsTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
                        removePresetTags();
                        getTags.add(new TagsModule(tagsTv.getText().toString(), 1));
                    }
                });

            }
        }
    }
}
