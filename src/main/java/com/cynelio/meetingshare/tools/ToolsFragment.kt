/*
 * The tools tab of MainActivity: the latest group-buys, crowdfundings and votes (each row opens its
 * H5 detail page), "more" links to their full lists and entries to the user's own group-buys,
 * votes and crowdfundings.
 */
package com.cynelio.meetingshare.tools

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.cynelio.meetingshare.tools.crowd.ToolsCrowdAdapter
import com.cynelio.meetingshare.tools.crowd.more.ToolsCrowdListActivity
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdActivity
import com.cynelio.meetingshare.tools.group.ToolsGroupAdapter
import com.cynelio.meetingshare.tools.group.more.ToolsGroupListActivity
import com.cynelio.meetingshare.tools.group.my.MyGroupActivity
import com.cynelio.meetingshare.tools.vote.ToolsVoteAdapter
import com.cynelio.meetingshare.tools.vote.more.ToolsVoteListActivity
import com.cynelio.meetingshare.tools.vote.my.MyVoteActivity
import com.cynelio.meetingshare.utils.CommonUtils

/**
 * Acts as the presenter's view. The three set...Data callbacks each fill one RecyclerView, and
 * onClick routes the six links, asking for login only before opening the user's own lists.
 */
class ToolsFragment : BaseFragment<ToolsContact.presenter>(), ToolsContact.view, View.OnClickListener {

    /**
     * Passes this fragment to ToolsPresenter as its ToolsContact.view.
     */
    override fun initPresenter(): ToolsContact.presenter = ToolsPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All six ids share this one listener, and onClick tells them apart by id. The !! throws
        // if the layout lacks any of these ids.
        for (id in intArrayOf(R.id.toolsGroupMore, R.id.toolsCrowdMore, R.id.toolsVoteMore,
                R.id.toolsMyGroup, R.id.toolsMyCrowd, R.id.toolsMyVote)) {
            view.findViewById<View>(id)!!.setOnClickListener(this)
        }
        // The three requests start back to back and don't depend on each other. Each callback
        // fills only its own RecyclerView, so the order in which they complete doesn't matter to
        // this class.
        presenter!!.getToolsGroupData()
        presenter!!.getToolsCrowdData()
        presenter!!.getToolsVoteData()
    }

    override fun setToolsGroupData(toolsHomeBean: ToolsHomeBean) {
        // A fresh adapter is built on every call, replacing any earlier one. A null result becomes
        // an empty list, so the section is left empty instead of failing.
        val adapter = ToolsGroupAdapter(requireContext(), toolsHomeBean.result ?: listOf())
        adapter.setOnItemClickListener(object : ToolsGroupAdapter.OnItemClickListener {
            override fun onItemClick(data: ToolsHomeBean.ResultBean, position: Int) {
                openDetail(Url.getSpellDetailUrl(data.id), data, 1)
            }
        })
        showList(R.id.toolsGroupRecycler, adapter)
    }

    override fun setToolsCrowdData(toolsHomeBean: ToolsHomeBean) {
        val adapter = ToolsCrowdAdapter(requireContext(), toolsHomeBean.result ?: listOf())
        adapter.setOnItemClickListener(object : ToolsCrowdAdapter.OnItemClickListener {
            override fun onItemClick(data: ToolsHomeBean.ResultBean, position: Int) {
                // The 4 given to the URL builder matches the type 4 passed to openDetail.
                openDetail(Url.getCrowdDetailUrl(4, data.id), data, 4)
            }
        })
        showList(R.id.toolsCrowdRecycler, adapter)
    }

    override fun setToolsVoteData(toolsHomeBean: ToolsHomeBean) {
        // toMutableList copies the rows into a new list, so the vote adapter gets a mutable list
        // of its own and its changes don't reach the bean.
        val adapter = ToolsVoteAdapter(requireContext(), (toolsHomeBean.result ?: listOf()).toMutableList())
        adapter.setOnItemClickListener(object : ToolsVoteAdapter.OnItemClickListener {
            override fun onItemClick(data: ToolsHomeBean.ResultBean, position: Int) {
                openDetail(Url.getVoteDetailUrl(data.id), data, 2)
            }
        })
        showList(R.id.toolsVoteRecycler, adapter)
    }

    private fun showList(id: Int, adapter: RecyclerView.Adapter<*>) {
        // view is null once the fragment's view has been destroyed, so a response that arrives
        // after that is dropped here instead of throwing.
        val recycler = view?.findViewById<RecyclerView>(id) ?: return
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
    }

    /** Opens the H5 detail page the same way the "more" lists do (type 1 group-buy, 2 vote, 4 crowdfunding). */
    private fun openDetail(url: String, data: ToolsHomeBean.ResultBean, type: Int) {
        // Besides the URL, the row's id, name and pic and the given type are put as extras; a null
        // name or pic is put as null.
        startActivity(Intent(context, ActionPageActivity::class.java)
                .putExtra(ActionPageActivity.PARAM_MEETING_URL, url)
                .putExtra(ActionPageActivity.PARAM_MEETING_ID, data.id)
                .putExtra(ActionPageActivity.PARAM_MEETING_TYPE, type)
                .putExtra(ActionPageActivity.PARAM_MEETING_NAME, data.name)
                .putExtra(ActionPageActivity.PARAM_MEETING_COVERURL, data.pic))
    }

    override fun onClick(v: View?) {
        // The !! throws on a null view; only the six views registered in onViewCreated are
        // expected here.
        when (v!!.id) {
            R.id.toolsGroupMore -> startActivity(Intent(context, ToolsGroupListActivity::class.java))
            R.id.toolsCrowdMore -> startActivity(Intent(context, ToolsCrowdListActivity::class.java))
            R.id.toolsVoteMore -> startActivity(Intent(context, ToolsVoteListActivity::class.java))
            else -> {
                // The user's own lists need a signed-in user.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(context, AppConst.TOKEN, ""))) {
                    CommonUtils.loginAct(activity)
                    // Returning here means no list screen is started on this tap.
                    return
                }
                // Only the three own-list ids reach this branch, so the inner else covers
                // toolsMyVote alone.
                startActivity(Intent(context, when (v.id) {
                    R.id.toolsMyGroup -> MyGroupActivity::class.java
                    R.id.toolsMyCrowd -> MyCrowdActivity::class.java
                    else -> MyVoteActivity::class.java
                }))
            }
        }
    }
}
