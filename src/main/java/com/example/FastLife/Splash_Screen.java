/*
 * Shows a rotating icon for about two seconds, then opens MainActivity if the stored "status" is
 * "1" and LoginActivity otherwise. The status is read once on the main thread before the
 * background thread starts waiting.
 */
package com.example.FastLife;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.FastLife.Utils.Constants;

public class Splash_Screen extends AppCompatActivity {

    private SharedPreferences pref;
    private String status;
    private ImageView rotate_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        rotate_icon = (ImageView)findViewById(R.id.icon_rotate);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotation.setRepeatCount(Animation.INFINITE);
        rotate_icon.startAnimation(rotation);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.yellow_light));
        }
        pref = getSharedPreferences(Constants.USER_INFO, MODE_PRIVATE);
        status = pref.getString("status","");

        Thread splashThread = new Thread(){
            @Override
            public void run() {
                try {
                    // wait needs the monitor of this thread object; nothing notifies it, so it
                    // times out after 2000 ms.
                    synchronized (this){
                        wait(2000);
                    }
                } catch (InterruptedException e) {
                    return;
                } finally {
                    startActivity(new Intent(Splash_Screen.this, status.equals("1") ? MainActivity.class : LoginActivity.class));
                    finish();
                    Constants.Animation(Splash_Screen.this);
                }
            }
        };
        splashThread.start();
    }
}
