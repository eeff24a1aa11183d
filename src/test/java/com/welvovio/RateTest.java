/*
 * Registers a host and a cleaner and marks yesterday's visit between them as paid. The host then
 * opens History, finds the Rate label on the row, and submits four stars through the rating
 * dialog, after which the label hides. After the host logs out, the cleaner's home must show a
 * rating of 4, reached once the rating request has been processed.
 */
package com.welvovio;

import static com.welvovio.CleanerHomeTest.cleanerHome;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ornolfr.ratingview.RatingView;

import org.junit.Test;

/** The host rates a paid past visit from History; the cleaner's rating counts it. */
public class RateTest extends AppTest {

    @Test
    public void aPaidPastVisitOpensTheRatingWhoseStarsCountInTheCleanersRating() throws Exception {
        String host = newMobile(), mobile = newMobile();
        int hostId = register(2, "Rita Rater", host, "pw", "");
        int cleaner = register(3, "Rosa Rated", mobile, "pw", "Cooking");
        // Marking yesterday's visit paid is what puts the Rate label on its History row.
        api("Payment_Update_Job", "jobId", visit(hostId, cleaner, day(-1)));
        CustomerHomeActivity home = hostHome(host, "pw");
        click(home, R.id.tv_trnshistry);
        RecyclerView list = follow(home, TrnsctionHstry_Schedul.class).findViewById(R.id.reclView);
        waitFor("the past visit", () -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_Rate).getVisibility());

        row(list, 0).performClick();
        Dialog rate = latestDialog();
        ((RatingView) rate.findViewById(R.id.rating)).setRating(4);
        rate.findViewById(R.id.tv_ok).performClick();
        waitFor("the rating", () -> row(list, 0).findViewById(R.id.tv_Rate).getVisibility() == View.GONE);

        click(home, R.id.tv_logout);
        // Logout asks for confirmation in a dialog.
        latestDialog().findViewById(R.id.tv_ok).performClick();
        await(home, LoginActivity.class);
        RatingView hers = cleanerHome(mobile, "pw", -23.55, -46.63).findViewById(R.id.rating);
        // This is the cleaner's only rating, so her shown rating equals the 4 stars given.
        waitFor("her rating", () -> hers.getRating() == 4f);
    }
}
