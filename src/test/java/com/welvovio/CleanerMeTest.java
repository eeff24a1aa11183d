/*
 * Drives the cleaner's Me tab end to end against the live API: accounts, invites, an acceptance, a
 * payment and a rating are set up through api calls, and then the screens are worked by taps. The
 * first test checks that the transaction history lists only the accepted, paid job, with the
 * host's name, the service, the amount, the mobile and the star rating. It also checks that the
 * Profile, Help and Notifications rows open their screens. The second test logs out through the
 * confirm dialog and checks that the login screen then forwards nobody straight in; the me helper
 * is the shared way onto the tab.
 */
package com.welvovio;

import static com.welvovio.CleanerHomeTest.cleanerHome;
import static com.welvovio.CleanerHomeTest.invite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ornolfr.ratingview.RatingView;

import org.junit.Test;

/** The Me tab of the cleaner home. */
public class CleanerMeTest extends AppTest {

    @Test
    public void transactionHistoryListsThePaymentsAndProfileHelpAndNotificationsOpen() throws Exception {
        String mobile = newMobile(), hostMobile = newMobile();
        int cleaner = register(3, "Tina Paid", mobile, "pw", "Cleaning");
        int host = register(2, "Paul Payer", hostMobile, "pw", "");
        invite(host, cleaner, 5);                                           // not accepted, not paid
        // Only this invite is accepted, paid and rated, so a history count of one shows that the
        // earlier unpaid invite is left out.
        int job = invite(host, cleaner, 2);
        api("AcceptInvite", "userid", cleaner, "JobId", job, "InvitorId", host, "IsAccepted", "true");
        api("Payment_Update_Job", "jobId", job);
        api("Save_Star_Rating", "rateBy", host, "rateTo", cleaner, "jobId", job, "rating", "5");

        CleanerHomeActivity home = me(mobile);
        click(home, R.id.llTransactionHistory);
        Transaction_History_Activity history = follow(home, Transaction_History_Activity.class);
        RecyclerView list = history.findViewById(R.id.reclView);
        // Polls until the first row has a view holder, that is until the payments have loaded and
        // been laid out.
        waitFor("the payments", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Paul Payer", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Cleaning", ((TextView) row.findViewById(R.id.positon)).getText().toString());
        assertEquals("30", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        assertEquals(hostMobile, ((TextView) row.findViewById(R.id.mobile_number)).getText().toString());
        // The rating of 5 saved by the host shows on the row, compared with no tolerance.
        assertEquals(5f, ((RatingView) row.findViewById(R.id.rating)).getRating(), 0f);

        click(home, R.id.llProfile);
        follow(home, ProfileActivity.class);
        click(home, R.id.llHelp);
        follow(home, CustomerAssistanceActivity.class);
        click(home, R.id.llNotifications);
        follow(home, NotificationsActivity.class);
    }

    @Test
    public void logoutReturnsToLoginAndTheNextStartShowsLogin() throws Exception {
        String mobile = newMobile();
        register(3, "Lola Leaving", mobile, "pw", "Washing");
        CleanerHomeActivity home = me(mobile);
        click(home, R.id.llLogout);
        latestDialog().findViewById(R.id.tv_ok).performClick();
        await(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        // A fresh login screen that starts no activity shows the saved session was cleared by the
        // logout.
        assertNull(shadowOf(open(LoginActivity.class)).getNextStartedActivity());
    }

    private static CleanerHomeActivity me(String mobile) {
        CleanerHomeActivity home = cleanerHome(mobile, "pw", -23.55, -46.63);
        click(home, R.id.tvMe);
        // The wait ends once the logout row exists; callers rely on the tab's rows being there
        // before they tap any of them.
        waitFor("the Me tab", () -> home.findViewById(R.id.llLogout) != null);
        return home;
    }
}
