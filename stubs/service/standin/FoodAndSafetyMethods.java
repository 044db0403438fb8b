// Stand-in of the app's web service, for runs and tests: F&B and HSQE methods.
package standin;

import static standin.CoreMethods.DAY;
import static standin.CoreMethods.STAMP;
import static standin.CoreMethods.id;
import static standin.CoreMethods.num;
import static standin.CoreMethods.text;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The F&B and HSQE screens' web methods. A hotel is a site. The chef sends the day's quantity
 * of each item of the hotel once (table fbdetails, column qty); the HM changes it afterwards
 * (column after). The "before" amount of a row is qty × its rate, the "after" amount after ×
 * rate. HSQE reports are kept in table hsqe with every field the screens send.
 */
public class FoodAndSafetyMethods implements Module {

    private Store store;

    @Override
    public void register(WebServiceStandIn s) {
        store = s.store;

        // ---- F&B ----

        // Items of the hotel of user UserId, with their rate.
        s.method("Get_ItemCategory", p -> {
            List<String> rows = new ArrayList<String>();
            for (Map<String, String> i : store.find("fbitems", "site", store.lookup("users", "id", id(p.get("UserId")), "site"))) {
                rows.add(Json.object("SubCategoryName", i.get("name"), "Cost", num(i.get("cost")), "ItemSubCat_Id", num(i.get("id"))));
            }
            return Json.array(rows);
        });

        // Today's quantity of item ItemId at hotel BlockId from user UserId. The reply is the new
        // row's FABId; "-1" when the hotel already has the item today; "0" for an unknown user,
        // an item not of that hotel or a quantity that is not a whole number.
        s.method("FAndB_Details_Insert", p -> {
            String site = id(p.get("BlockId"));
            Map<String, String> item = store.first("fbitems", "id", id(p.get("ItemId")));
            String qty = text(p.get("Qty")).trim();
            if (store.first("users", "id", id(p.get("UserId"))) == null || item == null
                    || !site.equals(item.get("site")) || !qty.matches("\\d+")) {
                return "0";
            }
            String today = LocalDate.now().format(DAY);
            for (Map<String, String> d : store.find("fbdetails", "site", site)) {
                if (today.equals(d.get("date")) && item.get("id").equals(d.get("item"))) {
                    return "-1";
                }
            }
            qty = String.valueOf(Long.parseLong(qty));
            return store.insert("fbdetails", "site", site, "item", item.get("id"), "cost", item.get("cost"), "qty", qty,
                    "after", qty, "comment", text(p.get("Comment")), "date", today, "user", id(p.get("UserId")),
                    "updatedby", "").get("id");
        });

        // Sets the quantity and comment of today's F&B row of item ItemId at the hotel of user
        // UserId: row FABId, or with FABId "0" (as HMfragment sends) the hotel's row of that item.
        // The reply is the row's FABId; "0" for no such row or a quantity that is not a whole
        // number.
        s.method("FAndB_Details_Update", p -> {
            String site = store.lookup("users", "id", id(p.get("UserId")), "site");
            String fab = id(p.get("FABId"));
            String item = id(p.get("ItemId"));
            String qty = text(p.get("Qty")).trim();
            if (!qty.matches("\\d+")) {
                return "0";
            }
            String today = LocalDate.now().format(DAY);
            for (Map<String, String> d : store.find("fbdetails", "site", site)) {
                if (today.equals(d.get("date")) && item.equals(d.get("item"))
                        && ("0".equals(fab) || fab.equals(d.get("id")))) {
                    d.put("after", String.valueOf(Long.parseLong(qty)));
                    d.put("comment", text(p.get("Comment")));
                    d.put("updatedby", id(p.get("UserId")));
                    return d.get("id");
                }
            }
            return "0";
        });

        s.method("FAndB_Details_GetData", p -> details(p));

        // The rows the HM may still change: those of today, as FAndB_Details_GetData.
        s.method("FAndB_Details_GetData_Edit", p -> details(p));

        // Today's amounts per hotel of user UserId (the hotels listed for the user in fbhotels,
        // else the user's own): BeforeAmount at the chef's quantities, AfterAmount at the
        // quantities as they stand, Cost the rates of the hotel's rows added up.
        s.method("FAndB_Details_Amount_Total_GetData", p -> {
            List<String> sites = new ArrayList<String>();
            for (Map<String, String> h : store.find("fbhotels", "user", id(p.get("UserId")))) {
                sites.add(h.get("site"));
            }
            String own = store.lookup("users", "id", id(p.get("UserId")), "site");
            if (sites.isEmpty() && !own.isEmpty()) {
                sites.add(own);
            }
            String today = LocalDate.now().format(DAY);
            List<String> rows = new ArrayList<String>();
            for (String site : sites) {
                long before = 0, after = 0, cost = 0;
                for (Map<String, String> d : store.find("fbdetails", "site", site)) {
                    if (today.equals(d.get("date"))) {
                        before += num(d.get("qty")) * num(d.get("cost"));
                        after += num(d.get("after")) * num(d.get("cost"));
                        cost += num(d.get("cost"));
                    }
                }
                rows.add(Json.object("BeforeAmount", before, "AfterAmount", after,
                        "BlockName", store.lookup("sites", "id", site, "name"), "Cost", cost));
            }
            return Json.array(rows);
        });

        // ---- HSQE ----

        // Keeps an HSQE report under the wire names of its fields: HSId 0 adds one, another HSId
        // replaces that report's fields. The reply is the report's id; "0" for an unknown site,
        // user or HSId, or an EventTypeId other than 1 incident, 2 near incident, 3 spotting and
        // unsafe act.
        s.method("Inc_InsUpd", p -> {
            long event = num(p.get("EventTypeId"));
            if (store.first("sites", "id", id(p.get("SiteId"))) == null || store.first("users", "id", id(p.get("UserId"))) == null
                    || event < 1 || event > 3) {
                return "0";
            }
            Map<String, String> report;
            if (num(p.get("HSId")) > 0) {
                report = store.first("hsqe", "id", id(p.get("HSId")));
                if (report == null) {
                    return "0";
                }
            } else {
                report = store.insert("hsqe", "created", LocalDateTime.now().format(STAMP));
            }
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!"HSId".equals(e.getKey())) {
                    report.put(e.getKey(), text(e.getValue()));
                }
            }
            return report.get("id");
        });
    }

    /**
     * Today's F&B rows of hotel BlockId: the quantity as it stands, the row's rate and the amount.
     */
    private String details(Map<String, String> p) {
        String today = LocalDate.now().format(DAY);
        List<String> rows = new ArrayList<String>();
        for (Map<String, String> d : store.find("fbdetails", "site", id(p.get("BlockId")))) {
            if (today.equals(d.get("date"))) {
                rows.add(Json.object("FABId", num(d.get("id")), "ItemId", num(d.get("item")),
                        "ItemName", store.lookup("fbitems", "id", d.get("item"), "name"), "Qty", num(d.get("after")),
                        "COST", num(d.get("cost")), "Amount", num(d.get("after")) * num(d.get("cost"))));
            }
        }
        return Json.array(rows);
    }
}
