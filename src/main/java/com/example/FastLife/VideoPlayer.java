/*
 * Looks up the playable source for one video id from an intent extra and hands it to an external
 * video player. onCreate shows a buffering label and spinner. onStart queues a GET for the video
 * source on the shared Volley queue, or shows a retry dialog when offline. onResponse reads the
 * first "path" from the reply's "d" array, prefixes the server root and starts an ACTION_VIEW
 * intent for result. When that player returns, onActivityResult finishes this screen.
 */
package com.example.FastLife;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.FastLife.Utils.APIService_Volley;
import com.example.FastLife.Utils.Constants;
import com.example.FastLife.Utils.Volley_Request_Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayer extends AppCompatActivity implements Response.Listener, Response.ErrorListener
{
    private RequestQueue mQueue;
    private ProgressBar progressBar;
    private TextView buffer;
    private String v_id;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.light_red));
        }

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        buffer = (TextView) findViewById(R.id.buffer);

        //Get Value from Intent
        v_id = getIntent().getStringExtra("v_id");
        // The label and spinner stay up until a reply arrives. onErrorResponse hides only the
        // spinner, so the buffering label remains after an error.
        buffer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs when the external player returns, so a second source request can be
        // sent while this activity is about to finish.
        PingToServer();
    }


    /*--------------------------------------------------------
                    Ping to the server
     -------------------------------------------------------*/

    void PingToServer() {
        if (Constants.isNetworkAvailable(this)) {

            Volley_Request_Queue.getInstance(getApplicationContext());
            mQueue = Volley_Request_Queue.getRequestQueue();

            String url = "http://media-host.example/ajax/api.php/getVideoSource/" + v_id;
            APIService_Volley jsonRequest = new APIService_Volley(Request.Method.GET, url, new JSONObject(), VideoPlayer.this, VideoPlayer.this);
            // Same tag string as VideoList's request, so cancelling by this tag would affect both.
            jsonRequest.setTag("CAT_LIST");
            mQueue.add(jsonRequest);

        } else {

            final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.alert_view_1, null);
            builder.setView(view);

            final android.app.AlertDialog al = builder.create();
            al.setCancelable(false);
            al.show();

            Button retry = (Button) view.findViewById(R.id.retry);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    al.dismiss();
                    PingToServer();
                }
            });

            Button no = (Button) view.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    al.dismiss();
                }
            });
        }
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Server is busy \n Please Try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        Log.e("Video Url", response.toString());
        progressBar.setVisibility(View.GONE);
        buffer.setVisibility(View.GONE);

        // The isFinishing check stops a reply that arrives after onActivityResult has finished
        // this screen from launching the player again.
        if (response != null && !isFinishing()) {

            // The cast relies on the queued request delivering its result as a JSONObject.
            JSONObject object = (JSONObject) response;
            try {
                // Only the first array element is used. For {"d":[{"path":"v/a.mp4"}]}, url is
                // "v/a.mp4". A missing "d" or "path", or an empty array, throws JSONException,
                // which falls to the catch below.
                String url = object.getJSONArray("d").getJSONObject(0).getString("path");
                String videoUrl = "http://media-host.example/" + url;
                Log.e("Video Url", videoUrl);

                Intent playVideo = new Intent(Intent.ACTION_VIEW);
                // The video/mp4 type lets the system offer apps that can play that type.
                playVideo.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                startActivityForResult(playVideo,1);

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Server is busy \n Please Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the player under request code 1 finishes this screen, whatever the
        // result code, sending the user back to the list.
        if(requestCode==1){
            super.onBackPressed();
            Constants.Animation(this);
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.Animation(this);
    }
}
