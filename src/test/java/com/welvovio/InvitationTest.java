/*
 * Checks that a cleaner with two open invitations from one host sees both in the Me tab's
 * notifications list. She can accept one and decline the other on the invitation screen.
 * Afterwards no unanswered invitation is left, and the accepted job is the single scheduled visit
 * of both the cleaner and the host.
 */
package com.welvovio;

import static com.welvovio.CleanerHomeTest.cleanerHome;
import static com.welvovio.CleanerHomeTest.invite;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.welvovio.model.NotificationModel;

import org.json.JSONArray;
import org.junit.Test;

/** Invitations: listed from the Me tab, accepted or declined on BidOnJobMaid. */
public class InvitationTest extends AppTest {

    @Test
    public void invitationsAreListedAndAnAcceptedOneBecomesAVisitForBoth() throws Exception {
        String mobile = newMobile();
        int cleaner = register(3, "Ines Invited", mobile, "pw", "Cleaning");
        int host = register(2, "Ivo Inviter", newMobile(), "pw", "");
        int accepted = invite(host, cleaner, 3), declined = invite(host, cleaner, 4);

        CleanerHomeActivity home = cleanerHome(mobile, "pw", -23.55, -46.63);
        click(home, R.id.tvMe);
        waitFor("the Me tab", () -> home.findViewById(R.id.llNotifications) != null);
        click(home, R.id.llNotifications);
        NotificationsActivity invitations = follow(home, NotificationsActivity.class);
        ListView list = invitations.findViewById(R.id.listViewNotifications);
        waitFor("the invitations", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        answer(invitations, list, accepted, R.id.rel_plc_bid);
        // On this screen rel_plc_bid accepts and tv_accept declines, as the final visit check
        // bears out.
        answer(invitations, list, declined, R.id.tv_accept);

        assertEquals(0, api("GetNullNotification", "ReceiverId", cleaner).getJSONArray("data").length());
        for (int user : new int[]{cleaner, host}) {
            JSONArray visits = api("GetOngoing_ScheduledVisit", "UserId", user).getJSONObject("data").getJSONArray("schduledVisits");
            assertEquals(1, visits.length());
            assertEquals(accepted, visits.getJSONObject(0).getInt("JobId"));
        }
    }

    /** Opens the job's invitation and taps the given answer. */
    private static void answer(NotificationsActivity invitations, ListView list, int job, int button) {
        // Job ids in the list are strings, so the int is matched as text; the tap is made for each
        // matching row.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((NotificationModel.DataEntity) list.getAdapter().getItem(i)).getJobId().equals("" + job))
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        BidOnJobMaid screen = follow(invitations, BidOnJobMaid.class);
        // Both waits make sure the screen has loaded the invitation before the answer is tapped.
        waitFor("the host", () -> ((TextView) screen.findViewById(R.id.tv_usrName)).getText().toString().equals("Ivo Inviter"));
        waitFor("the job", () -> ((TextView) screen.findViewById(R.id.tv_addrs)).getText().toString().equals("3 Pine Lane"));
        click(screen, button);
        // The next answer opens from the same list, so this one must have closed its screen first.
        waitFor("the answer", screen::isFinishing);
    }
}
