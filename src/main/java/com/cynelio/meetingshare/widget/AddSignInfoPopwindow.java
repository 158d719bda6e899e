/*
 * Shows a full-width popup where the user toggles nine common sign-up fields or picks one of five
 * further entry kinds, and reports each choice to a ClickSignInfoItemListener. The constructor
 * copies each FillFieldsBean's content into textList and fieldNameList. It sets a boolean for each
 * known field whose name is present, then paints every button and the bottom button's label from
 * those flags. Each toggle flips one flag, repaints that button, fires that field's no-argument
 * callback and then calls checkStatus, which keeps textList in step with the flags. The bottom
 * button and the five entry-kind items hand the same textList object to the listener and dismiss
 * the popup.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.action.ReleaseActionBean.ResultBean.FillFieldsBean;

import java.util.ArrayList;

/**
 * Extends PopupWindow and is the click handler for every button in the inflated layout. The
 * listener must be set before the user taps anything, because each callback is skipped while it is
 * null.
 */
public class AddSignInfoPopwindow extends PopupWindow implements View.OnClickListener {
    /**
     * One selection flag per known field. True paints the button with crowd_1fa2ff_4_bg and white
     * text, and checkStatus adds the field's name to textList. False paints it with
     * crowd_f4f5f9_4_bg and color_262626 text, and the name is removed. All flags start false
     * until initCommonSignViewStatus reads the incoming list.
     */
    private boolean isSelectCardTv, isSelectWxTv, isSelectQQTv, isSelectEmailTv, isSelectCompanyTv, isSelectPositionTv, isCityTv, isAgeTv, isSignSexTv;
    /**
     * Public, and also set through setClickItemListener. Every callback site checks it for null,
     * so the popup still toggles and dismisses without one, reporting nothing.
     */
    public ClickSignInfoItemListener clickSignInfoItemListener;
    private Context context;
    /**
     * The names sent to the listener. It starts as every content string from the constructor list,
     * including names outside the nine known fields, and checkStatus then appends or removes only
     * the nine known names. Because the field itself is passed out, a listener that keeps the
     * reference sees later changes.
     */
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * Holds the caller's list by reference; it is only read, once, during construction.
     */
    private ArrayList<FillFieldsBean> list = new ArrayList<>();
    /**
     * Names read from the constructor list and used only to set the initial flags; it is filled
     * once and never cleared.
     */
    private ArrayList<String> fieldNameList = new ArrayList<>();
    /**
     * Root of the inflated layout; every button lookup in onClick and updateStatus goes through it
     * with findViewById.
     */
    private View view;
    /**
     * The bottom button. isShowSureOrCancel switches its text between two labels, and a tap
     * reports textList through clickSureTv.
     */
    private TextView cancelAddSignBtn;

