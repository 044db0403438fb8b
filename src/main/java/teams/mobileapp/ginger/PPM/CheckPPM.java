/*
 * Carries one PPM checklist row: callers build it with whichever constructor fits the data they
 * hold, then read the description, remark and checklist id through the getters and flip the ticked
 * flag with setSelected.
 */
package teams.mobileapp.ginger.PPM;

/**
 * One PPM checklist item: schedule, equipment and checklist ids, ticked state, description,
 * remark and date. Fields a constructor does not set stay 0, false or null.
 */
public class CheckPPM {

    int schId, equipId, clid;
    boolean selected;
    String desc, rmrk, cdate;

    public CheckPPM() {

    }

    /**
     * done is a Boolean unboxed into the primitive selected, so passing null throws a
     * NullPointerException; the same holds for selected in the six-argument constructor.
     */
    public CheckPPM(Boolean done, String item, String remark) {
        this.selected = done;
        this.desc = item;
        this.rmrk = remark;
    }

    public CheckPPM(int sid, int eqid, int clid) {
        this.schId = sid;
        this.equipId = eqid;
        this.clid = clid;
    }

    public CheckPPM(String cdate) {
        this.cdate = cdate;
    }

    public CheckPPM(int clid) {
        this.clid = clid;
    }

    public CheckPPM(int schId, int equipId, int clid, Boolean selected, String desc, String rmrk) {
        this.schId = schId;
        this.equipId = equipId;
        this.clid = clid;
        this.selected = selected;
        this.desc = desc;
        this.rmrk = rmrk;
    }

    /**
     * selected is the only field with a setter; the ids and texts stay as constructed.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDesc() {
        return desc;
    }

    public String getRmrk() {
        return rmrk;
    }

    public int getClid() {
        return clid;
    }
}
