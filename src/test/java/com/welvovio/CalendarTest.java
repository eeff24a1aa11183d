/*
 * Drives the customer home's calendar tab against the backend with the shared AppTest helpers. One
 * test books a visit two days ahead and checks that only that day's cell holds an entry. It then
 * opens the visit's dialog and reschedules it to four days ahead at 10:00 AM, accepts as the
 * cleaner through the API, and checks the server's new date and time. The other test swaps the
 * app's Retrofit client for one that answers with errors, checks that an empty month still
 * renders, and restores the client in finally.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.welvovio.utils.SeekerCalenderItemModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The calendar tab of the customer's home: marked days, a day's visit, and rescheduling it. */
public class CalendarTest extends AppTest {

    @Test
    public void aMarkedDayShowsItsVisitWhichIsRescheduledThere() throws Exception {
        // The host's mobile is kept because hostHome logs in with it; the cleaner's is never
        // needed again.
        String host = newMobile();
        int hostId = register(2, "Carmen Calendar", host, "pw", "");
        int cleaner = register(3, "Vera Visit", newMobile(), "pw", "Cooking");
        // The job id is kept for the cleaner's accept call near the end.
        int job = visit(hostId, cleaner, day(2));

        CustomerHomeActivity home = hostHome(host, "pw");
        click(home, R.id.tvScheduled);
        waitFor("the calendar", () -> home.findViewById(R.id.gridViewCalendar) != null
                && ((GridView) home.findViewById(R.id.gridViewCalendar)).getAdapter() != null);
        GridView grid = home.findViewById(R.id.gridViewCalendar);
        LocalDate visitDay = LocalDate.now().plusDays(2);
        // Two days on can fall in the next month, for example two days after a month's last day;
        // the calendar then has to page forward before the cell search, or no cell would match.
        if (visitDay.getMonthValue() != LocalDate.now().getMonthValue())
            click(home, R.id.imgRight);
        ListAdapter days = grid.getAdapter();
        int at = -1;
        // The loop matches cells by day-of-month text and requires every other cell, padding
        // included, to carry no entries.
        for (int i = 0; i < days.getCount(); i++) {
            SeekerCalenderItemModel cell = (SeekerCalenderItemModel) days.getItem(i);
            if (cell.date.equals(String.valueOf(visitDay.getDayOfMonth())))
                at = i;
            else
                assertTrue(cell.calendlyEntities.isEmpty());
        }
        assertEquals(1, ((SeekerCalenderItemModel) days.getItem(at)).calendlyEntities.size());

        // Cell 10 is used unless the visit sits there, in which case cell 11 is, so the click
        // always lands on a day without entries; passing null as the convertView builds a fresh
        // cell with its own click handling.
        days.getView(at == 10 ? 11 : 10, null, grid).performClick();
        assertEquals("No Appointments", ShadowToast.getTextOfLatestToast());
        days.getView(at, null, grid).performClick();
        waitFor("the visit's details", () -> latestDialog().findViewById(R.id.host_name) != null);
        Dialog details = latestDialog();
        assertEquals("Vera Visit", text(details.getWindow().getDecorView(), R.id.host_name));
        // The view with id bank_name holds the visit's time range.
        assertEquals("09:00 AM to 11:00 AM", text(details.getWindow().getDecorView(), R.id.bank_name));

        details.findViewById(R.id.reshedule).performClick();
        Rschudle_RecurrntActivty reschedule = follow(home, Rschudle_RecurrntActivty.class);
        pickDate(reschedule, R.id.tv_dateFrom, 4);
        click(reschedule, R.id.tv_timeFrom);
        TimePickerDialog time = (TimePickerDialog) latestDialog();
        time.updateTime(10, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the time", () -> text(reschedule.getWindow().getDecorView(), R.id.tv_timeFrom).equals("10:00 AM"));
        click(reschedule, R.id.rel_create);
        await(reschedule, CustomerHomeActivity.class);

        // the cleaner is asked, and once she accepts the visit has the new day and time
        JSONObject asked = api("GetOngoing_ScheduledVisit", "UserId", cleaner, "Reward", "")
                .getJSONObject("data").getJSONArray("schduledVisits").getJSONObject(0);
        // Until the cleaner answers, the job only carries the requested start time, flagged as a
        // reschedule.
        assertTrue(asked.getBoolean("IsRescheduled"));
        assertEquals("10:00 AM", asked.getString("IsRescheduledFromTime"));
        api("RescheduleAcceptRejectMaid", "AvailableFromTime", "", "AvailableToTime", "", "jobid", job,
                "acceptreject", "true", "UserId", cleaner);
        String newDay = LocalDate.now().plusDays(4).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        String dates = api("GetAppoinmentFutureDates", "Userid", hostId).getJSONArray("data").toString();
        // JSONArray.toString escapes each "/" as "\/", so the expected MM/dd/yyyy text is
        // rewritten the same way before comparing.
        assertEquals("[{\"AppoinmentDate\":\"" + newDay.replace("/", "\\/") + "\"}]", dates);
        assertEquals("10:00 AM to 06:00 PM", api("GetAppoinmentTime", "Userid", hostId, "Appoinmentdate", newDay)
                .getJSONObject("data").getString("AppoinmentTime"));
    }

    @Test
    public void anErrorAnswerStillShowsTheMonthWithoutAppointments() throws Exception {
        String host = newMobile();
        register(2, "Erna Error", host, "pw", "");
        CustomerHomeActivity home = hostHome(host, "pw");
        appRetrofit(intercepted(serverError()).build());   // the server answers the appointment list with an error
        try {
            click(home, R.id.tvScheduled);
            waitFor("the calendar", () -> home.findViewById(R.id.gridViewCalendar) != null
                    && ((GridView) home.findViewById(R.id.gridViewCalendar)).getAdapter() != null);
            ListAdapter days = ((GridView) home.findViewById(R.id.gridViewCalendar)).getAdapter();
            // 42 cells are six weeks of seven days, filled even when the appointment answer is an
            // error.
            assertEquals(42, days.getCount());
            // getValue runs from 1 for Monday to 7 for Sunday, and % 7 turns Sunday into 0; a
            // month starting on a Wednesday puts "1" at cell 3, and one starting on a Sunday puts
            // it at cell 0.
            assertEquals("1", ((SeekerCalenderItemModel) days.getItem(LocalDate.now().withDayOfMonth(1).getDayOfWeek().getValue() % 7)).date);
            assertFalse(progressShown());
        } finally {
            // Passing null restores the normal client so that later tests do not get the error
            // answers.
            appRetrofit(null);
        }
    }
}
