/*
 * Holds one mutable string, readable and writable through its accessors or its public field.
 */
package teams.mobileapp.ginger.FB;

public class SaveEditText {
    public String Item;

    public SaveEditText(String item) {
        Item = item;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

}
