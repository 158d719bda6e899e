/*
 * Handles a platform tap in ShareDialog: WeChat closes the dialog, while SHARE_NEXT, any other
 * value and null do nothing.
 */
package com.cynelio.meetingshare.order

import com.cynelio.meetingshare.widget.dialog.ShareDialog

internal class ShareDialogPlatformListener(private val dialog: ShareDialog) : ShareDialog.OnPlatformShareListener {
    override fun platformClick(platform: ShareDialog.Platform?) {
        when (platform) {
            ShareDialog.Platform.SHARE_WECHAT -> {
                dialog.dismiss()
            }
            ShareDialog.Platform.SHARE_NEXT -> {
            }
            else -> {
            }
        }
    }
}
