/*
 * Lets the user pick one of four message packages and go on to pay for it. Each package has a
 * pressed marker: the select methods show the tapped package's marker and hide the rest, and
 * package 1 is marked when the page opens. buyNow finds the marked package, reads its message
 * count and price from the screen's TextViews, and starts GiveActivity with them. It also passes
 * on the meeting details that checkIntent copied from the launching intent.
 */
package com.cynelio.meetingshare.my.release.messege;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.find.action.GiveActivity;

/**
 * 名称：BuyMessegeActivity
 * 描述：买短信页
 */

public class BuyMessegeActivity extends BaseActivity {
    @Bind(R.id.module1_pressed)
    RelativeLayout module1Pressed;
    @Bind(R.id.module2_pressed)
    RelativeLayout module2Pressed;
    @Bind(R.id.module3_pressed)
    RelativeLayout module3Pressed;
    @Bind(R.id.module4_pressed)
    RelativeLayout module4Pressed;
    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.count800)
    TextView count800;
    @Bind(R.id.price2)
    TextView price2;
    @Bind(R.id.count1000)
    TextView count1000;
    @Bind(R.id.price3)
    TextView price3;
    @Bind(R.id.count2000)
    TextView count2000;
    @Bind(R.id.price4)
    TextView price4;
    /**
     * Meeting details copied from the launching intent and passed on to GiveActivity unchanged.
     */
    private int mid;
    private String meetingName;
    private long act_time;
    private String act_location;
    /**
     * Message count and price of the chosen package, set by buyNow.
     */
    private int amount;
    private String money;

    /**
     * module1Pressed is shown only after ButterKnife.bind, since the field is null until then;
     * this makes package 1 the default choice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_buy_messege);
        ButterKnife.bind(this);
        setTitle(getString(R.string.buy_messege));
        module1Pressed.setVisibility(View.VISIBLE);
    }

    /**
     * Shared handler for the four package rows and the buy button, dispatched by view id.
     */
    @OnClick({R.id.module1, R.id.module2, R.id.module3, R.id.module4, R.id.buy_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.module1:
                module1Select();
                break;
            case R.id.module2:
                module2select();
                break;
            case R.id.module3:
                module3select();
                break;
            case R.id.module4:
                module4select();
                break;
            case R.id.buy_now:
                buyNow();
                break;
        }
    }


    /**
     * Each select method hides the other three markers and shows its own. buyNow later reads the
     * choice from whichever marker is visible.
     */
    private void module4select() {
        if (module2Pressed.getVisibility() == View.VISIBLE || module3Pressed.getVisibility() == View.VISIBLE || module1Pressed.getVisibility() == View.VISIBLE) {
            module2Pressed.setVisibility(View.GONE);
            module3Pressed.setVisibility(View.GONE);
            module1Pressed.setVisibility(View.GONE);
        }
        module4Pressed.setVisibility(View.VISIBLE);
    }

    private void module3select() {
        if (module2Pressed.getVisibility() == View.VISIBLE || module1Pressed.getVisibility() == View.VISIBLE || module4Pressed.getVisibility() == View.VISIBLE) {
            module2Pressed.setVisibility(View.GONE);
            module1Pressed.setVisibility(View.GONE);
            module4Pressed.setVisibility(View.GONE);
        }
        module3Pressed.setVisibility(View.VISIBLE);
    }

    private void module2select() {
        if (module1Pressed.getVisibility() == View.VISIBLE || module3Pressed.getVisibility() == View.VISIBLE || module4Pressed.getVisibility() == View.VISIBLE) {
            module1Pressed.setVisibility(View.GONE);
            module3Pressed.setVisibility(View.GONE);
            module4Pressed.setVisibility(View.GONE);
        }
        module2Pressed.setVisibility(View.VISIBLE);
    }


    private void module1Select() {
        if (module2Pressed.getVisibility() == View.VISIBLE
                || module3Pressed.getVisibility() == View.VISIBLE ||
                module4Pressed.getVisibility() == View.VISIBLE) {
            module2Pressed.setVisibility(View.GONE);
            module3Pressed.setVisibility(View.GONE);
            module4Pressed.setVisibility(View.GONE);
        }
        module1Pressed.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the markers in order 1 to 4 and uses the first visible one. If none is visible,
     * amount and money keep their earlier values, which are 0 and null on first use.
     */
    private void buyNow() {
        String nums = "";
        String mons = "";
        if (module1Pressed.getVisibility() == View.VISIBLE) {
            String count_500 = count.getText().toString();
            // The price text must contain a space, since the part after the first space is taken;
            // without one, indexing the split result throws ArrayIndexOutOfBoundsException.
            String price_500 = price.getText().toString().split(" ")[1];
            // The first three characters of the count text must be digits, or parseInt throws
            // NumberFormatException; substring also throws if the text is shorter. The price keeps
            // its first five characters as a string.
            nums = count_500.substring(0, 3);
            mons = price_500.substring(0, 5);
            amount = Integer.parseInt(nums);
            money = mons;
        } else if (module2Pressed.getVisibility() == View.VISIBLE) {
            String count_800 = count800.getText().toString();
            String price_800 = price2.getText().toString().split(" ")[1];
            nums = count_800.substring(0, 3);
            mons = price_800.substring(0, 5);
            amount = Integer.parseInt(nums);
            money = mons;
        } else if (module3Pressed.getVisibility() == View.VISIBLE) {
            String count_1000 = count1000.getText().toString();
            String price_1000 = price3.getText().toString().split(" ")[1];
            // Packages 3 and 4 read four count characters instead of three, and package 4 also
            // keeps six price characters.
            nums = count_1000.substring(0, 4);
            mons = price_1000.substring(0, 5);
            amount = Integer.parseInt(nums);
            money = mons;
        } else if (module4Pressed.getVisibility() == View.VISIBLE) {
            String count_2000 = count2000.getText().toString();
            String price_2000 = price4.getText().toString().split(" ")[1];
            nums = count_2000.substring(0, 4);
            mons = price_2000.substring(0, 6);
            amount = Integer.parseInt(nums);
            money = mons;
        }
        // money goes out as a String under "shang_money" and amount as an int. mid, the meeting
        // name, time and location are forwarded exactly as received from the intent.
        startActivity(new Intent(getApplicationContext(), GiveActivity.class)
                .putExtra("shang_money", money)
                .putExtra("mid", mid)
                .putExtra("amount", amount)
                .putExtra("shang_act_name", meetingName)
                .putExtra("act_time", act_time)
                .putExtra("act_location", act_location));
    }


    /**
     * Stores mid (0 if absent), the meeting name, act_time (0 if absent) and the location for
     * buyNow; returns true for every intent.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        mid = intent.getIntExtra("mid", 0);
        meetingName = intent.getStringExtra("shang_act_name");
        act_time = intent.getLongExtra("act_time", 0);
        act_location = intent.getStringExtra("act_location");

        return true;
    }
}
