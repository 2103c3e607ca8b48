/*
 * Robolectric tests of Accept_Pay, opened the way a user reaches it: MainActivity loads its
 * categories from the local portal server, and a click on its second row opens category "2".
 * BillingService.answerWith picks the billing answer, with 0 for failed, 1 for pending and 2 for
 * paid. Each test checks the toast, the category's session value and whether VideoList is started.
 */
package com.example.FastLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.FastLife.Utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class Accept_PayTest {
    private Accept_Pay pay;

    // opened as the user opens it: a tap on the unpaid category "Guitar for Beginners" in MainActivity
    @Before
    public void setUp() throws Exception {
        Portal.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 1 is the second row; listedCategories first waits for the adapter that the
        // portal's reply installs.
        Portal.listedCategories(main).performItemClick(null, 1, 1);
        // Built from the Intent that MainActivity started, so the screen gets the extras of that
        // click.
        pay = Robolectric.buildActivity(Accept_Pay.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        // Puts the answer back to 0, so the next test starts with failing billing.
        BillingService.answerWith(0);
    }

    private void clickPay() {
        pay.findViewById(R.id.pay).performClick();
        // The billing reply arrives through the main looper, so the looper is run before anything
        // is checked.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsCategoryAndStaysUnpaidWhenBillingFails() {
        assertEquals("Guitar for Beginners", ((TextView) pay.findViewById(R.id.head_title)).getText().toString());
        assertEquals("First songs", ((TextView) pay.findViewById(R.id.info5)).getText().toString());
        assertEquals("Practice tracks included", ((TextView) pay.findViewById(R.id.info_adv)).getText().toString());

        clickPay();
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        // A session value of "0" for category "2" means it is still unpaid.
        assertEquals("0", Constants.getSession("2", pay));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The same screen is tapped again, now with a pending answer, which still leaves the
        // category unpaid.
        BillingService.answerWith(1);
        clickPay();
        assertEquals("Transaction Pending", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Constants.getSession("2", pay));
    }

    @Test
    public void paidCategoryOpensItsVideos() {
        BillingService.answerWith(2);
        clickPay();
        // A paid answer sets the session value of category "2" to "1" and opens its videos.
        assertEquals("1", Constants.getSession("2", pay));
        Intent videos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoList.class.getName(), videos.getComponent().getClassName());
        assertEquals("2", videos.getStringExtra("cat_id"));
    }
}
