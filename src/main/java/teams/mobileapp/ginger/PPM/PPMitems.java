/*
 * Holds one preventive-maintenance item: its ids, description, remark, assignee and schedule data.
 * The constructors fill different subsets, so fields they skip stay 0 or null. PPM_Assigned reads
 * getId() as the schedule id and getEquipid() as the equipment id.
 */
package teams.mobileapp.ginger.PPM;

public class PPMitems {

    /**
     * Package-private, so classes in this package can read these fields without the getters.
     */
    int id, equipid, staffId, schId;
    String descp, assignee, rmrk, schdate, schname;

    public PPMitems() {

    }

    /**
     * The first argument goes into id and the second into equipid.
     */
    public PPMitems(int eqiID, int sId, int staffId) {
        this.id = eqiID;
        this.equipid = sId;
        this.staffId = staffId;
    }

    public PPMitems(String descp, String remark, String assignee) {
        this.descp = descp;
        this.rmrk = remark;
        this.assignee = assignee;
    }

    public PPMitems(String descp, String remark, String schDate, String assignee) {
        this.descp = descp;
        this.rmrk = remark;
        this.schdate = schDate;
        this.assignee = assignee;
    }

    /**
     * Stores its first argument in id and its second in equipid; the remark stays null.
     */
    public PPMitems(int eqiID, int sId, String descp, int staffId, String assignee, int schId, String schname, String schdate) {
        this.id = eqiID;
        this.equipid = sId;
        this.descp = descp;
        this.schId = schId;
        this.schname = schname;

        this.schdate = schdate;
        this.staffId = staffId;
        this.assignee = assignee;
    }

    /**
     * Unlike the three-int and eight-argument constructors, this one takes sId first into id and
     * eqiID second into equipid.
     */
    public PPMitems(int sId, int eqiID, String descp, String remark, String schDate, int staffId, String assignee, int schId, String schname) {
        this.id = sId;
        this.equipid = eqiID;
        this.descp = descp;
        this.rmrk = remark;
        this.schdate = schDate;
        this.staffId = staffId;
        this.assignee = assignee;
        this.schId = schId;
        this.schname = schname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEquipid() {
        return equipid;
    }

    public void setEquipid(int equipid) {
        this.equipid = equipid;
    }

    /**
     * Returns the description that setDescp and the constructors store.
     */
    public String getDesc() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getRmrk() {
        return rmrk;
    }

    public void setRmrk(String rmrk) {
        this.rmrk = rmrk;
    }

    public String getSchDate() {
        return schdate;
    }

    public void setSchDate(String schdate) {
        this.schdate = schdate;
    }

    public int getSchId() {
        return schId;
    }

    public void setSchId(int schId) {
        this.schId = schId;
    }

    public String getSchname() {
        return schname;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }
}
