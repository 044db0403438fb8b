package teams.mobileapp.ginger;

/**
 * Values shared by the one-minute alarm (Notification_Publisher), Caller and DashBoard.
 */
public class MyAlarmService {

    /**
     * Number of the site's guest-room complaints already notified; sent as Count so the service
     * returns only the ones after them. DashBoard resets it to 0.
     */
    public static int count = 0;
    /**
     * Caller writes the Get_GRComplaints_Notifications reply here.
     */
    public static String ComplaintsResult = "";
}
