/*
 * Shows one category's payment details, taken from the extras of the Intent that started it, and
 * asks BillingService for a payment for that category when the pay button is tapped. onCreate
 * colours the toolbar, the action bar and, from Lollipop on, the status bar. It fills seven text
 * views from the extras cat_name, info1 to info5 and info_adv, and keeps cat_id in a field for the
 * click handler. No payment result is read back in this class. Going back, from the home arrow or
 * from the system, runs the normal back handling and then Constants.Animation.
 */
package com.example.FastLife;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.FastLife.Utils.Constants;

import billing.BillingService;

public class Accept_Pay extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView Title, info1, info2, info3, info4, info5, info_adv;
    private Button pay;
    /**
     * Category id from the "cat_id" extra, passed to BillingService.requestPayment on each tap;
     * null when the extra is absent.
     */
    private String cat_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_pay);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundResource(R.color.light_red);

        Title = (TextView) findViewById(R.id.head_title);

        // The status bar colour can only be set from Lollipop on, and it takes effect only once
        // the window draws the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.light_red));
        }

        ActionBar actionBar = getSupportActionBar();
        // Not null here, because setSupportActionBar was called with the toolbar just above.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.light_red));

        info1 = (TextView) findViewById(R.id.info1);
        info2 = (TextView) findViewById(R.id.info2);
        info3 = (TextView) findViewById(R.id.info3);
        info4 = (TextView) findViewById(R.id.info4);
        info5 = (TextView) findViewById(R.id.info5);
        info_adv = (TextView) findViewById(R.id.info_adv);
        pay = (Button) findViewById(R.id.pay);

        //Get Value from Intent
        cat_id = getIntent().getStringExtra("cat_id");
        // A missing extra gives null, and setText shows that as empty text.
        Title.setText(getIntent().getStringExtra("cat_name"));
        info1.setText(getIntent().getStringExtra("info1"));
        info2.setText(getIntent().getStringExtra("info2"));
        info3.setText(getIntent().getStringExtra("info3"));
        info4.setText(getIntent().getStringExtra("info4"));
        info5.setText(getIntent().getStringExtra("info5"));
        info_adv.setText(getIntent().getStringExtra("info_adv"));

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the billing service answers through PaymentStatusReceiver
                BillingService.requestPayment(Accept_Pay.this, cat_id, Manifest.permission.PAYMENT_BROADCAST);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu item reaches the superclass handler; only the
        // home arrow does anything.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the screen first, and Constants.Animation runs after it.
        super.onBackPressed();
        Constants.Animation(Accept_Pay.this);
    }
}
