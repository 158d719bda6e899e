/*
 * Shows sponsors as check-box rows and reports each check change to a listener as an oid, name and
 * logo, with a flag of 1 for checked or 0 for unchecked. Two stores decide each box: checkedOids
 * records oids ticked by tapping, and editNames holds preset names loaded through isEquelsName.
 * bindViewHolder restores the box from checkedOids, then ticks and reports any row whose name is
 * still in editNames. A tap toggles the box, updates checkedOids and drops that name from
 * editNames. The listener must be set before rows with preset names are bound or any row is
 * tapped.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.MyBaseAdapter;
import com.cynelio.meetingshare.model.ShowSponsor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AddSponsorAdapter extends MyBaseAdapter<ShowSponsor> implements View.OnClickListener {

    /**
     * Holds the holder bound most recently; onClick does not use it and reads the tapped holder
     * from the view tag instead.
     */
    private AddSponsorHolder addsponsor;

    private OnGetIsCheckListener listener;

    /**
     * Preset names still waiting to be ticked. A tap on a row removes its name, so later binds
     * stop forcing that row on.
     */
    private ArrayList<String> editNames = new ArrayList<>();

    /**
     * Keys take the form String.valueOf(oid), the same form the listener receives.
     */
    private Set<String> checkedOids = new HashSet<>();

    public AddSponsorAdapter(List<ShowSponsor> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_addsponsor;
    }

    @Override
    protected Object createViewHolder(View convertView, int position) {
        return new AddSponsorHolder(convertView);
    }

    @Override
    protected void bindViewHolder(ShowSponsor sponsor, Object holder, int position) {
        addsponsor = (AddSponsorHolder) holder;
        // Both the box and the layout carry the holder as their tag, but only the layout gets the
        // click listener, and onClick reads the holder back from it.
        addsponsor.checkBox.setTag(holder);
        // Stored because holders are reused across positions; onClick uses it to find the sponsor
        // that was tapped.
        addsponsor.position = position;
        addsponsor.contentLayout.setTag(holder);
        addsponsor.contentLayout.setOnClickListener(this);
        addsponsor.itemAddsponsorTitile.setText(list.get(position).getName());
        addsponsor.checkBox.setChecked(checkedOids.contains(String.valueOf(list.get(position).getOid())));

        //编辑已经有选中的主办方
        if (editNames != null && editNames.size() > 0) {
            // Row 0 is cleared first only while preset names remain; each row's tapped state
            // has already been restored above.
            if (position == 0) {
                addsponsor.checkBox.setChecked(false);
            }
            // Every matching name, duplicates included, reports the row again, and this repeats on
            // each bind while the name stays in editNames. For example, with editNames ["A","B"],
            // binding the row named B ticks it and calls getData with flag 1.
            for (int i = 0; i < editNames.size(); i++) {
                if (editNames.get(i).equals(list.get(position).getName())) {
                    addsponsor.checkBox.setChecked(true);
                    listener.getData(String.valueOf(list.get(position).getOid()), list.get(position).getName(), list.get(position).getLogo(), 1);
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        AddSponsorHolder addholder = (AddSponsorHolder) v.getTag();
        switch (v.getId()) {
            case R.id.content_layout:
                // The box's current state decides the direction: a ticked box reports 0 and is
                // cleared, and an empty one reports 1 and is ticked.
                if (addholder.checkBox.isChecked()) {
                    listener.getData(String.valueOf(list.get(addholder.position).getOid()), list.get(addholder.position).getName(), list.get(addholder.position).getLogo(), 0);
                    addholder.checkBox.setChecked(false);
                    checkedOids.remove(String.valueOf(list.get(addholder.position).getOid()));
                } else {
                    listener.getData(String.valueOf(list.get(addholder.position).getOid()), list.get(addholder.position).getName(), list.get(addholder.position).getLogo(), 1);
                    addholder.checkBox.setChecked(true);
                    checkedOids.add(String.valueOf(list.get(addholder.position).getOid()));
                }
                // Removes every copy of the tapped name. For example, a preset row A untapped once
                // reports 0 and leaves editNames, so the next bind leaves it unticked, since its
                // oid is not in checkedOids either.
                if (editNames != null && editNames.size() > 0) {
                    Iterator<String> tNames = editNames.iterator();
                    while (tNames.hasNext()) {
                        if (TextUtils.equals(tNames.next(), list.get(addholder.position).getName())) {
                            tNames.remove();
                        }
                    }
                }
                break;
            default: break;
        }
    }

    static class AddSponsorHolder {
        @Bind(R.id.item_choose_sponsor)
        CheckBox checkBox;
        @Bind(R.id.item_addsponsor_titile)
        TextView itemAddsponsorTitile;
        @Bind(R.id.content_layout)
        RelativeLayout contentLayout;

        private int position;

        AddSponsorHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 保存以逗号分隔的已选名字,绑定时据此设置选中
     */
    public void isEquelsName(String checkNameData) {
        // Splits on each comma and appends, so repeated calls add up. For example, "A,B" adds A
        // and B, while "A, B" adds " B", which will not equal a name that has no leading space.
        String[] nameList = checkNameData.split(",");
        Collections.addAll(editNames, nameList);
    }

    public interface OnGetIsCheckListener {
        void getData(String oid, String name, String img, int num);
    }

    public void setOnGeIsCheckListener(OnGetIsCheckListener listener) {
        this.listener = listener;
    }
}
