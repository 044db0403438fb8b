/*
 * Plain holder for one item line: two ids, item name, rate, quantity, line amount and total
 * amount, all kept as strings with no parsing or checks. The fields are public, so callers can
 * bypass the getters and setters, and a field left unset by the chosen constructor stays null.
 */
package teams.mobileapp.ginger.FB;

public class Chefitems {
    public String ID;
    public String FABId;
    public String Item;
    public String Rate;
    public String Qty;
    public String amt;
    public String TotalAmt;
    public String Item1;


    public  Chefitems(){



    }
    /**
     * Sets only Item1; every other field stays null.
     */
    public  Chefitems(String item1){

        this.Item1 = item1;
    }

    public String getItem1() {
        return Item1;
    }

    public void setItem1(String item1) {
        Item1 = item1;
    }

    /**
     * The first argument is FABId and the second is ID, the reverse of the field order, so
     * swapping them silently stores each id in the other field.
     */
    public  Chefitems(String fABId, String iD,String item,String rate,String qty,String amount,String totalamount){
        this.ID=iD;
        this.FABId=fABId;
        this.Item=item;
        this.Rate=rate;
        this.Qty= qty;
        this.amt= amount;
        this.TotalAmt= totalamount;

    }
    /**
     * Package-private; fills only item, rate and quantity, leaving both ids and both amounts null.
     */
    Chefitems(String item,String rate,String qty){
        this.Item=item;
        this.Rate=rate;
        this.Qty= qty;



    }




    public String getFABId() {
        return FABId;
    }


    public void setFABId(String fABId) {
        this.FABId = fABId;
    }


    public String getID() {
        return ID;
    }


    public void setID(String iD) {
        this.ID = iD;
    }

    public String getItem() {
        return Item;
    }


    public void setItem(String item) {
        this.Item = item;
    }

    public String getRate() {
        return Rate;
    }


    public void setRate(String rate) {
        this.Rate = rate;
    }
    public String getQty(){
        return Qty;
    }


    public void setQty(String qty){
        this.Qty = qty;
    }


    public String getamt() {
        return amt;
    }
    public void setamt(String amount) {
        this.amt = amount;
    }
    public String getTotalAmt() {
        return TotalAmt;
    }
    /**
     * The argument is stored as TotalAmt despite its parameter name.
     */
    public void setTotalAmt(String area) {
        this.TotalAmt = area;
    }






}
