/*
 * Lets a logged-in user change their password. onCreate styles the toolbar and binds three
 * password fields, a show-password box and a submit button; the submit handler checks the input on
 * the device before calling PingToServer. PingToServer posts the user id from the USER_INFO
 * preferences and the old and new passwords through Volley. When Constants.isNetworkAvailable
 * reports no network, it shows a retry dialog that calls it again. A server status of 1 sends the
 * user to MainActivity, and each navigation here is followed by Constants.Animation.
 */
package com.example.FastLife;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

public class ChangePassword extends AppCompatActivity {
    private CheckBox show_pass;
    private EditText old_pswd,new_pswd,re_pswd;
    private Button submit;
    /**
     * Opened in onCreate from the USER_INFO preferences; getParams reads the stored "id" from it
     * when the request body is built, sending an empty string if no id is stored.
     */
    private SharedPreferences pref;
    private Toolbar toolbar;
    private ImageView app_icon;
    private TextView Title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundResource(R.color.light_red);

        Title = (TextView)findViewById(R.id.head_title);
        app_icon = (ImageView) findViewById(R.id.app_icon);

        app_icon.setVisibility(View.GONE);
        Title.setText("Change Password");

        // Window.setStatusBarColor exists only from API 21 on, so older devices keep the theme's
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.light_red));
        }

        ActionBar actionBar = getSupportActionBar();
        // Enabling the up arrow is what makes android.R.id.home reach onOptionsItemSelected below.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.light_red));
        pref = getSharedPreferences(Constants.USER_INFO, MODE_PRIVATE);
        show_pass = (CheckBox)findViewById(R.id.show_pass_login);
        old_pswd = (EditText)findViewById(R.id.old_pswd);
        submit = (Button)findViewById(R.id.btnsetpw);
        new_pswd = (EditText)findViewById(R.id.enterpw);
        re_pswd = (EditText)findViewById(R.id.retypepw);

        // Checked shows plain text in all three fields and unchecked masks them again; in both
        // branches only new_pswd has its cursor put back at the end of its text.
        show_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!b) {
                    // hide password
                    old_pswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    new_pswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    re_pswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    new_pswd.setSelection(new_pswd.getText().length());
                } else {
                    // show password
                    old_pswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    new_pswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    re_pswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    new_pswd.setSelection(new_pswd.getText().length());
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, so one tap marks at most one
                // field, and emptiness is always tested before length.
                if( old_pswd.getText().toString().isEmpty()){
                    old_pswd.setError("Please Enter Old Password");
                }
                else if(new_pswd.getText().toString().isEmpty()){
                    new_pswd.setError("Please Enter New Password");
                }
                else if(re_pswd.getText().toString().isEmpty()){
                    re_pswd.setError("Please Enter Confirm Password");
                }
                else if(new_pswd.getText().length() <= 5){
                    new_pswd.setError(getString(R.string.error_invalid_passlen));
                }
                else if(re_pswd.getText().length() <= 5){
                    re_pswd.setError(getString(R.string.error_invalid_passlen));
                }
                else{
                    String new_ps = new_pswd.getText().toString();
                    String re_ps = re_pswd.getText().toString();

                    // Reached only after both lengths pass; String.equals is exact and
                    // case-sensitive, so "Abcdef" against "abcdef" shows the mismatch toast and
                    // sends nothing.
                    if(new_ps.equals(re_ps)){
                        PingToServer();
                    }
                    else{
                        Toast.makeText(ChangePassword.this.getApplication(),"Password Mismatch",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Builds a new request on every call; it is entered from the submit handler after validation
     * or from the retry button of its own offline dialog.
     */
    void PingToServer(){

        if(Constants.isNetworkAvailable(this)){

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "http://api.example/ajax/api.php/resetPassword",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject data = new JSONObject(response);
                                // A status of 1 means changed and opens MainActivity; 0 means the
                                // old password was refused; any other integer leaves the screen as
                                // it is with no message.
                                if(data.getInt("status") == 1){
                                    Toast.makeText(ChangePassword.this.getApplicationContext(),"Password Changed Successfully",Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(ChangePassword.this,MainActivity.class));
                                    Constants.Animation(ChangePassword.this);
                                }
                                else if(data.getInt("status") == 0){
                                    Toast.makeText(ChangePassword.this.getApplicationContext(),"Invalid Old Password",Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ChangePassword.this.getApplicationContext(),"Server is busy \n Please Try again",Toast.LENGTH_SHORT).show();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Network or HTTP failures reach this listener, and the VolleyError's
                            // own text is shown as it is.
                            Toast.makeText(ChangePassword.this, volleyError.toString(), Toast.LENGTH_LONG).show();

                        }
                    }){

                @Override
                protected Map<String, String> getParams() {

                    HashMap<String,String> map = new HashMap<String, String>();
                    map.put("id",pref.getString("id",""));
                    map.put("oldPass",old_pswd.getText().toString());
                    map.put("newPass",new_pswd.getText().toString());

                    return map;
                }
            };
            // getInstance is called with the application context before the static getRequestQueue
            // is read, the same order MainActivity uses.
            Volley_Request_Queue.getInstance(getApplicationContext());
            RequestQueue requestQueue = Volley_Request_Queue.getRequestQueue();
            requestQueue.add(stringRequest);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.alert_view_1, null);
            builder.setView(view);
            final AlertDialog al = builder.create();
            // Not cancelable, so the dialog closes only through its buttons; retry dismisses it
            // and calls PingToServer again, which rechecks the network and may show a fresh
            // dialog.
            al.setCancelable(false);
            al.show();

            Button retry = (Button) view.findViewById(R.id.retry);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    al.dismiss();
                    PingToServer();
                }
            });

            Button no = (Button) view.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No only closes the dialog; the typed passwords stay in their fields for a
                    // later submit.
                    al.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                // Calls the superclass directly rather than this class's onBackPressed, so the
                // transition animation is run explicitly afterwards.
                super.onBackPressed();
                Constants.Animation(ChangePassword.this);
                break;
            case R.id.logout:
                SharedPreferences preferences = getSharedPreferences(Constants.USER_INFO, MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Logout only blanks "status"; Splash_Screen treats any value other than "1" as
                // logged out, so the next launch opens LoginActivity. commit writes synchronously
                // before the new task starts.
                editor.putString("status", "");
                editor.commit();
                // NEW_TASK with CLEAR_TASK removes this and every earlier activity, so back from
                // the login screen cannot return here.
                startActivity(new Intent(ChangePassword.this, LoginActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK));
                Constants.Animation(ChangePassword.this);
                break;
        }

        // Returns true for every item, including ids the switch does not handle.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.Animation(ChangePassword.this);
    }
}
