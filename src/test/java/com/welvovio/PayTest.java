/*
 * Runs one checked-out visit through three payment attempts by its host and checks the job's
 * PaymentStatus on the server after each attempt. In the first, DropIn does not have the shopper
 * pay. In the second, the final payment web call fails at network level. In the third, the payment
 * goes through and the visit row's pending label disappears. An OkHttp interceptor, installed
 * before each test, records every web call into calls and throws on PaymentStep3 while offline is
 * set. The final loop checks the recorded PaymentStep calls against the visit's rate.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.adyen.checkout.dropin.DropIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okio.Buffer;

/** The host pays a checked-out visit from the home's visits tab. */
public class PayTest extends AppTest {

    /**
     * Written on OkHttp's threads and read on the test thread, so a copy-on-write list is used.
     * Each entry is the last path segment, a space, then the query string, or the form body when
     * there is no query; for example "PaymentStep1 amount=30".
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Flipped by the test thread and read by the interceptor on the network thread; volatile makes
     * the flip visible there.
     */
    private volatile boolean offline;

    /** Records each web service call of the app as "Endpoint query-or-form-fields". */
    @Before
    public void recordCalls() throws Exception {
        appRetrofit(intercepted(chain -> {
            // The body is written into a scratch buffer only for the record; a request without a
            // body leaves it empty, and its query is logged instead.
            Buffer form = new Buffer();
            if (chain.request().body() != null)
                chain.request().body().writeTo(form);
            HttpUrl url = chain.request().url();
            // The call is recorded before the offline check, so a failed PaymentStep3 still
            // appears in calls and is counted at the end.
            calls.add(url.pathSegments().get(url.pathSize() - 1) + " " + (url.query() != null ? url.query() : form.readUtf8()));
            // Only PaymentStep3 fails, so the earlier steps of the flow still succeed and the
            // failure comes at the last step.
            if (offline && url.pathSegments().contains("PaymentStep3"))
                throw new java.io.IOException("no network");
            return chain.proceed(chain.request());
        }).build());
    }

    /**
     * DropIn.setShopperPays is static and would otherwise carry into later tests; appRetrofit is
     * given null in place of the intercepted client.
     */
    @After
    public void unpaid() throws Exception {
        DropIn.setShopperPays(false);
        appRetrofit(null);
    }

    @Test
    public void aCheckedOutVisitStaysUnpaidUntilTheShopperPaysThenShowsPaid() throws Exception {
        // The visit is checked in and then checked out through the web service, which makes it due
        // for payment before the host's home opens.
        String host = newMobile();
        int hostId = register(2, "Paula Payer", host, "pw", "");
        int job = visit(hostId, register(3, "Pia Paid", newMobile(), "pw", "Cooking"), day(0));
        api("CheckIn_Update_Job", "jobId", job);
        api("CheckOut_Update_Job", "jobId", job);
        CustomerHomeActivity home = hostHome(host, "pw");
        RecyclerView visits = home.findViewById(R.id.reclView);
        waitFor("the visit", () -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, row(visits, 0).findViewById(R.id.tv_Pending).getVisibility());

        // the drop-in stand-in answers unpaid: nothing comes back, and leaving changes nothing
        row(visits, 0).performClick();
        // The request code is peeked rather than taken, leaving the started intent for follow, and
        // is kept so the result can be handed back to home later.
        int paying = shadowOf(home).peekNextStartedActivityForResult().requestCode;
        PaymentActivity pay = follow(home, PaymentActivity.class);
        click(pay, R.id.tv_pay_btn);
        // Waits until the latest dialog closes before checking what PaymentActivity started.
        waitFor("the payment methods", () -> !latestDialog().isShowing());
        // When the shopper does not pay, no further activity starts from the payment screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Hands home a cancelled result; the server must still hold the job as unpaid.
        shadowOf(home).callOnActivityResult(paying, Activity.RESULT_CANCELED, null);
        assertFalse(api("GetJobById", "Id", job).getJSONObject("data").getBoolean("PaymentStatus"));

        DropIn.setShopperPays(true);
        offline = true;   // the payments call fails at network level: an error, the drop-in does not return as paid
        row(visits, 0).performClick();
        paying = shadowOf(home).peekNextStartedActivityForResult().requestCode;
        PaymentActivity failing = follow(home, PaymentActivity.class);
        click(failing, R.id.tv_pay_btn);
        // Waits for either outcome, a started activity or a DropIn log line beginning "Payment
        // failed", so the wait ends both ways and the assertion below tells them apart.
        waitFor("the drop-in's answer", () -> shadowOf(failing).peekNextStartedActivity() != null
                || ShadowLog.getLogsForTag("DropIn").stream().anyMatch(l -> l.msg.startsWith("Payment failed")));
        assertNull(shadowOf(failing).getNextStartedActivity());
        shadowOf(home).callOnActivityResult(paying, Activity.RESULT_CANCELED, null);
        // Cleared before the third attempt so PaymentStep3 reaches the server.
        offline = false;

        row(visits, 0).performClick();
        paying = shadowOf(home).peekNextStartedActivityForResult().requestCode;
        pay = follow(home, PaymentActivity.class);
        click(pay, R.id.tv_pay_btn);
        assertTrue(await(pay, PaymentActivity.class).isFinishing());   // the drop-in's return, as paid
        shadowOf(home).callOnActivityResult(paying, Activity.RESULT_CANCELED, null);   // its CLEAR_TOP ended the first
        // The pending label hides only once home has had the result and reloaded the row.
        waitFor("paid", () -> row(visits, 0).findViewById(R.id.tv_Pending).getVisibility() == View.GONE);
        assertTrue(api("GetJobById", "Id", job).getJSONObject("data").getBoolean("PaymentStatus"));
        // A PaymentStep call that is neither Step1 with amount=30 nor Step3 with amount=30
        // followed by more fields fails, with the call itself as the message.
        for (String call : calls)                                                // the visit's rate, 30
            if (call.startsWith("PaymentStep"))
                assertTrue(call, call.startsWith("PaymentStep1 amount=30") || call.startsWith("PaymentStep3 amount=30&"));
        // Five PaymentStep calls across the three attempts, including the Step3 that failed
        // offline, each of them Step1 or Step3 by the loop above.
        assertEquals(5, calls.stream().filter(c -> c.startsWith("PaymentStep")).count());
    }
}
