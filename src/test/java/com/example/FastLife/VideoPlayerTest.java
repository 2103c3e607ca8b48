package com.example.FastLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void playsTheVideosSourceAndGoesBackAfter() throws Exception {
        Portal.start();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class).putExtra("v_id", "3");
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, in).setup().get();

        Intent view = Portal.waitFor(() -> shadowOf(player).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://media-host.example/videos/knife-hi.mp4", view.getDataString());
        assertEquals("video/mp4", view.getType());

        shadowOf(player).receiveResult(view, Activity.RESULT_OK, null);
        assertTrue(player.isFinishing());
    }
}
