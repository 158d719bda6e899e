/*
 * Shows a read-only preview of a vote being created: its cover image, title, real-name flag,
 * participation limit, how many options may be picked, description text, option list and one
 * expandable sponsor group. checkIntent copies the values from the launching Intent into fields.
 * onCreate then binds the views, builds the action bar, wires the adapters and fills the views
 * from those fields. The two inner adapters read the shared fields options, maxVoteOption and
 * sponsorHintList directly. Tapping the content row toggles the description and rotates the arrow,
 * and the added action bar text closes the screen.
 */
package com.cynelio.meetingshare.createevent.vote;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.model.SponsorList;
import com.cynelio.meetingshare.model.VoteExpandModel;
import com.cynelio.meetingshare.view.NestListView;
import com.cynelio.meetingshare.view.NestedExpandaleListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 投票预览界面
 */
public class VotePreviewActivity extends BaseActivity implements View.OnClickListener {
    //投票封面的参数
    public static final String PARAM_VOTE_COVER_STRING = "cover_url";
    //投票名称的参数
    public static final String PARAM_VOTE_NAME_STRING = "vote_name";
    //投票内容的参数
    public static final String PARAM_VOTE_CONTENT_STRING = "vote_content";
    //投票选项的参数
    public static final String PARAM_VOTE_OPTIONS_SERILIZABLE = "vote_options";
    //最多选择选项的参数
    public static final String PARAM_MAX_VOTE_OPTIONS_STRING = "max_option_num";
    //是否是实名的参数
    public static final String PARAM_IS_REAL_NAME_BOOLEAN = "is_real_name";
    //参与次数的参数
    public static final String PARAM_VOTE_LIMIT_STRING = "limit_times";
    //赞助列表的参数
    public static final String PARAM_SPONSORS_SERILIZABLE = "sponsor_list";
    //结束时间的参数
    public static final String PARAM_VOTE_END_TIME_STRING = "vote_end_time";


    //投票封面
    @Bind(R.id.vote_cover)
    ImageView voteCover;
    //投票名称
    @Bind(R.id.vote_name)
    TextView voteName;
    //投票是否是实名
    @Bind(R.id.vote_real_name)
    TextView voteRealName;
    //参与人的次数
    @Bind(R.id.vote_limit_num)
    TextView voteLimitNum;
    //可以选择选项的数量
    @Bind(R.id.vote_option_num)
    TextView voteOptionNum;
    //投票的内容  隐藏和显示
    @Bind(R.id.vote_content)
    TextView voteContentView;
    //投票赞助列表
    @Bind(R.id.sponsor_list_view)
    NestedExpandaleListView sponsorListView;
    //投票选项的列表
    @Bind(R.id.listview)
    NestListView optionsListView;
    //下拉图片
    @Bind(R.id.arrow_bottom)
    ImageView arrowBottomView;


    //投票名称的  值
    private String voteTitle;
    //投票封面的  值
    private String coverUrl;
    //是否是实名
    private boolean isRealName;
    //内容值
    private String voteContent;
    //选项最多选择几个的值 （单选部分）
    private String maxVoteOption;
    //投票参与次数
    private String voteLimitTimes;
    //向上或者向下旋转动画
    private RotateAnimation rotate90Animation, rotate0Animation;
    //投票选项
    private ArrayList<String> options;
    //适配器所需要的数据
    private ArrayList<VoteExpandModel> sponsorHintList;
    //赞助列表的数据
    private ArrayList<SponsorList.ResultBean.SponsorBean> sponsorDatas;


    //投票内容的显示或者隐藏
    private boolean isContentShow = true;

