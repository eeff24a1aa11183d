/*
 * The host reschedules a two-day-ahead visit from Scheduled jobs. Creating it with no date is
 * refused; then a date four days ahead and a 14:00 start are picked. After the reschedule screen
 * finishes and its result is passed back, the job as stored must be flagged rescheduled with the
 * new times. Once the cleaner accepts through the API and a minute of main-looper time passes,
 * both Scheduled jobs and the home's visit list must show the new date and times.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

/** The host reschedules a visit from Scheduled jobs; the cleaner is asked, and the open lists follow. */
public class VisitRescheduleTest extends AppTest {

    @Test
    public void rescheduleSendsTheNewDayAndTimesWhichTheListShowsOnceTheCleanerAccepts() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Rhea Moves", host, "pw", "");
        int cleaner = register(3, "Rut Asked", newMobile(), "pw", "Cooking");
        int job = visit(hostId, cleaner, day(2));
        CustomerHomeActivity home = hostHome(host, "pw");
        click(home, R.id.tv_sch_job);
        TrnsctionHstry_Schedul scheduled = follow(home, TrnsctionHstry_Schedul.class);
        RecyclerView list = scheduled.findViewById(R.id.reclView);
        waitFor("the visit", () -> list.getAdapter() != null);

        row(list, 0).findViewById(R.id.tv_rescdule).performClick();
        // The intent is only peeked, so it stays available to pass back with the result later.
        Intent asked = shadowOf(scheduled).peekNextStartedActivity();
        Rschudle_RecurrntActivty move = follow(scheduled, Rschudle_RecurrntActivty.class);
        click(move, R.id.rel_create);                                          // no day chosen yet
        assertEquals("|Please choose a date", latestAlertText());
        pickDate(move, R.id.tv_dateFrom, 4);
        click(move, R.id.tv_timeFrom);
        TimePickerDialog from = (TimePickerDialog) latestDialog();
        // 14:00 appears as 02:00 PM; the end time is not picked here, yet 06:00 PM is expected as
        // the end.
        from.updateTime(14, 0);
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(move, R.id.rel_create);
        waitFor("the reschedule", move::isFinishing);
        // Robolectric does not return the result on its own, so it is handed to Scheduled jobs,
        // which then reloads.
        shadowOf(scheduled).receiveResult(asked, Activity.RESULT_OK, new Intent());
        waitFor("the reload", () -> !latestDialog().isShowing());

        JSONObject j = api("GetJobById", "Id", job).getJSONObject("data");   // what the cleaner is asked
        assertEquals("true 02:00 PM 06:00 PM", j.getBoolean("IsRescheduled") + " " + j.getString("IsRescheduledFromTime")
                + " " + j.getString("IsRescheduledToTime"));
        api("RescheduleAcceptRejectMaid", "jobid", job, "acceptreject", true, "UserId", cleaner);
        RecyclerView visits = home.findViewById(R.id.reclView);                // the home's visits tab, open too
        // A minute of main-looper time lets both open lists run their next load; the new date
        // shows only after the cleaner has accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));      // the lists' next load
        String on = java.time.LocalDate.now().plusDays(4).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        waitFor("the moved visit", () -> text(row(list, 0), R.id.tv_date).equals("Visit date: " + on + " to " + on)
                && text(row(visits, 0), R.id.tv_date).equals("Visit date: " + on + " to " + on));
        assertEquals("Visit time: 02:00 PM to 06:00 PM", text(row(list, 0), R.id.tv_time));
    }
}
