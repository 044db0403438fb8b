/*
 * Binds CheckPPM items to checklist_item rows, each with a checkbox, a description and a remark
 * field, and writes the user's edits straight back into those same objects. The activity therefore
 * reads the edited state through getCheckPPM. With id 1 the rows are read-only; any other value,
 * such as the 0 the activity passes, lets the user tick items and type remarks.
 */
package teams.mobileapp.ginger.PPM;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import teams.mobileapp.ginger.R;

public class PPMRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
{
    Context context;
    int id;
    LayoutInflater inflater;
    SimpleDateFormat sdfdate,sdftime;
    PPM_SqlDb ppm_db;
    SQLiteDatabase mydb;
    List<CheckPPM> plist = new ArrayList();
    String strdate,strtime;

    //constructor
    public PPMRecyclerAdapter(Context context,List<CheckPPM> plist,int id)
    {
        ppm_db = new PPM_SqlDb(this.context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.plist = plist;
        this.id = id;
        ppm_db = new PPM_SqlDb(context);
        // Opens the writable database as soon as the adapter is built, which makes a bad context
        // fail here.
        mydb = ppm_db.getWritableDatabase();
        sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        sdftime = new SimpleDateFormat("hh:mm:ss");
        strdate = sdfdate.format(new Date());
        strtime = sdftime.format(new Date());
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View view = inflater.inflate(R.layout.checklist_item, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // Added once per holder, not per bind; it finds its target item through the field's tag,
        // so a recycled row always writes into the item it currently shows.
        holder.editremark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Object tag = holder.editremark.getTag();
                if (tag instanceof CheckPPM) {
                    ((CheckPPM) tag).rmrk = s.toString();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int pos)
    {
        // Use the provided View Holder on the onCreateViewHolder method to populate the current row on the RecyclerView
        final RecyclerViewHolder holder1 = holder;
        getItemCount();
        final CheckPPM cp = (CheckPPM)plist.get(pos);
        holder.chkbox.setChecked(cp.isSelected());
        holder.editdesc.setText(cp.getDesc());
        // Clearing the tag before setText stops the watcher from copying the new row's remark into
        // the item the holder showed before.
        holder.editremark.setTag(null);
        // Mode 1 shows the stored values but blocks typing and ticking.
        if(id ==1)
        {

            holder.editremark.setText(cp.getRmrk());
            holder.editremark.setTag(plist.get(pos));
            holder.editremark.setKeyListener(null);
            holder.editremark.setFocusable(false);
            holder.chkbox.setChecked(cp.isSelected());
            holder.chkbox.setTag(plist.get(pos));
            holder.chkbox.setClickable(false);
        }
        else
        {
            holder.editremark.setText(cp.getRmrk());
            // The tag is set only after the text, so from here on the watcher follows this item.
            holder.editremark.setTag(plist.get(pos));
        }
        holder.editremark.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Done hides the keyboard and clears focus, which fires the focus listener below
                // and stores the remark once more.
                if (actionId==EditorInfo.IME_ACTION_DONE)
                {

                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    holder1.editremark.clearFocus();
                    return true;
                }
                return false;
            }
        });
        // A remark reaches the item as it is typed, through the text watcher set up when the row
        // is created, and again when the field loses focus. The Done action clears focus.
        holder.editremark.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    int vid = v.getId();
                    EditText editText = (EditText)v;
                    CheckPPM ppm = cp;
                    ppm.rmrk = editText.getText().toString();
                }
            }
        });
        // Tagging the checkbox lets the click handler reach the item without relying on pos.
        holder.chkbox.setTag(plist.get(pos));
        holder.chkbox.setOnClickListener(	new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CheckBox cb = (CheckBox)v;
                CheckPPM ppm = (CheckPPM)cb.getTag();
                ppm.setSelected(cb.isChecked());
                // The tag and plist.get(pos) refer to the same item, so both calls set the same
                // flag.
                plist.get(pos).setSelected(cb.isChecked());
            }
        });
        if (id == 1) holder.chkbox.setClickable(false);
    }

    @Override
    public int getItemCount() {
        return plist.size();
    }

    /**
     * Returns the adapter's own list, so edits made in the rows are visible to the caller without
     * copying.
     */
    public List<CheckPPM> getCheckPPM()
    {
        return plist;
    }

}