    /**
     * Order matters here. The layout must be set before ButterKnife.bind can find the views, and
     * initData and initView read fields that checkIntent filled from the Intent. The animations
     * are built last because only onClick uses them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_vote_preview);
        ButterKnife.bind(this);
        initActionBar();
        initData();
        initView();
        initAimation();
    }

    /**
     * Builds the two arrow rotations around the view's centre: rotate90 turns from 0 to -90
     * degrees, and rotate0 turns from -90 back to 0. Each lasts 200 ms, and setFillAfter keeps the
     * end angle so the arrow stays turned instead of snapping back.
     */
    private void initAimation() {
        rotate0Animation = new RotateAnimation(-90, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate0Animation.setDuration(200);
        rotate0Animation.setFillAfter(true);
        rotate90Animation = new RotateAnimation(0, -90,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate90Animation.setDuration(200);
        rotate90Animation.setFillAfter(true);
    }

    /**
     * Wraps the sponsor list from the Intent in one VoteExpandModel headed by the sponsor string.
     * The expandable list therefore has exactly one group, whose children are the sponsors.
     */
    private void initData() {
        sponsorHintList = new ArrayList<>();
        VoteExpandModel model = new VoteExpandModel();
        model.setParentStr(getString(R.string.sponsor));
        model.setChildDatas(sponsorDatas);
        sponsorHintList.add(model);
        // The default group indicator is removed because getGroupView draws its own arrow image.
        sponsorListView.setGroupIndicator(null);
        SponsorAdapter adapter = new SponsorAdapter();
        sponsorListView.setAdapter(adapter);
        // Group 0 exists because one model was just added, and it is expanded with animation so
        // the sponsors show at once.
        sponsorListView.expandGroup(0, true);

        OptionsAdapter optionsAdapter = new OptionsAdapter();
        optionsListView.setAdapter(optionsAdapter);
    }





    /**
     * Fills the header views from the Intent values and makes the content row clickable. The
     * activity itself is the listener, so taps on that row reach onClick.
     */
    private void initView() {
        RelativeLayout voteContentLayoutView = (RelativeLayout) findViewById(R.id.vote_content_layout);
        voteContentLayoutView.setOnClickListener(this);
        Glide.with(this).load(coverUrl).into(voteCover);
        voteName.setText(voteTitle);
        voteRealName.setText(isRealName ? getString(R.string.real_name_for_vote) : getString(R.string.not_real_name));
        voteLimitNum.setText(voteLimitTimes);
        // The two literal values are shown as they are. Any other value, for example "3", is
        // passed as the argument of the max_vote_option string resource.
        if ("单选".equals(maxVoteOption) || "不限".equals(maxVoteOption)) {
            voteOptionNum.setText(maxVoteOption);
        } else {
            voteOptionNum.setText(getResources().getString(R.string.max_vote_option, maxVoteOption));
        }
        voteContentView.setText(voteContent);
    }

    /**
     * Sets the title and adds a single-line, ellipsized text aligned to the right of the base
     * action bar; tapping it finishes the activity. The back button is hidden, leaving this text
     * as the bar's way out.
     */
    private void initActionBar() {
        setTitle(getString(R.string.vote_preview));
        TextView saveView = new TextView(this);
        saveView.setClickable(true);
        saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        saveView.setText(R.string.continue_edit);
        saveView.setTextSize(14);
        saveView.setGravity(Gravity.CENTER);
        saveView.setMaxLines(1);
        saveView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Padding is in pixels, 40 on every side, which widens the tap area around the short text.
        saveView.setPadding(40, 40, 40, 40);
        saveView.setOnClickListener(v -> finish());
        getBaseActionBar().addView(saveView, layoutParams);
        backButton.setVisibility(View.GONE);
    }


    /**
     * Copies the preview values from the Intent into fields. Missing string or serializable extras
     * stay null, and a missing real-name flag defaults to false. It always returns true, accepting
     * any Intent.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        coverUrl = intent.getStringExtra(PARAM_VOTE_COVER_STRING);
        voteTitle = intent.getStringExtra(PARAM_VOTE_NAME_STRING);
        voteContent = intent.getStringExtra(PARAM_VOTE_CONTENT_STRING);
        maxVoteOption = intent.getStringExtra(PARAM_MAX_VOTE_OPTIONS_STRING);
        isRealName = intent.getBooleanExtra(PARAM_IS_REAL_NAME_BOOLEAN, false);
        voteLimitTimes = intent.getStringExtra(PARAM_VOTE_LIMIT_STRING);
        // Both serializable extras are cast unchecked to ArrayList. The caller must put ArrayList
        // instances under these keys, or the cast throws ClassCastException.
        sponsorDatas = (ArrayList<SponsorList.ResultBean.SponsorBean>) intent.getSerializableExtra(PARAM_SPONSORS_SERILIZABLE);
        options = (ArrayList<String>) intent.getSerializableExtra(PARAM_VOTE_OPTIONS_SERILIZABLE);
        return true;
    }

    /**
     * Toggles the description. If it is showing, the arrow turns to -90 degrees and the text is
     * removed from layout; otherwise the arrow returns to 0 and the text reappears. isContentShow
     * starts true, so the first tap hides the text.
     */
    @Override
    public void onClick(View v) {
        if (isContentShow) {
            arrowBottomView.startAnimation(rotate90Animation);
            isContentShow = false;
            voteContentView.setVisibility(View.GONE);
        } else {
            arrowBottomView.startAnimation(rotate0Animation);
            isContentShow = true;
            voteContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Releases the bound view references through the generated binder's unbind, after the base
     * class has done its own cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * Lists the option texts from the Intent in their given order; each item's id is its position.
     */
    private class OptionsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows with a ViewHolder kept in the view's tag, so the child views are looked up
         * only when a row is first inflated. The icon depends on maxVoteOption: the radius icon
         * for the single-choice literal, the check icon for every other value. All rows therefore
         * share one style.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(VotePreviewActivity.this, R.layout.preview_vote_options, null);
                holder.optionNameView = (TextView) convertView.findViewById(R.id.optionName);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if ("单选".equals(maxVoteOption)) {
                Glide.with(VotePreviewActivity.this).load(R.mipmap.ic_txxx_radius_normal).into(holder.imageView);
            } else {
                Glide.with(VotePreviewActivity.this).load(R.mipmap.ic_check_normal).into(holder.imageView);
            }
            holder.optionNameView.setText(options.get(position));

            return convertView;
        }

        private class ViewHolder {
            private TextView optionNameView;
            private ImageView imageView;
        }
    }


    /**
     * Backs the sponsor list with sponsorHintList: each entry is a group, and its child data are
     * that group's rows. Group and child ids are positions. hasStableIds reports them as stable,
     * which holds because nothing changes the lists after initData.
     */
    private class SponsorAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return sponsorHintList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return sponsorHintList.get(groupPosition).getChildDatas().size();

        }

        @Override
        public Object getGroup(int groupPosition) {
            return sponsorHintList.get(groupPosition);

        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return sponsorHintList.get(groupPosition).getChildDatas().get(childPosition);

        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;

        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;

        }

        @Override
        public boolean hasStableIds() {
            return true;

        }

        /**
         * Every group shows the same sponsor heading. The arrow is the down icon when the group is
         * expanded and the right icon when collapsed, and it is reloaded each time the list
         * rebinds the row.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ParentViewHolder holderView;
            if (convertView == null) {
                holderView = new ParentViewHolder();
                convertView = View.inflate(VotePreviewActivity.this, R.layout.sponsor_parent_item, null);
                holderView.sponsorHintView = (TextView) convertView.findViewById(R.id.sponsor_hint);
                holderView.arrowView = (ImageView) convertView.findViewById(R.id.arrow_view);
                convertView.setTag(holderView);
            } else {
                holderView = (ParentViewHolder) convertView.getTag();
            }
            holderView.sponsorHintView.setText(getString(R.string.sponsor));
            if (isExpanded) {
                Glide.with(VotePreviewActivity.this).load(R.mipmap.ic_con_down_default).into(holderView.arrowView);
            } else {
                Glide.with(VotePreviewActivity.this).load(R.mipmap.ic_con_right_default).into(holderView.arrowView);
            }

            return convertView;
        }

        /**
         * Takes the sponsor at childPosition in the group's child data, then loads its logo
         * through Glide into the circular image and sets its name as the text. The tagged holder
         * is reused the same way as in getGroupView.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                childViewHolder = new ChildViewHolder();
                convertView = View.inflate(VotePreviewActivity.this, R.layout.sponsor_child_item, null);
                childViewHolder.sponsorLogoView = (CircleImageView) convertView.findViewById(R.id.sponsor_logo);
                childViewHolder.sponsorNameView = (TextView) convertView.findViewById(R.id.sponsor_name);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            Glide.with(VotePreviewActivity.this)
                    .load(sponsorHintList.get(groupPosition).getChildDatas().get(childPosition).getSponsorlogo())
                    .into(childViewHolder.sponsorLogoView);
            childViewHolder.sponsorNameView.setText(sponsorHintList.get(groupPosition).getChildDatas().get(childPosition).getSponsorname());

            return convertView;
        }

        /**
         * Returning true lets every sponsor row be selected.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * These holders cache the looked-up child and group views in each row's tag.
         */
        private class ChildViewHolder {
            CircleImageView sponsorLogoView;
            TextView sponsorNameView;
        }

        private class ParentViewHolder {
            TextView sponsorHintView;
            ImageView arrowView;
        }
    }
}
