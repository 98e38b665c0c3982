/*
 * Drives PurchaseCompleteActivity with an order intent and follows the outcome of its call to the
 * server started by StandInServer.start(). Both tests build the screen through open(), which also
 * checks the message built from the pid and msg extras. One test saves a username and email in
 * shared preferences and waits for the activity to finish. The other saves neither and waits for
 * the error toast. The result arrives asynchronously, so Idle.until polls a condition before
 * anything is asserted.
 */
package com.brividex.commonwords.activities;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brividex.commonwords.Declared;
import com.brividex.commonwords.Idle;
import com.brividex.commonwords.R;
import com.brividex.commonwords.StandInServer;
import com.techpurush.commonandroidutility.SharedPrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** PurchaseCompleteActivity: the order details are stored on the payments server before it closes. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseCompleteTest {

    /**
     * The toast expected when the completion button is pressed while the activity still treats its
     * background work as unfinished.
     */
    private static final String WAIT = "There is some background process remaining, please wait some time.";

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    private PurchaseCompleteActivity open() {
        Intent order = new Intent(RuntimeEnvironment.getApplication(), PurchaseCompleteActivity.class)
                .putExtra("pid", "common_words_premium_pack").putExtra("msg", "Payment Successful")
                .putExtra("orderId", "GPA.1234-5678").putExtra("purToken", "token-1").putExtra("purTime", "1700000000000");
        PurchaseCompleteActivity activity = Declared.activity(PurchaseCompleteActivity.class, order).setup().get();
        assertEquals("Product ID : common_words_premium_pack\nPayment Successful",
                ((TextView) activity.findViewById(R.id.textViewMSG)).getText().toString());
        return activity;
    }

    private static void complete(PurchaseCompleteActivity activity) {
        // The completion button is not reached by an id here. It is taken as the third child of
        // the layout holding R.id.textView, so reordering that layout would make this click hit a
        // different view.
        LinearLayout screen = (LinearLayout) ((TextView) activity.findViewById(R.id.textView)).getParent();
        screen.getChildAt(2).performClick();
    }

    @Test
    public void storesTheOrderThenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefUtils.saveData(app, "username", "Asha Rao");
        SharedPrefUtils.saveData(app, "email", "asha@example.com");
        PurchaseCompleteActivity activity = open();
        // Finishing signals that the store call has returned, so the toast is checked only after
        // it.
        Idle.until(activity::isFinishing);
        assertEquals("Purchase Successfully Stored!!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedOrderKeepsTheScreenOpen() throws Exception {
        PurchaseCompleteActivity activity = open();
        // Without a username and email, the call ends in this toast rather than closing the
        // screen.
        Idle.until(() -> "Unintended Behaviour!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Unintended Behaviour!", ShadowToast.getTextOfLatestToast());
        // After the refused store, pressing complete shows the wait toast and the activity stays
        // open.
        complete(activity);
        assertEquals(WAIT, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
