/*
 * Creates a past visit (yesterday) and a visit tomorrow between the same host and cleaner.
 * Recurrent on the past visit first fails with the try_another_date toast because tomorrow is
 * taken. After the tomorrow visit is cancelled, Recurrent succeeds. The host's scheduled visits
 * then hold exactly one entry, tomorrow from 08:00 AM to 06:00 PM.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The host repeats a past visit from History. */
public class RecurrentTest extends AppTest {

    @Test
    public void recurrentRepeatsThePastVisitTomorrowUnlessThatDayIsTaken() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Rena Repeat", host, "pw", "");
        int cleaner = register(3, "Rosi Again", newMobile(), "pw", "Cooking");
        visit(hostId, cleaner, day(-1));
        // This visit occupies tomorrow, the day the repeat would take.
        int taken = visit(hostId, cleaner, day(1));
        CustomerHomeActivity home = hostHome(host, "pw");
        click(home, R.id.tv_trnshistry);
        TrnsctionHstry_Schedul history = follow(home, TrnsctionHstry_Schedul.class);
        RecyclerView list = history.findViewById(R.id.reclView);
        waitFor("the past visit", () -> list.getAdapter() != null);

        row(list, 0).findViewById(R.id.tv_recurrent).performClick();
        Rschudle_RecurrntActivty again = follow(history, Rschudle_RecurrntActivty.class);
        click(again, R.id.rel_create);
        waitFor("the answer", () -> again.getString(R.string.try_another_date).equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling the visit frees tomorrow for the second attempt.
        api("CancelVisit", "JobId", taken, "IsCancel", "true");
        click(again, R.id.rel_create);
        waitFor("the repeat", again::isFinishing);
        JSONArray next = api("GetOngoing_ScheduledVisit", "UserId", hostId).getJSONObject("data").getJSONArray("schduledVisits");
        // The cancelled visit no longer counts, so the single scheduled entry is the repeat.
        assertEquals(1, next.length());
        JSONObject v = next.getJSONObject(0);
        // The date comes from GetJobById, while the hours come from the scheduled list entry.
        assertEquals(day(1) + " 08:00 AM 06:00 PM", api("GetJobById", "Id", v.getInt("JobId")).getJSONObject("data")
                .getString("AvailableFromDate") + " " + v.getString("AvailableFromTime") + " " + v.getString("AvailableToTime"));
    }
}
