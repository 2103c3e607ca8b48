package com.example.FastLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The app's start (README): Splash_Screen, then MainActivity against the portal stand-in; prints what MainActivity shows.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainActivity() throws Exception {
        Portal.start();
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        assertNotNull(splash.findViewById(R.id.icon_rotate).getAnimation());
        System.out.println("Splash_Screen shows the rotating icon");

        Intent next = Portal.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = Portal.listedCategories(main);
        Spinner languages = main.findViewById(R.id.lang_spinner);
        assertEquals(View.VISIBLE, languages.getVisibility());
        System.out.println("MainActivity, language " + languages.getSelectedItem() + ", categories:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.cat_name)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.date)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.des)).getText());
        }
        assertEquals(3, list.getAdapter().getCount());
    }
}
