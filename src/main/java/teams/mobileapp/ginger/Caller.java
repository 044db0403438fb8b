/*
 * Runs one SOAP web-service request on a background thread and hands the reply to a screen through
 * that screen's static fields. A caller fills the public fields the request needs, sets Str to an
 * operation key and starts the thread. run then builds fresh CallSoap and CallSoapUser clients and
 * calls the one method that matches the key. Each such method passes some of the fields to a
 * client call and writes the returned string into static fields on activity or fragment classes,
 * which those screens read afterwards. Errors are caught inside each method: most print the stack
 * trace and leave the target fields unchanged, a few store the exception text instead, and some
 * calls discard the reply.
 */
package teams.mobileapp.ginger;

import android.util.Log;

import teams.mobileapp.ginger.AMC.AMC_dayfragment;
import teams.mobileapp.ginger.AMC.AMC_monthfragment;
import teams.mobileapp.ginger.Complaints.CloseGR_Complaint;
import teams.mobileapp.ginger.Complaints.Closed_Facility_Complaint;
import teams.mobileapp.ginger.Complaints.Complaint_Details;
import teams.mobileapp.ginger.Complaints.Complaint_Details_Update;
import teams.mobileapp.ginger.Complaints.FragmentListview;
import teams.mobileapp.ginger.Complaints.GRComplaint_Update;
import teams.mobileapp.ginger.Complaints.GRComplaint_View;
import teams.mobileapp.ginger.Complaints.GR_FragmentListView;
import teams.mobileapp.ginger.Complaints.New_FacilityComplaint;
import teams.mobileapp.ginger.Complaints.SubComplaints;
import teams.mobileapp.ginger.Energy.AddActivityPF;
import teams.mobileapp.ginger.Energy.DisplayActivity;
import teams.mobileapp.ginger.Energy.QRScan;
import teams.mobileapp.ginger.EngLogBook.EngineeringLogBook;
import teams.mobileapp.ginger.FB.Chef;
import teams.mobileapp.ginger.FB.ChefView;
import teams.mobileapp.ginger.FB.ChefViewfragment;
import teams.mobileapp.ginger.FB.Chefragment_Update;
import teams.mobileapp.ginger.FB.FandBmanager;
import teams.mobileapp.ginger.FB.HMfragment;
import teams.mobileapp.ginger.Hsqe.HsqeIncidentFragment;
import teams.mobileapp.ginger.Hsqe.HsqeNearSUSIncident;
import teams.mobileapp.ginger.PPM.PPMCheckListActivity;
import teams.mobileapp.ginger.PPM.PPM_Assigned;
import teams.mobileapp.ginger.PPM.PPM_dayfragment;
import teams.mobileapp.ginger.PPM.PPM_monthfragment;
import teams.mobileapp.ginger.TPM.TPMCheckListActivity;
import teams.mobileapp.ginger.TPM.TPM_Assigned;
import teams.mobileapp.ginger.TPM.TPM_dayfragment;
import teams.mobileapp.ginger.TPM.TPM_monthfragment;

/**
 * Each instance serves one request, because a Thread can only be started once. A new Caller with
 * its fields set again is needed for every call.
 */
public class Caller extends Thread {

