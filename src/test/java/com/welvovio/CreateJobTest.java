/*
 * Exercises the create-job screen reached from the customer home. The first test fills a job by
 * picking a suggested address, a date three days ahead, the washing service, a rate and a
 * description. It then checks the toast, the flag on the home intent, the row shown under My jobs
 * and the coordinates stored on the server. The second test checks the refusals: a date the host
 * already has a visit on, no service ticked, and a cleared address, after which no screen is
 * started. Both tests clear the recorded starts right after opening the screen, so later checks
 * see only new starts.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.utils.StaticData;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Creating a job from the customer's home, and what the screen refuses. */
public class CreateJobTest extends AppTest {

    /**
     * The full address that the suggestion typed as girass resolves to; it is compared against
     * both the form field and the My jobs row.
     */
    static final String PLACE = "Rua dos Girassóis, 45 - Jardim Primavera, São Paulo - SP, Brasil";

    @Test
    public void aJobWithAPickedAddressIsCreatedAndListedInMyJobs() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Clara Create", host, "pw", "");
        CustomerHomeActivity home = hostHome(host, "pw");
        click(home, R.id.tv_create_job);
        CreateJob create = follow(home, CreateJob.class);
        forgetStarts(create);

        pickPlace(create, "girass");
        assertEquals(PLACE, text(create.getWindow().getDecorView(), R.id.autotext_from));
        pickDate(create, R.id.tv_dateFrom, 3);
        // The picked date is accepted once the field stops showing the Choose date prompt; a
        // refused date puts the prompt back, as the second test shows.
        waitFor("the appointment check", () -> !text(create.getWindow().getDecorView(), R.id.tv_dateFrom)
                .equals(create.getString(R.string.Choose_date)));
        click(create, R.id.chk_washing);
        type(create, R.id.et_rate, "25");
        type(create, R.id.et_desc, "Lunch for four");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(create, R.id.rel_create);
        home = await(create, CustomerHomeActivity.class);
        assertEquals("Job created successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(home.getIntent().getBooleanExtra(StaticData.isFrmCrteJob, false));

        forgetStarts(home);
        click(home, R.id.tv_my_jobs);
        MyJob myJob = follow(home, MyJob.class);
        RecyclerView list = myJob.findViewById(R.id.reclView);
        waitFor("my jobs", () -> list.getAdapter() != null);
        View job = row(list, 0);
        assertEquals(PLACE, text(job, R.id.tv_addrs));
        assertTrue(text(job, R.id.tv_date), text(job, R.id.tv_date).contains(day(3)));
        // No time was picked on the form, so this span is what the job gets without one.
        assertTrue(text(job, R.id.tv_time), text(job, R.id.tv_time).contains("08:00 AM to 06:00 PM"));
        assertTrue(text(job, R.id.tv_rate), text(job, R.id.tv_rate).contains("25"));
        assertEquals("Lunch for four", text(job, R.id.tv_detail));
        assertEquals(View.VISIBLE, job.findViewById(R.id.tv_washing).getVisibility());
        assertEquals(View.GONE, job.findViewById(R.id.tv_cleaning).getVisibility());
        // the job is placed where its picked address is
        org.json.JSONObject posted = api("GetJob", "userid", hostId).getJSONArray("data").getJSONObject(0);
        // Compared with a tolerance of 1e-6 because the server returns the coordinates as text,
        // which is parsed first.
        assertEquals(-23.5523, Double.parseDouble(posted.getString("JobLat")), 1e-6);
        assertEquals(-46.6311, Double.parseDouble(posted.getString("JobLong")), 1e-6);
    }

    @Test
    public void aBookedDateAMissingServiceOrAMissingAddressIsRefused() throws Exception {
        String host = newMobile();
        // A visit between this host and a new cleaner on day two makes that date booked for the
        // host.
        visit(register(2, "Rita Refused", host, "pw", ""), register(3, "Bea Booked", newMobile(), "pw", "Cooking"), day(2));
        CustomerHomeActivity home = hostHome(host, "pw");
        click(home, R.id.tv_create_job);
        CreateJob create = follow(home, CreateJob.class);
        forgetStarts(create);

        pickDate(create, R.id.tv_dateFrom, 2);
        waitFor("the appointment check", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Appointment"));
        // The refused date resets the field to the prompt rather than keeping day two.
        assertEquals(create.getString(R.string.Choose_date), text(create.getWindow().getDecorView(), R.id.tv_dateFrom));

        pickDate(create, R.id.tv_dateFrom, 4);
        waitFor("the appointment check", () -> !text(create.getWindow().getDecorView(), R.id.tv_dateFrom)
                .equals(create.getString(R.string.Choose_date)));
        type(create, R.id.et_rate, "25");
        click(create, R.id.chk_coking);             // no service left
        click(create, R.id.rel_create);
        // The alert text is compared as title, bar, message; the title is empty for these form
        // checks.
        assertEquals("|" + create.getString(R.string.plz_chose_service), latestAlertText());
        click(create, R.id.chk_coking);
        click(create, R.id.img_close);              // no address
        click(create, R.id.rel_create);
        assertEquals("|" + create.getString(R.string.plz_chose_addrs), latestAlertText());
        // An always-true wait lets pending main-thread work run before the check that nothing was
        // started.
        waitFor("nothing more", () -> true);
        assertNull(shadowOf(create).getNextStartedActivity());
    }
}
