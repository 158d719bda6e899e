/*
 * Shows a form of questions as RecyclerView rows and writes each answer straight back into the
 * question objects in list. Each item's type picks one of five holder kinds: single-line text,
 * multi-line text, single choice built from radio buttons, multiple choice built from checkboxes,
 * or a default row whose centre view is coloured. onBindViewHolder puts the item's label, required
 * star and stored answer into the row. Listeners set up once in each holder, plus the shared
 * checkbox listener, then copy later edits back to the item at the holder's current adapter
 * position. The list passed in therefore holds the user's answers once editing is done.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.TestJson;
import com.cynelio.meetingshare.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class EnterInfomationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, to create the radio buttons and checkboxes, and to resolve colours.
     */
    private Activity activity;
    /**
     * The questions shown, held by reference: answers are written into these objects, so the
     * caller reads the results from the same list.
     */
    public List<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean> list;
    /**
     * Holds the answer list of the latest bound multi-choice row: the item's own list, or a fresh
     * one on its first bind.
     */
    public ArrayList<String> manyChoiceVals;

    public EnterInfomationAdapter(Activity activity,
            List<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The item's type number is returned as the view type, so onCreateViewHolder receives it
        // as viewType and picks a layout from it.
        return list.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Types 0, 1, 2 and 7 all share the single-line text row, and 3, 4 and 5 each have their
        // own row. Any other number, such as 6 or a negative, falls through to the default row.
        if (viewType == 0 || viewType == 1 || viewType == 2 || viewType==7) {
            // Inflating against parent with attachToRoot false applies the layout's own size
            // attributes and leaves attaching the view to RecyclerView.
            View singletextview = LayoutInflater.from(activity).inflate(R.layout.info_singletext, parent, false);
            holder = new SingleTextHolder(singletextview);
        } else if (viewType == 3) {
            View manytextview = LayoutInflater.from(activity).inflate(R.layout.info_manytext, parent, false);
            holder = new ManyTextHolder(manytextview);
        } else if (viewType == 4) {
            View singlechoiceview = LayoutInflater.from(activity).inflate(R.layout.info_singlechoice, parent, false);
            holder = new SingleChoiceHolder(singlechoiceview);
        } else if (viewType == 5) {
            View manychoiceview = LayoutInflater.from(activity).inflate(R.layout.info_manychoice, parent, false);
            holder = new ManyChoiceHolder(manychoiceview);
        } else {
            View defaultVIew = LayoutInflater.from(activity).inflate(R.layout.info_default_cutoff, parent, false);
            holder = new DefaultHolder(defaultVIew);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Which branch runs depends on the holder kind that onCreateViewHolder chose from the
        // item's type.
        if (holder instanceof SingleTextHolder) {
            ((SingleTextHolder) holder).InfoSingleText.setText(list.get(position).getFieldname());//单行文本
            // Phone labels get the phone input type; every other label gets plain text.
            if(TextUtils.equals("姓名",list.get(position).getFieldname())){
                ((SingleTextHolder) holder).InfoSingleTextEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }else if(TextUtils.equals("手机",list.get(position).getFieldname())||
                    TextUtils.equals("手机号",list.get(position).getFieldname())){
                ((SingleTextHolder) holder).InfoSingleTextEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            }else{
                ((SingleTextHolder) holder).InfoSingleTextEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // The box shows this question's own answer, not the text a recycled holder kept.
            ((SingleTextHolder) holder).InfoSingleTextEdit.setText(list.get(position).getFieldval());

            // Only 1 shows the star and only 0 hides it; any other value leaves the star as the
            // reused holder last had it.
            if(list.get(position).getIsrequire()==1){
                ((SingleTextHolder) holder).infoSingleTextStar.setVisibility(View.VISIBLE);
            }else if(list.get(position).getIsrequire()==0){
                ((SingleTextHolder) holder).infoSingleTextStar.setVisibility(View.GONE);
            }

        } else if (holder instanceof ManyTextHolder) {
            ((ManyTextHolder) holder).infoManyText.setText(list.get(position).getFieldname());//多行文本
            ((ManyTextHolder) holder).InfoManyTextEdit.setText(list.get(position).getFieldval());

            // Same 1/0 rule for the star as in single-line rows.
            if(list.get(position).getIsrequire()==1){
                ((ManyTextHolder) holder).infoManyTextStar.setVisibility(View.VISIBLE);
            }else if(list.get(position).getIsrequire()==0){
                ((ManyTextHolder) holder).infoManyTextStar.setVisibility(View.GONE);
            }

        } else if (holder instanceof SingleChoiceHolder) {
            ((SingleChoiceHolder) holder).infoSingleChoiceText.setText(list.get(position).getFieldname());
            // Same 1/0 rule for the star as in the text rows.
            if(list.get(position).getIsrequire()==1){
                ((SingleChoiceHolder) holder).ingoSingleChoiceRedStar.setVisibility(View.VISIBLE);
            }else if(list.get(position).getIsrequire()==0){
                ((SingleChoiceHolder) holder).ingoSingleChoiceRedStar.setVisibility(View.GONE);
            }


            // The group is cleared first, so rebinding a recycled holder shows only this item's
            // options, with the one stored as its answer checked.
            ((SingleChoiceHolder) holder).infoSingleChoiceGroup.removeAllViews();
            // One radio button is made per option. For example, options [A, B, C] with fieldval B
            // give three buttons with B checked; a null or unmatched fieldval leaves none checked.
            for (int i = 0; i < list.get(position).getOptions().size(); i++) {
                RadioButton rBtn = new RadioButton(activity);   // 定义一个动态单选按钮
                RadioGroup.LayoutParams layoutParam =
                        new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                rBtn.setButtonDrawable(R.drawable.seclector_info_joinact_style);

                // Every button gets a 20 dp top margin, converted to pixels by UIUtils.dp2px.
                layoutParam.setMargins(0, UIUtils.dp2px(20), 0, 0);

                // The left padding of 30 is in raw pixels, not dp.
                rBtn.setPadding(30, 0, 0, 0);


                // setTextSize with a bare float is measured in sp.
                rBtn.setTextSize(13);
                rBtn.setLayoutParams(layoutParam);
                rBtn.setText(list.get(position).getOptions().get(i));
                ((SingleChoiceHolder) holder).infoSingleChoiceGroup.addView(rBtn);
                // check runs after addView because the group assigns an id to an id-less button
                // when it is added. Calling check also fires the group's listener, which writes
                // the same text back as the answer.
                if (TextUtils.equals(rBtn.getText(), list.get(position).getFieldval())) {
                    ((SingleChoiceHolder) holder).infoSingleChoiceGroup.check(rBtn.getId());
                }


            }

        } else if (holder instanceof ManyChoiceHolder) {
            // The star follows the same 1/0 rule here.
            if(list.get(position).getIsrequire()==1){
                ((ManyChoiceHolder) holder).infoManyChoiceRedStar.setVisibility(View.VISIBLE);
            }else if(list.get(position).getIsrequire()==0){
                ((ManyChoiceHolder) holder).infoManyChoiceRedStar.setVisibility(View.GONE);
            }
            // The item keeps its answer list across binds; a new one is created only on its first
            // bind and handed to this item below and to the holder, whose checkboxes add to it.
            manyChoiceVals = list.get(position).getFieldvals() != null ? list.get(position).getFieldvals() : new ArrayList<>();
            ((ManyChoiceHolder) holder).choiceVals = manyChoiceVals;

            ((ManyChoiceHolder) holder).infoManyChoiceText.setText(list.get(position).getFieldname());
            // These option strings become checkbox labels, and they are exactly the values added
            // to or removed from choiceVals.
            List<String> item = list.get(position).getOptions();

            // As with the radio group, earlier checkboxes are removed before appending.
            ((ManyChoiceHolder) holder).infoManyChoiceCheckArea.removeAllViews();
            for (int i = 0; i < item.size(); i++) {
                CheckBox cBox = new CheckBox(activity);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, UIUtils.dp2px(20), 0, 0);

                cBox.setPadding(30, 0, 0, 0);//CheckBox左部留有空隙
                cBox.setText(item.get(i));//为CheckBox赋值
                cBox.setTextSize(13);
                cBox.setButtonDrawable(R.drawable.seclector_info_likeact_style);
                cBox.setLayoutParams(layoutParams);
                // The checked state is set before the listener is attached, so restoring saved
                // answers does not run the listener and add them to the list a second time.
                cBox.setChecked(manyChoiceVals.contains(item.get(i)));
                cBox.setOnCheckedChangeListener(listener);
                // The tag carries the holder, so the shared listener can reach this row's
                // choiceVals.
                cBox.setTag(holder);

                ((ManyChoiceHolder) holder).infoManyChoiceCheckArea.addView(cBox);
            }
            list.get(position).setFieldvals(manyChoiceVals);

        }
        // Default rows only get their centre view coloured with baseColor on each bind.
        if (holder instanceof DefaultHolder) {
            ((DefaultHolder) holder).infoCenterLine.setBackgroundColor(ContextCompat.getColor(activity, R.color.baseColor));
        }
    }

    /**
     * Holder for item types 0, 1, 2 and 7.
     */
    class SingleTextHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.info_single_text)
        TextView InfoSingleText;
        @Bind(R.id.info_single_text_edit)
        EditText InfoSingleTextEdit;
        @Bind(R.id.red_star1)
        TextView infoSingleTextStar;

        SingleTextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Attached once per holder, the watcher stores every text change into the item at the
            // holder's current adapter position, including changes made by setText during bind.
            InfoSingleTextEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                }

                @Override
                public void afterTextChanged(Editable editable) {
                    list.get(getAdapterPosition()).setFieldval(editable.toString());


                }
            });

        }

    }

    /**
     * Holder for type 3; its watcher saves text the same way the single-line one does.
     */
    class ManyTextHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.info_many_text)
        TextView infoManyText;
        @Bind(R.id.info_many_text_edit)
        EditText InfoManyTextEdit;
        @Bind(R.id.info_many_text_star)
        TextView infoManyTextStar;

        ManyTextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            InfoManyTextEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    list.get(getAdapterPosition()).setFieldval(editable.toString());
                }
            });


        }

    }

    /**
     * Holder for type 4; its radio buttons are rebuilt on each bind.
     */
    class SingleChoiceHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.info_single_choice_text)
        TextView infoSingleChoiceText;
        @Bind(R.id.info_single_choice_group)
        RadioGroup infoSingleChoiceGroup;
        @Bind(R.id.info_single_singlechoice_red_star)
        TextView ingoSingleChoiceRedStar;


        SingleChoiceHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener scans all buttons and saves the text of the checked one. When none is
            // checked nothing is written, so the item's earlier answer stays.
            infoSingleChoiceGroup.setOnCheckedChangeListener((group, checkedId) -> {
                for (int i = 0; i < group.getChildCount(); i++) {
                    final RadioButton rBtn1 = (RadioButton) group.getChildAt(i);
                    if (rBtn1.isChecked()) {
                        list.get(getAdapterPosition()).setFieldval(rBtn1.getText().toString());

                    }
                }

            });
        }


    }

    /**
     * Holder for type 5. It has no listeners of its own, because checkbox changes go through the
     * adapter's shared listener.
     */
    class ManyChoiceHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.info_many_choice_text)
        TextView infoManyChoiceText;
        @Bind(R.id.info_many_choice_check_area)
        LinearLayout infoManyChoiceCheckArea;
        @Bind(R.id.info_many_choice_red_star)
        TextView infoManyChoiceRedStar;
        /**
         * After bind this is the same list object as the item's fieldvals, so the shared
         * listener's changes land in the item.
         */
        ArrayList<String> choiceVals;


        ManyChoiceHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Holder for every type not mapped to another holder in onCreateViewHolder.
     */
    class DefaultHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.info_center_line)
        TextView infoCenterLine ;

        DefaultHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }


    /**
     * One listener shared by all checkboxes; it updates the list of the row the checkbox belongs
     * to.
     */
    private CompoundButton.OnCheckedChangeListener
            listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The tag set in onBindViewHolder gives the row's holder, whose choiceVals is the
            // item's own answer list.
            ManyChoiceHolder holder = (ManyChoiceHolder) buttonView.getTag();
            CheckBox ckbox = (CheckBox) buttonView;

            if (ckbox.isChecked()) {
                // Checking appends the option's label, so answers keep the order they were checked
                // in; for example, checking C then A gives [C, A].
                holder.choiceVals.add(ckbox.getText().toString());

            } else {
                // Unchecking removes the first entry equal to the label; if the label is absent,
                // the list stays as it is.
                holder.choiceVals.remove(ckbox.getText().toString());
            }


        }

    };

}
