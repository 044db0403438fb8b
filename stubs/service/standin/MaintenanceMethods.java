// Stand-in of the app's web service, for runs and tests: PPM, TPM, AMC and log book methods.
package standin;

import static standin.CoreMethods.DAY;
import static standin.CoreMethods.day;
import static standin.CoreMethods.id;
import static standin.CoreMethods.num;
import static standin.CoreMethods.text;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The maintenance screens' web methods (PPM, TPM, AMC, engineering log book). Seeded schedules
 * carry a day offset ("day") that becomes their date ("start") when the stand-in starts, so they
 * fall in the current month. Uploaded checklist items, signatures and log book rows are kept;
 * a schedule whose items are all uploaded as done becomes Check List Done.
 */
public class MaintenanceMethods implements Module {

    /** The status id that a finished checklist gives its schedule. */
    static final String CHECKLIST_DONE = "11";

    private Store store;

    @Override
    public void register(WebServiceStandIn s) {
        store = s.store;
        date("ppmschedules");
        date("tpmschedules");
        date("amcschedules");

        // ---- PPM ----

        // The site's PPM schedules in MonthId/YearId, of status Status unless 0.
        s.method("GetPPMMonthly", p -> schedules("ppmschedules", p, inMonth(p), this::ppmRow));

        // The site's PPM schedules on Date, of status Status unless 0.
        s.method("GetPPMDaily", p -> schedules("ppmschedules", p, onDay(p), this::ppmRow));

        // The checklist items of PPM schedule ScheduleId.
        s.method("GetPPMCkeckList", p -> {
            List<String> rows = new ArrayList<String>();
            for (Map<String, String> c : store.find("ppmchecklists", "schedule", id(p.get("ScheduleId")))) {
                rows.add(Json.object("ScheduleId", num(c.get("schedule")), "ChecklistId", num(c.get("id")),
                        "Checklist", c.get("item"), "Remarks", c.get("remarks")));
            }
            return Json.array(rows);
        });

        // Keeps one uploaded PPM checklist item.
        s.method("Insert_PPMCheckList", p -> checklistItem("ppm", p));

        // Keeps a PPM signature.
        s.method("Insert_PPMSignature", p -> signature("ppmsignatures", p));

        // ---- TPM ----

        // The site's TPM schedules in MonthId/YearId, of status Status unless 0.
        s.method("GetTPMMonthly", p -> schedules("tpmschedules", p, inMonth(p), this::tpmRow));

        // The site's TPM schedules on Date, of status Status unless 0.
        s.method("GetTPMDaily", p -> schedules("tpmschedules", p, onDay(p), this::tpmRow));

        // The checklist items (part, check point, standard) of TPM schedule ScheduleId.
        s.method("GetTPMCkeckList", p -> {
            List<String> rows = new ArrayList<String>();
            for (Map<String, String> c : store.find("tpmchecklists", "schedule", id(p.get("ScheduleId")))) {
                rows.add(Json.object("ScheduleId", num(c.get("schedule")), "CLId", num(c.get("id")), "Part", c.get("part"),
                        "CP", c.get("cp"), "Standard", c.get("standard"), "Remarks", c.get("remarks")));
            }
            return Json.array(rows);
        });

        // Keeps one uploaded TPM checklist item.
        s.method("Insert_TPMCheckList", p -> checklistItem("tpm", p));

        // Keeps a TPM signature.
        s.method("Insert_TPMSignature", p -> signature("tpmsignatures", p));

        // ---- AMC ----

        // The site's AMC visits in MonthId/YearId, of status Status unless 0.
        s.method("GetAMCMonthly", p -> schedules("amcschedules", p, inMonth(p), this::amcRow));

        // The site's AMC visits on Date, of status Status unless 0.
        s.method("GetAMCDaily", p -> schedules("amcschedules", p, onDay(p), this::amcRow));

        // ---- engineering log book ----

        // Keeps one log book row, one per site, shift, date, hour label, category, sub category
        // and user (a resend updates it): its id; "0" once the shift of that day is signed;
        // "-1" when the site, shift, date, category or user is missing.
        s.method("Insert_LogBook", p -> {
            String site = id(p.get("SiteId"));
            String shift = text(p.get("Shift"));
            String date = text(p.get("CreatedDate"));
            String user = id(p.get("CreatedBy"));
            if ("0".equals(site) || shift.isEmpty() || day(date) == null || text(p.get("Category")).isEmpty()
                    || text(p.get("SubCategory")).isEmpty() || "0".equals(user)) {
                return "-1";
            }
            if (shiftSignature(site, shift, date) != null) {
                return "0";
            }
            Map<String, String> row = null;
            for (Map<String, String> r : store.find("logbook", "site", site)) {
                if (shift.equals(r.get("shift")) && date.equals(r.get("date")) && text(p.get("Hrs")).equals(r.get("hrs"))
                        && p.get("Category").equals(r.get("category")) && p.get("SubCategory").equals(r.get("subcategory"))
                        && user.equals(r.get("user"))) {
                    row = r;
                }
            }
            if (row == null) {
                row = store.insert("logbook", "site", site, "shift", shift, "date", date, "hrs", text(p.get("Hrs")),
                        "category", p.get("Category"), "subcategory", p.get("SubCategory"), "user", user);
            }
            row.put("description", text(p.get("Description")));
            row.put("value1", text(p.get("Value1")));
            row.put("value2", text(p.get("Value2")));
            row.put("value3", text(p.get("Value3")));
            row.put("value4", text(p.get("Value4")));
            row.put("remarks", text(p.get("Remarks")));
            row.put("remarksifany", text(p.get("RemarksIfany")));
            row.put("underrepair", text(p.get("UnderRepairEquipment")));
            return row.get("id");
        });

        // Keeps the signature of a site's shift on a day (the app sends the site id as UserId):
        // its id; "0" when that shift of that day is already signed, so that a resend reports
        // "Already Synchronized"; "-1" when the site, shift, date or signature is missing.
        s.method("Insert_Signature", p -> {
            String site = id(p.get("UserId"));
            String shift = text(p.get("Shift"));
            String date = text(p.get("CreatedDate"));
            String sign = text(p.get("Signature"));
            if ("0".equals(site) || shift.isEmpty() || day(date) == null || sign.isEmpty()) {
                return "-1";
            }
            Map<String, String> kept = shiftSignature(site, shift, date);
            if (kept == null) {
                return store.insert("logbooksignatures", "site", site, "shift", shift, "date", date, "sid", id(p.get("SId")),
                        "sign", sign).get("id");
            }
            return "0";
        });
    }

