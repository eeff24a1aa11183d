/*
 * Creates one invitation job, logs the cleaner in, and feeds MyFirebaseMessagingService five data
 * messages. For each message it checks which screen and extras the notification's tap intent
 * carries: the invitation and reschedule flags, the reschedule's start time, the history screen
 * for check-in and check-out, and the login screen for text that names none of these. The
 * invitation's intent then opens BidOnJobMaid, whose chat button leads to ChatDetail titled with
 * the host. push picks out the notification by its content text, which must equal the message.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.welvovio.utils.StaticData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push: a data message posts a notification whose tap opens the screen that the message names. */
public class PushTest extends AppTest {

    @Test
    public void eachMessageOpensItsScreen() throws Exception {
        String cleaner = newMobile();
        int hostId = register(2, "Paula Push", newMobile(), "pw", "");
        int cleanerId = register(3, "Pia Push", cleaner, "pw", "Cooking");
        // The job is dated two days ahead, and its Id serves as JobId in every message.
        int job = api("CreateBidInvite", "userid", cleanerId, "InvitorId", hostId, "RatePer", "30",
                "AvailableFromDate", day(2), "AvailabiltyTimeFrom", "09:00 AM", "AvailableToDate", day(2),
                "AvailabiltyTimeTo", "11:00 AM", "ServiceName", "Cooking", "JobAddress", "7 Push Street")
                .getJSONObject("data").getInt("Id");
        await(logIn(cleaner, "pw"), CleanerHomeActivity.class);

        Intent invitation = push("Paula Push has sent you invitation", job, hostId, cleanerId);
        Intent reschedule = push("Paula Push has rescheduled a job", job, hostId, cleanerId);
        assertTrue(invitation.getBooleanExtra(StaticData.isInvation, false));
        assertFalse(reschedule.getBooleanExtra(StaticData.isInvation, false));
        assertTrue(reschedule.getBooleanExtra(StaticData.isReschedule, false));
        // FrmTime carries the message's AvailabiltyTimeFrom of 10:00 AM, not the job's stored
        // 09:00 AM, so the value comes from the push data.
        assertEquals("10:00 AM", reschedule.getStringExtra(StaticData.FrmTime));
        // For check-in and check-out the cleaner sends and the host receives, so the from and to
        // ids are swapped.
        assertEquals(TrnsctionHstry_Schedul.class.getName(), push("Pia Push just checked into your job", job, cleanerId, hostId).getComponent().getClassName());
        Intent out = push("Pia Push just checked out from your job", job, cleanerId, hostId);
        assertEquals(TrnsctionHstry_Schedul.class.getName(), out.getComponent().getClassName());
        assertTrue(out.getBooleanExtra(StaticData.isfrmHistry, false));
        // A message with FromUserId 0 and no known text leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), push("a new job is posted near you", job, 0, cleanerId).getComponent().getClassName());

        // the invitation opens the job and its host, with whom the cleaner can chat
        BidOnJobMaid screen = Robolectric.buildActivity(BidOnJobMaid.class, invitation).setup().get();
        // Both the host's name and the job address must arrive from the server before the chat
        // button is used.
        waitFor("the job", () -> text(screen.getWindow().getDecorView(), R.id.tv_usrName).equals("Paula Push")
                && text(screen.getWindow().getDecorView(), R.id.tv_addrs).equals("7 Push Street"));
        click(screen, R.id.img_chat);
        ChatDetail chat = follow(screen, ChatDetail.class);
        assertEquals("Paula Push", text(chat.getWindow().getDecorView(), R.id.tv_title));
    }

    /** Hands a data message to the messaging service; returns the intent that a tap on its notification starts. */
    private static Intent push(String message, int job, int from, int to) {
        // A fresh service is set up for each message.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Every message carries the same times; only the text and the user ids differ.
        service.onMessageReceived(new RemoteMessage.Builder("push@fcm.googleapis.com").addData("message", message)
                .addData("JobId", "" + job).addData("FromUserId", "" + from).addData("ToUserId", "" + to)
                .addData("AvailabiltyTimeFrom", "10:00 AM").addData("AvailabiltyTimeTo", "12:00 PM").build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = null;
        // Keeps the last notification whose content text equals the message, so an earlier post
        // with the same text is passed over.
        for (Notification shown : shadowOf(nm).getAllNotifications())
            if (message.equals(shadowOf(shown).getContentText().toString()))
                n = shown;
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Every tap intent must carry the job id as a string under StaticData.JOBID.
        assertEquals("" + job, tap.getStringExtra(StaticData.JOBID));
        return tap;
    }
}
