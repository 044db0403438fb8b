package teams.mobileapp.ginger.EngLogBook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Three-state slider of the shift checklist: 0 = NOT OK, 50 = not set (start), above 50 = OK.
 * The layout gives it max 100 and progress 50.
 */
public class CustomSeekBar extends SeekBar {

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
