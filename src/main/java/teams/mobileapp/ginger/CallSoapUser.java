package teams.mobileapp.ginger;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Web-service calls of the complaint, location and meter screens, made the same way as CallSoap.
 * Every method returns the reply text, or the exception text when the call fails.
 */
public class CallSoapUser {

    public final String WSDL_TARGET_NAMESPACE;
    String Response = "";
    // Sends the requests, so both clients share one address setting and one reply reading.
    private final CallSoap cs = new CallSoap();

    public CallSoapUser() {

        WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    }

    /**
     * Blocks of a site. MethodName is the wire method the screen names ("FillBlocksNew").
     */
    public String FillBlock(int Site_Id, String MethodName) {

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("SiteId");
        propertyInfo.setValue(Site_Id);
        propertyInfo.setType(Integer.class);

        return cs.FillData(propertyInfo, MethodName);
    }

    /**
     * Floors of a block. MethodName is the wire method the screen names ("FillFloorsNew").
     */
    public String FillFloor(String BlockId, String MethodName) {

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("BlockId");
        propertyInfo.setValue(BlockId);
        propertyInfo.setType(String.class);

        return cs.FillData(propertyInfo, MethodName);
    }

    /**
     * Zones of a floor. MethodName is the wire method the screen names ("FillZonesNew").
     */
    public String FillZone(String FloorID, String MethodName) {

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("FloorId");
        propertyInfo.setValue(FloorID);
        propertyInfo.setType(String.class);

        return cs.FillData(propertyInfo, MethodName);
    }

    public String FillIssueTypes(int DeptId) {

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("DeptId");
        propertyInfo.setValue(DeptId);
        propertyInfo.setType(Integer.class);

        return cs.FillData(propertyInfo, "FillIssueTypes");
    }

    /**
     * Raises a facility complaint. ComplaintId "0" asks for a new one; the reply is a message
     * naming the new complaint.
     */
    public String Complaint_Insert(String ComplaintId, String BranchId, int IssueType, String Description, String EstCompDate, String SMS, String Email,
                                   String IssueDetails, int DeptId, int AssignedTo, String ZoneId, String RaisedBy, Long User_Id, String EstCompTime) {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Complaints_Insert";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("ComplaintId");
        propertyInfo.setValue(ComplaintId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("BranchId");
        propertyInfo1.setValue(BranchId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("IssueType");
        propertyInfo2.setValue(IssueType);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Description");
        propertyInfo3.setValue(Description);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("EstCompDate");
        propertyInfo4.setValue(EstCompDate);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("SMS");
        propertyInfo5.setValue(SMS);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        PropertyInfo propertyInfo6 = new PropertyInfo();
        propertyInfo6.setName("Email");
        propertyInfo6.setValue(Email);
        propertyInfo6.setType(String.class);
        request.addProperty(propertyInfo6);

        PropertyInfo propertyInfo7 = new PropertyInfo();
        propertyInfo7.setName("IssueDetails");
        propertyInfo7.setValue(IssueDetails);
        propertyInfo7.setType(String.class);
        request.addProperty(propertyInfo7);

        PropertyInfo propertyInfo8 = new PropertyInfo();
        propertyInfo8.setName("DeptId");
        propertyInfo8.setValue(DeptId);
        propertyInfo8.setType(Integer.class);
        request.addProperty(propertyInfo8);

        PropertyInfo propertyInfo9 = new PropertyInfo();
        propertyInfo9.setName("AssignedTo");
        propertyInfo9.setValue(AssignedTo);
        propertyInfo9.setType(Integer.class);
        request.addProperty(propertyInfo9);

        PropertyInfo propertyInfo10 = new PropertyInfo();
        propertyInfo10.setName("ZoneId");
        propertyInfo10.setValue(ZoneId);
        propertyInfo10.setType(String.class);
        request.addProperty(propertyInfo10);

        PropertyInfo propertyInfo11 = new PropertyInfo();
        propertyInfo11.setName("RaisedBy");
        propertyInfo11.setValue(RaisedBy);
        propertyInfo11.setType(String.class);
        request.addProperty(propertyInfo11);

        PropertyInfo propertyInfo12 = new PropertyInfo();
        propertyInfo12.setName("UserId");
        propertyInfo12.setValue(User_Id);
        propertyInfo12.setType(Long.class);
        request.addProperty(propertyInfo12);

        PropertyInfo propertyInfo13 = new PropertyInfo();
        propertyInfo13.setName("EstCompTime");
        propertyInfo13.setValue(EstCompTime);
        propertyInfo13.setType(String.class);
        request.addProperty(propertyInfo13);

        try {
            Response = cs.GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();
    }

    /**
     * Facility complaints of site BId in one status. This is CallSoap's TFMComplaints_GetNew with
     * no region or block filter and type "0".
     */
    public String TFMComplaints_GetNew(int BId, String Status, Long User_Id) {

        return cs.TFMComplaints_GetNew(0, 0, BId, "TFMComplaints_GetNew", Status, User_Id, "0");
    }

    /**
     * One facility complaint's details, through CallSoap's TFMComplaints_Details under the wire
     * method "TFMComplaints_GetData".
     */
    public String TFMComplaints_GetData(Long ComplaintIdNew) {

        return cs.TFMComplaints_Details(ComplaintIdNew, "TFMComplaints_GetData");
    }
}
