/*
 * Screen that fetches and lists the videos for one category and language, passed in as intent
 * extras. onCreate sets up the toolbar and views and shows the spinner. onStart calls
 * PingToServer, which queues a GET on the shared Volley queue with this activity as both
 * listeners, or shows a retry dialog when offline. onResponse parses the reply into the data field
 * and sets a new adapter, or shows the no-data text. The item click handler reads that same data
 * field by position to send the chosen video's id to VideoPlayer. The options menu and back button
 * start other activities rather than finishing this one.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.FastLife.Adapters.VideoListAdapter;
import com.example.FastLife.Utils.APIService_Volley;
import com.example.FastLife.Utils.Constants;
import com.example.FastLife.Utils.MyJsonParser;
import com.example.FastLife.Utils.Volley_Request_Queue;
import com.example.FastLife.pojo_models.VideoModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Volley's listener interfaces are implemented by the activity itself, so the request's result
 * comes back to onResponse or onErrorResponse here.
 */
public class VideoList extends AppCompatActivity implements Response.Listener, Response.ErrorListener
{
    private Toolbar toolbar;
    private ImageView app_icon;
    private TextView Title, back_btn, nodata;
    private String cat_id, lan;
    private RequestQueue mQueue;
    private ProgressBar progressBar;
    private ListView list;
    /**
     * Only set in onResponse. The adapter is built over this same list, so a clicked position
     * always indexes the matching model.
     */
    private ArrayList<VideoModel> data;
    private VideoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundResource(R.color.light_red);

        Title = (TextView) findViewById(R.id.head_title);
        app_icon = (ImageView) findViewById(R.id.app_icon);
        app_icon.setVisibility(View.GONE);

        Title.setText("Video List");

        // A colored status bar needs API 21+, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.light_red));
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.light_red));

        nodata = (TextView) findViewById(R.id.nodata);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        list = (ListView) findViewById(R.id.video_list);

        //Get Value from Intent
        cat_id = getIntent().getStringExtra("cat_id");
        lan = getIntent().getStringExtra("language");

        // Stays visible until onResponse or onErrorResponse hides it.
        progressBar.setVisibility(View.VISIBLE);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Clicks can only happen once an adapter is set, and that only happens after data
                // has been filled with at least one item.
                VideoModel model = data.get(position);
                String video_id = model.getId();

                // VideoPlayer reads the id back under the same "v_id" key.
                startActivity(new Intent(VideoList.this, VideoPlayer.class).putExtra("v_id",video_id));
                Constants.Animation(VideoList.this);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running the fetch in onStart means it is sent again, and the list rebuilt, each time
        // this screen becomes visible again, such as after returning from VideoPlayer.
        PingToServer();
    }


    /*--------------------------------------------------------
                    Ping to the server
     -------------------------------------------------------*/

    void PingToServer() {
        if (Constants.isNetworkAvailable(this)) {

            // The getInstance result is discarded; the queue actually used comes from the static
            // getRequestQueue call.
            Volley_Request_Queue.getInstance(getApplicationContext());
            mQueue = Volley_Request_Queue.getRequestQueue();

            String url = "http://media-host.example/ajax/api.php/getVideoList//" + cat_id + "/" + lan;
            APIService_Volley jsonRequest = new APIService_Volley(Request.Method.GET, url, new JSONObject(), VideoList.this, VideoList.this);
            // Volley can cancel requests by tag; VideoPlayer uses this same tag string for its
            // request.
            jsonRequest.setTag("CAT_LIST");
            mQueue.add(jsonRequest);

        } else {

            final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.alert_view_1, null);
            builder.setView(view);

            final android.app.AlertDialog al = builder.create();
            // Not cancelable, so only the Retry or No button closes the dialog.
            al.setCancelable(false);
            al.show();

            Button retry = (Button) view.findViewById(R.id.retry);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    al.dismiss();
                    // Retrying runs the network check again, so a fresh dialog appears if the
                    // device is still offline.
                    PingToServer();
                }
            });

            Button no = (Button) view.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After No, no request is sent and the spinner from onCreate stays visible.
                    al.dismiss();
                }
            });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        SharedPreferences.Editor editor;
        switch (id) {
            case android.R.id.home:
                // Up starts a new MainActivity rather than finishing this activity.
                startActivity(new Intent(this, MainActivity.class));
                Constants.Animation(this);
                break;

            case R.id.changepassword:
                startActivity(new Intent(this, ChangePassword.class));
                break;

            case R.id.logout:
                // Logging out empties the stored status string in the USER_INFO preferences.
                // commit writes synchronously before the login screen starts.
                editor = getSharedPreferences(Constants.USER_INFO, MODE_PRIVATE).edit();
                editor.putString("status", "");
                editor.commit();

                // NEW_TASK plus CLEAR_TASK removes every activity in the task, so Back from the
                // login screen cannot return here.
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                Constants.Animation(this);
                break;
        }

        // Returns true for every item, including ids not handled above.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished; a new MainActivity is started on
        // top of it.
        startActivity(new Intent(this, MainActivity.class));
        Constants.Animation(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Server is busy \n Please Try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        Log.e("Video List", response.toString());
        progressBar.setVisibility(View.GONE);

        if (response != null) {
            // Each response replaces the data field with a freshly parsed list, and a new adapter
            // is built over it.
            data = MyJsonParser.getVideo_list(this, response.toString());

            if(data.size() != 0) {
                adapter = new VideoListAdapter(this, data);
                list.setAdapter(adapter);
            }
            else if(data.size() == 0)
            {
                // An empty result shows the no-data text instead of setting an adapter.
                nodata.setVisibility(View.VISIBLE);
            }
        }

    }
}
