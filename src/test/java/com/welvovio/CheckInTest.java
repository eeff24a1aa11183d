/*
 * The cleaner checks in and out of a visit on CheckInActivity, reached from the visits list that
 * the check-in reminder notification opens. The default time zone is shifted so local time is
 * ten-something. That makes the 08:00 AM visit already running and the 02:00 PM one too far off
 * for check-in. After check-out the test reopens the list to see the completed notice, logs the
 * cleaner out, and checks the host's rows. restoreZone puts the JVM-wide default zone back after
 * each test.
 */
package com.welvovio;

import static com.welvovio.CleanerHomeTest.cleanerHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;

/** The cleaner checks in and out of a visit from the list that the check-in reminder opens. */
public class CheckInTest extends AppTest {

    /**
     * Captured when the test instance is built, before the test changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void checkInWaitsTillAnHourBeforeTheStartShowsTheTimerAndCheckOutEndsTheVisitForBoth() throws Exception {
        // a zone where it is now 10-something, so that these visits start before and after it
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(10 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        // The zone set above has offset 10 minus the UTC hour; at 15:00 UTC that is UTC-5, where
        // it is 10:00; the offset always stays within −13 to +10.
        String host = newMobile(), mobile = newMobile();
        int hostId = register(2, "Cora Client", host, "pw", "");
        int cleaner = register(3, "Ivy Checkin", mobile, "pw", "Cooking");
        int started = visit(hostId, cleaner, day(0), "08:00 AM", "06:00 PM");
        // From ten-something, this 02:00 PM start is more than three hours off, so check-in must
        // be refused.
        int later = visit(hostId, cleaner, day(0), "02:00 PM", "04:00 PM");
        CleanerHomeActivity home = cleanerHome(mobile, "pw", -23.55, -46.63);

        TrnsctionHstry_Schedul visits = reminder(started);
        RecyclerView list = visits.findViewById(R.id.reclView);
        waitFor("her visits", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Cora Client", text(row(list, 0), R.id.tv_name));
        // Rows follow start time: row 0 is the 08:00 AM visit, and row 1 is the later one.
        row(list, 1).performClick();
        CheckInActivity early = follow(visits, CheckInActivity.class);
        click(early, R.id.tvCheckIn);
        // Draining the looper lets any answer to the click arrive, so the hidden timer and the
        // server flag prove that nothing happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, early.findViewById(R.id.rlTimer).getVisibility());
        assertFalse(job(later).getBoolean("ChekInStatus"));

        row(list, 0).performClick();
        CheckInActivity visit = follow(visits, CheckInActivity.class);
        click(visit, R.id.tvCheckIn);
        waitFor("the timer", () -> visit.findViewById(R.id.rlTimer).getVisibility() == View.VISIBLE);
        assertEquals("Check out", text(visit.getWindow().getDecorView(), R.id.tvCheckIn));
        // The accepted 06 to 08 hours match the span from ten-something to the 06:00 PM end; at
        // 10:20 that span is 7:40.
        assertTrue(text(visit.getWindow().getDecorView(), R.id.tvTime).matches("0[678]:[0-5]\\d:[0-5]\\d"));
        assertTrue(job(started).getBoolean("ChekInStatus"));
        click(visit, R.id.tvCheckIn);
        latestDialog().findViewById(R.id.tv_ok).performClick();
        // Confirming the check-out finishes the activity, which the wait watches for.
        waitFor("the check-out", visit::isFinishing);
        assertTrue(job(started).getBoolean("CheckOut"));

        // done for her: the visit says so; for the host: it waits for payment
        TrnsctionHstry_Schedul reopened = reminder(started);
        RecyclerView again = reopened.findViewById(R.id.reclView);
        waitFor("her visits", () -> again.getAdapter() != null);
        row(again, 0).performClick();
        assertEquals("This job is completed", ShadowToast.getTextOfLatestToast());
        // A completed job only shows the toast; no screen is started.
        assertNull(shadowOf(reopened).getNextStartedActivity());
        click(home, R.id.tvMe);
        waitFor("the Me tab", () -> home.findViewById(R.id.llLogout) != null);
        click(home, R.id.llLogout);
        latestDialog().findViewById(R.id.tv_ok).performClick();
        // Logging out first lets the host log in to the same app.
        await(home, LoginActivity.class);
        RecyclerView hosts = hostHome(host, "pw").findViewById(R.id.reclView);
        waitFor("the host's visits", () -> hosts.getAdapter() != null && hosts.getAdapter().getItemCount() == 2);
        // Only the checked-out visit, row 0, shows Pending on the host's side.
        assertEquals(View.VISIBLE, row(hosts, 0).findViewById(R.id.tv_Pending).getVisibility());
        assertEquals(View.GONE, row(hosts, 1).findViewById(R.id.tv_Pending).getVisibility());
    }

    /** The check-in reminder push, tapped: it opens the visits history. */
    private static TrnsctionHstry_Schedul reminder(int job) {
        // Delivers the reminder push straight to the messaging service with its text and job id,
        // then launches the list from the saved intent of the posted notification's content
        // intent, the intent a tap would fire.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app")
                .addData("message", "You have a job to check in").addData("JobId", "" + job).build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // The last notification is the one the push above just posted.
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        return Robolectric.buildActivity(TrnsctionHstry_Schedul.class, tap).setup().get();
    }

    /**
     * Reads the job's server record to check its check-in and check-out flags.
     */
    private static org.json.JSONObject job(int id) throws Exception {
        return api("GetJobById", "Id", id).getJSONObject("data");
    }
}
