/*
 * Robolectric tests of MainActivity's category list, which is loaded from the local portal server.
 * They cover row contents and thumbnails, where a click leads depending on paid state and the
 * chosen language, the offline retry alert, and the busy message when the server can't be reached.
 * setUp calls Portal.start before each test, which also sets http.proxyPort back after
 * serverErrorSaysServerIsBusy changes it.
 */
package com.example.FastLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.FastLife.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Portal.start();
    }

    @Test
    public void listsCategoriesAndShowsLanguages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = Portal.listedCategories(main);
        // The portal lists three categories.
        assertEquals(3, list.getAdapter().getCount());
        // Passing no recycled row builds row 1 from scratch.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Guitar for Beginners", ((TextView) row.findViewById(R.id.cat_name)).getText().toString());
        assertEquals("02 May 2016", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("Chords, strumming and first songs", ((TextView) row.findViewById(R.id.des)).getText().toString());
        // the category without a thumbnail shows outer_loading
        assertNotNull(list.getAdapter().getView(2, null, list).findViewById(R.id.cat_img).getBackground());
        // nor does a recycled row keep the thumbnail of the category it showed before
        assertNull(Portal.reboundImage(list, 0, 2, R.id.cat_img).getDrawable());
        // After loading, the language spinner is shown and the progress bar is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lang_spinner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void openingACategoryGoesToPaymentUnlessPaid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = Portal.listedCategories(main);

        // Row 0 is category "1", unpaid at first, so the click opens Accept_Pay with the
        // category's details as extras.
        list.performItemClick(null, 0, 0);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(Accept_Pay.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("cat_id"));
        assertEquals("Cooking Basics", pay.getStringExtra("cat_name"));
        assertEquals("Weekly menus", pay.getStringExtra("info5"));
        assertEquals("One payment, every lesson for a year", pay.getStringExtra("info_adv"));
        // The language extra comes from the spinner, which is on its first entry until changed.
        assertEquals("English", pay.getStringExtra("language"));

        // Once category "1" is marked paid in the session, the same click goes to VideoList
        // instead.
        Constants.saveSession("1", "1", main);
        list.performItemClick(null, 0, 0);
        Intent videos = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoList.class.getName(), videos.getComponent().getClassName());
        assertEquals("English", videos.getStringExtra("language"));

        ((Spinner) main.findViewById(R.id.lang_spinner)).setSelection(1);
        // With the spinner on its second entry, the same click passes "Hindi" as the language.
        list.performItemClick(null, 0, 0);
        videos = shadowOf(main).getNextStartedActivity();
        assertEquals("1", videos.getStringExtra("cat_id"));
        assertEquals("Hindi", videos.getStringExtra("language"));
    }

    @Test
    public void offlineShowsRetryAlert() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is marked disconnected before the activity is built, so its network check
        // fails when it is created.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The no button closes the alert.
        alert.findViewById(R.id.no).performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void serverErrorSaysServerIsBusy() throws Exception {
        // Proxy port 1 means the request never reaches the portal, so the error path runs; the
        // next setUp resets the port.
        System.setProperty("http.proxyPort", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Portal.waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("Server is busy \n Please Try again", ShadowToast.getTextOfLatestToast());
        // The progress bar is hidden on failure as well.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }
}
