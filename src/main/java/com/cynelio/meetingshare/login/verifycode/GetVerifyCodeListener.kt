/*
 * Contract for requesting a verification code, optionally driving a TextView.
 */
package com.cynelio.meetingshare.login.verifycode

import android.widget.TextView

interface GetVerifyCodeListener {
    fun getVerifyCode(view: TextView?)
}
