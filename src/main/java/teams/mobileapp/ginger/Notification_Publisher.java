package teams.mobileapp.ginger;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.leolin.shortcutbadger.ShortcutBadger;
import teams.mobileapp.ginger.Complaints.Pending_Facility_Complaint;

/**
 * Receives DashBoard's one-minute alarm. When a user is stored, asks "GRComplaintNotify" for the
 * guest-room complaints of the user's site after the MyAlarmService.count already notified, and
 * for new ones posts a notification that opens the pending guest-room list and sets the launcher
 * badge.
 */
public class Notification_Publisher extends BroadcastReceiver {

    static final String CHANNEL_ID = "gr_complaints";
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final Sqlite_DB login = new Sqlite_DB(context);
        if (LoginActivity.storedUsers(login) == 0) {
            return;
        }
        // The reply is awaited off the main thread; finish() releases the broadcast. There is no
        // pending result when onReceive is called directly rather than through a broadcast.
        final PendingResult pendingResult = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkComplaints(context, login);
                } finally {
                    if (pendingResult != null) {
                        pendingResult.finish();
                    }
                }
            }
        }).start();
    }

    private void checkComplaints(Context context, Sqlite_DB login) {
        Caller c = new Caller();
        c.SiteId = Long.valueOf(login.get_SideID());
        c.Count = (long) MyAlarmService.count;
        c.Str = "GRComplaintNotify";
        MyAlarmService.ComplaintsResult = "START";
        c.start();
        try {
            // Caller writes the reply and then ends, so waiting for the thread waits for the reply.
            c.join(30000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String result = MyAlarmService.ComplaintsResult;
        Log.e("GR notify", result);
        // The reply is a bare array of the new complaints, "[]" when there are none. Any other
        // text (an error, or "START" when no reply came) leaves everything as it was.
        JSONArray array;
        try {
            array = new JSONObject("{\"Complaints\":" + result + "}").getJSONArray("Complaints");
        } catch (JSONException e) {
            return;
        }
        if (array.length() == 0) {
            return;
        }
        StringBuilder lines = new StringBuilder();
        String first = "";
        for (int i = 0; i < array.length(); i++) {
            JSONObject complaint = array.optJSONObject(i);
            if (complaint == null) {
                continue;
            }
            String line = complaint.optString("Series") + ", Room " + complaint.optString("RoomNo") + ": "
                    + complaint.optString("Description");
            if (lines.length() == 0) {
                first = line;
            } else {
                lines.append("\n");
            }
            lines.append(line);
        }
        MyAlarmService.count += array.length();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Guest Room Complaints",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // value 2 opens the guest-room pending list.
        Intent open = new Intent(context, Pending_Facility_Complaint.class);
        open.putExtra("value", 2);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, flags);
        String title = array.length() == 1 ? "New Guest Room Complaint"
                : array.length() + " New Guest Room Complaints";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.warning)
                .setContentTitle(title)
                .setContentText(first)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(lines.toString()))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        ShortcutBadger.applyCount(context, MyAlarmService.count);
    }
}
