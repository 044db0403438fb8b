/*
 * Holds one equipment row: id, description, status text and schedule date. JsonListEquip fills it
 * through the no-argument constructor and setters.
 */
package teams.mobileapp.ginger.AMC;

public class AMCitems {

    /**
     * In this code rmrk carries the ComplaintStatus text and schdate the Start value from the
     * service reply.
     */
    String  descp, rmrk, schdate;
    int id;

    public AMCitems() {


    }

    public AMCitems( String descp, String rmrk,String schdate) {

        this.descp = descp;
        this.rmrk = rmrk;
        this.schdate = schdate;

    }

    /**
     * Sets every field at once, whereas the three-argument form leaves id at 0.
     */
    public AMCitems(int id, String descp, String rmrk,String schdate) {
        this.id = id;
        this.descp = descp;
        this.rmrk = rmrk;
        this.schdate = schdate;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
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
}
