/*
 * Copies an address chosen in the picker opened by CityClickListener into the invoice activity,
 * both as data fields and as visible text.
 */
package com.cynelio.meetingshare.mine.wallet

import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.ChangeAddressPopwindow

class CityAddressListener(private val parent: CityClickListener) :ChangeAddressPopwindow.OnAddressCListener {
    override fun onClick(province: String, city: String, area: String) {
        // The Str fields feed the combined address that SubmitClickListener puts in the invoice
        // dialog. The TextViews below are what the click listeners read back to preselect the next
        // picker.
        parent.activity.provinceStr = province
        parent.activity.cityStr = city
        parent.activity.distStr = area
        parent.activity.findViewById<TextView>(R.id.provinceTv).text = province
        parent.activity.findViewById<TextView>(R.id.cityTv).text = city
        parent.activity.findViewById<TextView>(R.id.distTv).text = area
    }
}