    /**
     * Gives each row of a schedule table its date "start" (dd/MM/yyyy): today plus its "day"
     * offset, but a past day before this month's 1st becomes the 1st.
     */
    private void date(String table) {
        LocalDate today = LocalDate.now();
        for (Map<String, String> r : store.table(table)) {
            LocalDate d = today.plusDays(num(r.get("day")));
            if (d.isBefore(today.withDayOfMonth(1))) {
                d = today.withDayOfMonth(1);
            }
            r.put("start", d.format(DAY));
        }
    }

    /** Dates in month MonthId of year YearId. */
    private static Predicate<LocalDate> inMonth(Map<String, String> p) {
        long month = num(p.get("MonthId"));
        long year = num(p.get("YearId"));
        return d -> d.getMonthValue() == month && d.getYear() == year;
    }

    /** The day Date (dd/MM/yyyy). */
    private static Predicate<LocalDate> onDay(Map<String, String> p) {
        LocalDate date = day(p.get("Date"));
        return d -> d.equals(date);
    }

    /** The JSON array of a schedule table's rows of site SiteId, dated as wanted, of status Status unless 0. */
    private String schedules(String table, Map<String, String> p, Predicate<LocalDate> when,
            Function<Map<String, String>, String> json) {
        String status = id(p.get("Status"));
        List<String> rows = new ArrayList<String>();
        for (Map<String, String> r : store.find(table, "site", id(p.get("SiteId")))) {
            if (when.test(day(r.get("start"))) && ("0".equals(status) || status.equals(r.get("status")))) {
                rows.add(json.apply(r));
            }
        }
        return Json.array(rows);
    }

    /** A PPM schedule as the PPM lists read it. */
    private String ppmRow(Map<String, String> r) {
        return Json.object("ScheduleId", num(r.get("id")), "EquipmentId", num(r.get("equipment")),
                "EquipName", store.lookup("equipment", "id", r.get("equipment"), "name"), "ComplaintStatus", status(r),
                "Start", r.get("start"), "StaffId", num(r.get("staff")),
                "Assignee", store.lookup("employees", "id", r.get("staff"), "name"), "SchId", num(r.get("schid")),
                "ScheduleName", r.get("schedulename"));
    }

