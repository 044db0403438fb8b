/*
 * Holds one complaint row as parsed by the list screens and lets it travel in an Intent or a
 * Bundle through Parcelable. The guest room screen uses the nine-argument constructor and the
 * facility screen the four-argument one, which leaves the extra fields null. writeToParcel and the
 * Parcel constructor must keep the same field order, because parcel strings are read back by
 * position.
 */
package teams.mobileapp.ginger.Complaints;

import android.os.Parcel;
import android.os.Parcelable;

public class Complaint implements Parcelable {
    String complaintId;
    String compnum;
    String status;
    /**
     * No constructor sets assignee; only setAssignee or a Parcel fills it.
     */
    String assignee;
    String description;
    /**
     * The guest room screen stores the room number here and reads it back through getType.
     */
    String type;
    String Location;

    String ResponseTime;
    String EstCompDate;
    String Assignto;
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Complaint(){}
    /**
     * Argument mapping: ty fills type, loc fills Location, rest fills ResponseTime, escm fills
     * EstCompDate, and assignto fills Assignto.
     */
    public Complaint(String complaintId, String compnum, String status, String description,String ty,String loc,
                     String rest,String escm,String assignto) {
        this.complaintId = complaintId;
        this.compnum = compnum;
        this.status = status;
        this.description = description;
        this.type=ty;
        Location = loc;
        ResponseTime = rest;
        EstCompDate = escm;
        Assignto = assignto;
    }
    public Complaint(String complaintId, String compnum, String status, String description) {
        this.complaintId = complaintId;
        this.compnum = compnum;
        this.status = status;
        this.description = description;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public String getCompnum() {
        return compnum;
    }

    public void setCompnum(String compnum) {
        this.compnum = compnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResponseTime() {
        return ResponseTime;
    }

    public void setResponseTime(String responseTime) {
        ResponseTime = responseTime;
    }

    public String getEstCompDate() {
        return EstCompDate;
    }

    public void setEstCompDate(String estCompDate) {
        EstCompDate = estCompDate;
    }

    public String getAssignto() {
        return Assignto;
    }

    public void setAssignto(String assignto) {
        Assignto = assignto;
    }

    /**
     * Reads the ten strings in exactly the order writeToParcel writes them. Null fields come back
     * as null, because writeString and readString carry null.
     */
    protected Complaint(Parcel in) {
        complaintId = in.readString();
        compnum = in.readString();
        status = in.readString();
        assignee = in.readString();
        description = in.readString();
        type = in.readString();
        Location = in.readString();
        ResponseTime = in.readString();
        EstCompDate = in.readString();
        Assignto = in.readString();


    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; adding a field means adding
        // it at the same position in both.
        dest.writeString(complaintId);
        dest.writeString(compnum);
        dest.writeString(status);
        dest.writeString(assignee);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeString(Location);
        dest.writeString(ResponseTime);
        dest.writeString(EstCompDate);
        dest.writeString(Assignto);

    }

    @SuppressWarnings("unused")
    public static final Creator<Complaint> CREATOR = new Creator<Complaint>() {
        @Override
        public Complaint createFromParcel(Parcel in) {
            return new Complaint(in);
        }

        @Override
        public Complaint[] newArray(int size) {
            return new Complaint[size];
        }
    };
}
