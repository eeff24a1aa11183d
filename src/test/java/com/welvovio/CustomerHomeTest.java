/*
 * Walks the customer home with one visit set up for today. It covers the user name, the bell count
 * raised by the cleaner's acceptance, the visits list and how a reschedule result reloads it, and
 * the calendar tab. It also covers the bell, and each side-menu entry with the screen and extra it
 * must start. It then checks that back needs two presses to finish the home, and that logout goes
 * through the confirm dialog to a login screen that forwards nobody.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.utils.StaticData;

import org.junit.Test;

/** The customer's home: visits, calendar, bell, the menu's screens, logout and back. */
public class CustomerHomeTest extends AppTest {

    @Test
    public void homeShowsVisitsCalendarAndBellOpensEachScreenAndLogsOut() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Hanna Home", host, "pw", "");
        int cleanerId = register(3, "Cleo Visit", newMobile(), "pw", "Cooking");
        visit(hostId, cleanerId, day(0));   // the cleaner's acceptance notifies the host

        CustomerHomeActivity home = hostHome(host, "pw");
        assertEquals("Hanna Home", ((TextView) home.findViewById(R.id.tvUserName)).getText().toString());
        TextView count = home.findViewById(R.id.lbl_count);
        waitFor("the bell count", () -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());
        RecyclerView visits = home.findViewById(R.id.reclView);
        waitFor("the visit", () -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 1);
        // a result for the visits tab reaches it: a reschedule done there reloads the visits
        row(visits, 0).findViewById(R.id.tv_rescdule).performClick();
        // The row's reschedule button starts the recurring reschedule screen; feeding the home an
        // OK result for that same intent acts as the reschedule finishing there.
        Intent rescheduling = next(home);
        assertEquals(Rschudle_RecurrntActivty.class.getName(), rescheduling.getComponent().getClassName());
        shadowOf(home).receiveResult(rescheduling, Activity.RESULT_OK, new Intent());
        // The reload shows a progress dialog at once and hides it when the visits have come back.
        assertTrue(latestDialog() instanceof ProgressDialog && latestDialog().isShowing());
        waitFor("the reload", () -> !latestDialog().isShowing());

        click(home, R.id.tvScheduled);
        waitFor("the calendar", () -> home.findViewById(R.id.gridViewCalendar) != null
                && ((GridView) home.findViewById(R.id.gridViewCalendar)).getAdapter() != null);

        click(home, R.id.notification_bell_enable);
        assertEquals(Notification_Activty_Customer.class.getName(), next(home).getComponent().getClassName());
        // Each entry is the menu view to tap, the activity it must start, and either null or the
        // name of a boolean extra that must be true on the intent.
        Object[][] entries = {{R.id.tv_create_job, CreateJob.class, null}, {R.id.tv_search_maid, SearchMaid.class, null},
                {R.id.tv_my_jobs, MyJob.class, null}, {R.id.tv_sch_job, TrnsctionHstry_Schedul.class, StaticData.isfrmSchedl},
                {R.id.tv_trnshistry, TrnsctionHstry_Schedul.class, StaticData.isfrmHistry}, {R.id.tv_chat, ChatActivity.class, null},
                {R.id.tv_profile, ProfileActivity.class, StaticData.isFrmCustmer},
                {R.id.tv_customer_support, CustomerAssistanceActivity.class, StaticData.isFrmCustmer}};
        for (Object[] e : entries) {
            // Each click must start exactly one activity, since next takes one recorded start per
            // call; a leftover start would shift every later check.
            click(home, (Integer) e[0]);
            Intent i = next(home);
            assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
            if (e[2] != null)
                assertTrue((String) e[2], i.getBooleanExtra((String) e[2], false));
        }

        home.onBackPressed();
        // The first back press does not finish the home; only the second one does.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        click(home, R.id.tv_logout);
        latestDialog().findViewById(R.id.tv_ok).performClick();
        await(home, LoginActivity.class);
        assertNull(shadowOf(open(LoginActivity.class)).getNextStartedActivity());
    }

    private static Intent next(CustomerHomeActivity home) {
        // Robolectric removes the returned intent from the recorded starts, so each call yields
        // the next one in order, or null when none is left.
        return shadowOf(home).getNextStartedActivity();
    }
}
