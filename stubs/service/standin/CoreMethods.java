// Stand-in of the app's web service, for runs and tests: sign-in, places, people, complaints
// and energy methods.
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The web methods of sign-in, the block/floor/zone/department/employee/issue-type lists, guest
 * room (GR) and facility complaints, and energy (meters, readings, PF and occupancy). Each works
 * on the store; list replies are JSON arrays with the keys the screens read.
 */
public class CoreMethods implements Module {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("d/M/yyyy");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    private Store store;

    @Override
    public void register(WebServiceStandIn s) {
        store = s.store;

        // ---- sign-in ----

        // The user row for a matching code and password, after keeping TokenId; [] otherwise.
        s.method("Login", p -> {
            Map<String, String> u = store.first("users", "code", p.get("UserCode"));
            if (u == null || !u.get("password").equals(p.get("Password"))) {
                return "[]";
            }
            u.put("token", text(p.get("TokenId")));
            List<String> rows = new ArrayList<String>();
            rows.add(Json.object("UserId", num(u.get("id")), "UserCode", u.get("code"), "UserName", u.get("name"),
                    "MobileNo", u.get("mobile"), "EmailId", u.get("email"), "SiteId", num(u.get("site")),
                    "RoleId", num(u.get("role")), "TxtUser", store.lookup("roles", "id", u.get("role"), "name")));
            return Json.array(rows);
        });

        // Keeps the push token of the user: "1", or "0" for an unknown user.
        s.method("Login_Update_Token", p -> {
            Map<String, String> u = store.first("users", "id", p.get("UserId"));
            if (u == null) {
                return "0";
            }
            u.put("token", text(p.get("TokenId")));
            return "1";
        });

        // Drops the user's push token: "1", or "0" for an unknown user.
        s.method("Logout", p -> {
            Map<String, String> u = store.first("users", "id", p.get("UserId"));
            if (u == null) {
                return "0";
            }
            u.put("token", "");
            return "1";
        });

        // ---- lists ----

        // Blocks of site SiteId after the prompt row.
        s.method("FillBlocksNew", p -> {
            List<String> rows = new ArrayList<String>();
            rows.add(Json.object("id", 0, "name", "Select Block"));
            for (Map<String, String> b : store.find("blocks", "site", id(p.get("SiteId")))) {
                rows.add(Json.object("id", num(b.get("id")), "name", b.get("name")));
            }
            return Json.array(rows);
        });

        s.method("FillFloorsNew", p -> {
            List<String> rows = new ArrayList<String>();
            rows.add(Json.object("id", 0, "name", "Select Floor"));
            for (Map<String, String> f : store.find("floors", "block", id(p.get("BlockId")))) {
                rows.add(Json.object("id", num(f.get("id")), "name", f.get("name")));
            }
            return Json.array(rows);
        });

        // Zones use the key "Id", as the screens read it.
        s.method("FillZonesNew", p -> {
            List<String> rows = new ArrayList<String>();
            rows.add(Json.object("Id", 0, "name", "Select Zone"));
            for (Map<String, String> z : store.find("zones", "floor", id(p.get("FloorId")))) {
                rows.add(Json.object("Id", num(z.get("id")), "name", z.get("name")));
            }
            return Json.array(rows);
        });

        // Departments after the prompt row, in the shape of the complaint screen's own list.
        s.method("FillDepartments", p -> {
            List<String> rows = new ArrayList<String>();
            rows.add(Json.object("DeptId", 0, "DeptName", "Select Department"));
            for (Map<String, String> d : store.table("departments")) {
                rows.add(Json.object("DeptId", num(d.get("id")), "DeptName", d.get("name")));
            }
            return Json.array(rows);
        });

        // Issue types of department DeptId; the screen adds its own prompt row.
        s.method("FillIssueTypes", p -> {
            List<String> rows = new ArrayList<String>();
            for (Map<String, String> t : store.find("issuetypes", "dept", id(p.get("DeptId")))) {
                rows.add(Json.object("IssuetypeId", num(t.get("id")), "Description", t.get("name")));
            }
            return Json.array(rows);
        });

        // Employees of site SiteId, of department DeptId unless it is 0.
        s.method("FillEmployees", p -> employees(p, false));

        // As FillEmployees, only those who take guest room complaints.
        s.method("FillEmployeesGR", p -> employees(p, true));

        // Mobile and email of employee UserId (Type "2") or else of user UserId.
        s.method("EmailandMobile_Get", p -> {
            Map<String, String> who = store.first("2".equals(p.get("Type")) ? "employees" : "users", "id", p.get("UserId"));
            List<String> rows = new ArrayList<String>();
            if (who != null) {
                rows.add(Json.object("MobilNo", who.get("mobile"), "EmailId", who.get("email")));
            }
            return Json.array(rows);
        });

        // ---- facility complaints ----

        // Raises a complaint in status 2 (Assigned); the reply is the message the screen shows.
        s.method("Complaints_Insert", p -> {
            long id = store.nextId("complaints");
            String series = String.format("TFM%04d", id);
            String now = LocalDateTime.now().format(STAMP);
            store.insert("complaints", "id", String.valueOf(id), "series", series, "site", id(p.get("BranchId")),
                    "zone", id(p.get("ZoneId")), "dept", id(p.get("DeptId")), "issuetype", id(p.get("IssueType")),
                    "issuedetails", text(p.get("IssueDetails")), "description", text(p.get("Description")), "status", "2",
                    "assignedto", id(p.get("AssignedTo")), "raisedby", text(p.get("RaisedBy")), "sms", text(p.get("SMS")),
                    "email", text(p.get("Email")), "targetdate", text(p.get("EstCompDate")),
                    "targettime", text(p.get("EstCompTime")), "created", now, "changed", now, "remarks", "",
                    "user", id(p.get("UserId")));
            String assignee = store.lookup("employees", "id", id(p.get("AssignedTo")), "name");
            return "Complaint No. " + series + (assignee.isEmpty() ? "" : " assigned to " + assignee);
        });

        // Complaints of site BranchId (0: the site of user UserId) in status Status.
        s.method("TFMComplaints_GetNew", p -> {
            String site = id(p.get("BranchId"));
            if ("0".equals(site)) {
                site = store.lookup("users", "id", p.get("UserId"), "site");
            }
            List<String> rows = new ArrayList<String>();
            for (Map<String, String> c : store.table("complaints")) {
                if ((site.isEmpty() || site.equals(c.get("site")))
                        && (text(p.get("Status")).isEmpty() || id(p.get("Status")).equals(c.get("status")))) {
                    rows.add(Json.object("Series", c.get("series"), "Description", c.get("description"),
                            "ComplaintId", num(c.get("id")), "Status", status(c)));
                }
            }
            return Json.array(rows);
        });

        s.method("TFMComplaints_GetData", p -> {
            List<String> rows = new ArrayList<String>();
            Map<String, String> c = store.first("complaints", "id", id(p.get("ComplaintId")));
            if (c != null) {
                rows.add(Json.object("Description", c.get("description"), "Status", status(c),
                        "BillAttachment", "", "ChangedDate", c.get("changed"),
                        "Assignee", store.lookup("employees", "id", c.get("assignedto"), "name"),
                        "CreatedDate", c.get("created"), "Department", store.lookup("departments", "id", c.get("dept"), "name"),
                        "IssueType", orNull(store.lookup("issuetypes", "id", c.get("issuetype"), "name")),
                        "Remarks", c.get("remarks")));
            }
            return Json.array(rows);
        });

        s.method("Get_ComplaintData", p -> {
            List<String> rows = new ArrayList<String>();
            Map<String, String> c = store.first("complaints", "id", id(p.get("ComplaintId")));
            if (c != null) {
                rows.add(Json.object("CompNo", c.get("series"), "Description", c.get("description"),
                        "ComplaintId", num(c.get("id")), "EstCompTime", (c.get("targetdate") + " " + c.get("targettime")).trim(),
                        "Status", status(c), "Assignee", store.lookup("employees", "id", c.get("assignedto"), "name"),
                        "Name", c.get("raisedby"), "ChangedDate", c.get("changed"),
                        "Deptname", store.lookup("departments", "id", c.get("dept"), "name"),
                        "IssueType", orNull(store.lookup("issuetypes", "id", c.get("issuetype"), "name"))));
            }
            return Json.array(rows);
        });

        // Sets a complaint's status with Description as its remark: "1", or "0" for an unknown
        // complaint or status.
        s.method("InsertTFMComplaintsStatus", p -> {
            Map<String, String> c = store.first("complaints", "id", id(p.get("ComplaintId")));
            if (c == null || store.first("statuses", "id", id(p.get("Status"))) == null) {
                return "0";
            }
            c.put("status", id(p.get("Status")));
            c.put("remarks", text(p.get("Description")));
            c.put("changed", LocalDateTime.now().format(STAMP));
            return "1";
        });

        // ---- guest room complaints ----

        // GR complaints of site SId: Status "2" gives every open one (any status but 5 Closed),
        // another status gives those in it.
        s.method("GRComplaints_GetNew_Test", p -> {
            String wanted = id(p.get("Status"));
            List<String> rows = new ArrayList<String>();
            for (Map<String, String> c : store.find("grcomplaints", "site", id(p.get("SId")))) {
                if ("2".equals(wanted) ? !"5".equals(c.get("status")) : wanted.equals(c.get("status"))) {
                    rows.add(Json.object("Series", c.get("series"), "Description", c.get("description"),
                            "ComplaintId", num(c.get("id")), "Status", status(c),
                            "Block", store.lookup("blocks", "id", c.get("block"), "name"), "ResponseTime", c.get("created"),
                            "EstCompDate", c.get("targetdate") + "," + c.get("targettime"),
                            "AssignedTo", store.lookup("employees", "id", c.get("assignedto"), "name"),
                            "RoomNo", c.get("room"), "MobNo", c.get("mobno")));
                }
            }
            return Json.array(rows);
        });

        s.method("Get_GRComplaintData_Test", p -> {
            List<String> rows = new ArrayList<String>();
            Map<String, String> c = store.first("grcomplaints", "id", id(p.get("ComplaintId")));
            if (c != null) {
                String assignee = store.lookup("employees", "id", c.get("assignedto"), "name");
                rows.add(Json.object("Description", c.get("description"), "Status", status(c),
                        "ChangedDate", c.get("changed"), "Assignee", assignee.isEmpty() ? " " : assignee,
                        "AssignedTo", num(c.get("assignedto")), "CreatedDate", c.get("created"),
                        "DeptName", store.lookup("departments", "id", c.get("dept"), "name"),
                        "IssueType", orNull(c.get("issuetype")), "TargetDate", orNull(c.get("targetdate")),
                        "Remarks", c.get("remarks"), "MobNo", c.get("mobno")));
            }
            return Json.array(rows);
        });

        // Reassigns (StatusId 3, to employee AssignedTo) or otherwise sets the status, keeps the
        // remark and the target date and time when sent, and queues the SMS and email in the
        // outbox: "1", or "0" for an unknown complaint, status or employee.
        s.method("GRComplaints_UpdateStatus_Test", p -> {
            Map<String, String> c = store.first("grcomplaints", "id", id(p.get("ComplaintId")));
            String status = id(p.get("StatusId"));
            if (c == null || store.first("statuses", "id", status) == null) {
                return "0";
            }
            if ("3".equals(status)) {
                if (store.first("employees", "id", id(p.get("AssignedTo"))) == null) {
                    return "0";
                }
                c.put("assignedto", id(p.get("AssignedTo")));
            }
            c.put("status", status);
            c.put("remarks", text(p.get("Description")));
            if (!text(p.get("EstCompletionDate")).isEmpty()) {
                c.put("targetdate", text(p.get("EstCompletionDate")));
            }
            if (!text(p.get("EstCompTime")).isEmpty()) {
                c.put("targettime", text(p.get("EstCompTime")));
            }
            c.put("changed", LocalDateTime.now().format(STAMP));
            String message = "Complaint " + c.get("series") + " (room " + c.get("room") + "): " + status(c) + ". " + c.get("remarks");
            if (!text(p.get("SMS")).isEmpty()) {
                store.insert("outbox", "channel", "sms", "to", p.get("SMS"), "text", message);
            }
            if (!text(p.get("Email")).isEmpty()) {
                store.insert("outbox", "channel", "email", "to", p.get("Email"), "text", message);
            }
            return "1";
        });

        // GR complaints of site SId in id order, any status, after the first Count of them: the
        // app sends how many it has already notified and adds the rows it gets to that count.
        s.method("Get_GRComplaints_Notifications", p -> {
            List<Map<String, String>> site = new ArrayList<Map<String, String>>(store.find("grcomplaints", "site", id(p.get("SId"))));
            site.sort((a, b) -> Long.compare(num(a.get("id")), num(b.get("id"))));
            List<String> rows = new ArrayList<String>();
            for (int i = (int) Math.min(Math.max(num(p.get("Count")), 0), site.size()); i < site.size(); i++) {
                Map<String, String> c = site.get(i);
                rows.add(Json.object("ComplaintId", num(c.get("id")), "Series", c.get("series"),
                        "RoomNo", c.get("room"), "Description", c.get("description")));
            }
            return Json.array(rows);
        });

        // ---- energy ----

        s.method("FillMeters", p -> {
            List<String> rows = new ArrayList<String>();
            for (Map<String, String> m : store.find("meters", "branch", id(p.get("branchId")))) {
                rows.add(Json.object("MeterId", num(m.get("id")), "MeterName", m.get("name")));
            }
            return Json.array(rows);
        });

        // A reading (lname) of the meter named fname on mtr_date by user Id. "0": a field is
        // missing, the meter is unknown or the reading is not a number; "-1": the date is not
        // today or the meter already has today's reading; "1": not above the previous reading;
        // "2": stored, with the Base64 photo (img_tostring, "" for none).
        s.method("Insert", p -> {
            Map<String, String> meter = null;
            for (Map<String, String> m : store.table("meters")) {
                if (m.get("name").equalsIgnoreCase(text(p.get("fname")).trim())) {
                    meter = m;
                }
            }
            LocalDate date = day(p.get("mtr_date"));
            double reading;
            try {
                reading = Double.parseDouble(text(p.get("lname")).trim());
            } catch (NumberFormatException e) {
                return "0";
            }
            if (meter == null || date == null) {
                return "0";
            }
            if (!date.equals(LocalDate.now())) {
                return "-1";
            }
            LocalDate lastDate = null;
            double last = 0;
            for (Map<String, String> r : store.find("readings", "meter", meter.get("id"))) {
                LocalDate d = day(r.get("date"));
                if (date.equals(d)) {
                    return "-1";
                }
                if (d != null && (lastDate == null || !d.isBefore(lastDate))) {
                    lastDate = d;
                    last = Double.parseDouble(r.get("reading"));
                }
            }
            if (lastDate != null && reading <= last) {
                return "1";
            }
            store.insert("readings", "meter", meter.get("id"), "reading", text(p.get("lname")).trim(),
                    "date", date.format(DAY), "user", id(p.get("Id")), "photo", text(p.get("img_tostring")));
            return "2";
        });

        // The day's PF and occupancy for the site of user UserId. OId 0 adds one ("-1" when that
        // site already has the date), another OId updates that entry; the reply is the entry's id,
        // or "0" for a missing field or unknown OId.
        s.method("PF_Occupancy_Details_InsUpd", p -> {
            LocalDate date = day(p.get("Date"));
            if (date == null || text(p.get("PF")).isEmpty() || text(p.get("Occupancy")).isEmpty()) {
                return "0";
            }
            String site = store.lookup("users", "id", p.get("UserId"), "site");
            if (num(p.get("OId")) > 0) {
                Map<String, String> o = store.first("pfoccupancy", "id", id(p.get("OId")));
                if (o == null) {
                    return "0";
                }
                o.put("pf", p.get("PF"));
                o.put("occupancy", p.get("Occupancy"));
                o.put("date", date.format(DAY));
                return o.get("id");
            }
            for (Map<String, String> o : store.find("pfoccupancy", "site", site)) {
                if (date.format(DAY).equals(o.get("date"))) {
                    return "-1";
                }
            }
            return store.insert("pfoccupancy", "site", site, "pf", p.get("PF"), "occupancy", p.get("Occupancy"),
                    "date", date.format(DAY), "user", id(p.get("UserId"))).get("id");
        });
    }

