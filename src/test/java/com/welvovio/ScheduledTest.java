/*
 * Creates two invitations for today, of which the cleaner accepts only one, then opens the
 * Scheduled tab. Exactly one calendar cell may carry entries, and its date must be today's day of
 * the month. Clicking that cell opens a details dialog showing the host's name, the visit's hours
 * and its address.
 */
package com.welvovio;

import static com.welvovio.CleanerHomeTest.cleanerHome;
import static com.welvovio.CleanerHomeTest.invite;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welvovio.utils.SeekerCalenderItemModel;

import org.junit.Test;

import java.time.LocalDate;

/** The Scheduled tab: a month calendar of the cleaner's visits. */
public class ScheduledTest extends AppTest {

    @Test
    public void theCalendarMarksTheVisitDayAndShowsItsDetails() throws Exception {
        String mobile = newMobile();
        int cleaner = register(3, "Cleo Calendar", mobile, "pw", "Cleaning");
        int host = register(2, "Carl Host", newMobile(), "pw", "");
        int job = invite(host, cleaner, 0);                                 // today
        // Accepting the invitation turns it into a visit on the calendar.
        api("AcceptInvite", "userid", cleaner, "JobId", job, "InvitorId", host, "IsAccepted", "true");
        invite(host, cleaner, 0);                                           // not accepted: no visit

        CleanerHomeActivity home = cleanerHome(mobile, "pw", -23.55, -46.63);
        click(home, R.id.tvScheduled);
        // The calendar view exists only after the tab's layout is in place.
        waitFor("the Scheduled tab", () -> home.findViewById(R.id.gridViewCalendar) != null);
        GridView grid = home.findViewById(R.id.gridViewCalendar);
        waitFor("the calendar", () -> grid.getAdapter() != null);
        ListAdapter cells = grid.getAdapter();
        // marked stays -1 when no cell has entries; count must end at 1.
        int marked = -1, count = 0;
        for (int i = 0; i < cells.getCount(); i++)
            if (!((SeekerCalenderItemModel) cells.getItem(i)).calendlyEntities.isEmpty()) {
                marked = i;
                count++;
            }
        assertEquals(1, count);
        // The cell's date holds the day-of-month number as text.
        assertEquals("" + LocalDate.now().getDayOfMonth(), ((SeekerCalenderItemModel) cells.getItem(marked)).date);

        // The cell's view is built through the adapter and clicked to open the details dialog.
        cells.getView(marked, null, grid).performClick();
        waitFor("the details", () -> latestDialog() != null && latestDialog().isShowing());
        Dialog details = latestDialog();
        assertEquals("Carl Host", ((TextView) details.findViewById(R.id.host_name)).getText().toString());
        // The visit's hours are shown in the bank_name view.
        assertEquals("09:00 AM to 12:00 PM", ((TextView) details.findViewById(R.id.bank_name)).getText().toString());
        assertEquals("3 Pine Lane", ((TextView) details.findViewById(R.id.address)).getText().toString());
    }
}
