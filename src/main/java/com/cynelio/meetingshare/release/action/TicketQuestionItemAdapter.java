/*
 * Shows a list of form questions in a RecyclerView and writes what the user types or picks back
 * into the same question beans. Each bean's numeric type selects one of seven row layouts. Text
 * rows copy each edit into the bean's field value through a TextWatcher. Choice rows rebuild an
 * option list on every bind, restore earlier checked states from the bean, and pass the list to a
 * nested adapter; that adapter's click callbacks store the answer and selection lists back on the
 * bean. When the adapter was created with ticketPosition 1, every edit or click also posts a
 * StandardEvent on the default EventBus.
 */
package com.cynelio.meetingshare.release.action;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 票务问题适配器
 */
public class TicketQuestionItemAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the caller's list in the constructor, so every setter call made by binding or by
     * a listener changes beans in that caller-held list. Row count and positions both come from
     * it.
     */
    private ArrayList<MeetingQuestionBean.ResultBean> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only the value 1 turns on posting a StandardEvent after each edit or click; any other value
     * leaves the bean updates silent.
     */
    private int ticketPosition = 0;//票务问题位置

    /**
     * Keeps a reference to the list rather than copying it, so edits show up in the caller's
     * beans. The inflater is built once here and shared by all row types.
     */
    public TicketQuestionItemAdapter(Context context, int ticketPosition,
                                     ArrayList<MeetingQuestionBean.ResultBean> datas) {
        this.context = context;
        this.datas = datas;
        this.ticketPosition = ticketPosition;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The values of these view-type constants are the keys used in onCreateViewHolder and
     * onBindViewHolder; VIEW_TYPE_SEVEN is 8 to match the raw bean type 8 it stands for.
     */
    private static final int VIEW_TYPE_ONE = 0;//单行文本
    private static final int VIEW_TYPE_TWO = 1;//多行文本
    private static final int VIEW_TYPE_THR = 2;//文本框
    private static final int VIEW_TYPE_FOUR = 3;//可多行编辑
    private static final int VIEW_TYPE_FIVE = 4;//单选
    private static final int VIEW_TYPE_SIX = 5;//多选
    private static final int VIEW_TYPE_SEVEN = 8;//固定选项

    /**
     * Maps the bean's raw type to a row layout. Raw types 2 and 7 share the VIEW_TYPE_THR layout,
     * and any unlisted type falls back to the single-line row: a bean of type 6 gets
     * VIEW_TYPE_ONE, and type 7 gets VIEW_TYPE_THR (2).
     */
    @Override
    public int getItemViewType(int position) {
        if (datas.get(position).getType() == 0) {
            return VIEW_TYPE_ONE;
        } else if (datas.get(position).getType() == 1) {
            return VIEW_TYPE_TWO;
        } else if (datas.get(position).getType() == 2 || datas.get(position).getType() == 7) {
            return VIEW_TYPE_THR;
        } else if (datas.get(position).getType() == 3) {
            return VIEW_TYPE_FOUR;
        } else if (datas.get(position).getType() == 4) {
            return VIEW_TYPE_FIVE;
        } else if (datas.get(position).getType() == 5) {
            return VIEW_TYPE_SIX;
        } else if (datas.get(position).getType() == 8) {
            return VIEW_TYPE_SEVEN;
        } else {
            return VIEW_TYPE_ONE;
        }
    }

    /**
     * Inflates one layout per view type and wraps it in the matching holder class. Inflating with
     * attachToRoot false lets RecyclerView add the row itself while the parent still supplies
     * layout params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ticketHolder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_ONE:
                view = inflater.inflate(R.layout.item_ticket_type_one, parent, false);
                ticketHolder = new ViewHolderOne(view);
                break;
            case VIEW_TYPE_TWO:
                view = inflater.inflate(R.layout.item_ticket_type_two, parent, false);
                ticketHolder = new ViewHolderTwo(view);
                break;
            case VIEW_TYPE_THR:
                view = inflater.inflate(R.layout.item_ticket_type_thr, parent, false);
                ticketHolder = new ViewHolderThr(view);
                break;
            case VIEW_TYPE_FOUR:
                view = inflater.inflate(R.layout.item_ticket_type_four, parent, false);
                ticketHolder = new ViewHolderFour(view);
                break;
            case VIEW_TYPE_FIVE:
                view = inflater.inflate(R.layout.item_ticket_type_five, parent, false);
                ticketHolder = new ViewHolderFive(view);
                break;
            case VIEW_TYPE_SIX:
                view = inflater.inflate(R.layout.item_ticket_type_six, parent, false);
                ticketHolder = new ViewHolderSix(view);
                break;
            case VIEW_TYPE_SEVEN:
                view = inflater.inflate(R.layout.item_ticket_type_seven, parent, false);
                ticketHolder = new ViewHolderSeven(view);
                break;
        }
        return ticketHolder;
    }

    /**
     * Recomputes the view type from the bean instead of reading it from the holder, then casts the
     * holder to the class that onCreateViewHolder made for that type. Each case fills the label
     * and the required marker, restores saved input, and attaches listeners that capture this
     * position and write back into datas.get(position).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ONE:
                ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                // With recycling turned off, RecyclerView does not hand this holder to another
                // position, so the EditText and the watchers added below stay with this one bean.
                viewHolderOne.setIsRecyclable(false);
                viewHolderOne.textView.setText(datas.get(position).getFieldName());
                // The saved value is put into the field before this bind adds its TextWatcher, so
                // restoring text does not run this bind's write-back.
                viewHolderOne.oneTypeValueEt.setText(datas.get(position).getFieldValue());
                // A marker is shown only when isrequire is exactly 1; any other value hides it
                // with GONE, which also frees its layout space.
                if (datas.get(position).getIsrequire() == 1) {
                    viewHolderOne.oneRequireTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolderOne.oneRequireTv.setVisibility(View.GONE);
                }
                // Moves the cursor to the end of the restored text. TextUtils.isEmpty also catches
                // a null value, so setSelection is never called with a null value's length.
                if (!TextUtils.isEmpty(datas.get(position).getFieldValue())) {
                    viewHolderOne.oneTypeValueEt.setSelection(datas.get(position).getFieldValue().length());
                }

                // Focus changes are only logged; they change no state.
                viewHolderOne.oneTypeValueEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Log.i("fxg", "ViewHolderOne onFocusChange");
                    }
                });

                viewHolderOne.oneTypeValueEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    // Runs after each keystroke, paste or programmatic setText. It stores the
                    // whole current text, not a diff, so the bean always holds what the field
                    // shows.
                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.i("fxg", "ViewHolderOne afterTextChanged");
                        final String string = s.toString();
                        datas.get(position).setFieldValue(string);
                        // With ticketPosition 1, an event follows every change, so a listener
                        // receives one event per keystroke.
                        if (ticketPosition == 1) {
                            EventBus.getDefault().post(new StandardEvent("standradMessage"));
                        }
                    }
                });

                break;
            // Same flow as the single-line row, but the cursor is not moved to the end after
            // restoring text.
            case VIEW_TYPE_TWO:
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                viewHolderTwo.setIsRecyclable(false);
                viewHolderTwo.textView.setText(datas.get(position).getFieldName());
                viewHolderTwo.twoTypeValueEt.setText(datas.get(position).getFieldValue());
                if (datas.get(position).getIsrequire() == 1) {
                    viewHolderTwo.twoRequireTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolderTwo.twoRequireTv.setVisibility(View.GONE);
                }
                viewHolderTwo.twoTypeValueEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Log.i("fxg", "ViewHolderTwo onFocusChange");
                    }
                });

                viewHolderTwo.twoTypeValueEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.i("fxg", "ViewHolderTwo afterTextChanged");
                        final String string = s.toString();
                        datas.get(position).setFieldValue(string);
                        if (ticketPosition == 1) {
                            EventBus.getDefault().post(new StandardEvent("standradMessage"));
                        }
                    }
                });
                break;
            // Serves raw types 2 and 7. It differs from the other text rows only in the length cap
            // applied to the two identity-number labels.
            case VIEW_TYPE_THR:
                ViewHolderThr viewHolderThr = (ViewHolderThr) holder;
                viewHolderThr.setIsRecyclable(false);
                viewHolderThr.textView.setText(datas.get(position).getFieldName());
                viewHolderThr.singleTextValueEt.setText(datas.get(position).getFieldValue());
                if (datas.get(position).getIsrequire() == 1) {
                    viewHolderThr.thrRequireTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolderThr.thrRequireTv.setVisibility(View.GONE);
                }
                viewHolderThr.singleTextValueEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Log.i("fxg", "ViewHolderThr onFocusChange");
                    }
                });

                viewHolderThr.singleTextValueEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.i("fxg", "ViewHolderThr afterTextChanged");

                        // The string is reassigned when it is truncated, so it cannot be final as
                        // in the other watchers.
                        String string = s.toString();
                        // 身份证号最多18位
                        if (datas.get(position).getFieldName().equals("身份证")
                                || datas.get(position).getFieldName().equals("身份证号码")) {
                            // Applies only when the field name is one of the two exact labels. For
                            // example, typing a 19th character cuts the text to its first 18,
                            // writes that back into the field and puts the cursor at its end. The
                            // setText call runs this watcher again with 18 characters, which skip
                            // the cut and get stored.
                            if (string.length() > 18) {
                                string = string.substring(0, 18);
                                ((ViewHolderThr) holder).singleTextValueEt.setText(string);
                                ((ViewHolderThr) holder).singleTextValueEt.setSelection(string.length());
                            }
                        }
                        // The stored value is the capped string, so the bean never holds more than
                        // 18 characters for these labels, even when the field held more for a
                        // moment.
                        datas.get(position).setFieldValue(string);
                        if (ticketPosition == 1) {
                            EventBus.getDefault().post(new StandardEvent("standradMessage"));
                        }
                    }
                });
                break;
            // Same write-back as the single-line row: full text into the field value, plus an
            // event when ticketPosition is 1.
            case VIEW_TYPE_FOUR:
                ViewHolderFour viewHolderFour = (ViewHolderFour) holder;
                viewHolderFour.setIsRecyclable(false);
                viewHolderFour.textView.setText(datas.get(position).getFieldName());
                viewHolderFour.muchTextValueEt.setText(datas.get(position).getFieldValue());
                if (datas.get(position).getIsrequire() == 1) {
                    viewHolderFour.fourRequireTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolderFour.fourRequireTv.setVisibility(View.GONE);
                }
                viewHolderFour.muchTextValueEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Log.i("fxg", "ViewHolderFour onFocusChange");
                    }
                });

                viewHolderFour.muchTextValueEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.i("fxg", "ViewHolderFour afterTextChanged");
                        final String string = s.toString();
                        datas.get(position).setFieldValue(string);
                        if (ticketPosition == 1) {
                            EventBus.getDefault().post(new StandardEvent("standradMessage"));
                        }
                    }
                });
                break;
            case VIEW_TYPE_FIVE:
                // The header is HTML markup that shows the field name and a bracketed choice tag
                // in two font colours; Html.fromHtml below turns it into styled text for the
                // TextView.
                String fiveHeadText = "<html><font color=\"#262626\">" + datas.get(position).getFieldName() + "</font>" +
                        "<font color=\"#BBC1CC\">[单选]</font></html>";
                ViewHolderFive viewHolderFive = (ViewHolderFive) holder;
                viewHolderFive.textView.setText(Html.fromHtml(fiveHeadText));
                if (datas.get(position).getIsrequire() == 1) {
                    viewHolderFive.fiveRequireTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolderFive.fiveRequireTv.setVisibility(View.GONE);
                }
                // Both lists are built fresh on every bind and captured by the click lambda, which
                // then changes them in place for the life of this binding.
                final ArrayList<SingleAnswerItemBean> singleList = new ArrayList<>();
                final ArrayList<String> singleSelectAnswerList = new ArrayList<>();
                // Starts from the option strings: each gets an id equal to its index and is
                // unchecked. With options A, B, C, the list is (0,A,false), (1,B,false),
                // (2,C,false).
                for (int i = 0; i < datas.get(position).getFieldVals().size(); i++) {
                    SingleAnswerItemBean bean = new SingleAnswerItemBean();
                    bean.setAnswer(datas.get(position).getFieldVals().get(i));
                    bean.setId(i);
                    bean.setChecked(false);
                    singleList.add(bean);
                }
                // Earlier answers are restored only when their count matches the current option
                // count. If the sizes differ or no answers are stored, every option stays
                // unchecked and the bean's selection list is left as it was.
                if (datas.get(position).getFieldAnswerVals() != null
                        && datas.get(position).getFieldAnswerVals().size() == singleList.size()) {
                    for (int i = 0; i < singleList.size(); i++) {
                        // Id, checked flag and answer text are all copied from the stored answers,
                        // so these replace the values built from the option strings. With B stored
                        // as checked, the selection list becomes [B].
                        singleList.get(i).setId(datas.get(position).getFieldAnswerVals().get(i).getId());
                        singleList.get(i).setChecked(datas.get(position).getFieldAnswerVals().get(i).isChecked());
                        singleList.get(i).setAnswer(datas.get(position).getFieldAnswerVals().get(i).getAnswer());
                        if (singleList.get(i).isChecked()) {
                            singleSelectAnswerList.add(singleList.get(i).getAnswer());
                        }
                    }
                    datas.get(position).setSelectFieldVals(singleSelectAnswerList);
                }
                // The options sit in a nested vertical list. Turning off its focusability below
                // keeps it from taking focus from the text fields in other rows.
                viewHolderFive.singleTextRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                final TicketSingleAnwserItemAdapter singleAnwserItemAdapter = new TicketSingleAnwserItemAdapter(context, singleList);
                viewHolderFive.singleTextRecyclerView.setAdapter(singleAnwserItemAdapter);
                viewHolderFive.singleTextRecyclerView.setFocusableInTouchMode(false);
                viewHolderFive.singleTextRecyclerView.setFocusable(false);
                // position1 is the clicked option's index in singleList. Every other option is
                // unchecked, so at most one stays checked; clicking B among A, B, C leaves only B
                // checked and sets the selection to [B].
                singleAnwserItemAdapter.setOnClickItemListener((position1) -> {
                    if (ticketPosition == 1) {
                        EventBus.getDefault().post(new StandardEvent("standradMessage"));
                    }
                    singleSelectAnswerList.clear();
                    for (int i = 0; i < singleList.size(); i++) {
                        if (i == position1) {
                            singleList.get(i).setChecked(true);
                            singleSelectAnswerList.add(singleList.get(i).getAnswer());
                        } else {
                            singleList.get(i).setChecked(false);
                        }
                    }
                    // Both the full checked-state list and the selected-answer strings are stored
                    // on the bean. The next bind rebuilds from these through the size-matched
                    // restore above.
                    datas.get(position).setFieldAnswerVals(singleList);
                    datas.get(position).setSelectFieldVals(singleSelectAnswerList);
                    // The nested adapter is told to redraw from the updated list, because the loop
                    // above changed the checked flags outside that adapter.
                    singleAnwserItemAdapter.updateStatus(singleList);
                });

                break;
            // Builds and restores options the same way as the single-choice row, but the nested
            // adapter keeps track of which items are checked and reports the whole list on each
            // click.
            case VIEW_TYPE_SIX:
                String sixHeadText = "<html><font color=\"#262626\">" + datas.get(position).getFieldName() + "</font>" +
                        "<font color=\"#BBC1CC\">[多选]</font></html>";
                ViewHolderSix viewHolderSix = (ViewHolderSix) holder;
                viewHolderSix.textView.setText(Html.fromHtml(sixHeadText));
                final ArrayList<SingleAnswerItemBean> threeList = new ArrayList<>();
                final ArrayList<String> muchSelectAnswerList = new ArrayList<>();
                if (datas.get(position).getIsrequire() == 1) {
                    viewHolderSix.sixRequireTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolderSix.sixRequireTv.setVisibility(View.GONE);
                }
                for (int i = 0; i < datas.get(position).getFieldVals().size(); i++) {
                    SingleAnswerItemBean bean = new SingleAnswerItemBean();
                    bean.setAnswer(datas.get(position).getFieldVals().get(i));
                    bean.setId(i);
                    bean.setChecked(false);
                    threeList.add(bean);
                }
                // Restores checked states only when the stored answer count equals the option
                // count. In that case every checked answer goes into muchSelectAnswerList, so the
                // bean's selection may hold several strings.
                if (datas.get(position).getFieldAnswerVals() != null
                        && datas.get(position).getFieldAnswerVals().size() == threeList.size()) {
                    for (int i = 0; i < threeList.size(); i++) {
                        threeList.get(i).setId(datas.get(position).getFieldAnswerVals().get(i).getId());
                        threeList.get(i).setChecked(datas.get(position).getFieldAnswerVals().get(i).isChecked());
                        threeList.get(i).setAnswer(datas.get(position).getFieldAnswerVals().get(i).getAnswer());
                        if (threeList.get(i).isChecked()) {
                            muchSelectAnswerList.add(threeList.get(i).getAnswer());
                        }
                    }
                    datas.get(position).setSelectFieldVals(muchSelectAnswerList);
                }
                final TicketMuchAnwserItemAdapter muchAnwserItemAdapter = new TicketMuchAnwserItemAdapter(context, threeList);
                viewHolderSix.muchSelectRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                viewHolderSix.muchSelectRecyclerView.setAdapter(muchAnwserItemAdapter);
                // The callback does not use posi. The bean takes answerList as reported by the
                // nested adapter, and the selection strings are rebuilt from scratch from its
                // checked items.
                muchAnwserItemAdapter.setOnClickItemListener(new TicketMuchAnwserItemAdapter.OnClickItemListener() {
                    @Override
                    public void onClick(int posi, @NotNull List<SingleAnswerItemBean> answerList) {
                        if (ticketPosition == 1) {
                            EventBus.getDefault().post(new StandardEvent("standradMessage"));
                        }
                        datas.get(position).setFieldAnswerVals(answerList);
                        // Clearing before the rebuild stops answers from an earlier click from
                        // being counted twice; without it, clicking A and then B would give [A, A,
                        // B].
                        muchSelectAnswerList.clear();
                        for (int i = 0; i < answerList.size(); i++) {
                            if (answerList.get(i).isChecked()) {
                                muchSelectAnswerList.add(answerList.get(i).getAnswer());
                            }
                        }
                        datas.get(position).setSelectFieldVals(muchSelectAnswerList);
                    }
                });
                break;
            // Row for raw type 8. It shows the bean's minimum choice count in the prompt and
            // passes that count and the current select count to the nested adapter.
            case VIEW_TYPE_SEVEN:
                ViewHolderSeven viewHolderSeven = (ViewHolderSeven) holder;
                viewHolderSeven.textView.setText(datas.get(position).getFieldName());
                // The holder keeps the minimum count from the last bind; the prompt text below
                // shows the same number.
                viewHolderSeven.muchSelectNum = datas.get(position).getMinChoiceNum();
                viewHolderSeven.fixSelectNumTv.setText("[请选择" + datas.get(position).getMinChoiceNum() + "项]");
                if (datas.get(position).getIsrequire() == 1) {
                    viewHolderSeven.sevenRequireTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolderSeven.sevenRequireTv.setVisibility(View.GONE);
                }
                // Option building and size-matched restore follow the single-choice row, with the
                // results kept in sevenList and fixSelectAnswerList.
                final ArrayList<SingleAnswerItemBean> sevenList = new ArrayList<>();
                final ArrayList<String> fixSelectAnswerList = new ArrayList<>();

                for (int i = 0; i < datas.get(position).getFieldVals().size(); i++) {
                    SingleAnswerItemBean bean = new SingleAnswerItemBean();
                    bean.setAnswer(datas.get(position).getFieldVals().get(i));
                    bean.setId(i);
                    bean.setChecked(false);
                    sevenList.add(bean);
                }
                if (datas.get(position).getFieldAnswerVals() != null
                        && datas.get(position).getFieldAnswerVals().size() == sevenList.size()) {
                    for (int i = 0; i < sevenList.size(); i++) {
                        sevenList.get(i).setId(datas.get(position).getFieldAnswerVals().get(i).getId());
                        sevenList.get(i).setChecked(datas.get(position).getFieldAnswerVals().get(i).isChecked());
                        sevenList.get(i).setAnswer(datas.get(position).getFieldAnswerVals().get(i).getAnswer());
                        if (sevenList.get(i).isChecked()) {
                            fixSelectAnswerList.add(sevenList.get(i).getAnswer());
                        }
                    }
                    datas.get(position).setSelectFieldVals(fixSelectAnswerList);
                }
                // The nested adapter gets the options with the minimum choice count and the bean's
                // stored select count, so a rebound row starts from the count saved by the last
                // click.
                final TicketFixAnwserItemAdapter fixAnwserItemAdapter = new TicketFixAnwserItemAdapter(context,
                        sevenList, datas.get(position).getMinChoiceNum(), datas.get(position).getSelectNum());
                viewHolderSeven.fixSelectRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                viewHolderSeven.fixSelectRecyclerView.setAdapter(fixAnwserItemAdapter);
                fixAnwserItemAdapter.setOnClickItemListener(new TicketFixAnwserItemAdapter.OnClickItemListener() {
                    @Override
                    public void onClickItem(int positi, boolean isClick, @NotNull List<SingleAnswerItemBean> fixList, int num) {
                        if (ticketPosition == 1) {
                            EventBus.getDefault().post(new StandardEvent("standradMessage"));
                        }
                        fixSelectAnswerList.clear();
                        for (int i = 0; i < fixList.size(); i++) {
                            if (fixList.get(i).isChecked()) {
                                fixSelectAnswerList.add(fixList.get(i).getAnswer());
                            }
                        }
                        datas.get(position).setSelectFieldVals(fixSelectAnswerList);
                        datas.get(position).setFieldAnswerVals(fixList);
                        datas.get(position).setSelectNum(num);
                    }
                });
                break;
        }
    }

    /**
     * One row per bean; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 单行文本Holder
     */
    public static class ViewHolderOne extends RecyclerView.ViewHolder {

        /**
         * Looked up once by id when the holder is created, so binding reuses these references.
         * Holds the label, the required marker and the single-line input.
         */
        private TextView textView;
        private TextView oneRequireTv;
        private EditText oneTypeValueEt;

        public ViewHolderOne(View itemView) {
            super(itemView);
            oneRequireTv = (TextView) itemView.findViewById(R.id.oneRequireTv);
            textView = (TextView) itemView.findViewById(R.id.oneTypeNameTv);
            oneTypeValueEt = (EditText) itemView.findViewById(R.id.oneTypeValueEt);
        }
    }

    /**
     * 多行文本Holder
     */
    public static class ViewHolderTwo extends RecyclerView.ViewHolder {

        /**
         * Label, multi-line input and required marker, each found by id in the inflated row.
         */
        private TextView textView;
        private EditText twoTypeValueEt;
        private TextView twoRequireTv;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.twoTypeNameTv);
            twoTypeValueEt = (EditText) itemView.findViewById(R.id.twoTypeValueEt);
            twoRequireTv = (TextView) itemView.findViewById(R.id.twoRequireTv);
        }
    }

    /**
     * 文本Holder
     */
    public static class ViewHolderThr extends RecyclerView.ViewHolder {

        /**
         * Label, input and required marker for the row shared by raw types 2 and 7; the input is
         * the field that gets the 18-character cap.
         */
        private TextView textView;
        private EditText singleTextValueEt;
        private TextView thrRequireTv;

        public ViewHolderThr(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.singleTextNameTv);
            singleTextValueEt = (EditText) itemView.findViewById(R.id.singleTextValueEt);
            thrRequireTv = (TextView) itemView.findViewById(R.id.thrRequireTv);
        }
    }

    /**
     * 可多行编辑Holder
     */
    public static class ViewHolderFour extends RecyclerView.ViewHolder {

        /**
         * Label, editable multi-line input and required marker, found by id when the holder is
         * created.
         */
        private TextView textView;
        private EditText muchTextValueEt;
        private TextView fourRequireTv;

        public ViewHolderFour(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.muchTextNameTv);
            muchTextValueEt = (EditText) itemView.findViewById(R.id.muchTextValueEt);
            fourRequireTv = (TextView) itemView.findViewById(R.id.fourRequireTv);
        }
    }

    /**
     * 单选
     */
    public static class ViewHolderFive extends RecyclerView.ViewHolder {

        /**
         * Header label for the styled HTML text, the nested list of options and the required
         * marker.
         */
        private TextView textView;
        private RecyclerView singleTextRecyclerView;
        private TextView fiveRequireTv;

        public ViewHolderFive(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.singleSelectTv);
            singleTextRecyclerView = (RecyclerView) itemView.findViewById(R.id.singleSelectRecyclerView);
            fiveRequireTv = (TextView) itemView.findViewById(R.id.fiveRequireTv);
        }
    }

    /**
     * 多选
     */
    public static class ViewHolderSix extends RecyclerView.ViewHolder {

        /**
         * Header label, the nested multi-select list and the required marker, found by id in the
         * inflated row.
         */
        private TextView textView;
        private RecyclerView muchSelectRecyclerView;
        private TextView sixRequireTv;

        public ViewHolderSix(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.muchSelectTv);
            muchSelectRecyclerView = (RecyclerView) itemView.findViewById(R.id.muchSelectRecyclerView);
            sixRequireTv = (TextView) itemView.findViewById(R.id.sixRequireTv);
        }
    }

    /**
     * 固定选项
     */
    public static class ViewHolderSeven extends RecyclerView.ViewHolder {

        /**
         * Label, nested option list, prompt for the choice count and required marker; the prompt
         * text is set on every bind from the bean's minimum choice count.
         */
        private TextView textView;
        private RecyclerView fixSelectRecyclerView;
        private TextView fixSelectNumTv;
        private TextView sevenRequireTv;
        private int selectNum = 0; //计数
        /**
         * Set on each bind from the bean's minimum choice count, so it follows the bean and not an
         * earlier position.
         */
        private int muchSelectNum; //最少选择数

        public ViewHolderSeven(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fixSelectTv);
            fixSelectNumTv = (TextView) itemView.findViewById(R.id.fixSelectNumTv);
            fixSelectRecyclerView = (RecyclerView) itemView.findViewById(R.id.fixSelectRecyclerView);
            sevenRequireTv = (TextView) itemView.findViewById(R.id.sevenRequireTv);
        }
    }

}
