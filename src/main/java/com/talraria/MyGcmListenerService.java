package com.talraria;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.example.talraria.Utils.Utils;
import com.google.android.gms.gcm.GcmListenerService;
import com.talraria.util.SessionSave;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles GCM pushes whose payload is a JSON string under key "u". The message is routed by which
 * fields that JSON contains.
 */
public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    private static final String CHANNEL_ID = "push";

    private JSONObject messageJson;

    private Bitmap remote_picturesmall;

    private String TITLE = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Since Android 8 a notification is shown only on a channel of the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("u");
        String title = data.getString("title");
        String promo = "";
        // Any parse failure is swallowed and promo stays empty, so the message falls through to
        // the later branches. promo is set before TITLE is read, so a message with REFERRAL_CODE
        // but no TITLE still takes the offer branch. In that case the TITLE field is empty.
        try {
            JSONObject jj = new JSONObject(message);
            promo = jj.getString("REFERRAL_CODE");
            TITLE = jj.optString("TITLE");
        } catch (Exception e) {

        }

        String promoclear = "";
        try {
            JSONObject jj = new JSONObject(message);
            promoclear = jj.getString("custom");
        } catch (Exception e) {

        }

        // Branch order decides the route. A referral code longer than 2 characters wins over the
        // "custom" marker, and every other message becomes a chat notification.
        if (promo.length() > 2) {
            sendNotification1(message, TITLE);

        } else if (promoclear.equals("json data")) {
            // This branch only blanks cached session entries and shows no notification.
            SessionSave.saveSession("timeservice", "", MyGcmListenerService.this);
            SessionSave.saveSession("servicelist", "", MyGcmListenerService.this);
            SessionSave.saveSession("bannervalue", "", MyGcmListenerService.this);
        } else {
            sendNotification(message, title);

        }
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message, String title) {
        try {

            JSONObject messageJson = new JSONObject(message);
            // These static fields are set before anything is shown. If FROM_ID or TYPE_ID is
            // missing, the exception skips the notification.
            Utils.providerid = messageJson.getString("FROM_ID");
            Utils.jobid = messageJson.getString("TYPE_ID");

            final NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Notification notification =
                    new Notification(R.drawable.app_icon, "A new notification",
                            System.currentTimeMillis());
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            Intent notificationIntent = new Intent(this, Chatpagedetail.class);

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle mBundle = new Bundle();
            mBundle.putString("buzz", "buzz");
            notificationIntent.putExtras(mBundle);

            // Since Android 12 a PendingIntent must say whether it is mutable. Request code 0
            // without FLAG_UPDATE_CURRENT means a matching PendingIntent that already exists is
            // reused with its old extras.
            PendingIntent contentIntent = PendingIntent.getActivity(this,
                    0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.app_icon)
                    .setTicker("A new notification")
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(messageJson.getString("TEXT"))
                    .setContentIntent(contentIntent)
                    .build();
            // Each Notification is new, so number starts at 0 and is always 1 here.
            notification.number += 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = Notification.Builder.recoverBuilder(this, notification).setChannelId(CHANNEL_ID).build();
            }

            // Both notification paths post with id 0, so each new push replaces whichever
            // notification is showing.
            notificationManager.notify(0, notification);
        } catch (JSONException e) {
        } catch (Exception e1) {
        }
    }

    private void sendNotification1(String message, String title) {
        try {

            // This is cleared before parsing, so it happens even when the JSON is malformed.
            SessionSave.saveSession("smscoupon", "", MyGcmListenerService.this);

            JSONObject messageJson = new JSONObject(message);

            final NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Bitmap remote_picture = null;

            NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
            notiStyle.setBigContentTitle(title);
            notiStyle.setSummaryText(messageJson.optString("DESC"));
            URL url = null;
            // Only IOException is caught here, which a missing IMAGE (an empty URL) also throws.
            // On failure remote_picture stays null and the notification is still posted.
            // remote_picturesmall is loaded before the download, so it is set either way.
            try {
                remote_picturesmall = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                url = new URL(messageJson.optString("IMAGE"));
                InputStream in = (InputStream) url.getContent();
                try {
                    remote_picture = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            notiStyle.bigPicture(remote_picture);


            Intent resultIntent = new Intent(this, Offers.class);

            // The parent stack of Offers is added, so Back from the notification returns to that
            // parent rather than leaving the app.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(Offers.class);
            stackBuilder.addNextIntent(resultIntent);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request
            // code 0.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification myNotification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.app_icon)
                    .setAutoCancel(true)
                    .setLargeIcon(remote_picturesmall)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setContentText(messageJson.optString("DESC"))
                    .setStyle(notiStyle)
                    .build();

            notificationManager.notify(0, myNotification);
        } catch (JSONException e) {
            Log.w(TAG, "Offer notification not shown", e);
        } catch (Exception e1) {
            Log.w(TAG, "Offer notification not shown", e1);
        }
    }
}
