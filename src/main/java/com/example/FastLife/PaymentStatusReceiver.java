/*
 * Handles a payment-result broadcast. onReceive copies the Intent's extras into fields, then
 * branches on the integer "billing_status". Status 2 stores "1" through Constants.saveSession
 * under the product_name extra and opens VideoList for it. Statuses 0, 1 and 3 store "0" and show
 * a toast, and any other value changes nothing. MainActivity reads that stored value per category
 * to choose between videos and payment.
 */
package com.example.FastLife;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.FastLife.Utils.Constants;

public class PaymentStatusReceiver extends BroadcastReceiver {
    private int status;
    private String credit_amount,credit_name,msg_id,payment_code,price,
            price_currency,product_name,service_id,user_id;
    private Context mContext;
    private static String TAG= "Data";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        mContext = context;
        // Of the copied fields, only status and product_name feed the branches below; the rest
        // stay on the receiver instance.
        status = extras.getInt("billing_status");
        credit_amount = extras.getString("credit_amount");
        credit_name = extras.getString("credit_name");
        msg_id = extras.getString("message_id");
        payment_code = extras.getString("payment_code");
        price = extras.getString("price_amount");
        price_currency = extras.getString("price_currency");
        product_name = extras.getString("product_name");
        service_id = extras.getString("service_id");
        user_id = extras.getString("user_id");

        int billingStatus = extras.getInt("billing_status");

        if(billingStatus == 2){//success

            Constants.saveSession(product_name,"1",mContext);

            Toast.makeText(mContext,"Transaction Successfully completed",Toast.LENGTH_LONG).show();
            Intent in = new Intent(mContext,VideoList.class);
            in.putExtra("cat_id",product_name);
            in.putExtra("language","English");
            // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
            // start an activity from here.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(in);
        }
        else if(billingStatus == 0){//fail

            Constants.saveSession(product_name,"0",mContext);
            Toast.makeText(mContext,"Transaction Failed",Toast.LENGTH_SHORT).show();

        }
        else if(billingStatus == 3){
            Constants.saveSession(product_name,"0",mContext);
            Toast.makeText(mContext,"Transaction Failed",Toast.LENGTH_SHORT).show();

        }
        else if(billingStatus == 1){//pending

            Constants.saveSession(product_name,"0",mContext);
            Toast.makeText(mContext,"Transaction Pending",Toast.LENGTH_SHORT).show();

        }
    }
}
