/*
 * Robolectric tests of VideoList against the local portal server, each opening it with cat_id and
 * language extras. They check the rows of category "1" in English, the click into VideoPlayer and
 * back, that a recycled row drops its thumbnail in Hindi, and the nodata view when category "2"
 * has no Hindi videos.
 */
package com.example.FastLife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void setUp() throws Exception {
        Portal.start();
    }

    /**
     * The extras are set on the Intent before the activity is built, so they are in place when
     * onCreate runs.
     */
    private VideoList open(String cat_id, String language) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoList.class)
                .putExtra("cat_id", cat_id).putExtra("language", language);
        return Robolectric.buildActivity(VideoList.class, in).setup().get();
    }

    @Test
    public void listsTheCategorysVideosInItsLanguageAndOpensOne() throws Exception {
        VideoList videos = open("1", "English");
        ListView list = videos.findViewById(R.id.video_list);
        Portal.waitFor(() -> list.getAdapter());
        // Category "1" has two videos in English.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("A Simple Stock", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Bones, vegetables and time", ((TextView) row.findViewById(R.id.desc)).getText().toString());
        assertEquals("English", ((TextView) row.findViewById(R.id.lan)).getText().toString());

        // Row 1 is video id "2", which is passed to VideoPlayer as v_id.
        list.performItemClick(row, 1, 1);
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("2", player.getStringExtra("v_id"));

        // Going back from the list starts MainActivity.
        videos.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecycledRowDropsTheThumbnailOfTheVideoBefore() throws Exception {
        VideoList videos = open("1", "Hindi");
        ListView list = videos.findViewById(R.id.video_list);
        Portal.waitFor(() -> list.getAdapter());
        // Row 0 has a thumbnail and row 1 has none; after rebinding, the row's image must have no
        // drawable.
        assertEquals(null, Portal.reboundImage(list, 0, 1, R.id.video_img).getDrawable());
    }

    @Test
    public void noVideosShowsNodata() throws Exception {
        VideoList videos = open("2", "Hindi");
        // The condition is a Boolean, so waitFor keeps looping while it is false.
        Portal.waitFor(() -> videos.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // No adapter is set when the list is empty.
        assertEquals(null, ((ListView) videos.findViewById(R.id.video_list)).getAdapter());
    }
}
