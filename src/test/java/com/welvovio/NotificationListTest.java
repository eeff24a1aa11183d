/*
 * Checks the notification lists from both sides after the other side acts through the API. The
 * cleaner gets an invitation, a reschedule and a third notice. She accepts the invitation and
 * declines the reschedule from her list, and the bell on her home drops from 3 to 1. The host gets
 * four notices from one cleaner, newest first: check-out, check-in, accepted invitation and bid.
 * Reading the check-out opens nothing and drops the bell from 4 to 3; the list and open helpers
 * wait for the list and follow a tapped row to its answer screen.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;

/** The notification lists of both sides: what the other side's acts leave there, reading and answering. */
public class NotificationListTest extends AppTest {

    @Test
    public void cleanerAcceptsAnInvitationAndDeclinesARescheduleFromHerListAndTheBellDrops() throws Exception {
        String cleaner = newMobile();
        int hostId = register(2, "Nora Host", newMobile(), "pw", "");
        int cleanerId = register(3, "Nina Clean", cleaner, "pw", "Cooking");
        // A visit set up on day one is what the later reschedule asks to move.
        int visitJob = visit(hostId, cleanerId, day(1));
        api("RescheduledVisit", "UserId", hostId, "JobId", visitJob, "AvailableFromDate", day(1),
                "AvailableFromTime", "10:00 AM", "AvailableToDate", day(1), "AvailableToTime", "12:00 PM");
        int invited = api("CreateBidInvite", "userid", cleanerId, "InvitorId", hostId, "RatePer", "30",
                "AvailableFromDate", day(3), "AvailabiltyTimeFrom", "09:00 AM", "AvailableToDate", day(3),
                "AvailabiltyTimeTo", "11:00 AM", "ServiceName", "Cooking", "JobAddress", "3 Bell Road")
                .getJSONObject("data").getInt("Id");

        CleanerHomeActivity home = await(logIn(cleaner, "pw"), CleanerHomeActivity.class);
        // The bell must show all three notices before the list is opened.
        waitFor("the bell count", () -> text(home.getWindow().getDecorView(), R.id.lbl_count).equals("3"));
        forgetStarts(home);
        click(home, R.id.notification_bell_enable);
        Notification_Activty list = follow(home, Notification_Activty.class);
        RecyclerView rows = list(list);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Nora Host has sent you invitation", text(row(rows, 0), R.id.lbl_msg_details));
        // Rows are newest first: the invitation made last is row 0 and the reschedule is row 1.
        assertEquals("Nora Host has rescheduled a job", text(row(rows, 1), R.id.lbl_msg_details));

        BidOnJobMaid_Accept answer = open(list, 0);
        waitFor("the job", () -> text(answer.getWindow().getDecorView(), R.id.tv_addrs).equals("3 Bell Road"));
        click(answer, R.id.rel_plc_bid);
        list = await(answer, Notification_Activty.class);
        rows = list(list);
        // The accepted invitation's row now shows its read mark.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.linear_list_read).getVisibility());
        JSONObject visits = api("GetOngoing_ScheduledVisit", "UserId", cleanerId, "Reward", "").getJSONObject("data");
        // The accepted invitation is the second scheduled visit, after the earlier day-one one.
        assertEquals(invited, visits.getJSONArray("schduledVisits").getJSONObject(1).getInt("JobId"));

        BidOnJobMaid_Accept reschedule = open(list, 1);
        // The reschedule screen loads the visit under a progress dialog, and the decline waits for
        // that dialog to close.
        waitFor("the visit", () -> !latestDialog().isShowing());
        click(reschedule, R.id.tv_accept);          // declines
        list = await(reschedule, Notification_Activty.class);
        JSONObject kept = api("GetOngoing_ScheduledVisit", "UserId", cleanerId, "Reward", "").getJSONObject("data")
                .getJSONArray("schduledVisits").getJSONObject(0);
        assertFalse(kept.getBoolean("IsRescheduled"));
        // Declining keeps the visit as it was: not rescheduled and still from 09:00 AM, not the
        // asked 10:00 AM.
        assertEquals("09:00 AM", kept.getString("AvailableFromTime"));

        // The list is awaited again before back is tapped, so the screen has loaded.
        list(list);
        click(list, R.id.back_click);
        CleanerHomeActivity again = follow(list, CleanerHomeActivity.class);
        // Two of the three notices were answered, leaving one unread.
        waitFor("the lower count", () -> text(again.getWindow().getDecorView(), R.id.lbl_count).equals("1"));
    }

    @Test
    public void hostSeesTheCleanersBidAcceptanceAndCheckInOutAndReadingOneDropsTheBell() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Olga Host", host, "pw", "");
        int cleanerId = register(3, "Olivia Clean", newMobile(), "pw", "Cooking");
        int job = api("CreateJob", "userid", hostId, "AvailableFromDate", day(5), "AvailableFromTime", "08:00 AM",
                "AvailableToDate", day(5), "AvailableToTime", "12:00 PM", "ServiceName", "Cooking",
                "JobDesc", "", "JobAddress", "5 Bid Lane", "RatePerHour", "30").getJSONObject("data").getInt("Id");
        api("CreateBid", "userid", cleanerId, "JobId", job, "RatePer", "35", "DescNotes", "");
        int visitJob = visit(hostId, cleanerId, day(0));
        api("CheckIn_Update_Job", "jobId", visitJob);
        // The bid, the accepted visit, the check-in and the check-out each leave the host one
        // notice, four in all.
        api("CheckOut_Update_Job", "jobId", visitJob);

        CustomerHomeActivity home = hostHome(host, "pw");
        waitFor("the bell count", () -> text(home.getWindow().getDecorView(), R.id.lbl_count).equals("4"));
        click(home, R.id.notification_bell_enable);
        Notification_Activty_Customer list = follow(home, Notification_Activty_Customer.class);
        RecyclerView rows = list(list);
        String[] expected = {"Olivia Clean just checked out from your job", "Olivia Clean just checked into your job",
                "Olivia Clean has accepted your invitation", "Olivia Clean has placed a bid on your job"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(row(rows, i), R.id.lbl_msg_details));
            assertEquals("Olivia Clean", text(row(rows, i), R.id.lbl_user_name));
        }

        row(rows, 0).findViewById(R.id.linear_list).performClick();
        waitFor("the read mark", () -> !latestDialog().isShowing());
        // Reading a check-out notice marks it read but starts no screen.
        assertNull(shadowOf(list).getNextStartedActivity());    // a check-out opens nothing
        click(list, R.id.back_click);
        CustomerHomeActivity again = follow(list, CustomerHomeActivity.class);
        waitFor("the lower count", () -> text(again.getWindow().getDecorView(), R.id.lbl_count).equals("3"));
    }

    /** The list of a notification screen, once loaded. */
    private static RecyclerView list(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.listViewNotifications);
        waitFor("the notifications", () -> rows.getAdapter() != null);
        return rows;
    }

    /** Taps an unread row and opens the answer screen it leads to. */
    private static BidOnJobMaid_Accept open(Activity screen, int pos) {
        // The row's linear_list view takes the tap, and the answer screen must be the next one
        // started.
        row(screen.findViewById(R.id.listViewNotifications), pos).findViewById(R.id.linear_list).performClick();
        return await(screen, BidOnJobMaid_Accept.class);
    }
}
