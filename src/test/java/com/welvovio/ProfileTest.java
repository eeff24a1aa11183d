/*
 * Covers the profile screen in three cases. A cleaner's own profile, reached by login, shows the
 * stored fields and both uploaded pictures. Another user's profile, opened through intent extras,
 * shows their data with the edit control and the cleaner section hidden. An edit made through the
 * register screen saves a new name, about text and picture; the profile shows them after a pause
 * and resume, and the login answer confirms them. Pictures are uploaded straight to the server
 * with OkHttp and told apart by pixel width.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvovio.utils.StaticData;

import org.json.JSONObject;

import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The profile screen: one's own, another user's, and editing one's own. */
public class ProfileTest extends AppTest {

    /** Uploads a picture as the app does; answers its stored name. */
    private static String upload(byte[] picture) throws Exception {
        // A multipart form with a single "file" part of type image/png; the "data" field of the
        // JSON answer is the stored name that UpdateRegister takes.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "p.png", RequestBody.create(MediaType.parse("image/png"), picture)).build();
        // try-with-resources closes the response after its body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(SERVER + "UploadImage.aspx/ApplicationImages").post(body).build()).execute()) {
            return new JSONObject(r.body().string()).getString("data");
        }
    }

    /** A cleaner with a 6x4 profile picture and an 8x5 RG card picture. */
    private static void cleanerWithPictures(String name, String mobile) throws Exception {
        // Two services are listed here, which is why the edit test expects ListUserService to have
        // length 2.
        int id = register(3, name, mobile, "pw", "Cooking, Drying Clothes");
        // The widths 6 and 8 differ from each other and from the 7-wide edited picture, so a width
        // alone shows which image is displayed.
        api("UpdateRegister", "id", id, "profilepic", upload(png(6, 4)), "IdentificationRGCard", upload(png(8, 5)),
                "IdentificationCPF", "123");
    }

    /** Logs in, then Me, then Profile on the cleaner home. */
    private static ActivityController<ProfileActivity> openOwnProfile(String mobile) {
        CleanerHomeActivity home = await(logIn(mobile, "pw"), CleanerHomeActivity.class);
        click(home, R.id.tvMe);
        // Idles the main looper so the Me tab's views exist before Profile is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(home, R.id.llProfile);
        // Builds the profile from the intent that home started and returns the controller, so the
        // edit test can pause and resume the same activity.
        return Robolectric.buildActivity(ProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /**
     * The width of the picture shown, 0 while Picasso loads it. Moves the clock, for Picasso
     * hands on finished loads in timed batches.
     */
    private static int pictureWidth(Activity a, int id) {
        // Advances the main looper by 250 ms, letting a batch of finished loads reach the view
        // before the drawable is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
        // No drawable yet counts as width 0; a drawable is cast as a BitmapDrawable.
        return shown == null ? 0 : shown.getBitmap().getWidth();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfileShowsTheDataAndTheUploadedPictures() throws Exception {
        String mobile = newMobile();
        cleanerWithPictures("Olga Own", mobile);
        ProfileActivity profile = openOwnProfile(mobile).get();
        waitFor("the pictures", () -> pictureWidth(profile, R.id.iv_profile_image) == 6
                && pictureWidth(profile, R.id.img_pic_rgcard) == 8);
        // The expected address, zip and about text come from the account as registered; the fields
        // are joined with "|" so a single assertion shows all of them on failure.
        assertEquals("Olga Own|" + mobile + "|1 Main Street|01000|About Olga Own|123", text(profile, R.id.et_name) + "|"
                + text(profile, R.id.et_mob) + "|" + text(profile, R.id.autotext_from) + "|" + text(profile, R.id.tv_zip)
                + "|" + text(profile, R.id.et_abut_me) + "|" + text(profile, R.id.et_cpf));
        // 30 is the daily rate held by the account as registered.
        assertEquals(profile.getString(R.string.my_rate) + " ($) - 30", text(profile, R.id.tv_dailyrate));
        // On one's own profile img_chat is the edit control; the edit test clicks it to open
        // RegiterActivity.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.img_chat).getVisibility());
    }

    @Test
    public void anotherUsersProfileShowsTheirDataAndPictureWithoutEdit() throws Exception {
        String other = newMobile(), me = newMobile();
        cleanerWithPictures("Otto Other", other);
        register(2, "Mia Me", me, "pw", "");
        await(logIn(me, "pw"), CustomerHomeActivity.class);
        // The other user's id is read from the Login answer and passed to the profile as
        // FromUserID.
        int otherId = api("Login", "UserEmail", other, "Password", "pw").getJSONObject("data").getInt("UserId");
        // isFrmOtherPrfile marks the profile as someone else's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra(StaticData.isFrmOtherPrfile, true).putExtra(StaticData.FromUserID, otherId);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        waitFor("the other user", () -> text(profile, R.id.et_name).equals("Otto Other")
                && pictureWidth(profile, R.id.iv_profile_image) == 6);
        assertEquals(other + "|About Otto Other", text(profile, R.id.et_mob) + "|" + text(profile, R.id.et_abut_me));
        // Another user's profile shows neither the edit control nor liner_maid.
        assertEquals(View.GONE, profile.findViewById(R.id.img_chat).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.liner_maid).getVisibility());
    }

    @Test
    public void editSavesTheChangeAndTheProfileShowsIt() throws Exception {
        String mobile = newMobile();
        cleanerWithPictures("Eva Edit", mobile);
        ActivityController<ProfileActivity> profile = openOwnProfile(mobile);
        click(profile.get(), R.id.img_chat);
        RegiterActivity edit = follow(profile.get(), RegiterActivity.class);
        assertEquals("Eva Edit|" + mobile, text(edit, R.id.et_name) + "|" + text(edit, R.id.et_mob));
        type(edit, R.id.et_pwd, "pw");   // the stored login holds no password: it is typed again
        type(edit, R.id.et_name, "Eva Edited");
        type(edit, R.id.et_abut_me, "New picture");
        // A 7x7 picture, so its width 7 differs from the original 6.
        pickPicture(edit, R.id.iv_profile_image, 7, 7);
        click(edit, R.id.rel_next);
        // The register screen finishing marks the save as done.
        waitFor("the save", edit::isFinishing);

        // Pausing and resuming the profile makes it show the saved data; the test looks for the
        // change only after the resume.
        profile.pause().resume();
        ProfileActivity p = profile.get();
        waitFor("the new picture", () -> pictureWidth(p, R.id.iv_profile_image) == 7);
        assertEquals("Eva Edited|New picture", text(p, R.id.et_name) + "|" + text(p, R.id.et_abut_me));
        JSONObject user = api("Login", "UserEmail", mobile, "Password", "pw").getJSONObject("data");
        // Besides the new name, the CPF, the two services, the daily rate and the distance must
        // all still hold their registered values, so the edit kept the fields it did not touch.
        assertEquals("Eva Edited|123|2|30|15000", user.getString("UserFullName") + "|" + user.getString("IdentificationCPF")
                + "|" + user.getJSONArray("ListUserService").length()
                + "|" + user.getJSONArray("ListUserAvailability").getJSONObject(0).getString("DailyRate")
                + "|" + user.getJSONArray("ListUserAvailability").getJSONObject(0).getString("Distance"));
    }
}
