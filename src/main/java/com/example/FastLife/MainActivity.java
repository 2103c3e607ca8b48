/*
 * Shows the category list for the logged-in user and sends taps either to videos or to payment.
 * Every onStart runs PingToServer, which queues a GET with the stored user id on the shared Volley
 * queue, with this activity as both listeners, or shows a retry dialog when offline. onResponse
 * parses the reply into data, binds a CategoryAdapter and reveals the language spinner. The
 * item-click listener then reads data and the spinner to choose the next activity, and back sends
 * the app to the home screen.
 */
package com.example.FastLife;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.FastLife.Adapters.CategoryAdapter;
import com.example.FastLife.Utils.APIService_Volley;
import com.example.FastLife.Utils.Constants;
import com.example.FastLife.Utils.MyJsonParser;
import com.example.FastLife.Utils.Volley_Request_Queue;
import com.example.FastLife.pojo_models.CategoryModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener{

    /**
     * Reassigned on each online PingToServer from the shared queue rather than created here.
     */
    private RequestQueue mQueue;
    private Spinner lang_spinner;
    private ProgressBar progressBar;
    private ListView list;
    private CategoryAdapter adapter;
    /**
     * Filled only in onResponse and read by position in the item-click listener, so index i
     * matches the adapter built from the same list.
     */
    private ArrayList<CategoryModel> data;
    private SharedPreferences pref;
    private Toolbar toolbar;
    private ImageView app_icon;
    private TextView nodata;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundResource(R.color.light_red);

        app_icon = (ImageView) findViewById(R.id.app_icon);

        app_icon.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.light_red));
        }
        pref = getSharedPreferences(Constants.USER_INFO, MODE_PRIVATE);

        lang_spinner = (Spinner)findViewById(R.id.lang_spinner);
        nodata = (TextView)findViewById(R.id.nodata);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        list = (ListView)findViewById(R.id.cat_list);

        // The bar stays visible and the spinner hidden until a response arrives; an error only
        // hides the bar, so after a failed load the spinner stays hidden.
        progressBar.setVisibility(View.VISIBLE);
        lang_spinner.setVisibility(View.GONE);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                CategoryModel model = data.get(i);
                String cat_id = model.getId();

                // Position 0 always sends the fixed string "English"; any other position sends the
                // selected item's toString() as the language.
                if(lang_spinner.getSelectedItemPosition() == 0){
                    // A stored value of "1" for this category id opens VideoList; any other value
                    // opens Accept_Pay with the category's info fields and title.
                    // PaymentStatusReceiver stores "1" under its product_name, so the two agree
                    // only when that name equals this id.
                    if(Constants.getSession(cat_id,MainActivity.this).equals("1")){
                        Intent in = new Intent(MainActivity.this,VideoList.class);
                        in.putExtra("cat_id",cat_id);
                        in.putExtra("language","English");
                        startActivity(in);
                        Constants.Animation(MainActivity.this);
                    }
                    else {
                        Intent in = new Intent(MainActivity.this,Accept_Pay.class);
                        in.putExtra("info1",model.getInfo1());
                        in.putExtra("info2",model.getInfo2());
                        in.putExtra("info3",model.getInfo3());
                        in.putExtra("info4",model.getInfo4());
                        in.putExtra("info5",model.getInfo5());
                        in.putExtra("cat_id",cat_id);
                        in.putExtra("cat_name",model.getTitle());
                        in.putExtra("language","English");
                        in.putExtra("info_adv",model.getInfo_adv());
                        startActivity(in);
                        Constants.Animation(MainActivity.this);
                    }
                }
                else {
                    String selected_lan = lang_spinner.getSelectedItem().toString();

                    if(Constants.getSession(cat_id,MainActivity.this).equals("1")){
                        Intent in = new Intent(MainActivity.this,VideoList.class);
                        in.putExtra("cat_id",cat_id);
                        in.putExtra("language",selected_lan);
                        startActivity(in);
                        Constants.Animation(MainActivity.this);
                    }
                    else {
                        Intent in = new Intent(MainActivity.this,Accept_Pay.class);
                        in.putExtra("info1",model.getInfo1());
                        in.putExtra("info2",model.getInfo2());
                        in.putExtra("info3",model.getInfo3());
                        in.putExtra("info4",model.getInfo4());
                        in.putExtra("info5",model.getInfo5());
                        in.putExtra("cat_id",cat_id);
                        in.putExtra("cat_name",model.getTitle());
                        in.putExtra("language",selected_lan);
                        in.putExtra("info_adv",model.getInfo_adv());
                        startActivity(in);
                        Constants.Animation(MainActivity.this);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        // Runs on every return to the foreground, not just on creation, so the list and each
        // category's paid state are reloaded, for example after coming back from Accept_Pay.
        super.onStart();

        PingToServer();
    }

    void PingToServer(){

        if(Constants.isNetworkAvailable(this)){

            Volley_Request_Queue.getInstance(getApplicationContext());
            mQueue = Volley_Request_Queue.getRequestQueue();
            // The stored user id is appended as the last path segment; with no id stored, the URL
            // ends in a slash.
            String url = "http://api.example/ajax/api.php/getCategoryList/"+pref.getString("id","");
            // An empty JSONObject is passed as the body, and this activity receives both the
            // success and the error callback.
            APIService_Volley jsonRequest = new APIService_Volley(Request.Method.GET, url, new JSONObject(), this, this);
            jsonRequest.setTag("CAT_LIST");
            mQueue.add(jsonRequest);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.alert_view_1, null);
            builder.setView(view);
            final AlertDialog al = builder.create();
            // Same non-cancelable retry dialog as in ChangePassword; retry rechecks the network by
            // calling PingToServer again.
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
                    al.dismiss();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        // Instead of finishing, back opens the home screen in a new task and leaves this activity
        // in its stack; the home menu item also routes through here.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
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
                onBackPressed();
                Constants.Animation(MainActivity.this);
                break;
            case R.id.changepassword:
                // ChangePassword opens MainActivity again after a successful change.
                startActivity(new Intent(MainActivity.this,ChangePassword.class));
                Constants.Animation(MainActivity.this);
                break;
            case R.id.logout:
                SharedPreferences preferences = getSharedPreferences(Constants.USER_INFO, MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Blanking "status" makes Splash_Screen open LoginActivity on the next launch.
                editor.putString("status", "");
                editor.commit();
                startActivity(new Intent(MainActivity.this, LoginActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK));
                Constants.Animation(MainActivity.this);
                break;
        }

        return true;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        progressBar.setVisibility(View.GONE);
        // The nodata text is not shown on an error; only the busy toast appears.
        Toast.makeText(getApplicationContext(),"Server is busy \n Please Try again",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object result) {

        Log.e("Category List",result.toString());
        progressBar.setVisibility(View.GONE);
        if (result != null) {
            // Each successful response replaces data and builds a new adapter, so the reload on
            // every onStart does not append duplicates.
            data = MyJsonParser.getCat_list(MainActivity.this, result.toString());
            adapter = new CategoryAdapter(MainActivity.this, data);
            list.setAdapter(adapter);
            lang_spinner.setVisibility(View.VISIBLE);
        }
        else{nodata.setVisibility(View.VISIBLE);}
    }
}
