/*
 * Plain data holder for one TPM item: complaint id, item id, equipment id, description, remark,
 * staff id and assignee, plus schedule id, name and date. Each constructor fills a different
 * subset and leaves the other fields at null or 0. Every field has a getter and a setter, and the
 * package-private fields can also be read directly by classes in the same package.
 */
package teams.mobileapp.ginger.TPM;

public class TPMitems {
	String assignee;
	String schdate;
	String schname;
	int schId;

	int id;
	int equipid;
	int compId;
	String descp;
	String rmrk;
	int staffid;

	public TPMitems() {
	}

	/**
	 * Only ids and description are set; remark, staff and schedule fields stay null or 0.
	 */
	public TPMitems(int compId, int id,int equipid, String descp) {
		this.compId=compId;
		this.id = id;
		this.equipid=equipid;
		this.descp=descp;
	}

	public TPMitems(int compId, int id, int equipid, String descp, int staffid, String assignee, int schId,String schname, String schdate) {
		this.compId = compId;
		this.id = id;
		this.equipid=equipid;
		this.descp=descp;
		this.schId=schId;
		this.schname=schname;
		this.schdate=schdate;
		this.staffid=staffid;
		this.assignee=assignee;
	}

	/**
	 * No ids are set here, so id, equipid, compId and staffid stay 0.
	 */
	public TPMitems(String descp, String assignee, int schId, String schname, String schdate) {

		this.descp=descp;
		this.schId=schId;
		this.schname=schname;
		this.schdate=schdate;
		this.assignee=assignee;
	}

	/**
	 * Same fields as the nine-argument constructor plus the remark, but in a different order:
	 * schdate now comes before staffid and assignee, so callers must match this order.
	 */
	public TPMitems(int compId, int id,int equipid, String descp, String rmrk, String schdate, int staffid, String assignee, int schId,String schname) {
		this.id = id;
		this.compId=compId;
		this.equipid=equipid;
		this.descp=descp;
		this.rmrk=rmrk;
        this.schdate=schdate;
		this.assignee=assignee;
		this.schId=schId;
		this.schname=schname;
		this.staffid=staffid;
	}

	public TPMitems(String descp, String rmrk, String assignee) {
		this.descp=descp;
		this.rmrk=rmrk;
		this.assignee=assignee;
	}

	public TPMitems(String descp, String rmrk, String schdate, String assignee) {
		this.descp=descp;
		this.rmrk=rmrk;
		this.schdate=schdate;
		this.assignee=assignee;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEquipid() { return equipid; }
	/**
	 * Returns the compId field, which the constructors take as their first int argument.
	 */
	public int getComplaintId() { return compId; }

	public void setComplaintId(int compId){ this.compId=compId; }
	public void setEquipid(int equipid) { this.equipid = equipid; }

	public String getDesc() { return descp; }
	public void setDescp(String descp) { this.descp = descp; }

	public String getRmrk() { return rmrk; }
	public void setRmrk(String rmrk) { this.rmrk = rmrk; }

	public int getStaffid() { return staffid; }
	public void setStaffid(int staffid) { this.staffid = staffid; }

	public String getAssignee() { return assignee; }
	public void setAssignee(String assignee) { this.assignee = assignee; }

	public String getSchDate() { return schdate; }
	public void setSchDate(String schdate) { this.schdate = schdate; }

	public int getSchId() { return schId; }
	public void setSchId(int schId) { this.schId = schId; }

	public String getSchname() { return schname; }
	public void setSchname(String schname) { this.schname = schname; }
}
