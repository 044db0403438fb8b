package teams.mobileapp.ginger.TPM;

/**
 * One TPM checklist item: schedule and checklist ids, part, check point, standard, ticked state
 * and remark. Fields a constructor does not set stay 0, false or null.
 */
public class CheckTPM {

    int schId, clid;
    String part, cp, standard;
    boolean selected;
    String rmrk;

    public CheckTPM(int clid) {
        this.clid = clid;
    }

    public CheckTPM(String part, String cp, String standard, Boolean selected, String rmrk) {
        this.part = part;
        this.cp = cp;
        this.standard = standard;
        this.selected = selected;
        this.rmrk = rmrk;
    }

    public CheckTPM(int schId, int clid, String part, String cp, String standard, Boolean selected, String rmrk) {
        this.schId = schId;
        this.clid = clid;
        this.part = part;
        this.cp = cp;
        this.standard = standard;
        this.selected = selected;
        this.rmrk = rmrk;
    }

    public int getClid() {
        return clid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPart() {
        return part;
    }

    public String getCP() {
        return cp;
    }

    public String getStandard() {
        return standard;
    }

    public String getRmrk() {
        return rmrk;
    }
}
