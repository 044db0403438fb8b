/*
 * Carries hotel id, number, budget and after-budget strings, and can be passed through a Parcel
 * via CREATOR and writeToParcel.
 */
package teams.mobileapp.ginger.FB;

import android.os.Parcel;
import android.os.Parcelable;

public class Hotel  implements Parcelable {
    String hotelId, hotelnum, budget, afterbudget;

    public Hotel() {
    }

    /**
     * hotelId is left null here and must be set through sethotelId.
     */
    public Hotel(String hotelnum, String budget, String afterbudget) {
        this.hotelnum = hotelnum;
        this.budget = budget;
        this.afterbudget = afterbudget;
    }

    public String gethotelId() {
        return hotelId;
    }

    public void sethotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String gethotelnum() {
        return hotelnum;
    }

    public void sethotelnum(String hotelnum) {
        this.hotelnum = hotelnum;
    }

    public String getbudget() {
        return budget;
    }

    public String getbudgetafter() {
        return  afterbudget;
    }

    public void setbudget(String budget) {
        this.budget = budget;
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. Changing the order in
     * one method requires the same change in the other.
     */
    protected Hotel(Parcel in) {
        hotelId = in.readString();
        hotelnum = in.readString();
        budget = in.readString();
        afterbudget=in.readString();
    }

    /**
     * Android uses this static field to rebuild Hotel objects and arrays from a Parcel.
     */
    public static final Creator<Hotel> CREATOR = new Creator<Hotel>() {
        @Override
        public Hotel createFromParcel(Parcel in) {
            return new Hotel(in);
        }

        @Override
        public Hotel[] newArray(int size) {
            return new Hotel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(hotelId);
        parcel.writeString(hotelnum);
        parcel.writeString(budget);
        parcel.writeString(afterbudget);
    }
}
