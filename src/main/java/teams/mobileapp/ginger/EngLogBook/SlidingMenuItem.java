package teams.mobileapp.ginger.EngLogBook;

/**
 * One entry of the log book side menu: title, category id (position), icon resource, background
 * (a colour for the shift header, otherwise a resource id) and line colour.
 */
public class SlidingMenuItem {

    private String title;
    private int position, icon, backgrounds, line;

    public SlidingMenuItem(String title, int position, int icon, int backgrounds, int line) {
        this.title = title;
        this.position = position;
        this.icon = icon;
        this.backgrounds = backgrounds;
        this.line = line;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public int getIcon() {
        return icon;
    }

    public int getBackgrounds() {
        return backgrounds;
    }

    public int getLine() {
        return line;
    }
}
