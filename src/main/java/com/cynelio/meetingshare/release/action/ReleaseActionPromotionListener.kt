/*
 * Shows a prompt dialog when the promotional switch is clicked. The dialog chosen depends on
 * whether the switch is checked at the time the click is handled.
 */
package com.cynelio.meetingshare.release.action

import android.text.Html
import android.view.View

import com.kyleduo.switchbutton.SwitchButton
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.dialog.ActionPromptDialog

internal class ReleaseActionPromotionListener(private val activity: ReleaseActionActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // When the switch is unchecked, a confirm dialog is shown. Its positive choice keeps the
        // switch off, and its negative choice turns it back on.
        if (!activity.findViewById<SwitchButton>(R.id.promotionalSwitch).isChecked) {
            ActionPromptDialog(activity)
                .setTitle(activity.getString(R.string.prompt))
                .setContent(activity.getString(R.string.prompt_content))
                .setOnPromPtClickListener(object : ActionPromptDialog.OnPromPtClickListener {

                    override fun onPositive() {
                        activity.findViewById<SwitchButton>(R.id.promotionalSwitch).isChecked = false
                    }

                    override fun onNegative() {
                        // Keeps the dialog's default negative behaviour and then re-checks the
                        // switch.
                        super.onNegative()
                        activity.findViewById<SwitchButton>(R.id.promotionalSwitch).isChecked = true
                    }
                }).show()
        } else {
            // When the switch is checked, an information-only dialog is shown. It parses the audit
            // text as HTML and offers only the knowIt button, with no sure button and no block
            // view.
            ActionPromptDialog(activity)
                .setTitle(activity.getString(R.string.prompt))
                .setContent(Html.fromHtml(activity.getString(R.string.prompt_audit_content)))
                .setCancelTv(
                    activity.getString(R.string.knowIt)
                )
                .isShowSureTv(false)
                .isShowBlockView(false)
                .show()
        }
    }
}
