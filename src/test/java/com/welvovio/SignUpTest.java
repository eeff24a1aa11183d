/*
 * Drives sign-up from the login screen for both roles, with layout measured by native graphics.
 * signUp picks the role and opens step 1. fillIn completes step 1, using the one-time code that
 * arrives as a toast, and checks that the mobile, send-code and code views fit on screen. The
 * cleaner test records the app's request URLs, goes through availability and services, logs in,
 * and then reads the saved account back through the Login API. The host test stops after step 1.
 * The last test checks that the name, the code and the pictures are each refused in that order and
 * that no next screen starts.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.philio.pinentry.PinEntryView;

/**
 * Signing up from the login screen's "New user? Sign up", as a cleaner (3 steps) or a host. Text is
 * measured as drawn (native graphics), so a field without room shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest extends AppTest {

    /** Login screen, role toggle, Sign up: registration 1/3 for that role. */
    private static RegiterActivity signUp(int roleToggle) {
        // The host toggle is clicked first in every case, and then the requested one, so for the
        // host role the same toggle is clicked twice.
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.chk_cutmer);
        click(login, roleToggle);
        click(login, R.id.tv_newUser);
        return follow(login, RegiterActivity.class);
    }

    /** Fills in step 1, the mobile number verified with the code that SendOTP gave. */
    private static void fillIn(RegiterActivity reg, String name, String mobile) {
        type(reg, R.id.et_name, name);
        // The email is built from the mobile number, so it is as unique as the number is.
        type(reg, R.id.et_email, mobile + "@mail.example");
        type(reg, R.id.et_mob, mobile);
        click(reg, R.id.tv_send_otp);
        // The code is expected as a toast, so the wait ends at the first toast, and that text is
        // used as the code below.
        waitFor("the code", () -> ShadowToast.getTextOfLatestToast() != null);
        for (int id : new int[]{R.id.et_mob, R.id.tv_send_otp, R.id.et_otp})
            assertShowsWhole(reg, id);
        ((PinEntryView) reg.findViewById(R.id.et_otp)).setText(ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_pwd, "secret");
        click(reg, R.id.rb_female);
        type(reg, R.id.autotext_from, "5 Rua Augusta");
        type(reg, R.id.et_zip, "01305");
        type(reg, R.id.et_abut_me, "About " + name);
    }

    /** The view lies whole within the screen's width, and the text in a text view shows whole. */
    private static void assertShowsWhole(RegiterActivity reg, int id) {
        View v = reg.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The view counts as whole only if its left edge is at or after 0 and its right edge is at
        // or before the window's width.
        boolean whole = at[0] >= 0 && at[0] + v.getWidth() <= reg.getWindow().getDecorView().getWidth();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // The text must fit on one line in the content width, meaning the view's width minus
            // its total left and right padding. For example, a 300 px field with 20 px padding on
            // each side must hold text measuring at most 260 px.
            whole &= t.getLineCount() == 1 && t.getPaint().measureText(t.getText().toString())
                    <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight();
        }
        // On failure the message is the view's resource name, such as et_mob.
        assertTrue(reg.getResources().getResourceEntryName(id), whole);
    }

    @Test
    public void cleanerSignsUpInThreeStepsThenLogsInWithWhatSheEntered() throws Exception {
        String mobile = newMobile();
        // the URLs of the app's calls, recorded on its client (put back at the end)
        List<String> urls = new CopyOnWriteArrayList<>();
        // The interceptor records each request URL and passes the request on unchanged. A
        // CopyOnWriteArrayList is used because OkHttp may call it on its own threads while the
        // test thread reads the list.
        appRetrofit(intercepted(c -> {
            urls.add(c.request().url().toString());
            return c.proceed(c.request());
        }).build());
        RegiterActivity reg = signUp(R.id.chk_maid);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.liner_maid).getVisibility());
        fillIn(reg, "Cora Cleaner", mobile);
        type(reg, R.id.et_cpf, "12345678900");
        type(reg, R.id.et_rg, "RG-77");
        pickPicture(reg, R.id.iv_profile_image, 6, 4);
        pickPicture(reg, R.id.img_pic_rgcard, 8, 5);
        pickPicture(reg, R.id.img_selfie, 3, 3);
        click(reg, R.id.rel_next);

        AvalbltyMaid availability = follow(reg, AvalbltyMaid.class);
        ((SeekBar) availability.findViewById(R.id.seekbar)).setProgress(12);
        type(availability, R.id.tv_edit, "45");
        click(availability, R.id.rel_save);

        ChooseService services = follow(availability, ChooseService.class);
        // Only Washing is clicked, yet Cooking is saved as well, so Cooking must already be
        // checked on this screen.
        click(services, R.id.chk_washing);
        click(services, R.id.rel_done);
        await(services, LoginActivity.class);

        await(logIn(mobile, "secret"), CleanerHomeActivity.class);
        // The recording client is replaced before the checks, so the API calls below are not added
        // to urls.
        appRetrofit(null);
        // the password and the ID numbers travel in the request bodies (Register, Login), not in URLs
        assertTrue(urls.toString(), urls.toString().contains("/Register") && urls.toString().contains("/Login")
                && !urls.toString().matches(".*(secret|12345678900|RG-77).*"));
        // The account is read straight from the Login API, not from the app's screens.
        JSONObject user = api("Login", "UserEmail", mobile, "Password", "secret").getJSONObject("data");
        assertEquals(3, user.getInt("RoleId"));
        assertEquals("Cora Cleaner|12345678900|RG-77|5 Rua Augusta", user.getString("UserFullName") + "|"
                + user.getString("IdentificationCPF") + "|" + user.getString("IdentificationRG") + "|" + user.getString("UserAddress"));
        JSONObject rate = user.getJSONArray("ListUserAvailability").getJSONObject(0);
        assertEquals("12000|45", rate.getString("Distance") + "|" + rate.getString("DailyRate"));
        assertEquals("[{\"ServiceName\":\"Cooking\"},{\"ServiceName\":\"Washing\"}]", user.getJSONArray("ListUserService").toString());
        // Each of the three pictures must be stored under a .jpg name.
        for (String picture : new String[]{"ProfilePic", "IdentificationRGCard", "Selfiepic"})
            assertTrue(picture, user.getString(picture).endsWith(".jpg"));
    }

    @Test
    public void hostSignsUpInOneStepThenLogsIn() throws Exception {
        String mobile = newMobile();
        RegiterActivity reg = signUp(R.id.chk_cutmer);
        // The host form hides the cleaner-only section (ID numbers and pictures), so one step is
        // enough.
        assertEquals(View.GONE, reg.findViewById(R.id.liner_maid).getVisibility());
        fillIn(reg, "Hugo Host", mobile);
        pickPicture(reg, R.id.iv_profile_image, 6, 4);
        click(reg, R.id.rel_next);
        await(reg, LoginActivity.class);

        await(logIn(mobile, "secret"), CustomerHomeActivity.class);
        JSONObject user = api("Login", "UserEmail", mobile, "Password", "secret").getJSONObject("data");
        // Female comes from the radio button clicked in fillIn; a host has no services.
        assertEquals("2|Hugo Host|Female|0", user.getInt("RoleId") + "|" + user.getString("UserFullName") + "|"
                + user.getString("UserGender") + "|" + user.getJSONArray("ListUserService").length());
    }

    @Test
    public void aMissingFieldOrAWrongCodeIsRefused() {
        RegiterActivity reg = signUp(R.id.chk_maid);
        // An empty name is the first thing refused, even though every other step-1 field is
        // filled.
        fillIn(reg, "", newMobile());
        click(reg, R.id.rel_next);
        assertEquals("|" + reg.getString(R.string.plz_enter_name), latestAlertText());

        type(reg, R.id.et_name, "Nina");
        PinEntryView code = reg.findViewById(R.id.et_otp);
        // Any value other than the one in the field differs from the code that was sent, so the
        // code is wrong in every case.
        code.setText(code.getText().toString().equals("0000") ? "1111" : "0000");
        click(reg, R.id.rel_next);
        assertEquals("|" + reg.getString(R.string.plz_enter_otp), latestAlertText());

        // A new code is requested; once its dialog closes, the latest toast holds that code.
        click(reg, R.id.tv_send_otp);
        waitFor("a new code", () -> !latestDialog().isShowing());
        code.setText(ShadowToast.getTextOfLatestToast());
        click(reg, R.id.rel_next);
        // With name and code valid, the missing pictures are refused next, and no next screen is
        // started.
        assertEquals("|" + reg.getString(R.string.plz_add_pictures), latestAlertText());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }
}
