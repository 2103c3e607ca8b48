/*
 * Walks through the app's start in one test against the local portal server. A Splash_Screen with
 * no login hands over to LoginActivity, and a login as student follows. A second Splash_Screen
 * then opens MainActivity, because the preferences written by the login are still there within the
 * same test. The categories MainActivity lists are printed as name, date and description.
 */
package com.example.FastLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

// The app's start (README): Splash_Screen, LoginActivity, Splash_Screen again, then MainActivity against the portal stand-in; prints what MainActivity shows.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLoginThenMainActivity() throws Exception {
        Portal.start();
        // not logged in: the splash hands over to LoginActivity
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // The rotating icon already has its animation set once the splash is set up.
        assertNotNull(splash.findViewById(R.id.icon_rotate).getAnimation());
        System.out.println("Splash_Screen shows the rotating icon");
        // waitFor runs the main looper until the splash has started an activity.
        Intent next = Portal.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing gives false until finish is called, and waitFor treats false like null and
        // keeps looping.
        Portal.waitFor(() -> splash.isFinishing());

        // Built from the splash's Intent, as the system would launch it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        LoginActivityTest.logIn(login, "student", "learn123");
        // The start of the next activity shows that the login reply was handled and the
        // preferences saved.
        Portal.waitFor(() -> shadowOf(login).getNextStartedActivity());
        System.out.println("LoginActivity: logged in as student");

        // logged in: the splash hands over to MainActivity
        Splash_Screen again = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        next = Portal.waitFor(() -> shadowOf(again).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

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
        // Three categories, as the portal lists them.
        assertEquals(3, list.getAdapter().getCount());
    }
}
