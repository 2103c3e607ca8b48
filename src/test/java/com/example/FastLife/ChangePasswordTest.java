/*
 * Robolectric tests of ChangePassword against the local portal server, for user id "2", which is
 * put in the USER_INFO preferences before the activity is built. submit fills the old, new and
 * retyped fields and taps the set button. The field checks are read right after it, while server
 * answers are awaited with Portal.waitFor, which runs the main looper. The portal process is
 * started once per JVM, so a password changed in one test stays changed for later tests in the
 * same run.
 */
package com.example.FastLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.FastLife.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private ChangePassword change;

    @Before
    public void setUp() throws Exception {
        Portal.start();
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.USER_INFO, 0).edit().putString("id", "2").commit();
        change = Robolectric.buildActivity(ChangePassword.class).setup().get();
    }

    private void submit(String oldPassword, String newPassword, String retyped) {
        ((EditText) change.findViewById(R.id.old_pswd)).setText(oldPassword);
        ((EditText) change.findViewById(R.id.enterpw)).setText(newPassword);
        ((EditText) change.findViewById(R.id.retypepw)).setText(retyped);
        change.findViewById(R.id.btnsetpw).performClick();
    }

    @Test
    public void rightOldPasswordChangesItOnThePortal() throws Exception {
        submit("teach123", "guitar99", "guitar99");
        // waitFor runs the main looper until the HTTP answer has started the next activity.
        Intent next = Portal.waitFor(() -> shadowOf(change).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());

        // Logging in as teacher with the new password shows that the portal stored it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("teacher");
        ((EditText) login.findViewById(R.id.password)).setText("guitar99");
        login.findViewById(R.id.btn_login).performClick();
        next = Portal.waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        submit("nottheone", "guitar99", "guitar99");
        // Waits for any toast to appear, then checks its text.
        Portal.waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("Invalid Old Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void fieldsAreCheckedBeforeSending() {
        submit("", "guitar99", "guitar99");
        assertEquals("Please Enter Old Password", ((EditText) change.findViewById(R.id.old_pswd)).getError().toString());
        // "short" has five characters, too few for ChangePassword, so the error goes on the
        // new-password field.
        submit("teach123", "short", "short");
        assertEquals(change.getString(R.string.error_invalid_passlen), ((EditText) change.findViewById(R.id.enterpw)).getError().toString());
        // The retyped password differs only in its last character; the mismatch is reported by
        // toast, not on a field.
        submit("teach123", "guitar99", "guitar98");
        assertEquals("Password Mismatch", ShadowToast.getTextOfLatestToast());
        // None of the three submits started an activity.
        assertNull(shadowOf(change).getNextStartedActivity());
    }
}
