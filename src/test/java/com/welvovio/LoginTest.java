/*
 * Covers the login screen against the live API: each role landing on its own home, and a later
 * start going straight there. It also covers a wrong password showing the server's message, and
 * empty fields refused before any request. Further tests cover the forgot-password dialog with its
 * code and new password, and a crash on another thread reopening login with a report. The
 * forgot-password dialog moves from number to code to new password, and the new-password section
 * becomes visible only after the right code.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.welvovio.utils.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import me.philio.pinentry.PinEntryView;

/** Logging in and resetting a forgotten password, on the login screen. */
public class LoginTest extends AppTest {

    @Test
    public void hostLandsOnTheCustomerHomeAndTheNextStartLogsStraightIn() throws Exception {
        String host = newMobile();
        register(2, "Helen Host", host, "hostpw", "");
        await(logIn(host, "hostpw"), CustomerHomeActivity.class);
        // A fresh login screen starting the customer home at once shows the login was saved for
        // the next start.
        assertTrue(shadowOf(open(LoginActivity.class)).getNextStartedActivity()
                .getComponent().getClassName().endsWith("CustomerHomeActivity"));
    }

    @Test
    public void cleanerLandsOnTheCleanerHomeAndTheNextStartLogsStraightIn() throws Exception {
        String cleaner = newMobile();
        register(3, "Carla Cleaner", cleaner, "cleanpw", "Cooking, Cleaning");
        CleanerHomeActivity home = await(logIn(cleaner, "cleanpw"), CleanerHomeActivity.class);
        assertFalse(home.getSharedPreferences("myfile", Context.MODE_PRIVATE).contains("User_password"));   // no plain password kept
        assertNull(MyApplication.readLoginDetail().getData().getUserPassword());   // nor in the login record
        assertTrue(shadowOf(open(LoginActivity.class)).getNextStartedActivity()
                .getComponent().getClassName().endsWith("CleanerHomeActivity"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() throws Exception {
        String mobile = newMobile();
        register(2, "Walter Wrong", mobile, "rightpw", "");
        LoginActivity login = logIn(mobile, "wrongpw");
        waitFor("the error", () -> latestAlertText() != null);
        assertTrue(latestAlertText(), latestAlertText().contains("Incorrect Password"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyMobileOrPasswordIsRefusedByTheScreen() {
        LoginActivity login = logIn("", "pw");
        assertEquals("|" + login.getString(R.string.plz_enter_mob), latestAlertText());
        // A password of one space counts as empty, so blank input is refused the same way.
        login = logIn(newMobile(), " ");
        assertEquals("|" + login.getString(R.string.plz_enter_pwd), latestAlertText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordAsksACodeAndSavesTheNewPassword() throws Exception {
        String mobile = newMobile();
        register(3, "Fiona Forgot", mobile, "oldpw", "Washing");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forgot);
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.edittext)).setText(mobile);
        d.findViewById(R.id.tv_done).performClick();
        d.findViewById(R.id.tv_done_otp).performClick();                // no code yet: the empty pin is refused
        // The new-password section stays hidden while the code is missing or wrong.
        assertEquals(View.GONE, d.findViewById(R.id.liner_main_email).getVisibility());
        // the code arrives (shown as a toast, there being no SMS)
        waitFor("the code", () -> ShadowToast.getTextOfLatestToast() != null);
        String code = ShadowToast.getTextOfLatestToast();
        PinEntryView pin = d.findViewById(R.id.et_otp);

        // Picks a pin certain to differ from the sent code: 1111 if the code is 0000, otherwise
        // 0000.
        pin.setText(code.equals("0000") ? "1111" : "0000");
        d.findViewById(R.id.tv_done_otp).performClick();
        assertEquals("|" + login.getString(R.string.plz_enter_otp), latestAlertText());
        assertEquals(View.GONE, d.findViewById(R.id.liner_main_email).getVisibility());

        pin.setText(code);
        d.findViewById(R.id.tv_done_otp).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.liner_main_email).getVisibility());
        ((EditText) d.findViewById(R.id.edittext_user)).setText(mobile);
        ((EditText) d.findViewById(R.id.edittext_user_new)).setText("newpw");
        ((EditText) d.findViewById(R.id.edittext_user_conform)).setText("newpw");
        d.findViewById(R.id.tv_done_email).performClick();
        waitFor("the password change", () -> !d.isShowing());

        // Logging in with the new password proves the change was saved on the server.
        await(logIn(mobile, "newpw"), CleanerHomeActivity.class);
    }

    @Test
    public void forgotPasswordForAnUnknownNumberSaysSo() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_forgot);
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.edittext)).setText(newMobile());
        d.findViewById(R.id.tv_done).performClick();
        waitFor("the answer", () -> latestAlertText() != null);
        // The alert has an empty title, then the message.
        assertEquals("|This mobile number is not registered", latestAlertText());
    }

    @Test
    public void aCrashOpensTheLoginScreenWithItsReport() throws Exception {
        // The exception is left uncaught, so the thread's uncaught-exception handling deals with
        // it on that thread.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in the background");
        });
        crashing.start();
        // Joining waits for that handling to end, so the crash report's start is recorded before
        // it is read.
        crashing.join();
        android.content.Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The recorded intent carries the report; launching login with it shows the App Crashed
        // alert.
        launch(LoginActivity.class, next);
        assertTrue(latestAlertText(), latestAlertText().startsWith("App Crashed|")
                && latestAlertText().contains("boom in the background"));
    }
}