    /**
     * Order matters here. The view must be inflated and cancelAddSignBtn found before
     * initCommonSignViewStatus runs, because that path ends in isShowSureOrCancel, which sets the
     * button's text. No listener can be set yet, so no callbacks fire while the initial state is
     * built.
     */
    public AddSignInfoPopwindow(Context context, ArrayList<FillFieldsBean> list) {
        super(context);
        this.context = context;
        this.list = list;
        // Inflated with a null parent, so the popup's own width and height set below decide its
        // size.
        view = View.inflate(context, R.layout.add_sign_dialog_layout, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Focusable, so the popup takes input and a back press dismisses it.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Replaces the BitmapDrawable set above, so this transparent ColorDrawable is the
        // background in effect. Having a background is what lets the outside-touch setting dismiss
        // the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));

        cancelAddSignBtn = (TextView) view.findViewById(R.id.cancelAddSignBtn);


        // The nine known-field buttons, each toggling its own flag in onClick.
        view.findViewById(R.id.cardIdTv).setOnClickListener(this);
        view.findViewById(R.id.wechatTv).setOnClickListener(this);
        view.findViewById(R.id.qqTv).setOnClickListener(this);
        view.findViewById(R.id.emailTv).setOnClickListener(this);
        view.findViewById(R.id.companyTv).setOnClickListener(this);
        view.findViewById(R.id.positionTv).setOnClickListener(this);
        view.findViewById(R.id.city).setOnClickListener(this);
        view.findViewById(R.id.age).setOnClickListener(this);
        view.findViewById(R.id.signSexTv).setOnClickListener(this);

        // These five items never change flags; each passes textList to its own callback and
        // dismisses the popup.
        view.findViewById(R.id.singleText).setOnClickListener(this);
        view.findViewById(R.id.muchText).setOnClickListener(this);
        view.findViewById(R.id.singleSelectLayout).setOnClickListener(this);
        view.findViewById(R.id.muchSelectLayout).setOnClickListener(this);
        view.findViewById(R.id.fixedRequiredLayout).setOnClickListener(this);
        initClick();//初始化点击事件
        initCommonSignViewStatus();//初始化设置常见的报名所填信息的相关写入点、按钮为黑色或者高亮显示
    }


    /**
     * 初始化设置常见的报名所填信息的相关写入点、按钮为黑色或者高亮显示
     */
    private void initCommonSignViewStatus() {
        // A null or empty list leaves both lists empty and all flags false. Every button then
        // starts unselected and the bottom button shows the 取消 label.
        if (list != null && list.size() > 0) {
            // Clears textList before refilling it, so its contents come only from the list.
            textList.clear();
            for (int i = 0; i < list.size(); i++) {
                FillFieldsBean cards = list.get(i);
                // Both lists get every content string in list order, duplicates included.
                // getContent must return non-null, since the loop below calls equals on each name.
                fieldNameList.add(cards.getContent());
                textList.add(cards.getContent());
            }
        }
        // Matches each name exactly against the nine known labels. A name that matches none sets
        // no flag but stays in textList. Example: contents ["微信", "other"] set only isSelectWxTv,
        // and textList stays ["微信", "other"].
        for (int i = 0; i < fieldNameList.size(); i++) {
            if (fieldNameList.get(i).equals("身份证")) {
                isSelectCardTv = true;

            }
            if (fieldNameList.get(i).equals("微信")) {
                isSelectWxTv = true;

            }
            if (fieldNameList.get(i).equals("QQ")) {
                isSelectQQTv = true;

            }
            if (fieldNameList.get(i).equals("邮箱")) {
                isSelectEmailTv = true;

            }
            if (fieldNameList.get(i).equals("公司")) {
                isSelectCompanyTv = true;

            }
            if (fieldNameList.get(i).equals("职位")) {
                isSelectPositionTv = true;

            }
            if (fieldNameList.get(i).equals("所在城市")) {
                isCityTv = true;

            }
            if (fieldNameList.get(i).equals("年龄")) {
                isAgeTv = true;
            }
            if (fieldNameList.get(i).equals("性别")) {
                isSignSexTv = true;
            }
        }
        // Paints from the flags only. checkStatus is not needed here, because textList already
        // holds every name that set a flag.
        updateStatus();//更新状态
    }


    /**
     * Only the bottom button is wired here; the other fourteen items are wired in the constructor.
     */
    private void initClick() {
        cancelAddSignBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Branches match on the view id; any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.cancelAddSignBtn:
                // Logs each name under the tag fxg before handing the list off.
                for (int i = 0; i < textList.size(); i++) {
                    Log.i("fxg", "i:"+textList.get(i));
                }
                if (clickSignInfoItemListener != null) {
                    // Sends textList whether the label reads 确定 or 取消, so an unchanged or empty
                    // selection is reported too; the popup closes in either case.
                    clickSignInfoItemListener.clickSureTv(textList);
                }
                dismiss();
                break;
            case R.id.cardIdTv:
                // Each of the nine toggle branches keeps the same order: flip the flag, repaint
                // this one button, fire the no-argument callback, then run checkStatus. The
                // callback therefore runs before textList is updated, so a listener reading the
                // list inside clickCardId sees the state from before this tap.
                isSelectCardTv = !isSelectCardTv;
                if (isSelectCardTv) {
                    ((TextView) view.findViewById(R.id.cardIdTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
                    ((TextView) view.findViewById(R.id.cardIdTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    ((TextView) view.findViewById(R.id.cardIdTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
                    ((TextView) view.findViewById(R.id.cardIdTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
                }
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickCardId();
                }
                checkStatus();//检测重要的信息增加或者移除
                break;
            case R.id.wechatTv:
                // Same toggle sequence for the WeChat button and its name "微信".
                isSelectWxTv = !isSelectWxTv;
                if (isSelectWxTv) {
                    ((TextView) view.findViewById(R.id.wechatTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
                    ((TextView) view.findViewById(R.id.wechatTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    ((TextView) view.findViewById(R.id.wechatTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
                    ((TextView) view.findViewById(R.id.wechatTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
                }
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickWeixin();
                }
                checkStatus();//检测重要的信息增加或者移除
                break;
            case R.id.qqTv:
                isSelectQQTv = !isSelectQQTv;
                if (isSelectQQTv) {
                    ((TextView) view.findViewById(R.id.qqTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
                    ((TextView) view.findViewById(R.id.qqTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    ((TextView) view.findViewById(R.id.qqTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
                    ((TextView) view.findViewById(R.id.qqTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
                }
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickQQ();
                }
                checkStatus();//检测重要的信息增加或者移除
                break;
            case R.id.emailTv:
                isSelectEmailTv = !isSelectEmailTv;
                if (isSelectEmailTv) {
                    ((TextView) view.findViewById(R.id.emailTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
                    ((TextView) view.findViewById(R.id.emailTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    ((TextView) view.findViewById(R.id.emailTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
                    ((TextView) view.findViewById(R.id.emailTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
                }
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickEmail();
                }
                checkStatus();//检测重要的信息增加或者移除
                break;
            case R.id.companyTv:
                isSelectCompanyTv = !isSelectCompanyTv;
                if (isSelectCompanyTv) {
                    ((TextView) view.findViewById(R.id.companyTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
                    ((TextView) view.findViewById(R.id.companyTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    ((TextView) view.findViewById(R.id.companyTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
                    ((TextView) view.findViewById(R.id.companyTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
                }
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickCompany();
                }
                checkStatus();//检测重要的信息增加或者移除
                break;
            case R.id.positionTv:
                isSelectPositionTv = !isSelectPositionTv;
                if (isSelectPositionTv) {
                    ((TextView) view.findViewById(R.id.positionTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
                    ((TextView) view.findViewById(R.id.positionTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    ((TextView) view.findViewById(R.id.positionTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
                    ((TextView) view.findViewById(R.id.positionTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
                }
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickPosition();
                }
                checkStatus();//检测重要的信息增加或者移除
                break;
            case R.id.city:
                isCityTv = !isCityTv;
                if (isCityTv) {
                    ((TextView) view.findViewById(R.id.city)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
                    ((TextView) view.findViewById(R.id.city)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    ((TextView) view.findViewById(R.id.city)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
                    ((TextView) view.findViewById(R.id.city)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
                }
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickCity();
                }
                checkStatus();//检测重要的信息增加或者移除
                break;
            // Example: with textList ["年龄"] and isAgeTv true, a tap sets isAgeTv false and
            // repaints the button unselected. It then calls clickAge, and checkStatus removes
            // "年龄", leaving textList empty and switching the bottom label to 取消 if no other flag
            // is set.
            case R.id.age:
                isAgeTv = !isAgeTv;
                if (isAgeTv) {
                    ((TextView) view.findViewById(R.id.age)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
                    ((TextView) view.findViewById(R.id.age)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    ((TextView) view.findViewById(R.id.age)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
                    ((TextView) view.findViewById(R.id.age)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
                }
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickAge();
                }
                checkStatus();//检测重要的信息增加或者移除
                break;
            case R.id.signSexTv:
                isSignSexTv = !isSignSexTv;
                if (isSignSexTv) {
                    ((TextView) view.findViewById(R.id.signSexTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
                    ((TextView) view.findViewById(R.id.signSexTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    ((TextView) view.findViewById(R.id.signSexTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
                    ((TextView) view.findViewById(R.id.signSexTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
                }
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickSex();
                }
                checkStatus();//检测重要的信息增加或者移除
                break;
            // The five entry-kind branches leave the flags alone. Each passes the current
            // textList, including toggles made since the popup opened, before dismissing.
            case R.id.singleText:
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickSingleText(textList);
                }
                dismiss();
                break;
            case R.id.muchText:
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickMuchText(textList);
                }
                dismiss();
                break;
            case R.id.singleSelectLayout:
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickSingleSelect(textList);
                }
                dismiss();
                break;
            case R.id.muchSelectLayout:
                if (clickSignInfoItemListener != null) {
                    clickSignInfoItemListener.clickMuchSelect(textList);
                }
                dismiss();
                break;
            case R.id.fixedRequiredLayout:
                if (clickSignInfoItemListener != null) {
                    // Passes textList to fixedRequired, then closes like the other entry-kind
                    // branches.
                    clickSignInfoItemListener.fixedRequired(textList);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 更新选中状态
     */
    private void updateStatus() {
        // Repaints all nine buttons from their flags in one pass, then refreshes the bottom label.
        // onClick repaints only the tapped button, so this method is used for the initial state.
        if (isSelectCardTv) {
            ((TextView) view.findViewById(R.id.cardIdTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
            ((TextView) view.findViewById(R.id.cardIdTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            ((TextView) view.findViewById(R.id.cardIdTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
            ((TextView) view.findViewById(R.id.cardIdTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
        }
        if (isSelectWxTv) {
            ((TextView) view.findViewById(R.id.wechatTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
            ((TextView) view.findViewById(R.id.wechatTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            ((TextView) view.findViewById(R.id.wechatTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
            ((TextView) view.findViewById(R.id.wechatTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
        }
        if (isSelectQQTv) {
            ((TextView) view.findViewById(R.id.qqTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
            ((TextView) view.findViewById(R.id.qqTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            ((TextView) view.findViewById(R.id.qqTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
            ((TextView) view.findViewById(R.id.qqTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
        }
        if (isSelectEmailTv) {
            ((TextView) view.findViewById(R.id.emailTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
            ((TextView) view.findViewById(R.id.emailTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            ((TextView) view.findViewById(R.id.emailTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
            ((TextView) view.findViewById(R.id.emailTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
        }
        if (isSelectCompanyTv) {
            ((TextView) view.findViewById(R.id.companyTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
            ((TextView) view.findViewById(R.id.companyTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            ((TextView) view.findViewById(R.id.companyTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
            ((TextView) view.findViewById(R.id.companyTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
        }
        if (isSelectPositionTv) {
            ((TextView) view.findViewById(R.id.positionTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
            ((TextView) view.findViewById(R.id.positionTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            ((TextView) view.findViewById(R.id.positionTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
            ((TextView) view.findViewById(R.id.positionTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
        }
        if (isCityTv) {
            ((TextView) view.findViewById(R.id.city)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
            ((TextView) view.findViewById(R.id.city)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            ((TextView) view.findViewById(R.id.city)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
            ((TextView) view.findViewById(R.id.city)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
        }
        if (isAgeTv) {
            ((TextView) view.findViewById(R.id.age)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
            ((TextView) view.findViewById(R.id.age)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            ((TextView) view.findViewById(R.id.age)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
            ((TextView) view.findViewById(R.id.age)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
        }
        if (isSignSexTv) {
            ((TextView) view.findViewById(R.id.signSexTv)).setBackgroundResource(R.drawable.crowd_1fa2ff_4_bg);
            ((TextView) view.findViewById(R.id.signSexTv)).setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            ((TextView) view.findViewById(R.id.signSexTv)).setBackgroundResource(R.drawable.crowd_f4f5f9_4_bg);
            ((TextView) view.findViewById(R.id.signSexTv)).setTextColor(ContextCompat.getColor(context, R.color.color_262626));
        }
        // Runs after every flag has been read, so the label matches the painted buttons.
        isShowSureOrCancel();//检测是否要显示确定
    }

    /**
     * 检测重要的信息增加或者移除
     */
    private void checkStatus() {
        //选中
        if (isSelectCardTv && !textList.contains("身份证")) {
            // Each add is guarded by contains, so a name already present from the constructor list
            // is not added twice. New names go to the end of textList, after any existing entries.
            textList.add("身份证");
        }
        if (isSelectWxTv && !textList.contains("微信")) {
            textList.add("微信");
        }
        if (isSelectQQTv && !textList.contains("QQ")) {
            textList.add("QQ");
        }
        if (isSelectEmailTv && !textList.contains("邮箱")) {
            textList.add("邮箱");
        }
        if (isSelectCompanyTv && !textList.contains("公司")) {
            textList.add("公司");
        }
        if (isSelectPositionTv && !textList.contains("职位")) {
            textList.add("职位");
        }
        if (isCityTv && !textList.contains("所在城市")) {
            textList.add("所在城市");
        }
        if (isAgeTv && !textList.contains("年龄")) {
            textList.add("年龄");
        }
        if (isSignSexTv && !textList.contains("性别")) {
            textList.add("性别");
        }


        //移除选择
        if (!isSelectCardTv && textList.contains("身份证")) {
            // remove(Object) takes out only the first matching entry. If the constructor list held
            // a known name twice, one copy stays after that field is deselected.
            textList.remove("身份证");
        }
        if (!isSelectWxTv && textList.contains("微信")) {
            textList.remove("微信");
        }
        if (!isSelectQQTv && textList.contains("QQ")) {
            textList.remove("QQ");
        }
        if (!isSelectEmailTv && textList.contains("邮箱")) {
            textList.remove("邮箱");
        }
        if (!isSelectCompanyTv && textList.contains("公司")) {
            textList.remove("公司");
        }
        if (!isSelectPositionTv && textList.contains("职位")) {
            textList.remove("职位");
        }
        if (!isCityTv && textList.contains("所在城市")) {
            textList.remove("所在城市");
        }
        if (!isAgeTv && textList.contains("年龄")) {
            textList.remove("年龄");
        }
        if (!isSignSexTv && textList.contains("性别")) {
            textList.remove("性别");
        }
        // Refreshes the label after textList changes; the label depends only on the flags.
        isShowSureOrCancel();//检测是否要显示确定
    }


    /**
     * 按钮是否有高亮来改变确定或者取消的文字
     */
    public void isShowSureOrCancel() {
        // If any flag is set, the label becomes 确定. The else-if tests the exact opposite, so when
        // no flag is set the label becomes 取消. This method is public, but it reads only the nine
        // flags.
        if (isSelectCardTv || isSelectWxTv || isSelectQQTv || isSelectEmailTv || isSelectCompanyTv ||
                isSelectPositionTv || isCityTv || isAgeTv || isSignSexTv) {
            cancelAddSignBtn.setText("确定");
        } else if (!isSelectCardTv && !isSelectWxTv && !isSelectQQTv && !isSelectEmailTv && !isSelectCompanyTv &&
                !isSelectPositionTv && !isCityTv && !isAgeTv && !isSignSexTv) {
            cancelAddSignBtn.setText("取消");
        }
    }


    /**
     * Replaces any earlier listener; passing null turns all callbacks off.
     */
    public void setClickItemListener(ClickSignInfoItemListener clickSignInfoItemListener) {
        this.clickSignInfoItemListener = clickSignInfoItemListener;
    }

    /**
     * Implemented by the popup's owner. The nine no-argument methods each report a toggle on one
     * known field. The list-taking methods report the bottom button or a chosen entry kind.
     */
    public interface ClickSignInfoItemListener {
        void clickCardId();

        void clickWeixin();

        void clickQQ();

        void clickEmail();

        void clickCompany();

        void clickPosition();

        void clickCity();

        void clickAge();

        void clickSex();

        /**
         * Called from the bottom button with the live textList, not a copy.
         */
        void clickSureTv(ArrayList<String> textList);

        /**
         * Like the other four entry-kind callbacks, this receives textList just before the popup
         * dismisses.
         */
        void clickSingleText(ArrayList<String> textList);

        void clickMuchText(ArrayList<String> textList);

        void clickMuchSelect(ArrayList<String> textList);

        void clickSingleSelect(ArrayList<String> textList);

        void fixedRequired(ArrayList<String> textList);//固定报名信息
    }
}
