/*
 * Covers the host's search for cleaners in three tests. The main test registers a host and two
 * cleaners with different services, gives one cleaner a rating of 4 from another host's visit, and
 * simulates a GPS fix before the host's home opens. It then searches for cooking and washing and
 * checks that only the matching cleaner is listed at her rate. Her detail screen must show the
 * distance, services, rating and visit count, and hiring her must leave one invitation with the
 * chosen day and place. The other two tests check that a server error ends in its message with no
 * progress shown, and that a result screen opened without a list alerts that nothing was found.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvovio.utils.DataManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Searching cleaners from the customer's home, looking at one and hiring her. */
public class SearchMaidTest extends AppTest {

    @Test
    public void searchListsMatchingCleanersShowsOneAndHireSendsHerAnInvitation() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Olga Search", host, "pw", "");
        int sara = register(3, "Sara Washer", newMobile(), "pw", "Cooking, Washing");
        register(3, "Dina Dryer", newMobile(), "pw", "Drying Clothes");
        int other = register(2, "Otto Other", newMobile(), "pw", "");
        // The visit's job id carries the rating, so Sara has exactly one visit and a 4 rating,
        // which the detail screen must show.
        api("Save_Star_Rating", "rateBy", other, "rateTo", sara, "jobId", visit(other, sara, day(3)), "rating", "4");

        // the home takes a location fix 10 km north of the cleaners
        Context app = RuntimeEnvironment.getApplication();
        // Permission, an enabled GPS provider and the fix are all set before the home screen
        // opens, so the home can take its location from this fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.46);
        here.setLongitude(-46.63);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        // DataManager is a shared singleton, so its flag is reset here; the wait below then passes
        // only once the home has set it again, not from an earlier test's fix.
        DataManager.getInstance().setLatLang(false);
        CustomerHomeActivity home = hostHome(host, "pw");
        waitFor("the location fix", () -> DataManager.getInstance().isLatLang());

        click(home, R.id.tv_search_maid);
        SearchMaid search = follow(home, SearchMaid.class);
        click(search, R.id.chk_coking);
        click(search, R.id.chk_washing);
        // The day offset of 1 is what the invitation's AvailableFromDate must equal, as day(1).
        pickDate(search, R.id.tv_dateFrom, 1);
        // Only a fragment of the street is typed; the invitation must carry the full address that
        // the pick resolves to.
        pickPlace(search, "acácias");
        type(search, R.id.et_rate, "50");
        click(search, R.id.rel_serch_job);
        SearchMaidResult result = await(search, SearchMaidResult.class);

        RecyclerView list = result.findViewById(R.id.reclView);
        int found = -1;
        // Every row is checked: Dina offers only drying, so she must never appear. If Sara is
        // missing, found stays -1 and the row lookup below fails.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String name = text(row(list, i), R.id.tv_name);
            assertTrue(!name.equals("Dina Dryer"));
            if (name.equals("Sara Washer"))
                found = i;
        }
        assertEquals("$30", text(row(list, found), R.id.tv_rate));
        row(list, found).performClick();
        MaidDetail detail = follow(result, MaidDetail.class);
        View d = detail.getWindow().getDecorView();
        assertEquals("Sara Washer", text(d, R.id.tv_usrName));
        assertEquals("$30", text(d, R.id.tv_time));
        assertEquals("10.01 km away", text(d, R.id.tv_distens));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_washing).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_cooking).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_drying).getVisibility());
        // Rating and visit count arrive after the screen opens, hence the wait instead of a direct
        // assert.
        waitFor("the rating and visits", () -> text(d, R.id.rating).equals("4.0") && text(d, R.id.tv_visitrs).equals("1 Visits"));

        click(detail, R.id.rel_hire);
        waitFor("the invitation", detail::isFinishing);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        // Sara must have exactly one invitation, sent by this host.
        JSONArray invitations = api("GetNullNotification", "ReceiverId", sara, "CurrentTime", "").getJSONArray("data");
        assertEquals(1, invitations.length());
        JSONObject invitation = invitations.getJSONObject(0);
        assertEquals(String.valueOf(hostId), invitation.getString("SenterId"));
        assertEquals(day(1), invitation.getString("AvailableFromDate"));
        assertEquals("Rua das Acácias, 120 - Vila Aurora, São Paulo - SP, Brasil", invitation.getString("JobAddress"));
    }

    @Test
    public void aSearchTheServerFailsEndsWithItsMessage() throws Exception {
        String host = newMobile();
        register(2, "Fay Failed", host, "pw", "");
        CustomerHomeActivity home = hostHome(host, "pw");
        click(home, R.id.tv_search_maid);
        SearchMaid search = follow(home, SearchMaid.class);   // Cooking, at its default times
        pickDate(search, R.id.tv_dateFrom, 1);
        // The app's Retrofit client is swapped for one whose interceptor answers with a server
        // error; the finally block puts the normal client back even if an assert fails.
        appRetrofit(intercepted(serverError()).build());   // the server answers the search with an error
        try {
            click(search, R.id.rel_serch_job);
            waitFor("the message", () -> "Error|Server Error".equals(latestAlertText()));
            // The progress indicator must be gone once the error shows.
            assertFalse(progressShown());
        } finally {
            appRetrofit(null);
        }
    }

    @Test
    public void theResultScreenOpenedWithoutAListSaysSo() {
        // Opened directly, the screen gets no list in its intent.
        SearchMaidResult result = open(SearchMaidResult.class);
        assertEquals("|" + result.getString(R.string.No_Data_Found), latestAlertText());
    }
}
