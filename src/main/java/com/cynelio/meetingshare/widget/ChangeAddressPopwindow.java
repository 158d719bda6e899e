// Bottom popup with province / city / district wheels. The lists come from the caller (provinces,
// cities by province, districts by city); type 2 shows only province and city. "确定" reports the
// chosen names to the OnAddressCListener, "取消" just closes.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynelio.meetingshare.widget.wheelview.WheelView;
import com.cynelio.meetingshare.widget.wheelview.wheeladapter.AbstractWheelTextAdapter1;

import java.util.Arrays;
import java.util.Map;

/**
 * The wheels cascade: a new province refills the cities, and a new city refills the districts. The
 * provinces, cities and areas arrays hold exactly what each wheel shows and are read back by index
 * on "确定".
 */
public class ChangeAddressPopwindow extends PopupWindow implements View.OnClickListener {

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    private final Context context;
    private String[] provinces;
    private final Map<String, String[]> cityMap;
    private final Map<String, String[]> areaMap;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView areaWheel;
    private final TextView sureTv;
    private String[] cities = new String[0];
    private String[] areas = new String[0];
    private OnAddressCListener onAddressCListener;

    public ChangeAddressPopwindow(Context context, String province, String city, String area, String[] provinces,
                                  Map<String, String[]> cityMap, Map<String, String[]> areaMap, int type) {
        super(context);
        this.context = context;
        // A null province list becomes empty, so indexOf and item never see null.
        this.provinces = provinces != null ? provinces : new String[0];
        this.cityMap = cityMap;
        this.areaMap = areaMap;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        // The full-screen root is a dim layer, and tapping it dismisses the popup. The panel is
        // clickable so taps on it stop there and do not reach the root.
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(v -> dismiss());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        TextView cancelTv = barButton("取消");
        sureTv = barButton("确定");
        View gap = new View(context);
        bar.addView(cancelTv);
        // A zero-width gap with weight 1 pushes "确定" to the right end of the bar.
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(sureTv);
        panel.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = addWheel(wheels);
        cityWheel = addWheel(wheels);
        areaWheel = addWheel(wheels);
        // With type 2 the district wheel is hidden. It is still filled, but onClick reports "" for
        // the district.
        areaWheel.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        panel.addView(wheels);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        cancelTv.setOnClickListener(v -> dismiss());
        sureTv.setOnClickListener(this);

        // Changing the province passes null names, so the city and district go back to their first
        // entries; changing the city resets only the district.
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> fillCities(null, null));
        cityWheel.addChangingListener((wheel, oldValue, newValue) -> fillAreas(null));
        setAddress(province, city, area);
    }

    private TextView barButton(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setPadding(40, 30, 40, 30);
        return tv;
    }

    private WheelView addWheel(LinearLayout parent) {
        WheelView wheel = new WheelView(context);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Sets the wheels to the given names (names not in the lists select the first entry). */
    public void setAddress(String province, String city, String area) {
        // A province missing from the list is appended so it can still be shown and selected. For
        // example, {A, B} with "C" becomes {A, B, C} with C chosen, and the field keeps the longer
        // array afterwards.
        if (province != null && !province.isEmpty() && indexOf(provinces, province) < 0) {
            provinces = Arrays.copyOf(provinces, provinces.length + 1);
            provinces[provinces.length - 1] = province;
        }
        provinceWheel.setViewAdapter(new TextAdapter(provinces));
        // indexOf gives -1 for a null or missing name, which falls back to entry 0.
        provinceWheel.setCurrentItem(Math.max(0, indexOf(provinces, province)));
        fillCities(city, area);
    }

    private void fillCities(String city, String area) {
        String province = item(provinces, provinceWheel.getCurrentItem());
        String[] list = cityMap != null ? cityMap.get(province) : null;
        // If the map has no entry for the province, the wheel shows just the given city, or
        // nothing when that city is null or empty.
        cities = list != null ? list : (city != null && !city.isEmpty() ? new String[]{city} : new String[0]);
        cityWheel.setViewAdapter(new TextAdapter(cities));
        cityWheel.setCurrentItem(Math.max(0, indexOf(cities, city)));
        fillAreas(area);
    }

    private void fillAreas(String area) {
        // item returns "" for an empty city list, so the district lookup then uses "" as the key.
        String city = item(cities, cityWheel.getCurrentItem());
        String[] list = areaMap != null ? areaMap.get(city) : null;
        areas = list != null ? list : (area != null && !area.isEmpty() ? new String[]{area} : new String[0]);
        areaWheel.setViewAdapter(new TextAdapter(areas));
        areaWheel.setCurrentItem(Math.max(0, indexOf(areas, area)));
    }

    private static int indexOf(String[] list, String name) {
        return name == null ? -1 : Arrays.asList(list).indexOf(name);
    }

    private static String item(String[] list, int index) {
        // An out-of-range index, including any index into an empty list, gives "" instead of an
        // element.
        return index >= 0 && index < list.length ? list[index] : "";
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    @Override
    public void onClick(View v) {
        if (v == sureTv && onAddressCListener != null) {
            onAddressCListener.onClick(item(provinces, provinceWheel.getCurrentItem()),
                    item(cities, cityWheel.getCurrentItem()),
                    areaWheel.getVisibility() == View.VISIBLE ? item(areas, areaWheel.getCurrentItem()) : "");
        }
        // "确定" always closes the popup, even without a listener.
        dismiss();
    }

    private class TextAdapter extends AbstractWheelTextAdapter1 {
        private final String[] list;

        TextAdapter(String[] list) {
            super(ChangeAddressPopwindow.this.context, 0, 0, 0, 16, 14);
            this.list = list;
        }

        @Override
        public int getItemsCount() {
            return list.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list[index];
        }
    }
}
