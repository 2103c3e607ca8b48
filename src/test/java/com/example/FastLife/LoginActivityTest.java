/*
 * Robolectric tests of LoginActivity against the local portal server, reading the USER_INFO
 * preferences that a login writes. Right and wrong passwords are answered over HTTP and awaited
 * with Portal.waitFor, while the field checks take effect on the click itself. The last test
 * checks logout from the menus of three screens. logIn is static so that other tests can drive a
 * login too.
 */
package com.example.FastLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.FastLife.Utils.Constants;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;
    private SharedPreferences pref;

    @Before
    public void setUp() throws Exception {
        Portal.start();
        pref = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.USER_INFO, 0);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    // Fills in LoginActivity's fields and taps its login button.
    static void logIn(LoginActivity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordKeepsUserAndOpensMainActivity() throws Exception {
        logIn(login, "student", "learn123");
        Intent next = Portal.waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The portal's reply for student gives id "1", and a successful login always stores a
        // status of "1".
        assertEquals("1", pref.getString("id", ""));
        assertEquals("1", pref.getString("status", ""));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        logIn(login, "student", "wrong123");
        Portal.waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("Invalid User Name or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The default "" shows that no id was written on the refused login.
        assertEquals("", pref.getString("id", ""));
    }

    @Test
    public void fieldsAreCheckedBeforeSending() {
        logIn(login, "", "learn123");
        assertEquals("Please Enter User Name", ((EditText) login.findViewById(R.id.user_name)).getError().toString());
        // Five characters fail LoginActivity's rule of more than five, so the error goes on the
        // password field.
        logIn(login, "student", "short");
        assertEquals(login.getString(R.string.error_invalid_passlen), ((EditText) login.findViewById(R.id.password)).getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logoutFromEachMenuClearsStatusAndOpensLogin() {
        // The same check runs for each of three screens, with status set to "1" first each time,
        // as after a login.
        for (Class<? extends Activity> screen : List.of(MainActivity.class, VideoList.class, ChangePassword.class)) {
            pref.edit().putString("status", "1").commit();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(activity).clickMenuItem(R.id.logout);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // The flags must be exactly these two, which start LoginActivity in a new task with
            // the old screens cleared.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
            // The default "x" tells a removed key apart from one written as "": logout leaves
            // status set to the empty string.
            assertEquals("", pref.getString("status", "x"));
        }
    }
}
