/*
 * Works the host's My jobs list on three jobs made through the API. It deletes the newest job from
 * the list. It then deletes another job through the API first, so the list's own delete of it is
 * refused with Job not found and the list keeps both rows. On the remaining job, which has two
 * bids, it accepts one and rejects the other. It then checks that the accepted bid became a visit
 * of both host and bidder at the bid's rate.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;

/** My jobs: the host's jobs, deleting one, and answering the bids on another. */
public class MyJobTest extends AppTest {

    @Test
    public void deleteAJobThenAcceptOneBidAndRejectAnother() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Mona Jobs", host, "pw", "");
        int ana = register(3, "Ana Bidder", newMobile(), "pw", "Cleaning");
        int bia = register(3, "Bia Bidder", newMobile(), "pw", "Cleaning");
        // The three jobs are made in order and the list shows the last one first, so once the
        // third is deleted this one sits at row 1 and kept at row 0.
        int twice = job(hostId, "1 Twice Street");
        int kept = job(hostId, "2 Kept Street");
        job(hostId, "3 Gone Street");
        api("CreateBid", "userid", ana, "JobId", kept, "RatePer", "40", "DescNotes", "I can");
        api("CreateBid", "userid", bia, "JobId", kept, "RatePer", "35", "DescNotes", "Me too");

        CustomerHomeActivity home = hostHome(host, "pw");
        click(home, R.id.tv_my_jobs);
        MyJob myJob = follow(home, MyJob.class);
        RecyclerView jobs = myJob.findViewById(R.id.reclView);
        waitFor("my jobs", () -> jobs.getAdapter() != null);
        assertEquals(3, jobs.getAdapter().getItemCount());
        View gone = row(jobs, 0);                    // newest first
        assertEquals("3 Gone Street", text(gone, R.id.tv_addrs));
        gone.findViewById(R.id.img_del).performClick();
        latestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("the deletion", () -> jobs.getAdapter().getItemCount() == 2);
        // The server agrees with the list: two jobs are left.
        assertEquals(2, api("GetJob", "userid", hostId).getJSONArray("data").length());
        api("DeleteJobById", "JobId", twice);        // deleted elsewhere meanwhile: the server refuses this delete
        row(jobs, 1).findViewById(R.id.img_del).performClick();
        latestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("the refusal", () -> "|Job not found".equals(latestAlertText()));
        assertEquals(2, jobs.getAdapter().getItemCount());

        row(jobs, 0).findViewById(R.id.tv_bids).performClick();
        GetJobBid bids = follow(myJob, GetJobBid.class);
        RecyclerView list = bids.findViewById(R.id.reclView);
        waitFor("the bids", () -> list.getAdapter() != null);
        // Ana's bid was made first and is the first row here.
        assertEquals("Ana Bidder", text(row(list, 0), R.id.tv_name));
        row(list, 0).findViewById(R.id.tv_accept).performClick();
        waitFor("the acceptance", () -> text(row(list, 0), R.id.tv_accept).equals(bids.getString(R.string.Accepted)));
        row(list, 1).findViewById(R.id.tv_reject).performClick();
        waitFor("the rejection", () -> text(row(list, 1), R.id.tv_reject).equals(bids.getString(R.string.Rejected)));

        // the accepted bid is a visit of both, at the bid's rate
        for (int user : new int[]{hostId, ana}) {
            JSONObject visit = api("GetOngoing_ScheduledVisit", "UserId", user, "Reward", "")
                    .getJSONObject("data").getJSONArray("schduledVisits").getJSONObject(0);
            assertEquals(kept, visit.getInt("JobId"));
            assertEquals(ana, visit.getInt("MaidId"));
            // The visit rate is the accepted bid's 40, not the job's 30.
            assertEquals("40", visit.getString("RatePerHour"));
        }
    }

    private static int job(int hostId, String address) throws Exception {
        // Every job made here is the same Cleaning slot five days ahead, 08:00 AM to 12:00 PM at
        // 30; only the address differs, and the new job's id is read from data.Id.
        return api("CreateJob", "userid", hostId, "AvailableFromDate", day(5), "AvailableFromTime", "08:00 AM",
                "AvailableToDate", day(5), "AvailableToTime", "12:00 PM", "ServiceName", "Cleaning",
                "JobDesc", "", "JobAddress", address, "RatePerHour", "30").getJSONObject("data").getInt("Id");
    }
}
