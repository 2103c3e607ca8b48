/*
 * Login screen that checks the typed user name and password on the device, then posts them as form
 * fields to Constants.LOGIN_URL through the shared Volley queue. A JSON reply with status 1 saves
 * the returned id and a status of "1" in the USER_INFO preferences, opens MainActivity and
 * finishes this screen. Status 0 shows a toast for an invalid user name or password. Without a
 * network, a dialog that can't be cancelled offers a retry, which runs the whole request again.
 */
package com.example.FastLife;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.FastLife.Utils.Constants;
import com.example.FastLife.Utils.Volley_Request_Queue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private CheckBox show_pass;
    private EditText user_name,password;
    private Button login;
    /**
     * Private USER_INFO preferences; written only after a reply with status 1.
     */
    private SharedPreferences pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.light_red));
        }

        pref = getSharedPreferences(Constants.USER_INFO, MODE_PRIVATE);
        show_pass = (CheckBox)findViewById(R.id.show_pass_login);
        user_name = (EditText)findViewById(R.id.user_name);
        password = (EditText)findViewById(R.id.password);
        login = (Button)findViewById(R.id.btn_login);

        show_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // b is the new checked state: checked shows the password as plain text, and
                // unchecked masks it again.
                if (!b) {
                    // hide password
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // show password
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation is swapped.
                password.setSelection(password.getText().length());
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, each setting an error on
                // its own field; nothing is sent until all of them pass.
                if(user_name.getText().toString().isEmpty()){
                    user_name.setError("Please Enter User Name");
                }
                else if(password.getText().toString().isEmpty()){
                    password.setError("Please Enter Password");
                }
                else if(password.getText().length() <= 5){
                    password.setError(getString(R.string.error_invalid_passlen));
                }
                else{
                    PingToServer();
                }
            }
        });

    }

    /**
     * The retry button calls this method again, so every retry repeats the network check before
     * sending.
     */
    void PingToServer(){

        if(Constants.isNetworkAvailable(this)){

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    Constants.LOGIN_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject data = new JSONObject(response);
                                // A status other than 1 or 0 matches neither branch and does
                                // nothing; a reply that isn't JSON or has no "status" key ends in
                                // the catch below.
                                if(data.getInt("status") == 1){
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("id", data.getString("id"));
                                    editor.putString("status", "1");
                                    // commit writes synchronously, so id and status are stored
                                    // before MainActivity is started.
                                    editor.commit();
                                    startActivity(new Intent(LoginActivity.this,MainActivity.class));
                                    // Finishing here means that going back from MainActivity
                                    // doesn't return to the login screen.
                                    finish();
                                    Constants.Animation(LoginActivity.this);
                                }
                                else if(data.getInt("status") == 0){
                                    Toast.makeText(LoginActivity.this.getApplicationContext(),"Invalid User Name or Password",Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(LoginActivity.this.getApplicationContext(),"Server is busy \n Please Try again",Toast.LENGTH_SHORT).show();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Volley errors, such as a failed connection or an HTTP error, show
                            // Volley's error text as it is.
                            Toast.makeText(LoginActivity.this, volleyError.toString(), Toast.LENGTH_LONG).show();

                        }
                    }){

                @Override
                protected Map<String, String> getParams() {

                    HashMap<String,String> map = new HashMap<String, String>();
                    map.put("username",user_name.getText().toString());
                    map.put("password",password.getText().toString());

                    return map;
                }
            };
            // The instance is obtained first with the application context, which outlives this
            // activity; its return value isn't kept, and the queue is then read through the static
            // getter.
            Volley_Request_Queue.getInstance(getApplicationContext());
            RequestQueue requestQueue = Volley_Request_Queue.getRequestQueue();
            requestQueue.add(stringRequest);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.alert_view_1, null);
            builder.setView(view);
            final AlertDialog al = builder.create();
            // Not cancelable, so the dialog closes only through its retry or no button.
            al.setCancelable(false);
            al.show();

            Button retry = (Button) view.findViewById(R.id.retry);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    al.dismiss();
                    // The dialog is dismissed before the retry, so if the device is still offline
                    // a new dialog replaces this one.
                    PingToServer();
                }
            });

            Button no = (Button) view.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No only closes the dialog; nothing is sent and the form keeps what was
                    // typed.
                    al.dismiss();
                }
            });
        }
    }
}
