/*
 * A share-platform click listener in which every branch, including SHARE_NEXT, does nothing.
 */
package com.cynelio.meetingshare.release.action

import com.cynelio.meetingshare.widget.dialog.ShareDialog
import com.cynelio.meetingshare.widget.dialog.ShareDialog.Platform

internal object ShowShareDialogListener : ShareDialog.OnPlatformShareListener {
    override fun platformClick(platform: Platform?) {

        when (platform) {
            Platform.SHARE_NEXT -> {
            }
            else -> {
            }
        }

    }

}