    /** Employees of site SiteId, of department DeptId unless 0, only GR takers when gr is set. */
    private String employees(Map<String, String> p, boolean gr) {
        String dept = id(p.get("DeptId"));
        List<String> rows = new ArrayList<String>();
        for (Map<String, String> e : store.find("employees", "site", id(p.get("SiteId")))) {
            if (("0".equals(dept) || dept.equals(e.get("dept"))) && (!gr || "1".equals(e.get("gr")))) {
                rows.add(Json.object("EmpId", num(e.get("id")), "EmpName", e.get("name")));
            }
        }
        return Json.array(rows);
    }

    /** The status name of a complaint row. */
    private String status(Map<String, String> c) {
        return store.lookup("statuses", "id", c.get("status"), "name");
    }

    static String text(String v) {
        return v == null ? "" : v;
    }

    /** A parameter as a whole number, 0 when missing or not a number. */
    static long num(String v) {
        try {
            return Long.parseLong(text(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A parameter as an id text to compare with the store ("0" when missing or not a number). */
    static String id(String v) {
        return String.valueOf(num(v));
    }

    /** A day written d/M/yyyy, or null. */
    static LocalDate day(String v) {
        try {
            return LocalDate.parse(text(v).trim(), DAY_IN);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** JSON null for an empty value, which the screens show as "not selected". */
    static String orNull(String v) {
        return v == null || v.isEmpty() ? null : v;
    }
}
