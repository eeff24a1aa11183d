package com.welvovio;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** The host cancels a visit from the home's visits tab. */
public class CancelVisitTest extends AppTest {

    @Test
    public void aConfirmedCancelDropsTheVisitAndItsRow() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Carla Cancel", host, "pw", "");
        int cleaner = register(3, "Cida Kept", newMobile(), "pw", "Cooking");
        visit(hostId, cleaner, day(2));
        int dropped = visit(hostId, cleaner, day(3));
        CustomerHomeActivity home = hostHome(host, "pw");
        RecyclerView visits = home.findViewById(R.id.reclView);
        waitFor("the visits", () -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 2);
        waitFor("both loads (the tab asks twice)", () -> !latestDialog().isShowing());

        row(visits, 1).findViewById(R.id.tv_cancel).performClick();
        latestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("the row to go", () -> visits.getAdapter().getItemCount() == 1);
        assertEquals("true", api("GetJobById", "Id", dropped).getJSONObject("data").getString("IsCancel"));
        assertEquals(1, api("GetOngoing_ScheduledVisit", "UserId", hostId).getJSONObject("data").getJSONArray("schduledVisits").length());
    }
}
