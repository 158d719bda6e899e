/*
 * Shows a read-only preview of a vote being composed: the values arrive as intent extras, are
 * copied into fields, and are then bound to views and two list adapters. onCreate sets the order:
 * initIntent fills the fields before initData builds the sponsor group and adapters and before
 * initView binds the text. initAimation prepares the arrow rotations that onClick uses to collapse
 * and expand the vote content. SponsorAdapter shows one expandable sponsor group whose children
 * are the passed sponsors, and OptionsAdapter lists the option strings. The done button closes the
 * screen.
 */
package com.cynelio.meetingshare.release.vote.preview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.BaseAdapter
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.sponsor.SponsorListBean
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_vote_preview.*

class VotePreviewActivity : BaseActivity<VotePreviewContact.presenter>(), VotePreviewContact.view,
    View.OnClickListener {
    // Intentionally empty; all binding is driven from onCreate instead.
    override fun setData() {
    }

    // Supplies the presenter the base activity works with, constructed around this view.
    override fun initPresenter(): VotePreviewContact.presenter {
        return VotePreviewPresenter(this)
    }

    private var coverUrl: String? = null
    private var voteTitle: String? = null
    private var voteTime: String? = null
    private var voteContent: String? = null
    private var isRealName: Boolean = false
    private var maxVoteOption: String? = null
    private var voteLimitTimes: String? = null
    // Holds exactly one group, built in initData; both the adapter methods and expandGroup(0) rely
    // on that single entry.
    private var sponsorHintList: ArrayList<VoteExpandBean>? = null
    // Comes from the intent and becomes the childDatas of the single sponsor group.
    private var sponsorDatas: ArrayList<SponsorListBean.ResultBean.SponsorBean>? = null
    // Tracks whether voteContentView is visible; it starts true, so the first tap collapses the
    // content.
    private var isContentShow: Boolean = true
    // Rotates the arrow back from -90 to 0 degrees when the content is shown again.
    private var  rotate0Animation: RotateAnimation? = null
    // Rotates the arrow from 0 to -90 degrees when the content is hidden.
    private var  rotate90Animation: RotateAnimation? = null
    // Option texts shown by OptionsAdapter, one row per string.
    private var options: ArrayList<String>? = null

    // Callers must put each extra under these keys with the type named by the suffix (STRING,
    // BOOLEAN or SERILIZABLE), because initIntent reads them that way.
    companion object {
        val PARAM_VOTE_COVER_STRING = "cover_url"
        val PARAM_VOTE_NAME_STRING = "vote_name"
        val PARAM_VOTE_CONTENT_STRING = "vote_content"
        val PARAM_VOTE_OPTIONS_SERILIZABLE = "vote_options"
        val PARAM_SPONSORS_SERILIZABLE = "sponsor_list"
        val PARAM_MAX_VOTE_OPTIONS_STRING = "max_option_num"
        val PARAM_IS_REAL_NAME_BOOLEAN = "is_real_name"
        val PARAM_VOTE_END_TIME_STRING = "vote_end_time"
        val PARAM_VOTE_LIMIT_STRING = "limit_times"
    }
    // The init order matters: the fields must be filled before the adapters and views read them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote_preview)
        initIntent()
        initActionBar()
        initData()
        initView()
        initAimation()
    }

    // Both rotations pivot on the arrow's center (0.5 of its own width and height) and last 200
    // ms. fillAfter keeps the final angle, so the arrow stays turned after the animation ends.
    private fun initAimation() {
        rotate0Animation = RotateAnimation(-90.0f,0f,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotate0Animation?.let {
            it.duration= 200
            it.fillAfter = true
        }
        rotate90Animation = RotateAnimation(0f,-90.0f,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotate90Animation?.let {
            it.duration= 200
            it.fillAfter = true
        }

    }

    // The group's label is the sponsor string and its children are sponsorDatas.
    // setGroupIndicator(null) removes the default indicator, because getGroupView draws its own
    // arrow. The group is then expanded with animation.
    private fun initData() {
        sponsorHintList = ArrayList()
        VoteExpandBean().apply {
            parentStr = getString(R.string.sponsor)
            childDatas = sponsorDatas
            sponsorHintList!!.add(this)
        }
        sponsorListView.setGroupIndicator(null)
        sponsorListView.setAdapter(SponsorAdapter())
        sponsorListView.expandGroup(0, true)

        optionsListView.adapter = OptionsAdapter()
    }

    // Binds the intent values to the header views; only the content layout gets a click listener,
    // which toggles voteContentView.
    private fun initView() {
        (findViewById<View>(R.id.vote_content_layout) as RelativeLayout).setOnClickListener(this)
        Glide.with(this).load(coverUrl).into(voteCover)
        voteName.text = voteTitle
        tv_voteEndTime.text = "投票截止于 : " + voteTime
        voteRealName.text = if (isRealName) getString(R.string.real_name_for_vote) else getString(R.string.not_real_name)
        voteLimitNum.text = voteLimitTimes
        //设置最大选项可多选
        if ("单选" == maxVoteOption ||
                "不限" == maxVoteOption
        ) {
            // The two literal values (single choice and unlimited) are shown as they are.
            voteOptionNum.text = maxVoteOption
        } else {
            // Any other value, such as "3", is formatted into the max_vote_option resource.
            voteOptionNum.text = resources.getString(R.string.max_vote_option, maxVoteOption)
        }
        voteContentView.text = voteContent

    }

    // The done view is repurposed as the continue-edit action; finishing returns to the screen
    // that opened the preview.
    private fun initActionBar() {
        setTitle(getString(R.string.vote_preview))
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.text = this@VotePreviewActivity.getString(R.string.continue_edit)
        doneTvView!!.setOnClickListener {
            finish()
        }
    }

    // The two list extras are cast with as to non-null ArrayList types, so the cast throws if
    // either extra is absent or has another type. These extras are therefore required, while the
    // string extras may be null.
    private fun initIntent() {
        coverUrl = intent.getStringExtra(PARAM_VOTE_COVER_STRING)
        voteTitle = intent.getStringExtra(PARAM_VOTE_NAME_STRING)
        voteTime = intent.getStringExtra(PARAM_VOTE_END_TIME_STRING)
        voteContent = intent.getStringExtra(PARAM_VOTE_CONTENT_STRING)
        maxVoteOption = intent.getStringExtra(PARAM_MAX_VOTE_OPTIONS_STRING)
        isRealName = intent.getBooleanExtra(PARAM_IS_REAL_NAME_BOOLEAN, false)
        voteLimitTimes = intent.getStringExtra(PARAM_VOTE_LIMIT_STRING)
        sponsorDatas = intent.getSerializableExtra(PARAM_SPONSORS_SERILIZABLE) as ArrayList<SponsorListBean.ResultBean.SponsorBean>
        options =  intent.getSerializableExtra(PARAM_VOTE_OPTIONS_SERILIZABLE) as ArrayList<String>

    }

    // Each tap flips isContentShow, hides or shows voteContentView and starts the matching
    // rotation, so the arrow angle and the visibility stay in step.
    override fun onClick(v: View) {
        if (isContentShow) {
            arrowBottomView.startAnimation(rotate90Animation)
            isContentShow = false
            voteContentView.visibility = View.GONE
        } else {
            arrowBottomView.startAnimation(rotate0Animation)
            isContentShow = true
            voteContentView.visibility = View.VISIBLE
        }
    }

   // Adapts sponsorHintList as groups and each group's childDatas as children; in practice there
   // is one group.
   private inner class SponsorAdapter : BaseExpandableListAdapter() {

        override fun getGroupCount(): Int {
            return sponsorHintList!!.size
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return sponsorHintList!![groupPosition].childDatas.size
        }

        override fun getGroup(groupPosition: Int): Any {
            return sponsorHintList!![groupPosition]
        }

        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            return sponsorHintList!![groupPosition].childDatas[childPosition]
        }

        /**
         * Ids are just positions; hasStableIds returns true, and the data does not change after
         * initData.
         */
        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        /**
         * Standard holder reuse: a new row is inflated and tagged with its holder only when
         * convertView is null; otherwise the holder is read back from the tag.
         */
        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            val viewHolder: ParentViewHolder?
            var view:View? = convertView
            if (null == view) {
                viewHolder = ParentViewHolder()
                view = View.inflate(this@VotePreviewActivity, R.layout.sponsor_parent_item, null)
                viewHolder.sponsorHintView = view!!.findViewById(R.id.sponsorHintView)
                viewHolder.arrowView = view.findViewById(R.id.arrowView)
                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ParentViewHolder
            }
            viewHolder?.let {
                // The label is always the sponsor string, whatever groupPosition is.
                viewHolder.sponsorHintView!!.text = this@VotePreviewActivity.getString(R.string.sponsor)
                // A down arrow is shown when the group is expanded and a right arrow when it is
                // collapsed. The icon is reloaded through Glide on every bind, so recycled rows
                // pick up the current state.
                if (isExpanded) {
                    Glide.with(this@VotePreviewActivity).load(R.mipmap.ic_con_down_default).into(viewHolder.arrowView!!)
                } else {
                    Glide.with(this@VotePreviewActivity).load(R.mipmap.create_right_arrow).into(viewHolder.arrowView!!)
                }
            }
            return view

        }

        /**
         * Uses the same holder reuse as getGroupView, with the child row layout.
         */
        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            val viewHolder: ChildViewHolder?
            var view:View? = convertView
            if (null == view) {
                viewHolder = ChildViewHolder()
                view = View.inflate(this@VotePreviewActivity, R.layout.sponsor_child_item, null)
                viewHolder.sponsorLogoView = view!!.findViewById(R.id.sponsor_logo)
                viewHolder.sponsorNameView = view.findViewById(R.id.sponsor_name)
                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ChildViewHolder
            }
            viewHolder?.let{
                // Each child is cast to SponsorBean, so childDatas must contain only sponsor
                // beans; the logo loads through Glide, and the name is set as plain text.
                Glide.with(this@VotePreviewActivity).load((sponsorHintList!![groupPosition].childDatas[childPosition] as SponsorListBean.ResultBean.SponsorBean).sponsorlogo).into(viewHolder.sponsorLogoView)
                viewHolder.sponsorNameView!!.text = (sponsorHintList!![groupPosition].childDatas[childPosition] as SponsorListBean.ResultBean.SponsorBean).sponsorname
            }
            return view!!
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        private inner class ParentViewHolder {
            internal var sponsorHintView: TextView? = null
            internal var arrowView: ImageView? = null
        }

        private inner class ChildViewHolder {
            internal var sponsorLogoView: CircleImageView? = null
            internal var sponsorNameView: TextView? = null
        }
    }

    // Lists the options flatly: getItem returns the option string and the id is its position.
    private inner class OptionsAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return options!!.size
        }

        override fun getItem(position: Int): Any {
            return options!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * On reuse the row comes from convertView, and its holder from the tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ViewHolder?
            var view: View?
            if (convertView == null) {
                holder = ViewHolder()
                view = View.inflate(this@VotePreviewActivity, R.layout.preview_vote_options, null)
                holder.optionNameView = view!!.findViewById(R.id.tv_item)
                holder.imageView = view.findViewById(R.id.image)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }
            // The same single-choice literal as in initView selects a radio-style icon. Every
            // other value, including unlimited, shows a checkbox icon, since those votes allow
            // several choices.
            if ("单选" == maxVoteOption) {
                Glide.with(this@VotePreviewActivity).load(R.mipmap.ic_txxx_radius_normal).into(holder.imageView)
            } else {
                Glide.with(this@VotePreviewActivity).load(R.mipmap.ic_check_normal).into(holder.imageView)
            }
            holder.optionNameView!!.text = options!![position]
            return view
        }

        private inner class ViewHolder {
            var optionNameView: TextView? = null
            var imageView: ImageView? = null
        }
    }
}
