/*
 * The cleaner answers two rescheduled visits, each first booked from 09:00 AM to 12:00 PM. The
 * first is reached through a push notification that opens BidOnJobMaid, where the reschedule is
 * rejected; the job keeps its old day and time. The second is reached through the newest entry in
 * the notification bell list, which opens BidOnJobMaid_Accept, where the reschedule is accepted;
 * the job takes the new day at 02:00 PM. In both cases the job's IsRescheduled flag must be
 * cleared afterwards.
 */
package com.welvovio;

import static com.welvovio.CleanerHomeTest.cleanerHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The cleaner answers visits that the host rescheduled. */
public class RescheduleAnswerTest extends AppTest {

    @Test
    public void aRejectedRescheduleKeepsTheOldTimeAndAnAcceptedOneTakesTheNew() throws Exception {
        String mobile = newMobile();
        int cleaner = register(3, "Rosa Resched", mobile, "pw", "Cleaning");
        int host = register(2, "Raul Host", newMobile(), "pw", "");
        // The two visits differ only in day, two and three days ahead.
        int pushed = visit(host, cleaner, day(2), "09:00 AM", "12:00 PM"), belled = visit(host, cleaner, day(3), "09:00 AM", "12:00 PM");
        CleanerHomeActivity home = cleanerHome(mobile, "pw", -23.55, -46.63);

        // a push opens BidOnJobMaid as a reschedule; Reject
        reschedule(host, pushed, 5);
        // The message's 02:00 PM to 04:00 PM match the times that reschedule sent.
        MyFirebaseMessagingService push = Robolectric.setupService(MyFirebaseMessagingService.class);
        push.onMessageReceived(new RemoteMessage.Builder("app").addData("message", "Raul Host has rescheduled a job")
                .addData("JobId", "" + pushed).addData("FromUserId", "" + host).addData("ToUserId", "" + cleaner)
                .addData("AvailabiltyTimeFrom", "02:00 PM").addData("AvailabiltyTimeTo", "04:00 PM").build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification; this test posts only this one.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        BidOnJobMaid answer = Robolectric.buildActivity(BidOnJobMaid.class, tap).setup().get();
        waitFor("the host", () -> ((TextView) answer.findViewById(R.id.tv_usrName)).getText().toString().equals("Raul Host"));
        click(answer, R.id.tv_accept);
        waitFor("the answer", answer::isFinishing);
        // After rejection the visit keeps day 2 at 09:00 AM.
        assertTimes(pushed, day(2), "09:00 AM");

        // the bell's newest notification opens the reschedule; Accept
        reschedule(host, belled, 6);
        click(home, R.id.notification_bell_enable);
        Notification_Activty bell = follow(home, Notification_Activty.class);
        RecyclerView list = bell.findViewById(R.id.listViewNotifications);
        // Waits until the first row has a view holder before clicking it.
        waitFor("the notifications", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_list).performClick();
        Activity accept = await(bell, BidOnJobMaid_Accept.class);
        waitFor("the host", () -> ((TextView) accept.findViewById(R.id.tv_usrName)).getText().toString().equals("Raul Host"));
        click(accept, R.id.rel_plc_bid);
        waitFor("the answer", accept::isFinishing);
        // After acceptance the visit moves to day 6 at 02:00 PM.
        assertTimes(belled, day(6), "02:00 PM");
    }

    /** The host moves the visit to 02:00 PM to 04:00 PM in days, as Rschudle_RecurrntActivty sends it. */
    private static void reschedule(int host, int job, int days) {
        // The new day is both the from date and the to date.
        api("RescheduledVisit", "UserId", host, "JobId", job, "AvailableFromDate", day(days),
                "AvailableFromTime", "02:00 PM", "AvailableToDate", day(days), "AvailableToTime", "04:00 PM");
    }

    /**
     * Checks the job's from date and time, and that IsRescheduled is false after either answer.
     */
    private static void assertTimes(int job, String day, String from) throws Exception {
        JSONObject j = api("GetJobById", "Id", job).getJSONObject("data");
        assertEquals(day + " " + from, j.getString("AvailableFromDate") + " " + j.getString("AvailableFromTime"));
        assertEquals(false, j.getBoolean("IsRescheduled"));
    }
}
