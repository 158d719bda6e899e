package com.cynelio.meetingshare.utils

import android.net.Uri

/** The scheme, host and port of a web page's url, or null without a host; the web screens hand the token only to pages of the origin they opened. */
fun originOf(url: String?): String? {
    if (url == null) return null
    val uri = Uri.parse(url)
    val host = uri.host ?: return null
    return "${uri.scheme}://$host:${uri.port}"
}
