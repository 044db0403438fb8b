package teams.mobileapp.ginger;

/**
 * One spinner entry: the id sent to the server and the text shown. ArrayAdapter shows
 * toString(), so it returns the text.
 */
public class SpinnerObject {

    private int id;
    private String value;

    public SpinnerObject(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
