/*
 * Runs a cleaner's job search against the backend. A cleaner and a host are registered, and the
 * host posts three jobs at growing distances from where the cleaner's home is opened. The test
 * then checks three searches in turn: with no service checked the search is refused, with a start
 * time after the jobs' hours nothing is found, and at 08:00 AM the first two jobs are listed but
 * not the third. Finally it bids on the first job, hands the bid screen's result back to the
 * result list so that row shows the bid mark, and reads the bid back through the API.
 */
package com.welvovio;

import static com.welvovio.CleanerHomeTest.cleanerHome;
import static com.welvovio.CleanerHomeTest.hostJob;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Searching jobs and bidding on one. */
public class SearchJobTest extends AppTest {

    @Test
    public void searchRefusesNoServiceListsMatchesAndABidIsMarkedAndReachesTheHost() throws Exception {
        String mobile = newMobile();
        register(3, "Sara Search", mobile, "pw", "Drying Clothes");
        int host = register(2, "Hugo Host", newMobile(), "pw", "");
        int job = hostJob(host, "Drying Clothes", 977.5, 40.1, -3.7, 3);      // 09:00 AM to 12:00 PM
        int near = hostJob(host, "Drying Clothes", 977, 40.37, -3.7, 3);      // 30 km away
        int far = hostJob(host, "Drying Clothes", 977, 41.0, -3.7, 3);        // 100 km away

        CleanerHomeActivity home = cleanerHome(mobile, "pw", 40.1, -3.7);
        click(home, R.id.tv_search_new);
        SearchJob search = follow(home, SearchJob.class);
        type(search, R.id.et_rate, "970");
        ((SeekBar) search.findViewById(R.id.seekbar)).setProgress(50);       // the cleaner keeps 15 km
        click(search, R.id.chk_dring);                                      // no service left
        search(search);
        // The expected text is an empty alert title, a bar, then the message.
        assertEquals("|" + search.getString(R.string.plz_chose_service), latestAlertText());

        click(search, R.id.chk_dring);
        type(search, R.id.tv_timeFrom, "01:00 PM");                         // after the job's hours
        search(search);
        waitFor("no job", () -> ("|" + search.getString(R.string.No_Data_Found)).equals(latestAlertText()));

        type(search, R.id.tv_timeFrom, "08:00 AM");
        search(search);
        SearchJobResult result = await(search, SearchJobResult.class);
        // row ends as the result-list index of the first job, and found holds every listed id; the
        // membership assert below makes sure row is no longer -1 before it picks a view holder.
        int row = -1;
        java.util.Set<Integer> found = new java.util.HashSet<>();
        for (int i = 0; i < result.arList.size(); i++) {
            found.add(result.arList.get(i).getId());
            if (result.arList.get(i).getId() == job)
                row = i;
        }
        // The three checks are joined into one string so a failure shows all of them together.
        assertEquals("true true false", found.contains(job) + " " + found.contains(near) + " " + found.contains(far));
        RecyclerView list = result.findViewById(R.id.reclView);
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        item.findViewById(R.id.tv_bid).performClick();

        BidOnJob bid = follow(result, BidOnJob.class);
        waitFor("the host", () -> ((TextView) bid.findViewById(R.id.tv_usrName)).getText().toString().equals("Hugo Host"));
        type(bid, R.id.et_desc, "I iron too");
        click(bid, R.id.rel_plc_bid);
        waitFor("the bid", bid::isFinishing);
        // Robolectric does not deliver a finished activity's result by itself, so the bid screen's
        // code and intent are passed to the result list here; without this the row would not be
        // marked.
        shadowOf(result).receiveResult(bid.getIntent(), shadowOf(bid).getResultCode(), shadowOf(bid).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(bid).getResultCode());
        // A view holder at position 0 shows the list has been laid out again after the result; the
        // same row index is assumed to still hold the job.
        waitFor("the mark", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_bid_done).getVisibility());

        JSONObject seen = api("GetJobBid", "JobId", job).getJSONArray("data").getJSONObject(0);
        assertEquals("Sara Search", seen.getString("UserName"));
        assertEquals("I iron too", seen.getString("DescNotes"));
        assertEquals("977.5", seen.getString("RatePer"));                  // the job's rate, none typed
    }

    /**
     * Moves the Robolectric system clock on two seconds before each search click, so searches made
     * one after another are two seconds apart in SystemClock time.
     */
    private static void search(SearchJob search) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(search, R.id.rel_serch);
    }
}
