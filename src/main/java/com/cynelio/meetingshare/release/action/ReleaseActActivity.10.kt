/*
 * Hosts the release-action screen's view callbacks, which are left empty here. It also holds a
 * nested pager adapter that shows a mutable list of cover views in an UltraViewPager. The adapter
 * uses each View itself as its page key, and refreshes the pager through notifyDataSetChanged
 * after editing the list.
 */
package com.cynelio.meetingshare.release.action

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.tmall.ultraviewpager.UltraViewPager
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.release.action.draft.DraftBean
import com.cynelio.meetingshare.release.action.draft.DraftMeetingList
import com.cynelio.meetingshare.release.action.draft.DraftMeetingSaveBean

class ReleaseActActivity : BaseActivity<ReleaseActionContact.presenter>(), ReleaseActionContact.view,
        PermissionResultListener {

    /**
     * All four presenter callbacks are empty, so draft lists, deletions, saves and release results
     * are ignored.
     */
    override fun getDraftList(bean: DraftMeetingList) {
    }

    override fun delDraftSuccess(bean: DraftBean) {
    }

    override fun getDraftSave(bean: DraftMeetingSaveBean) {
    }

    override fun releaseActionSuccess(bean: ReleaseSuccessBean) {
    }




    /**
     * The cast to the reified T is checked at runtime, so a non-T throws ClassCastException; no
     * value is ever returned.
     */
    private inline fun <reified T : Throwable> rethrow(t: Throwable): RuntimeException {
        throw t as T
    }

    /**
     * The adapter holds views by reference, so the caller's list and the pager pages stay the same
     * objects.
     */
    class CoverViewPagerAdapter(val viewPager: UltraViewPager, val context: Context, val views: MutableList<View>) : PagerAdapter() {
        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
            // Skips positions beyond the list, for example position 3 when views has three items.
            if (position > views.size - 1) {
                return
            }
            viewPager.removeView(views[position])
        }

        override fun instantiateItem(container: ViewGroup?, position: Int): Any {
            val child = views[position]
            // 已经在一个父容器中
            if (child.parent != null) {
                (child.parent as ViewGroup).removeView(child)

            }
            // The view is detached first because addView rejects a child that still has a parent;
            // a null container throws here.
            container!!.addView(child)
            return child
        }

        /**
         * This is true only for the same instance, because instantiateItem returns the view
         * itself.
         */
        override fun isViewFromObject(view: View?, obj: Any?): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return views.size
        }

        /**
         * 添加item
         */
        fun addCoverItem(view: View) {
            views.add(view)
            notifyDataSetChanged()
        }

        /**
         * 替换全部item
         */
        fun addAllCover(viewlist: MutableList<View>) {
            // Passing views itself leaves the list empty, since it is cleared before addAll reads
            // it.
            views.clear()
            views.addAll(viewlist)
            notifyDataSetChanged()
        }

        /**
         * 删除item
         */
        fun deleteCoverItem(position: Int) {
            viewPager.removeView(views[position])
        }

    }

}