    /** A TPM schedule as the TPM lists read it, with its complaint and where the equipment stands. */
    private String tpmRow(Map<String, String> r) {
        String zone = store.lookup("equipment", "id", r.get("equipment"), "zone");
        String floor = store.lookup("zones", "id", zone, "floor");
        String block = store.lookup("floors", "id", floor, "block");
        return Json.object("ScheduleId", num(r.get("id")), "EquipmentId", num(r.get("equipment")),
                "ComplaintId", num(r.get("complaint")),
                "EquipName", store.lookup("equipment", "id", r.get("equipment"), "name"), "ComplaintStatus", status(r),
                "Start", r.get("start"), "BlockName", store.lookup("blocks", "id", block, "name"),
                "FloorName", store.lookup("floors", "id", floor, "name"), "ZoneName", store.lookup("zones", "id", zone, "name"),
                "Series", r.get("series"), "StaffId", num(r.get("staff")),
                "Assignee", store.lookup("employees", "id", r.get("staff"), "name"), "SchId", num(r.get("schid")),
                "ScheduleName", r.get("schedulename"));
    }

    /** An AMC visit as the AMC lists read it. */
    private String amcRow(Map<String, String> r) {
        return Json.object("EquipmentId", num(r.get("equipment")),
                "EquipName", store.lookup("equipment", "id", r.get("equipment"), "name"), "ComplaintStatus", status(r),
                "Start", r.get("start"));
    }

    /** The status name of a schedule row. */
    private String status(Map<String, String> r) {
        return store.lookup("schedulestatuses", "id", r.get("status"), "name");
    }

    /**
     * Keeps an uploaded checklist item of a PPM or TPM schedule (kind "ppm" or "tpm"), one row
     * per schedule, item and staff (a resend updates it), and returns its id. Once every item of
     * the schedule is in with Done "true", the schedule becomes Check List Done. "-1" when the
     * schedule is unknown, is of another equipment, or has no such item.
     */
    private String checklistItem(String kind, Map<String, String> p) {
        Map<String, String> schedule = store.first(kind + "schedules", "id", id(p.get("ScheduleId")));
        String item = id(p.get("CLId"));
        String staff = id(p.get("StaffId"));
        if (schedule == null || !schedule.get("equipment").equals(id(p.get("EquipmentId")))
                || store.find(kind + "checklists", "id", item).stream().noneMatch(c -> schedule.get("id").equals(c.get("schedule")))) {
            return "-1";
        }
        Map<String, String> row = null;
        for (Map<String, String> r : store.find(kind + "checklistsdone", "schedule", schedule.get("id"))) {
            if (item.equals(r.get("item")) && staff.equals(r.get("staff"))) {
                row = r;
            }
        }
        if (row == null) {
            row = store.insert(kind + "checklistsdone", "schedule", schedule.get("id"), "item", item, "staff", staff);
        }
        row.put("checklist", text(p.get("CheckList")));
        row.put("done", text(p.get("Done")));
        row.put("remarks", text(p.get("Remarks")));
        row.put("user", id(p.get("UserId")));
        row.put("date", text(p.get("CreatedDate")));
        row.put("time", text(p.get("Time")));
        boolean all = true;
        for (Map<String, String> c : store.find(kind + "checklists", "schedule", schedule.get("id"))) {
            all &= store.find(kind + "checklistsdone", "schedule", schedule.get("id")).stream()
                    .anyMatch(r -> c.get("id").equals(r.get("item")) && "true".equals(r.get("done")));
        }
        if (all) {
            schedule.put("status", CHECKLIST_DONE);
        }
        return row.get("id");
    }

    /**
     * Keeps a PPM or TPM signature (EquipmentId carries the staff id), one per user, device row
     * SId, date and staff (a resend updates it), and returns its id; "-1" without a signature or
     * date.
     */
    private String signature(String table, Map<String, String> p) {
        String sign = text(p.get("Signature"));
        String date = text(p.get("CreatedDate"));
        if (sign.isEmpty() || date.isEmpty()) {
            return "-1";
        }
        String staff = id(p.get("EquipmentId"));
        for (Map<String, String> r : store.find(table, "user", id(p.get("UserId")))) {
            if (id(p.get("SId")).equals(r.get("sid")) && date.equals(r.get("date")) && staff.equals(r.get("staff"))) {
                r.put("sign", sign);
                return r.get("id");
            }
        }
        return store.insert(table, "site", id(p.get("SiteId")), "user", id(p.get("UserId")), "staff", staff, "date", date,
                "sid", id(p.get("SId")), "sign", sign).get("id");
    }

    /** The kept signature of a site's shift on a day, or null. */
    private Map<String, String> shiftSignature(String site, String shift, String date) {
        for (Map<String, String> r : store.find("logbooksignatures", "site", site)) {
            if (shift.equals(r.get("shift")) && date.equals(r.get("date"))) {
                return r;
            }
        }
        return null;
    }
}
