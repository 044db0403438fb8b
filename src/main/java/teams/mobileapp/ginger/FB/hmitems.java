/*
 * Holds one food-and-beverage line as strings: ids, name, quantity, cost and amount. HmListAdapter
 * calls toString on the name, cost, quantity and amount getters when binding, so those four must
 * be non-null. It parses quantity and cost as integers and writes Qty and Amount straight into the
 * public fields.
 */
package teams.mobileapp.ginger.FB;

public class hmitems {
    /**
     * Public so HmListAdapter can assign Qty and Amount directly when a field loses focus.
     */
    public String FABId,ItemId,ItemName,Qty,COST,Amount;

    /**
     * Leaves every field null. HmListAdapter would throw NullPointerException binding such an item
     * unless the needed fields are set first.
     */
    public hmitems() {
    }

    public hmitems(String FABId, String itemId, String itemName, String qty, String COST, String amount) {
        this.FABId = FABId;
        this.ItemId = itemId;
        this.ItemName = itemName;
        this.Qty = qty;
        this.COST = COST;
        this.Amount = amount;
    }

    public String getFABId() {
        return FABId;
    }

    public void setFABId(String FABId) {
        this.FABId = FABId;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getCOST() {
        return COST;
    }

    public void setCOST(String COST) {
        this.COST = COST;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}
