/*
 * Fragment for a home label page that inflates home_label_fragment and creates a HomePresenter
 * with itself as the view. The channel id and page given to getInstance are kept in companion
 * fields, not fragment arguments. Once the view exists, setup runs through initView and then
 * initData.
 */
package com.cynelio.meetingshare.home

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean

class LabelFragment : BaseFragment<HomeContact.presenter>(), HomeContact.view, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {

    }

    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {}

    override fun setTagList(bean: TagListBean) {}

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {}

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {}

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }

    companion object {
        /**
         * Companion fields are shared by every instance, so each getInstance call replaces the
         * values seen by fragments that already exist.
         */
        private var channelId: Int? = 0
        private var page: Int? = 1

        /**
         * Sets the shared fields before constructing the fragment. For example, getInstance(5, 2)
         * followed by getInstance(7, 1) leaves channelId 7 and page 1 for both fragments.
         */
        fun getInstance(channelId: Int , page: Int): LabelFragment {
            Log.e("channelId>", channelId.toString() +"page>"+page)
            LabelFragment.page = page
            LabelFragment.channelId = channelId
            return LabelFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home_label_fragment, container, false)
    }

    override fun initPresenter(): HomeContact.presenter {
       return HomePresenter(this)
    }

    /**
     * Runs after onCreateView returns, so initView has the inflated layout available before
     * initData.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()

    }



    private fun initView() {
    }

    private fun initData() {
    }

}
