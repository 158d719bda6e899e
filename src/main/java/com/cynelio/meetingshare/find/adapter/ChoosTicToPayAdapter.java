/*
 * Lists an event's tickets as rows where the user picks how many of each to buy. onBindViewHolder
 * renders the name, remaining count, price (a subtotal once the count is above zero), end time and
 * description, and hides the selection controls once the sale has ended or nothing remains. The
 * plus and minus buttons in each ViewHolder write the count and total price into the shared list,
 * post a Message on the default EventBus with the ticket name, and redraw every row. onClick
 * expands or collapses a row's description using the holder stored in the clicked view's tag.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.NormalDetail;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

public class ChoosTicToPayAdapter extends RecyclerView.Adapter implements View.OnClickListener{


    private Activity activity;
    /**
     * The caller's own list object, so the count and totalPrice that the buttons set on its beans
     * are seen by whoever else holds it.
     */
    public List<NormalDetail.ResultBean.TicketsBean> list;
    /**
     * Scratch value shared by both button listeners; each click reloads it from the bean before
     * changing it.
     */
    private int count;
    /**
     * Reassigned on every bind, so it points to the last bound holder and not to any particular
     * row.
     */
    private ViewHolder viewHolder;

    public ChoosTicToPayAdapter(List<NormalDetail.ResultBean.TicketsBean> list,
                                Activity activity) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Bean of the row bound most recently; onClick reads holder.data instead, which each holder
     * keeps for its own row.
     */
    public NormalDetail.ResultBean.TicketsBean datas;
    /**
     * Expand/collapse flag reset to collapsed on any count change; onClick reads each row's own
     * views to decide.
     */
    private boolean isClose = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the XML root are not applied to the
        // row.
        View view = View.inflate(activity, R.layout.item_chooseticket, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        datas = list.get(position);
        viewHolder = (ViewHolder) holder;
        // Only the last row gets the crack_color divider; other rows get their original divider
        // background back.
        if (position == list.size() - 1) {
            // onBindViewHolder runs on the main thread, where runOnUiThread runs the action at
            // once.
            activity.runOnUiThread(() -> viewHolder.chooseLine.setBackground(new ColorDrawable(
                            activity.getResources().getColor(R.color.crack_color)))
            );
        } else {
            // Restoring the saved drawable matters because a recycled holder may have shown the
            // last-row color before.
            viewHolder.chooseLine.setBackground(viewHolder.lineBackground);
        }
        viewHolder.normalTicketName.setText(datas.getName());

        // An amount of -1 hides the remaining-count area; otherwise the shown number is remaining
        // minus chosen, e.g. remaincount 10 and count 3 show 7.
        if (datas.getAmount() == -1) {
            viewHolder.remainCountArea.setVisibility(View.GONE);
            viewHolder.normalNosaleticket.setVisibility(View.GONE);
        } else {
            viewHolder.remainCountArea.setVisibility(View.VISIBLE);
            viewHolder.normalNosaleticket.setVisibility(View.VISIBLE);
            viewHolder.normalNosaleticket.setText(
                    String.valueOf(datas.getRemaincount() - datas.getCount()));
        }
        // The label is reset to the collapsed text on every bind, to match the collapsed state set
        // below.
        viewHolder.detailCloseView.setText(activity.getResources().getString(R.string.detail));
        if (TextUtils.isEmpty(datas.getDescription())) {
            viewHolder.detailCotentView.setVisibility(View.GONE);
        } else {
            viewHolder.detailCotentView.setVisibility(View.VISIBLE);
            viewHolder.detailEllipsizeView.setVisibility(View.VISIBLE);
            viewHolder.detailExpendView.setVisibility(View.GONE);
            // All three detail views carry the holder as their tag, so onClick can reach the row's
            // views and data from whichever view it receives.
            viewHolder.detailExpendView.setTag(holder);
            viewHolder.detailEllipsizeView.setTag(holder);
            viewHolder.data = datas;
            viewHolder.detailCloseView.setTag(holder);
            viewHolder.detailCloseView.setOnClickListener(this);
            viewHolder.detailEllipsizeView.setText(datas.getDescription());
        }
        // With a count above zero the subtotal is shown: a price of 50.00 and a count of 3
        // multiply in BigDecimal to 150.00 before formatMoney; with zero the unit price is shown.
        if (datas.getCount() > 0) {
            viewHolder.normalTicketPrice.setText(activity.getString(R.string.rmb,
                    TextFormat.formatMoney(datas.getPrice().multiply(
                            new BigDecimal(datas.getCount())).doubleValue())));
        } else {
            viewHolder.normalTicketPrice.setText(activity.getResources().getString(
                    R.string.rmb, TextFormat.formatMoney(datas.getPrice().doubleValue())));

        }
        viewHolder.normalTime.setText(DateUtil.formatData(datas.getEndtime()));

        // The end time is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds; once past it, the selector and count are hidden and signStatus is shown.
        if(System.currentTimeMillis() > datas.getEndtime()) {
            viewHolder.normalTicketChoseArea.setVisibility(View.GONE);
            viewHolder.signStatus.setVisibility(View.VISIBLE);
            viewHolder.normalSalecount.setVisibility(View.GONE);
        } else {

            // Only a remaincount of exactly 0 counts as sold out; -1 does not match here, so the
            // controls stay visible for it.
            if (datas.getRemaincount() == 0) {
                viewHolder.saleOutView.setText(activity.getString(R.string.ticket_sale_out));
                viewHolder.normalNosaleticket.setVisibility(View.GONE);
                viewHolder.pageView.setVisibility(View.GONE);
                viewHolder.normalTicketChoseArea.setVisibility(View.GONE);
            } else {
                viewHolder.saleOutView.setText(activity.getString(R.string.left));
                viewHolder.normalNosaleticket.setVisibility(View.VISIBLE);
                viewHolder.pageView.setVisibility(View.VISIBLE);
                viewHolder.normalTicketChoseArea.setVisibility(View.VISIBLE);
            }
            // Runs for both the sold-out and the available branches while the sale is still open.
            viewHolder.signStatus.setVisibility(View.GONE);
            viewHolder.normalSalecount.setVisibility(View.VISIBLE);
            viewHolder.normalSalecount.setText(String.valueOf(datas.getCount()));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row's ViewHolder, set during bind together with this listener.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder.detailExpendView.getVisibility() != View.VISIBLE) {
            // Expanding swaps the ellipsized text for the full description and changes the label
            // to close_up; the else branch reverses each step.
            isClose = false;
            holder.detailCloseView.setText(activity.getResources().getString(R.string.close_up));
            holder.detailEllipsizeView.setVisibility(View.GONE);
            holder.detailExpendView.setVisibility(View.VISIBLE);
            holder.detailExpendView.setText(holder.data.getDescription());
        } else {
            isClose = true;
            holder.detailCloseView.setText(activity.getResources().getString(R.string.detail));
            holder.detailEllipsizeView.setVisibility(View.VISIBLE);
            holder.detailExpendView.setVisibility(View.GONE);
            holder.detailEllipsizeView.setText(holder.data.getDescription());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.normal_ticket_name)
        TextView normalTicketName;
        @Bind(R.id.normal_nosaleticket)
        TextView normalNosaleticket;
        @Bind(R.id.normal_ticket_price)
        TextView normalTicketPrice;
        @Bind(R.id.normal_time)
        TextView normalTime;
        @Bind(R.id.normal_less)
        ImageButton normalLess;
        @Bind(R.id.normal_salecount)
        TextView normalSalecount;
        @Bind(R.id.normal_plus)
        ImageButton normalPlus;
        @Bind(R.id.sign_status)
        TextView signStatus;
        @Bind(R.id.detail_text)
        TextView detailEllipsizeView;
        @Bind(R.id.detail_text_expand)
        TextView detailExpendView;
        @Bind(R.id.detail_right)
        TextView detailCloseView;
        @Bind(R.id.detail_content)
        RelativeLayout detailCotentView;
        @Bind(R.id.choosetic_last_line)
        View chooseLine;
        @Bind(R.id.remain_ticketcount_area)
        LinearLayout remainCountArea;
        @Bind(R.id.normal_ticket_line3)
        LinearLayout normalTicketChoseArea;
        @Bind(R.id.sale_out)
        TextView saleOutView;
        @Bind(R.id.page)
        TextView pageView;

        /**
         * The holder's own ticket, set only when it has a description; onClick reads the
         * description text from it.
         */
        public NormalDetail.ResultBean.TicketsBean data;
        Drawable lineBackground;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Captured once per holder, before any bind can replace the divider background.
            lineBackground = chooseLine.getBackground();

            normalPlus.setOnClickListener(v -> {
                // getAdapterPosition is read at click time, so the lambda acts on the row's
                // current position, not the one it had when created.
                count = list.get(getAdapterPosition()).getCount();
                // Checks run in order: sale not yet begun, then the per-order maximum (skipped
                // when maxcount is -1), then the remaining stock (skipped when remaincount is -1).
                // With maxcount 5 and count 5, the second toast shows and nothing changes.
                if (list.get(getAdapterPosition()).getBegintime() > System.currentTimeMillis()) {
                    ToastUtils.show(activity.getString(R.string.sold_not_begin));
                } else if (list.get(getAdapterPosition()).getMaxcount() != -1
                        && count >= list.get(getAdapterPosition()).getMaxcount()) {
                    ToastUtils.show(activity.getString(R.string.below_max_count, count));
                } else {
                    if ((list.get(getAdapterPosition()).getRemaincount() != -1)
                            && (count >= list.get(getAdapterPosition()).getRemaincount())) {
                        ToastUtils.show("您买的票不能超过剩余票数");
                    } else {
                        count++;
                        list.get(getAdapterPosition()).setCount(count);
                        // totalPrice is computed in float from the BigDecimal price: a price of
                        // 12.50 and a count of 2 store 25.0.
                        list.get(getAdapterPosition()).setTotalPrice(
                                list.get(getAdapterPosition()).getPrice().floatValue() * count);
                        Message message = new Message();
                        // The increase posts what = 1; the decrease posts a Message with what left
                        // at 0, so subscribers can tell the two apart by what.
                        message.what = 1;
                        message.obj = list.get(getAdapterPosition()).getName();
                        EventBus.getDefault().post(message);
                        isClose = true;
                        // Rebinding every row refreshes prices and counts, and also returns every
                        // description to its collapsed state.
                        notifyDataSetChanged();
                    }


                }
            });

            normalLess.setOnClickListener(v -> {
                count = list.get(getAdapterPosition()).getCount();
                // A zero count is left alone, so the count never goes below 0; no begin-time or
                // limit checks apply when decreasing.
                if (count != 0) {
                    count--;
                    list.get(getAdapterPosition()).setCount(count);
                    list.get(getAdapterPosition()).setTotalPrice(
                            list.get(getAdapterPosition()).getPrice().floatValue() * count);
                    Message message = new Message();
                    message.obj = list.get(getAdapterPosition()).getName();
                    EventBus.getDefault().post(message);
                    isClose = true;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
