/*
 * Opens the address picker when the city field is tapped, preselecting the address the three
 * TextViews currently show. The popup is kept on the activity. The user's choice returns through
 * CityAddressListener, which holds this listener to reach the activity.
 */
package com.cynelio.meetingshare.mine.wallet

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.widget.ChangeAddressPopwindow

class CityClickListener(val activity : MakeInvoiceActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        activity.province = activity.findViewById<TextView>(R.id.provinceTv).text.toString()
        activity.city = activity.findViewById<TextView>(R.id.cityTv).text.toString()
        activity.district = activity.findViewById<TextView>(R.id.distTv).text.toString()
        // Only the city text is compared with the placeholder "请选择". While it still holds that
        // placeholder, all three values are replaced with a fixed default, so the picker opens on
        // a real entry.
        if (activity.city == "请选择") {
            activity.province = "北京市"
            activity.city = "北京市"
            activity.district = "东城区"
        }
        // Each tap builds a new popup that replaces any earlier one on the activity. It is given
        // the activity's province list and city and area maps.
        activity.mChangeAddressPopwindow = ChangeAddressPopwindow(activity, activity.province, activity.city, activity.district, activity.province_array,
            activity.cityMap, activity.areaMap, 1)
        activity.mChangeAddressPopwindow!!.setAddress(activity.province, activity.city, activity.district)
        activity.mChangeAddressPopwindow!!
            .showAtLocation(activity.findViewById<View>(R.id.normalAddTaxTv), Gravity.BOTTOM, 0, 0)
        activity.mChangeAddressPopwindow!!.setAddresskListener(CityAddressListener(this))
    }
}