    /**
     * Package-private inputs, read only by User_InsertNew together with User_Id.
     */
    String Email_up, Mobile_up;
    /**
     * Operation key read by run to pick a method. FillEmployeesN, EmailandMobile_Get,
     * GRComplaints_GetNew, GRComplaints_Details, LogInTokenUpdate and LogOut read it again to
     * choose which screen field gets the reply.
     */
    public String Str;
    /**
     * Both clients are replaced at the start of run, so anything assigned here before start is
     * discarded. Several insert methods also create another CallSoap of their own.
     */
    public CallSoap cs;
    public CallSoapUser csu;
    public Long User_Id;
    /**
     * Site_Id drives the block lookups and the PPM, TPM and AMC queries, and Month_Id and Year_Id
     * are added for the monthly ones. Id keys the signature, meter and log-book inserts, and SId
     * is the site passed to GRComplaints_GetNew.
     */
    public int Site_Id, Month_Id, Year_Id, Status_Id, ScheduleId, Id, SId;
    /**
     * The fields from chkId through staffid are the twelve checklist values sent in this order by
     * Insert_PPMCheckList and Insert_TPMCheckList. SiteIde, CreatedDatee and Signe feed the
     * signature and log-book inserts.
     */
    public String To_Date, DataBaseName, chkId, schId, equipId, clId, cname,
            done, remarks, statusId, CreatedBye, cdate,
            ctime, staffid, SiteIde, CreatedDatee, Signe;
    /**
     * Sent as the block key for floor lookups and as the block for the food-and-beverage calls.
     */
    public String BlockId;
    public int BId;
    public int IssueType;
    public int DeptId;
    public String BranchId;
    public String ZoneId;
    public String Hrse;
    /**
     * Site id as an int, used only by the two incident inserts.
     */
    public int SiteIdi;
    public Long Zone_Id;
    public String RegionIds;
    public Long EmpId;
    public Long Floor_ID;
    public Long Block_Id;
    public int BranchIdi;
    public String Dated;
    /**
     * Remarkse, Shifte and the other fields ending in "e" through UnderRepairEquipmente are
     * log-book inputs for Insert_Eng_log_Book_Data; Shifte is also sent by Insert_Signature.
     */
    public String Remarkse;
    public String Shifte;
    public String Categorye;
    public String SubCategorye;
    public String Descriptione;
    public String Value1e;
    public String Value2e;
    public String Value3e;
    public String Value4e;
    public String RemarksIfanye;
    public String UnderRepairEquipmente;
    public String ComplaintId;
    public String Description;
    public String EstCompDate;
    public String EstCompTime;
    /**
     * SMS and Email are sent with a new complaint; SMS_To and Email_To are sent with a GR status
     * update.
     */
    public String SMS, Email;
    public String SMS_To, Email_To;
    public String ReadingValue;
    public String MtrDate;
    /**
     * Used only by TFMComplaints_GetNewCoNF.
     */
    public int RegId, BMId;
    public Long ComplaintIdNew;
    public Long SiteId;
    public String Type1;
    public String ActivityTypeId;
    public String Status;
    /**
     * Most of these feed the incident inserts. ItemId, Qty, Comment and FABId feed the
     * food-and-beverage calls, and FloorID is the key for zone lookups.
     */
    public String ItemId, Qty, Comment, FABId, PartId,
            InjuryTypeId, OtherActType,
            IncTypeId,
            IndInvolved, IndCompany, DamageDesc, MeasuresTaken,
            Name, Address, Phone, AuthNotified, Media, Comments, InfAttached, OtherInfAttach, FloorID;
    public Double EstCost;
    public Long HSId, OId;
    public String Location1, IncTime, Amount, PF, Occupancy, UserIdd;
    public Integer EventTypeIdi;
    public Short Involves;
    public String BranchName;
    public String MeterName;

    public int no;
    public Long Count;
    public String TokenId;
    public String UserName;
    public String Description1;
    public String Date;
    public String UserIdNew;

    /**
     * Static, so it is shared by every Caller. A value set for one request stays in place for
     * later TFMComplaints_GetNewCoNF calls until it is overwritten.
     */
    public static String TypeAssignnew;
    public int AssignedTo, UserId;
    /**
     * MethodName is passed through as the service operation name by the block, floor, zone, meter
     * and several complaint calls. siteId, not SiteIde, is the site sent by Insert_Signature.
     */
    public String AssigneeTo, Equipment, Idd, IssueDetails, MethodName, Password, MtrImg, RaisedBy, Series, State, siteId;
    public int a;
    public String b, c;

