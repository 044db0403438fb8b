package teams.mobileapp.ginger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import teams.mobileapp.ginger.Complaints.Pending_Facility_Complaint;

/**
 * Guest room complaint notifications: DashBoard's one-minute alarm runs
 * Notification_Publisher, which asks the service for the site's complaints after those already
 * notified.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends ServiceTestBase {

    @Test
    public void newGuestRoomComplaintIsNotified() {
        // The alarm fires only when the test says so.
        ShadowAlarmManager.setAutoSchedule(false);
        DashBoard dash = signIn("eng", "eng123");
        AlarmManager alarms = (AlarmManager) dash.getSystemService(Context.ALARM_SERVICE);
        assertEquals(60000, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
        NotificationManager manager = (NotificationManager) dash.getSystemService(Context.NOTIFICATION_SERVICE);

        // The site's complaints so far are known; a guest then reports a new one.
        MyAlarmService.count = service.store.find("grcomplaints", "site", "2261").size();
        long id = service.store.nextId("grcomplaints");
        service.store.insert("grcomplaints", "id", String.valueOf(id), "series", "GR" + id, "site", "2261", "block", "1",
                "room", "310", "description", "Door lock jammed", "status", "2", "assignedto", "0", "mobno", "9123400310");
        int known = MyAlarmService.count;

        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        waitFor("the notification", () -> shadowOf(manager).size() == 1);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New Guest Room Complaint", shadowOf(n).getContentTitle().toString());
        assertEquals("GR" + id + ", Room 310: Door lock jammed", shadowOf(n).getContentText().toString());
        assertEquals(known + 1, MyAlarmService.count);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Pending_Facility_Complaint.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("value", 0));

        // The next minute brings nothing new: no further notification and the count stays.
        manager.cancelAll();
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        waitFor("the next reply", () -> "[]".equals(MyAlarmService.ComplaintsResult));
        assertEquals(0, shadowOf(manager).size());
        assertEquals(known + 1, MyAlarmService.count);
    }
}
