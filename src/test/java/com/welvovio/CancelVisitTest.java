/*
 * The host cancels one of two visits through a row's cancel button and the confirm dialog, and the
 * test checks the row count, the job's IsCancel flag and the server's scheduled list. The other
 * visit is then cancelled through the API while the Scheduled jobs screen is open. The main looper
 * is advanced a minute so that timed reloads pick up the change, leaving both lists empty.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;

/** The host cancels a visit from the home's visits tab. */
public class CancelVisitTest extends AppTest {

    @Test
    public void aConfirmedCancelDropsTheVisitAndItsRow() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Carla Cancel", host, "pw", "");
        int cleaner = register(3, "Cida Kept", newMobile(), "pw", "Cooking");
        int kept = visit(hostId, cleaner, day(2));
        int dropped = visit(hostId, cleaner, day(3));
        CustomerHomeActivity home = hostHome(host, "pw");
        RecyclerView visits = home.findViewById(R.id.reclView);
        waitFor("the visits", () -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 2);
        waitFor("both loads (the tab asks twice)", () -> !latestDialog().isShowing());

        // Row 1 is the day-3 visit, as the IsCancel check on dropped confirms.
        row(visits, 1).findViewById(R.id.tv_cancel).performClick();
        latestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("the row to go", () -> visits.getAdapter().getItemCount() == 1);
        assertEquals("true", api("GetJobById", "Id", dropped).getJSONObject("data").getString("IsCancel"));
        assertEquals(1, api("GetOngoing_ScheduledVisit", "UserId", hostId).getJSONObject("data").getJSONArray("schduledVisits").length());

        // the cleaner cancels the other one: the next loads empty the tab and Scheduled jobs
        click(home, R.id.tv_sch_job);
        RecyclerView scheduled = follow(home, TrnsctionHstry_Schedul.class).findViewById(R.id.reclView);
        waitFor("Scheduled jobs", () -> scheduled.getAdapter() != null);
        api("CancelVisit", "JobId", kept, "IsCancel", "false");
        // Advancing the paused main looper a minute runs the delayed work of both screens, so
        // their next loads see the server change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor("no rows", () -> visits.getAdapter().getItemCount() == 0 && scheduled.getAdapter().getItemCount() == 0);
    }
}
