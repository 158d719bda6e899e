/*
 * Singleton receiver for the share dialog's platform choice. Each named platform, any other value
 * and null all land in empty branches, so a click does nothing here.
 */
package com.cynelio.meetingshare.tools.group.manage

import com.cynelio.meetingshare.widget.dialog.ShareDialog

/**
 * Desc:分享到各个平台回调
 */
internal object SharePlatformListener : ShareDialog.OnPlatformShareListener {
    override fun platformClick(platform: ShareDialog.Platform?) {
        when (platform) {
            ShareDialog.Platform.SHARE_NEXT -> {
            }
            ShareDialog.Platform.SHARE_WECHAT -> {
            }
            ShareDialog.Platform.SHARE_WX_ZONE -> {
            }
            else -> {}
        }
    }

}
