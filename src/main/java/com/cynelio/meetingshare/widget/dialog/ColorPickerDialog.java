/*
 * Shows a bottom-anchored, full-width dialog holding a grid of round colour swatches and hands the
 * tapped colour's hex string to a listener. The constructor sizes the window and calls initView,
 * which fills the colors list and attaches ColorPickerAdapter to the RecyclerView. The adapter
 * reads that shared list for both its item count and each swatch's colour. A tap records the
 * colour in getColor, passes it to the listener and dismisses the dialog, so setOnGetColorListerer
 * must be called before the user picks.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;

import java.util.ArrayList;

public class ColorPickerDialog extends Dialog {

    /**
     * Kept so initView can build the GridLayoutManager.
     */
    private Context context;
    /**
     * Hex strings in "#RRGGBB" form that Color.parseColor turns into ints at bind time; an entry
     * it cannot parse would throw IllegalArgumentException there.
     */
    private ArrayList<String> colors = new ArrayList<>();
    private RecyclerView colorPickerRecycler;
    private ColorPickerAdapter colorPickerAdapter;

    public interface OnGetColorListener {
        void getColor(String color);
    }

    /**
     * Holds the most recently tapped colour; it is written only in the swatch click handler.
     */
    private String getColor;
    private OnGetColorListener listener;

    public ColorPickerDialog(@NonNull Context context) {
        super(context, R.style.AddressStyle);
        this.context = context;
        setContentView(R.layout.dialog_colorpicker);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(dm);
            android.view.WindowManager.LayoutParams p = window.getAttributes();
            p.width = dm.widthPixels;
            window.setAttributes(p);
        }
        initView();
    }

    /**
     * Appends 18 fixed colours; since the constructor is the only caller, the list holds each
     * entry once.
     */
    private void initView() {
        colors.add("#F0F8FF");
        colors.add("#FAEBD7");
        colors.add("#00FFFF");
        colors.add("#7FFFD4");
        colors.add("#F5F5DC");
        colors.add("#000000");
        colors.add("#0000FF");
        colors.add("#8A2BE2");
        colors.add("#5F9EA0");
        colors.add("#6495ED");
        colors.add("#DC143C");
        colors.add("#483D8B");
        colors.add("#2F4F4F");
        colors.add("#228B22");
        colors.add("#FFD700");
        colors.add("#90EE90");
        colors.add("#3CB371");
        colors.add("#EE82EE");
        colorPickerRecycler = (RecyclerView) findViewById(R.id.dialog_colorpicker_recycler);
        // A horizontal GridLayoutManager with span count 3 lays items out in 3 rows that scroll
        // sideways, so the 18 colours form 6 columns.
        colorPickerRecycler.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false));
        // On the constructor's call the adapter is still null, so a new one is created and
        // attached; the else branch only refreshes an adapter that already exists.
        if (colorPickerAdapter == null) {
            colorPickerAdapter = new ColorPickerAdapter();
            colorPickerRecycler.setAdapter(colorPickerAdapter);
        } else {
            colorPickerAdapter.notifyDataSetChanged();
        }
    }

    class ColorPickerAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root leaves the item view without layout params from the
            // RecyclerView parent.
            View view = View.inflate(parent.getContext(), R.layout.dialog_item_colorpicker, null);
            return new ColorPickerHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ColorPickerHolder colorPickerHolder = (ColorPickerHolder) holder;
            String color = colors.get(position);
            int colorInt = Color.parseColor(color);
            GradientDrawable drawable = new GradientDrawable();
            // A 100px corner radius turns a swatch up to 200px across into a circle or pill shape
            // filled with the parsed colour.
            drawable.setCornerRadius(100f);
            drawable.setColor(colorInt);
            colorPickerHolder.dialogColorIcon.setBackground(drawable);
            // A transparent image is set so the round background drawable stays visible under it.
            colorPickerHolder.dialogColorIcon.setImageResource(R.color.transparent);
            colorPickerHolder.dialogColorIcon.setOnClickListener(v -> {
                // The bound position is captured in the lambda, so the handler re-reads that index
                // of colors.
                getColor = colors.get(position);
                listener.getColor(getColor);
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        class ColorPickerHolder extends RecyclerView.ViewHolder{

            ColorPickerHolder(View view) {
                super(view);
                // Fills dialogColorIcon through the generated holder binder, so the field is ready
                // once the constructor returns.
                ButterKnife.bind(this, view);
            }
            @Bind(R.id.dialog_color_icon)
            ImageView dialogColorIcon;
        }
    }

    public void setOnGetColorListerer(OnGetColorListener listener){
        this.listener = listener;
    }
}
