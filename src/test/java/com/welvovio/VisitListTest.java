/*
 * Checks the host's Scheduled jobs and History lists, both shown by TrnsctionHstry_Schedul. In the
 * first test, visits yesterday, today and in two days are split between the two lists. The
 * upcoming row must show the cleaner, address, dates and times, and it opens her profile and the
 * chat that holds her message. In History, only the older visit shows the pending and repeat
 * marks. A second test checks that a checked-in visit moved to a later day hides its cancel
 * button. A third swaps in a client that can be made unreachable: a failed background poll must
 * stay silent, while a refresh after returning from rescheduling must show an alert.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** The host's visit lists from the home's menu: Scheduled jobs and History. */
public class VisitListTest extends AppTest {

    @Test
    public void listsShowTheCleanerDateTimeAddressAndStatusAndOpenHerProfileAndChat() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Vera Visits", host, "pw", "");
        int cleaner = register(3, "Lena List", newMobile(), "pw", "Cooking");
        // Yesterday, today and two days ahead: Scheduled must list only the last one, and History
        // the other two.
        visit(hostId, cleaner, day(-1));
        visit(hostId, cleaner, day(0));
        visit(hostId, cleaner, day(2));
        // A message from the cleaner, so her chat opens with one item.
        api("CreateChat", "FromId", cleaner, "ToId", hostId, "UserMessage", "See you", "MessageDateTime", "1");
        CustomerHomeActivity home = hostHome(host, "pw");

        click(home, R.id.tv_sch_job);
        TrnsctionHstry_Schedul scheduled = follow(home, TrnsctionHstry_Schedul.class);
        RecyclerView list = scheduled.findViewById(R.id.reclView);
        waitFor("the scheduled visit", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View r = row(list, 0);
        assertEquals("Lena List", text(r, R.id.tv_name));
        assertEquals("1 Main Street", text(r, R.id.tv_addrs));
        // Dates are shown as dd-MM-yyyy, with the same day for start and end.
        String on = java.time.LocalDate.now().plusDays(2).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals("Visit date: " + on + " to " + on, text(r, R.id.tv_date));
        assertEquals("Visit time: 09:00 AM to 11:00 AM", text(r, R.id.tv_time));
        r.findViewById(R.id.tv_name).performClick();
        ProfileActivity profile = follow(scheduled, ProfileActivity.class);
        waitFor("her profile", () -> text(profile.getWindow().getDecorView(), R.id.et_name).equals("Lena List"));
        r.findViewById(R.id.img_chat).performClick();
        ChatDetail chat = follow(scheduled, ChatDetail.class);
        RecyclerView said = chat.findViewById(R.id.listview_chatting);
        waitFor("her message", () -> said.getAdapter() != null && said.getAdapter().getItemCount() == 1);

        // History: today's visit, then yesterday's, unpaid, which can be repeated
        click(home, R.id.tv_trnshistry);
        TrnsctionHstry_Schedul history = follow(home, TrnsctionHstry_Schedul.class);
        RecyclerView done = history.findViewById(R.id.reclView);
        waitFor("the visits", () -> done.getAdapter() != null);
        assertEquals(2, done.getAdapter().getItemCount());
        // Row 0 is today's visit and row 1 is yesterday's; only the older one shows pending and
        // repeat.
        assertEquals(View.GONE, row(done, 0).findViewById(R.id.tv_Pending).getVisibility());
        assertEquals(View.GONE, row(done, 0).findViewById(R.id.tv_recurrent).getVisibility());
        assertEquals(View.VISIBLE, row(done, 1).findViewById(R.id.tv_Pending).getVisibility());
        assertEquals(View.VISIBLE, row(done, 1).findViewById(R.id.tv_recurrent).getVisibility());
    }

    @Test
    public void aCheckedInVisitMovedToALaterDayCannotBeCancelled() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Cora Checked", host, "pw", "");
        int cleaner = register(3, "Ines In", newMobile(), "pw", "Cooking");
        int job = visit(hostId, cleaner, day(0));
        // The visit is checked in, moved three days ahead, and accepted by the cleaner, all
        // through the API before the home opens.
        api("CheckIn_Update_Job", "jobId", job);
        api("RescheduledVisit", "UserId", hostId, "JobId", job, "AvailableFromDate", day(3));
        api("RescheduleAcceptRejectMaid", "jobid", job, "acceptreject", true, "UserId", cleaner);
        RecyclerView visits = hostHome(host, "pw").findViewById(R.id.reclView);
        waitFor("the visit", () -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, row(visits, 0).findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void aPollThatCannotReachTheServerShowsNoMessageButARefreshDoes() throws Exception {
        String host = newMobile();
        visit(register(2, "Polly Quiet", host, "pw", ""), register(3, "Nina Net", newMobile(), "pw", "Cooking"), day(2));
        CustomerHomeActivity home = hostHome(host, "pw");
        AtomicBoolean down = new AtomicBoolean();
        AtomicInteger answered = new AtomicInteger();
        // When down is set, every request fails with an IOException before it reaches the server.
        appRetrofit(intercepted(chain -> {
            if (down.get())
                throw new IOException("unreachable");
            return chain.proceed(chain.request());
        }).callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(() -> {
            r.run();
            answered.incrementAndGet();
        })).build());
        try {
            click(home, R.id.tv_sch_job);
            TrnsctionHstry_Schedul scheduled = follow(home, TrnsctionHstry_Schedul.class);
            RecyclerView list = scheduled.findViewById(R.id.reclView);
            waitFor("the visit", () -> list.getAdapter() != null);
            // The first load has already succeeded; only later requests fail.
            down.set(true);
            int before = answered.get();
            // Five seconds of main-looper time pass, so delayed work such as the next poll can
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            waitFor("the next poll", () -> answered.get() > before);
            // The failed poll must not have raised an alert.
            assertNull(latestAlertText());
            row(list, 0).findViewById(R.id.tv_rescdule).performClick();      // back from it: a refresh
            // Returning RESULT_OK from the reschedule screen triggers a reload, and that failed
            // reload must show a message.
            shadowOf(scheduled).receiveResult(shadowOf(scheduled).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
            waitFor("its message", () -> latestAlertText() != null);
        } finally {
            appRetrofit(null);
        }
    }
}
