package com.example.FastLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void playsTheVideosSourceAndGoesBackAfter() throws Exception {
        Portal.start();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class).putExtra("v_id", "3");
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class, in).setup();
        VideoPlayer player = controller.get();

        Intent view = Portal.waitFor(() -> shadowOf(player).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://media-host.example/videos/knife-hi.mp4", view.getDataString());
        assertEquals("video/mp4", view.getType());

        // back from the device's player: the activity starts again and finishes; the source it asks for again opens no second player
        View progressBar = player.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        controller.pause().stop().restart();
        shadowOf(player).receiveResult(view, Activity.RESULT_OK, null);
        assertTrue(player.isFinishing());
        Portal.waitFor(() -> progressBar.getVisibility() == View.GONE);
        assertNull(shadowOf(player).getNextStartedActivity());
    }
}