    /**
     * Called on the new thread after start. At most one branch runs for a key, and a key that
     * matches none does nothing.
     */
    public void run() {

        try {
            // New clients are made for every run, so no connection state carries over between
            // requests.
            this.cs = new CallSoap();
            this.csu = new CallSoapUser();


            // Several keys lead to methods with different names: this one loads blocks, and
            // FillYear loads the month list.
            if (Str == "FillBlocksNew") {
                FillRegionsN();
            } else if (Str == "FillYear") {
                FillYear();
            } else if (Str == "FillYearTPM") {
                FillYearTPM();
            } else if (Str == "FillYearAMC") {
                FillYearAMC();
            } else if (Str == "GetPPMDaily") {
                GetPPMDaily();
            } else if (Str == "GetPPMCkeckList") {
                GetPPMCkeckList();
            } else if (Str == "GetTPMCkeckList") {
                GetTPMCkeckList();
            } else if (Str == "GetTPMDaily") {
                GetTPMDaily();
            }else if(Str == "GetAMCDaily"){
                GetAMCDaily();
            }else if(Str == "GetMonthPPM"){
                GetMonthPPM();
            }else if(Str == "GetMonthTPM"){
                GetMonthTPM();
            }else if(Str == "GetMonthAMC"){
                GetMonthAMC();
            }else if (Str == "Insert_PPMCheckList") {
                Insert_PPMCheckList();
            } else if (Str == "Insert_TPMCheckList") {
                Insert_TPMCheckList();
            } else if (Str == "FillBranchesBasedOnRegions") {
                FillBranchesBasedOnRegions();
            } else if (Str == "Insert_PPMSignature") {
                Insert_PPMSignature();
            } else if (Str == "Insert_TPMSignature") {
                Insert_TPMSignature();
            } else if (Str == "Insert_Signature") {
                Insert_Signature();
            }
            else if(Str=="FillIncTypes")
            {
                FillIncTypes();
            }
            else if(Str=="FillActivityTypes")
            {
                FillActivityTypes();
            }
            else if(Str=="FillPartAffected")
            {
                FillPartAffected();
            }
            else if (Str == "User_InsertNew") {
                User_InsertNew();
            }
            else if(Str=="TFMComplaints_GetNewSub")
            {
                TFMComplaints_GetNewSub();
            }
            else if(Str=="TFMComplaints_GetNewCoNF")
            {
                TFMComplaints_GetNewCoNF();
            }
            else if(Str=="TFMComplaints_GetNewPNF")
            {
                TFMComplaints_GetNewPNF();
            }
            else if(Str=="GRComplaints_GetNew")
            {
                GRComplaints_GetNew();
            }else if(Str=="GRComplaints_GetNewClose")
            {
                GRComplaints_GetNew();
            }
            else if(Str=="GRComplaints_GetNew_NT")
            {
                GRComplaints_GetNew();
            }
            else if(Str=="FillInjuryTypes")
            {
                FillInjuryTypes();
            }else if(Str=="ComplaintsInsertNew")
            {
                ComplaintsInsertNew();
            }
            else if (Str == "FillEmployeesGR") {
                FillEmployeesGR();
            }
            else if(Str=="FillEmployeesN")
            {
                // The three employee keys share FillEmployeesN, which chooses the destination
                // screen by Str.
                FillEmployeesN();
            }else if(Str == "FillEmployeesNS"){
                FillEmployeesN();
            }
            else if(Str == "FillEmployeesIn"){
                FillEmployeesN();
            }
            else if(Str == "FillFloorNS"){
                // Floor and zone keys lead to methods that fill the near-miss incident screen
                // (NS), the incident screen, or the new-complaint screen (NC).
                FillBranchesBasedOnRegionsNS();
            }
            else if(Str=="FillFloorsNew")
            {
                FillBranchesBasedOnRegionsNC();
            }
            else if(Str=="FillZoneIncident")
            {
                FillSiteBasedOnBranchId();
            }
            else if(Str == "FillZoneNS"){
                FillSiteBasedOnBranchIdNS();
            }
            else if(Str=="FillZonesNew")
            {
                FillSiteBasedOnBranchIdNC();
            }
            else if(Str=="EmailandMobile_Get")
            {
                EmailandMobile_Get();
            }
            else if(Str=="EmailandMobile_GetGR")
            {
                // Same fetch as above; EmailandMobile_Get sends the reply to the GR update screen
                // for this key.
                EmailandMobile_Get();
            }
            else if(Str=="FillBlockI")
            {
                FillRegionsIncident();
            }
            else if(Str=="FillBlockNS")
            {
                FillRegionsNSIncident();
            }
          else if(Str == "FillMeters"){
                FillMeters();
            }
          else if (Str == "Inc_InsUpd") {
                Inc_InsUpd();
            }else if(Str == "Inc_InsUpdNS"){
                Inc_InsUpdNS();
            }
          else if(Str == "LoginDetails"){
                Get_LoginDetails();
            }
            else if(Str=="FillDepartments")
            {
                FillDepartments();
            }
            else if(Str=="FillIssueTypes")
            {
                FillIssueTypes();
            }
            else if(Str=="TFMComplaints_InsertNew")
            {
                TFMComplaints_InsertNew();
            }
            else if(Str=="TFMComplaints_Details")
            {
                TFMComplaints_Details();
            }
            else if(Str=="TFMComplaints_DetailsUpd")
            {
                TFMComplaints_DetailsUpd();
            }
            else if(Str=="TFMComplaints_DetailsC")
            {
                TFMComplaints_DetailsC();
            }
            else if(Str=="TFMComplaints_UpdateStatus")
            {
                TFMComplaints_UpdateStatus();
            }
            else if(Str=="GRComplaints_UpdateStatus")
            {
                GRComplaints_UpdateStatus();
            }
            else if(Str=="GRComplaints_Details_Update")
            {
                // The update and view keys share GRComplaints_Details, which routes the reply by
                // Str.
                GRComplaints_Details();
            }
            else if(Str=="GRComplaintNotify")
            {
                GR_Complaints_Notify();
            }
            else if(Str=="GRComplaints_Details_View")
            {
                GRComplaints_Details();
            }
            else if(Str == "InsertData_Meters") {
                InsertData_Meters();
            }
            else if(Str == "Insert_Eng_log_Book_Data"){
                Insert_Eng_log_Book_Data();
            }
            else if(Str=="Get_ItemCategory")
            {
                Get_ItemCategory();
            }
            else if(Str=="FAndB_Details_Insert")
            {
                FAndB_Details_Insert();
            }
            else if(Str=="FAndB_Details_Update")
            {
                FAndB_Details_Update();
            }
            else if(Str=="FAndB_Details_GetData")
            {
                FAndB_Details_GetData();
            }
            else if(Str=="FAndB_Details_Amount_Toatl_Insert")
            {
                FAndB_Details_Amount_Toatl_Insert();
            }
            else if(Str=="FAndB_Details_Amount_Total_GetData") {
                FAndB_Details_Amount_Total_GetData();
            }
            else if(Str=="FillBranchesBasedOnRegionsBlock")
            {
                FillBranchesBasedOnRegionsBlock();
            }
            else if(Str =="FAndB_Details_GetData_Edit"){
                FAndB_Details_GetData_Edit();
            }
            else if(Str=="PF_Occupancy_Details_InsUpd"){
                PF_Occupancy_Details_InsUpd();
            }
            else if (Str == "LoginUpdateTokenDash") {
                LogInTokenUpdate();
            }
            else if (Str == "StrLogoutDash") {
                LogOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The service reply is not kept; only failures show, as a printed stack trace.
     */
    public void User_InsertNew() {
        try {
            cs.User_InsertNew(User_Id, Mobile_up, Email_up);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Requests the block list for Site_Id through csu.FillBlock and stores it in
     * New_FacilityComplaint.Block. The site id is logged at error level as a trace.
     */
    public void FillRegionsN() {

        try {
            String result = csu.FillBlock(Site_Id, MethodName);
            String data=String.valueOf(Site_Id);
            Log.e("CallerUser",data);

            New_FacilityComplaint.Block = result;


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Fourteen fields are sent in a fixed order that must match the Complaint_Insert parameters.
     * The reply goes to New_FacilityComplaint.ResultNew.
     */
    public void ComplaintsInsertNew() {



        try {
            New_FacilityComplaint.ResultNew = csu.Complaint_Insert(ComplaintId, BranchId, IssueType, Description, EstCompDate, SMS, Email,
                    IssueDetails,  DeptId, AssignedTo, ZoneId, RaisedBy, User_Id, EstCompTime);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Fetches employees for SiteId and DeptId. FillEmployeesN sends them to New_FacilityComplaint,
     * FillEmployeesIn to HsqeIncidentFragment and FillEmployeesNS to HsqeNearSUSIncident. Any
     * other key drops the result.
     */
    public void FillEmployeesN() {

        try {
            String result = "";
            result = cs.FillEmployees(SiteId, DeptId);

            if(Str.equals("FillEmployeesN"))
            {
                New_FacilityComplaint.Employe = result;
            }
            else if(Str == "FillEmployeesIn"){
                HsqeIncidentFragment.Employe = result;
            }else if(Str == "FillEmployeesNS"){
                HsqeNearSUSIncident.Employe = result;
            }



        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Same query through the GR variant of the service, stored for GRComplaint_Update only when
     * Str is "FillEmployeesGR".
     */
    public void FillEmployeesGR() {

        try {
            String result = "";
            result = cs.FillEmployeesGR(SiteId, DeptId);

            if (Str == "FillEmployeesGR") {
                GRComplaint_Update.Employe = result;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Same block query as FillRegionsN, but the reply goes to the incident screen.
     */
    public void FillRegionsIncident() {

        try {
            String result = csu.FillBlock(Site_Id, MethodName);

                HsqeIncidentFragment.Block=result;


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Block list for the near-miss incident screen.
     */
    public void FillRegionsNSIncident() {

        try {
            String result = csu.FillBlock(Site_Id, MethodName);

                HsqeNearSUSIncident.Block=result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Loads floors for BlockId. FillFloor takes a block and FillZone takes a floor, so a screen
     * fills block, then floor, then zone.
     */
    public void FillBranchesBasedOnRegions() {

        try {
            String result = csu.FillFloor(BlockId, MethodName);

                HsqeIncidentFragment.Floors=result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Floor list for the near-miss incident screen.
     */
    public void FillBranchesBasedOnRegionsNS() {

        try {
            String result = csu.FillFloor(BlockId, MethodName);

          HsqeNearSUSIncident.Floors=result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Zones for the string FloorID, not the Long Floor_ID, stored for the incident screen.
     */
    public void FillSiteBasedOnBranchId() {

        try {
            String result = csu.FillZone(FloorID, MethodName);

          HsqeIncidentFragment.Zone=result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Zone list for the near-miss incident screen.
     */
    public void FillSiteBasedOnBranchIdNS() {

        try {
            String result = csu.FillZone(FloorID, MethodName);

                HsqeNearSUSIncident.Zone=result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Floor list for the new-complaint screen.
     */
    public void FillBranchesBasedOnRegionsNC() {

        try {
            String result = csu.FillFloor(BlockId, MethodName);

                New_FacilityComplaint.Floors=result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Zone list for the new-complaint screen.
     */
    public void FillSiteBasedOnBranchIdNC() {

        try {
            String result = csu.FillZone(FloorID, MethodName);

                New_FacilityComplaint.Zone=result;



        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Daily PPM list for Site_Id on To_Date, filtered by Status_Id. The reply is stored before it
     * is logged.
     */
    public void GetPPMDaily() {
        try {

            String result = cs.GetPPMDaily(Site_Id, To_Date, Status_Id);

            PPM_dayfragment.Resullt = result;

            Log.e("result",result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checklist for one schedule, selected by ScheduleId.
     */
    public void GetPPMCkeckList() {
        try {

                String result = cs.GetPPMCkeckList(ScheduleId);

            PPMCheckListActivity.Checklist = result;

            Log.e("result",result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TPM counterpart of GetPPMCkeckList, using the same ScheduleId field.
     */
    public void GetTPMCkeckList() {
        try {

                String result = cs.GetTPMCkeckList(ScheduleId);

                TPMCheckListActivity.Checklist = result;

            Log.e("result",result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TPM counterpart of GetPPMDaily, stored in TPM_dayfragment.Resullt.
     */
    public void GetTPMDaily() {
        try {

                String result = cs.GetTPMDaily(Site_Id, To_Date, Status_Id);

                TPM_dayfragment.Resullt = result;

           Log.e("result",result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AMC counterpart of GetPPMDaily, stored in AMC_dayfragment.Resullt.
     */
    public void GetAMCDaily() {
        try {

                String result = cs.GetAMCDaily(Site_Id, To_Date, Status_Id);

            AMC_dayfragment.Resullt = result;

            Log.e("result",result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Monthly PPM list for Site_Id, Month_Id and Year_Id, filtered by Status_Id.
     */
    public void GetMonthPPM() {
        try {

                String result = cs.GetPPMMonthly(Site_Id, Month_Id, Year_Id, Status_Id);

            PPM_monthfragment.Resullt = result;

           Log.e("result",result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Monthly TPM list, stored in TPM_monthfragment.Resullt.
     */
    public void GetMonthTPM() {
        try {

                String result = cs.GetTPMMonthly(Site_Id, Month_Id, Year_Id, Status_Id);

                TPM_monthfragment.Resullt = result;

           Log.e("result",result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Monthly AMC list, stored in AMC_monthfragment.Resullt.
     */
    public void GetMonthAMC() {
        try {

                String result = cs.GetAMCMonthly(Site_Id, Month_Id, Year_Id, Status_Id);

            AMC_monthfragment.Resullt = result;

            Log.e("result",result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Insert_PPMCheckList() {

        try {
            // The chained assignment stores the reply in PPM_Assigned.PCResult and keeps a local
            // copy for the log line.
            String PCResult = PPM_Assigned.PCResult = cs.Insert_PPMCheckList(chkId, schId, equipId, clId, cname, done, remarks, statusId, CreatedBye, cdate, ctime, staffid);


            Log.e("Clr_PCResult", PCResult);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void Insert_TPMCheckList() {

        try {
            // Same twelve checklist fields as the PPM insert, sent to the TPM service. The reply
            // goes to TPM_Assigned.TCResult, and failures are also logged with their exception.
            String TCResult = TPM_Assigned.TCResult = cs.Insert_TPMCheckList(chkId, schId, equipId, clId, cname, done, remarks, statusId, CreatedBye, cdate, ctime, staffid);

            Log.d("Clr TCResult", TCResult);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LOGCAT", "error", e);
        }

    }

    public void Insert_PPMSignature() {

        try {
            // Replaces the client made by run with a fresh one before the call.
            this.cs = new CallSoap();
            String PSResult = PPM_Assigned.PSResult = cs.Insert_PPMSignature(Id, SiteIde, CreatedBye, CreatedDatee, Signe, equipId);

            Log.d("CLR_PSResult", PSResult);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Insert_TPMSignature() {

        try {
            this.cs = new CallSoap();
            // Same signature fields as the PPM insert; the reply goes to TPM_Assigned.TSResult.
            String TSResult = TPM_Assigned.TSResult = cs.Insert_TPMSignature(Id, SiteIde, CreatedBye, CreatedDatee, Signe, equipId);

            Log.d("Clr_TSResult", TSResult);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up contact details for UserIdNew with Type1. The "EmailandMobile_Get" key fills
     * New_FacilityComplaint and "EmailandMobile_GetGR" fills GRComplaint_Update.
     */
    public void EmailandMobile_Get() {

        try {
            String result = "";
            result = cs.EmailandMobile_Get(UserIdNew, Type1);

            if(Str.equals("EmailandMobile_Get"))
            {
                New_FacilityComplaint.Email_Mobile = result;

            }else if(Str.equals("EmailandMobile_GetGR"))
            {
                GRComplaint_Update.Email_Mobile = result;
            }


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Any value the call returns is not used here.
     */
    public void FillDepartments() {
        try {

          cs.FillDepartments();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void FillIssueTypes() {

        try {
            String result = csu.FillIssueTypes(DeptId);

            New_FacilityComplaint.IssueTypes = result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * This and the next three fill methods call the service with no inputs and keep no reply in
     * this class.
     */
    public void FillIncTypes() {
        try {

                cs.FillIncTypes();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void FillActivityTypes() {
        try {

                cs.FillActivityTypes();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void FillPartAffected() {
        try {

                cs.FillPartAffected();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void FillInjuryTypes() {
        try {

                cs.FillInjuryTypes();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void FillYear() {

        try {
           // FillMonth supplies the month list for all three year keys; only the destination
           // screen differs.
           String result = cs.FillMonth();

            PPM_monthfragment.Month=result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void FillYearTPM() {

        try {
            // Month list for the TPM monthly screen.
            String result = cs.FillMonth();

                TPM_monthfragment.Month=result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void FillYearAMC() {

        try {
            // Month list for the AMC monthly screen.
            String result = cs.FillMonth();

            AMC_monthfragment.Month=result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void Inc_InsUpd() {

        try {
            // Twenty-eight fields are sent in a fixed order matching Inc_InsUpd's parameters.
            // User_Id is last, and the reply goes to HsqeIncidentFragment.add_rslt.
            String result = cs.Inc_InsUpd(HSId, SiteIdi, Location1, Dated, IncTime, EventTypeIdi, IncTypeId, Involves,
                    EmpId, IndInvolved, IndCompany, PartId, InjuryTypeId, ActivityTypeId, OtherActType, Description1,
                    DamageDesc, MeasuresTaken, EstCost, Name, Address, Phone, AuthNotified, Media, Comments, InfAttached,
                    OtherInfAttach, User_Id);

           HsqeIncidentFragment.add_rslt=result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void Inc_InsUpdNS() {

        try {
            // Identical request to Inc_InsUpd; only the destination, HsqeNearSUSIncident.add_rslt,
            // differs.
            String result = cs.Inc_InsUpd(HSId, SiteIdi, Location1, Dated, IncTime, EventTypeIdi, IncTypeId, Involves,
                    EmpId, IndInvolved, IndCompany, PartId, InjuryTypeId, ActivityTypeId, OtherActType, Description1,
                    DamageDesc, MeasuresTaken, EstCost, Name, Address, Phone, AuthNotified, Media, Comments, InfAttached,
                    OtherInfAttach, User_Id);

            HsqeNearSUSIncident.add_rslt=result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void InsertData_Meters() {

        try {
            this.cs = new CallSoap();
            // Sends one meter reading with its image under MethodName through a fresh client.
            String rslts = cs.Insert_Meters(Id, MeterName, ReadingValue, MtrDate, MtrImg, MethodName);
            if (rslts.equals("2")) {
                rslts = "2";

            } else if (rslts.equals("-1")) {
                rslts = "-1";
            }

            // Both meter screens get the same reply, whichever one started the request.
            DisplayActivity.rslt = rslts;
            QRScan.rslt = rslts;

            Log.e("logtag", "Main_Meters" + rslts);
        } catch (Exception e) {
            // A failure, including a null reply that makes equals throw a NullPointerException,
            // stores the exception text in both screen fields in place of a reply.
            String error = e.toString();
            DisplayActivity.rslt = error;
            QRScan.rslt = error;
        }

    }

    public void Insert_Eng_log_Book_Data() {

        try {
            this.cs = new CallSoap();

            // Sends sixteen log-book fields in order, from Id through CreatedDatee.
            String rslts = cs.Insert_Eng_log_Book_Data(Id, SiteIde, Shifte, Hrse, Categorye, SubCategorye, Descriptione, Value1e, Value2e, Value3e,
                    Value4e, Remarkse, RemarksIfanye, UnderRepairEquipmente, CreatedBye, CreatedDatee);

            if (rslts.equals("2")) {
                rslts = "2";

            } else if (rslts.equals("-1")) {
                rslts = "-1";
            }

            EngineeringLogBook.rslt = rslts;

            Log.e("Caller englgbk Res", rslts);

        } catch (Exception e) {
            // On failure the screen gets the exception text, so it must tell errors from service
            // codes by their content.
            EngineeringLogBook.rslt = e.toString();
        }

    }

    public void Insert_Signature() {

        try {
            this.cs = new CallSoap();
            // This local hides the SId field. The reply goes only to EngineeringLogBook.SId and
            // the local copy.
            String SId;
            SId = EngineeringLogBook.SId = cs.Insert_Signature(Id, Shifte, CreatedDatee, Signe, siteId);

            Log.d("Sign_Sid", SId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Get_LoginDetails() {

        try {
            this.cs = new CallSoap();
          // Credentials and the device TokenId go out together. The reply, or the exception text
          // on failure, is stored in LoginActivity.LoginResult.
          String result=cs.Get_LoginDetails(UserName,Password,TokenId);

                LoginActivity.LoginResult = result;
        } catch (Exception e) {

            LoginActivity.LoginResult = e.toString();
        }

    }

    public void TFMComplaints_InsertNew() {



        try {


      // The reply is discarded; only failures leave a printed trace.
      cs.TFMComplaints_InsertNew(ComplaintId, BranchId, IssueType, Description, Email, DeptId,User_Id, MethodName, EmpId, Dated, IncTime);



        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void TFMComplaints_GetNewSub() {

        try {

            // The per-status count for BId and User_Id goes to SubComplaints.Counts.
            String result = csu.TFMComplaints_GetNew(BId, Status, User_Id);



            // An empty JSON array becomes "0", so for example a reply of "[]" shows as a count of
            // 0 and any other reply is stored as returned.
            if ("[]".equals(result)) {
                SubComplaints.Counts = "0";
            } else {
                SubComplaints.Counts = result;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void TFMComplaints_GetNewCoNF() {


        try {


            // Goes through cs, not csu, and also sends RegId, BMId, MethodName and the shared
            // static TypeAssignnew.
            String result = cs.TFMComplaints_GetNew(RegId, BMId, BId, MethodName, Status, User_Id, TypeAssignnew);

            // TFMComplaints_Details writes the same field, so whichever request finishes last
            // wins.
            Closed_Facility_Complaint.ComplaintsResult = result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void TFMComplaints_GetNewPNF() {

        try {

            // Same csu query as TFMComplaints_GetNewSub, but the whole list goes to
            // FragmentListview unchanged.
            String result = csu.TFMComplaints_GetNew(BId, Status, User_Id);

            FragmentListview.ComplaintsResult = result;


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void GRComplaints_GetNew() {

        try {
            String result;


            // Fetches GR complaints for SId, Status and User_Id.
            result = cs.GR_Complaints_GetNew(SId,Status,User_Id);
            if(Str.equals("GRComplaints_GetNew"))
            {
                GR_FragmentListView.ComplaintsResult = result;
            }else if(Str.equals("GRComplaints_GetNewClose"))
            {
                CloseGR_Complaint.ComplaintsResult = result;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void TFMComplaints_Details() {

        try {

            // Loads one complaint by ComplaintIdNew into the field the closed-complaint list also
            // fills.
            String result = csu.TFMComplaints_GetData(ComplaintIdNew);

           Closed_Facility_Complaint.ComplaintsResult = result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void TFMComplaints_DetailsUpd() {

        try {

            // Same lookup as TFMComplaints_Details, sent to the update screen.
            String result = csu.TFMComplaints_GetData(ComplaintIdNew);

            Complaint_Details_Update.ComplaintDetailsResult = result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Reached through the "TFMComplaints_DetailsC" key. It loads one complaint under MethodName
     * ("Get_ComplaintData") into Complaint_Details.ComplaintDetailsResult.
     */
    public void TFMComplaints_DetailsC() {

        try {

            // Unlike the two detail loaders above, this goes through cs and passes MethodName.
            String result = cs.TFMComplaints_Details(ComplaintIdNew, MethodName);

            Complaint_Details.ComplaintDetailsResult = result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Reached through the "TFMComplaints_UpdateStatus" key. It closes complaint ComplaintId with
     * Description as its remark, by user UserIdNew, under MethodName ("InsertTFMComplaintsStatus").
     */
    public void TFMComplaints_UpdateStatus() {

        try {

            // The reply overwrites the same field TFMComplaints_DetailsUpd fills, so the screen
            // must know which request ran last.
            String result = cs.TFMComplaints_UpdateStatus(MethodName, ComplaintId, Description, UserIdNew);

            Complaint_Details_Update.ComplaintDetailsResult = result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void GR_Complaints_Notify() {
        try {
            String result;


            // Checks for GR complaints for SiteId against Count and hands the reply to
            // MyAlarmService.
            result = cs.GR_Complaints_Notify(SiteId, Count);
            MyAlarmService.ComplaintsResult = result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void GRComplaints_UpdateStatus() {

        try {
            // Eleven fields go in this fixed order, from ComplaintId through Series. The reply is
            // stored in GRComplaint_Update.ComplaintUpdateResult.
            String result = cs.GRComplaints_UpdateStatus(ComplaintId, Description, UserIdNew, statusId, AssigneeTo, EstCompTime, EstCompDate, SMS_To, Email_To, IssueDetails, Series);

            GRComplaint_Update.ComplaintUpdateResult = result;

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void GRComplaints_Details() {


        try {

            // "GRComplaints_Details_View" fills GRComplaint_View and "GRComplaints_Details_Update"
            // fills GRComplaint_Update.
            String result = cs.GRComplaints_Details(ComplaintIdNew);

            if(Str.equals("GRComplaints_Details_View"))
            {
                GRComplaint_View.ComplaintDetailsResult = result;

            }else if(Str.equals("GRComplaints_Details_Update"))
            {
                GRComplaint_Update.ComplaintDetailsResult = result;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void FillMeters() {

        try {
            // Meters for BranchIdi. The reply shares DisplayActivity.rslt with the meter insert,
            // so the two must not overlap.
            String result = cs.FillMeters(
                  BranchIdi, MethodName);

            DisplayActivity.rslt = result;
            Log.e("log_tag", "FillMeters" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
  public void Get_ItemCategory()
  {
            try
            {
               // Item categories for UserIdd go into Chef.ChefResult, the same field
               // FAndB_Details_Insert fills.
               String result=cs.Get_ItemCategory(UserIdd);

                  Chef.ChefResult=result;

                Log.e("ChefResult", "" + result);

            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
  }

  public void PF_Occupancy_Details_InsUpd()
  {
    try
    {
    // Sends PF and occupancy for OId on Date by User_Id; the reply goes to
    // AddActivityPF.ResultNew.
    String result = cs.PF_Occupancy_Details_InsUpd(OId, PF, Occupancy, Date, User_Id);

        AddActivityPF.ResultNew =result;

    }
    catch (Exception e){ e.printStackTrace();}

  }

  public void FAndB_Details_Insert()
  {

      try
      {
          // A null reply makes equals throw here, and that is caught, which leaves Chef.ChefResult
          // unchanged.
          String result = cs.FAndB_Details_Insert(FABId, BlockId, ItemId, Qty, Comment, UserIdd);

          if (result.equals("-1")) {
              result = "-1";
          } else if (result.equals("")) {
              result = "";
          }

              Chef.ChefResult = result;

          Log.e("ChefResult", Chef.ChefResult);

      }
      catch (Exception e)
      {
          e.printStackTrace();}

  }

  public void FAndB_Details_Update()
  {
      try
      {
          // The update reply is copied to all three food-and-beverage screens that show item rows.
          String result=cs.FAndB_Details_Update(FABId,ItemId,Qty,UserIdd,Comment);

              Chefragment_Update.hmResult =result;
                HMfragment.hmResult = result;
            ChefView.hmResult = result;

      }
      catch (Exception e)
      {  e.printStackTrace(); }
  }
    public void FAndB_Details_GetData_Edit(){

      try
      {
      String result=cs.FAndB_Details_GetData_Edit(BlockId,UserIdd);

             // The chained assignment gives both edit screens the same reply.
             ChefView.hmResult = Chefragment_Update.hmResult =result;
      }
      catch (Exception e) { e.printStackTrace();}

    }
  public void FAndB_Details_GetData()
  {
        try
        {
          // Item rows for BlockId and UserIdd, copied to three screens.
          String result=cs.FAndB_Details_GetData(BlockId,UserIdd);

              HMfragment.hmResult =result;
              Chefragment_Update.hmResult =result;
              ChefViewfragment.hmResult=result;
        }
        catch (Exception e)
        {  e.printStackTrace(); }
  }

  public void FAndB_Details_Amount_Toatl_Insert()
  {
    try
    {
        // Saves the total Amount for Idd; the reply goes to Chef.TotalResult.
        String result=cs.FAndB_Details_Amount_Toatl_Insert(Idd,UserIdd, Amount);

            Chef.TotalResult=result;
    }
    catch (Exception e){ e.printStackTrace(); }
  }

  public void FAndB_Details_Amount_Total_GetData()
  {
      try
      {
          // The stored totals for UserIdd are copied to the manager, chef-view and hotel-manager
          // screens.
          String result=cs.FAndB_Details_Amount_Total_GetData(UserIdd);

                FandBmanager.HotelResult=result;
                ChefViewfragment.TotalResult = result;
                HMfragment.TotalResult=result;
      }
      catch (Exception e){ e.printStackTrace(); }
  }
  public void FillBranchesBasedOnRegionsBlock()
  {
        try
        {
            // Blocks for RegionIds and User_Id, stored for the chef screen.
            String result = cs.FillBranchesBasedOnRegionsBlock(RegionIds,User_Id);

               Chef.Block=result;

        }
        catch (Exception e){e.printStackTrace();}
  }

    public void LogInTokenUpdate() {

        try {

            // Sends the new device token for UserIdNew.
            String res = cs.LogInTokenUpdate( UserIdNew, TokenId);

            // When run dispatches here Str already matched this key, so the result is always
            // stored.
            if (Str == "LoginUpdateTokenDash") {

                DashBoard.LoginResult = res;


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void LogOut() {

        try {

            // Logs out User_Id; the reply reaches DashBoard only under the "StrLogoutDash" key,
            // which run has already checked.
            String res = cs.LogOut(User_Id);

            if (Str == "StrLogoutDash") {

                DashBoard.LogOutREsult = res;


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
