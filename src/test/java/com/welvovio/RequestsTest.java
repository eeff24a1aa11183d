/*
 * Covers the cleaner's Requests tab, where jobs are filtered by service, pay and distance from the
 * device. One matching job and three near-misses are created; only the match may be listed, and a
 * bid placed on it is stored on the server. A second test keeps GPS off until the home is paused
 * and turns it on, with a fix, before the resume; the list must then load. A third gives the
 * cleaner a preference that nothing matches and expects the "No Data Available" toast.
 */
package com.welvovio;

import static com.welvovio.CleanerHomeTest.cleanerHome;
import static com.welvovio.CleanerHomeTest.hostJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.welvovio.model.HomeMaidModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Requests tab: open jobs of the cleaner's stored preference near the device. */
public class RequestsTest extends AppTest {

    @Test
    public void listsTheJobsOfTheStoredPreferenceNearTheDevice() throws Exception {
        String mobile = newMobile();
        int cleaner = register(3, "Rita Requests", mobile, "pw", "Cleaning, Washing");  // 30 a day, 15 km
        api("UpdatePreference", "userId", cleaner, "timeFrom", "08:00 AM", "timeTo", "01:00 PM");  // the jobs' hours lie within
        int host = register(2, "Henk Host", newMobile(), "pw", "");
        // The job sits 0.01 degrees of latitude from the device position used below, about 1.1 km,
        // well inside her distance.
        int near = hostJob(host, "Washing", 40, 61.51, 23.76, 2);
        List<Integer> others = Arrays.asList(hostJob(host, "Washing", 40, 62.0, 23.76, 2),  // 55 km away
                hostJob(host, "Cooking", 40, 61.51, 23.76, 2),                            // not her service
                hostJob(host, "Cleaning", 20, 61.51, 23.76, 2));                          // pays less than her rate

        CleanerHomeActivity home = cleanerHome(mobile, "pw", 61.50, 23.76);
        CleanerHomeRequestsFragment requests = (CleanerHomeRequestsFragment) CleanerHomeTest.tab(home);
        // homeAdpter is set once the list has loaded; arList then holds the listed jobs.
        waitFor("the list", () -> requests.homeAdpter != null);
        List<Integer> listed = new ArrayList<>();
        for (HomeMaidModel.Datum job : requests.arList)
            listed.add(job.getId());
        assertTrue(listed.contains(near));
        // The row index is taken from the near job's position in arList.
        row(requests.getView().findViewById(R.id.reclView), listed.indexOf(near)).findViewById(R.id.tv_bid).performClick();
        // removeAll returns false only when none of the three other jobs was listed.
        assertFalse(listed.removeAll(others));

        BidOnJob bid = follow(home, BidOnJob.class);
        type(bid, R.id.et_rate, "45");                                      // her bid, above the job's 40
        click(bid, R.id.rel_plc_bid);
        waitFor("the bid", bid::isFinishing);
        // The bid is stored on the server as the typed 45.
        assertEquals("45", api("GetJobBid", "JobId", near).getJSONArray("data").getJSONObject(0).getString("RatePer"));
    }

    @Test
    public void theListLoadsOnReturnFromTurningGpsOn() throws Exception {
        String mobile = newMobile();
        register(3, "Gina Gps", mobile, "pw", "Washing");
        hostJob(register(2, "Hal Host", newMobile(), "pw", ""), "Washing", 40, 61.51, 23.76, 2);
        Application app = RuntimeEnvironment.getApplication();
        // The location permission is granted but GPS starts disabled, so the first resume of the
        // home has no position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LoginActivity login = logIn(mobile, "pw");
        waitFor("the home", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<CleanerHomeActivity> home = Robolectric.buildActivity(CleanerHomeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        home.pause();                                                       // to the settings, where GPS goes on
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(61.50);
        at.setLongitude(23.76);
        shadowOf(lm).simulateLocation(at);
        // On resume, GPS is enabled and the last fix lies near the job, so the list must load now.
        home.resume();
        CleanerHomeRequestsFragment requests = (CleanerHomeRequestsFragment) CleanerHomeTest.tab(home.get());
        waitFor("the list", () -> requests.homeAdpter != null);
    }

    @Test
    public void aCleanerWithNoMatchGetsTheNoDataMessage() throws Exception {
        String mobile = newMobile();
        int cleaner = register(3, "Nora Nomatch", mobile, "pw", "Drying Clothes");
        // No job pays at least this rate for Drying Clothes, so the filter leaves nothing to list.
        api("UpdatePreference", "userId", cleaner, "dailyRate", "100000");      // as ChooseService stores it
        cleanerHome(mobile, "pw", 61.50, 23.76);
        waitFor("the message", () -> "No Data Available".equals(ShadowToast.getTextOfLatestToast()));
    }
}
