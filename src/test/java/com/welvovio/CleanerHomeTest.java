package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ornolfr.ratingview.RatingView;
import com.welvovio.utils.APIClient;
import com.welvovio.utils.APIInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** The cleaner home: header, bell and tabs. Also the cleaner-side helpers of the cleaner tests. */
public class CleanerHomeTest extends AppTest {

    @Test
    public void headerShowsNameVisitsRatingAndUnreadCountAndTheTabsSwitch() throws Exception {
        String mobile = newMobile();
        int cleaner = register(3, "Hana Home", mobile, "pw", "Cleaning");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        String pic = APIClient.getClient().create(APIInterface.class).uploadRecording(
                MultipartBody.Part.createFormData("file", "me.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())),
                RequestBody.create(MediaType.parse("text/plain"), "me")).execute().body().getData();
        api("Register", "id", cleaner, "profilepic", pic);
        int host = register(2, "Olga Owner", newMobile(), "pw", "");
        int job = invite(host, cleaner, 2);                             // each notifies the cleaner
        api("AcceptInvite", "userid", cleaner, "JobId", job, "InvitorId", host, "IsAccepted", "true");
        invite(host, cleaner, 3);                                       // listed in Requests
        api("Save_Star_Rating", "rateBy", host, "rateTo", cleaner, "jobId", job, "rating", "4");

        CleanerHomeActivity home = cleanerHome(mobile, "pw", -23.55, -46.63);
        TextView visits = home.findViewById(R.id.tvVisits);
        waitFor("the visits count", () -> visits.getText().toString().equals("1 Visits"));
        waitFor("the rating", () -> ((RatingView) home.findViewById(R.id.rating)).getRating() == 4f);
        TextView count = home.findViewById(R.id.lbl_count);
        waitFor("the unread count", () -> count.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());
        assertEquals("Hana Home", ((TextView) home.findViewById(R.id.tvUserName)).getText().toString());
        // the password changed on another phone: a home opened again still shows the picture
        api("ForgetPassword", "Email", mobile, "Password", "pw2", "confirmpassword", "pw2");
        ImageView photo = open(CleanerHomeActivity.class).findViewById(R.id.profile_image);
        // Picasso hands results on after 200 ms on its own thread, whose delays follow the paused clock
        waitFor("the picture", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight() == 5;
        });

        click(home, R.id.notification_bell_enable);
        follow(home, Notification_Activty.class);

        click(home, R.id.tvScheduled);                                      // left once loaded, as the others
        waitFor("the Scheduled tab", () -> tab(home) instanceof Cleanear_Home_Sheduled_New_Fragment
                && ((GridView) home.findViewById(R.id.gridViewCalendar)).getAdapter() != null);
        click(home, R.id.tvMe);
        waitFor("the Me tab", () -> tab(home) instanceof CleanerHomeMeFragment);
        click(home, R.id.tvRequests);
        waitFor("the Requests tab", () -> tab(home) instanceof CleanerHomeRequestsFragment
                && ((CleanerHomeRequestsFragment) tab(home)).homeAdpter != null);
    }

    static Object tab(CleanerHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Puts the device at (lat, lng) with GPS on and location allowed, logs the cleaner in and waits
     * for the Requests tab to load (its answers must not come after the tab is left).
     */
    static CleanerHomeActivity cleanerHome(String mobile, String password, double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(lat);
        at.setLongitude(lng);
        at.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(at);
        CleanerHomeActivity home = await(logIn(mobile, password), CleanerHomeActivity.class);
        CleanerHomeRequestsFragment requests = (CleanerHomeRequestsFragment) tab(home);
        waitFor("the requests", () -> requests.homeAdpter != null || ShadowToast.getTextOfLatestToast() != null);
        return home;
    }

    /** A job the host posts as CreateJob sends it, 09:00 AM to 12:00 PM in days; returns its id. */
    static int hostJob(int host, String services, double rate, double lat, double lng, int days) throws Exception {
        return api("CreateJob", "userid", host, "AvailableFromDate", day(days), "AvailableFromTime", "09:00 AM",
                "AvailableToDate", day(days), "AvailableToTime", "12:00 PM", "ServiceName", services,
                "JobDesc", "Job of " + services, "JobAddress", "2 Oak Road", "JobLat", lat, "JobLong", lng,
                "RatePerHour", rate).getJSONObject("data").getInt("Id");
    }

    /** The host invites the cleaner as MaidDetail sends it, 09:00 AM to 12:00 PM in days; returns the job id. */
    static int invite(int host, int cleaner, int days) throws Exception {
        return api("CreateBidInvite", "userid", cleaner, "InvitorId", host, "RatePer", "30", "DescNotes", "",
                "AvailableFromDate", day(days), "AvailabiltyTimeFrom", "09:00 AM", "AvailableToDate", day(days),
                "AvailabiltyTimeTo", "12:00 PM", "ServiceName", "Cleaning", "JobLat", "-23.55", "JobLong", "-46.63",
                "JobAddress", "3 Pine Lane").getJSONObject("data").getInt("Id");
    }
}
