/*
 * A stateless singleton click listener that only shows a fixed save-success toast.
 */
package com.cynelio.meetingshare.release.action

import android.view.View

import com.cynelio.meetingshare.utils.ToastUtils

object ReleaseActionSaveListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastUtils.show("保存成功")
    }
}
