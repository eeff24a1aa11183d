/*
 * Receives Firebase Cloud Messaging data messages, turns each into a system notification whose
 * text and tap target depend on which English phrase the message contains, and stores refreshed
 * device tokens in shared preferences. onMessageReceived reads the message text, job id, user ids
 * and two availability times from the payload; it stores the times in fields before calling
 * sendNotification, which reads them for the reschedule and check-in or check-out cases. On a
 * device whose default language is Portuguese the matched phrase is swapped for a Portuguese one.
 * Every notification is posted on one channel, which is created on Android 8.0 and later.
 */
package com.welvovio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welvovio.utils.MyApplication;
import com.welvovio.utils.StaticData;

import java.util.Locale;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Used both when building each notification and when creating the channel, so the two always
     * match.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    /**
     * Shared between onMessageReceived and sendNotification; overwritten by each message, and null
     * when the payload lacks the key.
     */
    String strFrmTime = "", strTiTime = "";
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage == null)
            return;

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {

            // If the payload has no "message" key, mess is null, the first contains call in
            // sendNotification throws, and this catch drops the message without a notification.
            try {
                String mess = remoteMessage.getData().get("message");
                String JobId = remoteMessage.getData().get("JobId");
                String FromUserId = remoteMessage.getData().get("FromUserId");
                String ToUserId = remoteMessage.getData().get("ToUserId");
                strFrmTime = remoteMessage.getData().get("AvailabiltyTimeFrom");
                strTiTime = remoteMessage.getData().get("AvailabiltyTimeTo");

                sendNotification(mess, JobId, FromUserId, ToUserId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            remoteMessage.getNotification();
        }
    }

    /**
     * Branches are tested in order and the first contained phrase wins; the match is
     * case-sensitive, and only the matched phrase is translated, so "X has accepted your bid"
     * becomes "X aceitou seu lance" and opens LoginActivity. Any other text takes the last branch,
     * where only "a new job is posted near you" is translated.
     */
    private void sendNotification(String messass, String jobID, String strFrmUserID, String strToUserID) {
        Intent intent;
        String text = messass;

        if (messass.contains("has sent you invitation")) {
            if (Locale.getDefault().getLanguage().equals("pt")){
                text = text.replace("has sent you invitation","enviou seu convite");
            }
            intent = new Intent(this, BidOnJobMaid.class);
            intent.putExtra(StaticData.isInvation, true);
        } else if (messass.contains("has accepted your bid")) {
            if (Locale.getDefault().getLanguage().equals("pt")){
                text = text.replace("has accepted your bid","aceitou seu lance");
            }
            intent = new Intent(this, LoginActivity.class);
        } else if (messass.contains("has rescheduled a job")) {
            if (Locale.getDefault().getLanguage().equals("pt")){
                text = text.replace("has rescheduled a job","reagendou um trabalho");
            }
            intent = new Intent(this, BidOnJobMaid.class);
            intent.putExtra(StaticData.isReschedule, true);
            // Reschedule notifications carry the two availability times taken from the payload, as
            // do the three check-in and check-out branches.
            intent.putExtra(StaticData.FrmTime, strFrmTime);
            intent.putExtra(StaticData.ToTime, strTiTime);
        } else if (messass.contains("You have a job to check in")) {
            if (Locale.getDefault().getLanguage().equals("pt")){
                text = text.replace("You have a job to check in","Você tem um trabalho para fazer check-in");
            }
            // The three check-in and check-out branches open the same history screen with the same
            // extras; only the text differs.
            intent = new Intent(this, TrnsctionHstry_Schedul.class);
            intent.putExtra(StaticData.isfrmHistry, true);
            intent.putExtra(StaticData.FrmTime, strFrmTime);
            intent.putExtra(StaticData.ToTime, strTiTime);
        } else if (messass.contains("just checked into your job")) {
            if (Locale.getDefault().getLanguage().equals("pt")){
                text = text.replace("just checked into your job","acabou de fazer o check-in no seu trabalho");
            }
            intent = new Intent(this, TrnsctionHstry_Schedul.class);
            intent.putExtra(StaticData.isfrmHistry, true);
            intent.putExtra(StaticData.FrmTime, strFrmTime);
            intent.putExtra(StaticData.ToTime, strTiTime);
        } else if (messass.contains("just checked out from your job")) {
            if (Locale.getDefault().getLanguage().equals("pt")){
                text = text.replace("just checked out from your job","acabou de sair do seu trabalho");
            }
            intent = new Intent(this, TrnsctionHstry_Schedul.class);
            intent.putExtra(StaticData.isfrmHistry, true);
            intent.putExtra(StaticData.FrmTime, strFrmTime);
            intent.putExtra(StaticData.ToTime, strTiTime);
        } else {
            if (Locale.getDefault().getLanguage().equals("pt")){
                text = text.replace("a new job is posted near you","um novo trabalho é publicado perto de você");
            }
            intent = new Intent(this, LoginActivity.class);
        }
        // Every branch gets these common extras; the body is the possibly translated text, not the
        // raw message.
        intent.putExtra(StaticData.strMsgBody, text);
        intent.putExtra(StaticData.isFromPush, true);
        intent.putExtra(StaticData.JOBID, jobID);
        intent.putExtra(StaticData.FromUserID, strFrmUserID);
        intent.putExtra(StaticData.ToUserID, strToUserID);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target from
        // the task instead of stacking another copy on them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Its own request code, so that it does not take the extras of an earlier notification's
        // PendingIntent for the same screen.
        int notificationId = new Random().nextInt(8999) + 1000;
        PendingIntent pendingIntent = null;
        // Apps targeting Android 12 (S) or later must state the PendingIntent's mutability; older
        // versions use FLAG_ONE_SHOT, so that intent can be sent only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_MUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.app_icon)
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

// Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so calling
            // this for every message leaves a single channel.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Reuses the random value from 1000 to 9998 (nextInt(8999) gives 0 to 8998, plus 1000), so
        // a new notification replaces an earlier one only when the two ids collide.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * The token passed in is not used; the current token is fetched again asynchronously and
     * stored under StaticData.DeviceToken only if the fetch succeeds, otherwise the stored value
     * stays as it was.
     */
    @Override
    public void onNewToken(String s) {

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String deviceToken;
                        deviceToken = task.getResult();

                        MyApplication.setSharedPrefString(StaticData.DeviceToken, deviceToken);
                    }
                });

    }
}
