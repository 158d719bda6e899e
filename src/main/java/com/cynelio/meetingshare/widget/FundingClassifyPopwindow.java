// Dialog listing the crowdfunding categories; tapping one reports its type and tag id
// (its position in the list, from 1) to the listener and closes the dialog.
package com.cynelio.meetingshare.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FundingClassifyPopwindow extends Dialog {

    /**
     * Declaration order is both the list order and the tag id order: the first of the 12 constants
     * is id 1 and the last is 12. Inserting or reordering constants changes the ids sent to the
     * listener.
     */
    public enum ClassifyType {
        Type_PreschoolEdu("学前教育"), Type_EarlyEdu("早教"), Type_OverseasStudy("留学"), Type_K12("K12"),
        Type_Insterest("兴趣"), Type_StudyTour("游学"), Type_Primarchool("小学"), Type_MidSchool("中学"),
        Type_HighStudy("高等教育"), Type_Language("语言"), Type_Comprehensive("综合"), Type_OtherSpecies("其他");

        final String label;

        ClassifyType(String label) {
            this.label = label;
        }

        /**
         * ArrayAdapter shows each item's toString(), so the label is the row text.
         */
        @Override
        public String toString() {
            return label;
        }
    }

    public interface OnClassifyClickListener {
        void onClassify(ClassifyType type, int tagId);
    }

    public FundingClassifyPopwindow(Context context, OnClassifyClickListener listener) {
        super(context);
        setTitle("分类");
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, ClassifyType.values()));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes before the listener runs. The listener is called without a null
            // check, so a listener must be supplied.
            dismiss();
            // The position equals the ordinal because the adapter holds values() in order; the
            // fourth row has position 3, which gives Type_K12 with tagId 4.
            listener.onClassify(ClassifyType.values()[position], position + 1);
        });
        setContentView(listView);
    }
}
