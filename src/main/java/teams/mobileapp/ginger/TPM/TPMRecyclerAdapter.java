/*
 * Adapter that binds each CheckTPM to a row with its part, CP and standard texts, an editable
 * remark and a checkbox. Edits are written straight into the CheckTPM objects of the list passed
 * to the constructor. The remark is stored through a per-holder TextWatcher and again on focus
 * loss, and a checkbox click updates the item's selection. The activity reads the result back
 * through getCheckTPM when saving.
 */
package teams.mobileapp.ginger.TPM;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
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

public class TPMRecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{
    CheckBox chkheader;
    Context context;
    LayoutInflater inflater;
    SQLiteDatabase mydb;
    SparseBooleanArray mChecked;
    TPM_SqlDb tpm_db;
    SimpleDateFormat sdfdate;
    SimpleDateFormat sdftime;
    List<CheckTPM> tlist = new ArrayList<CheckTPM>();
    String strdate;
    String strtime;
    int id;

    private static int selectedItem = -1;
    int listid;


    public TPMRecyclerAdapter(Context contextb, List<CheckTPM> checklist1,int id){
        this.tpm_db=new TPM_SqlDb(this.context);
        this.context=contextb;
        this.inflater=LayoutInflater.from(context);
        this.tlist=checklist1;
        this.id=id;
        this.mChecked=this.mChecked;
        this.tpm_db=new TPM_SqlDb(contextb);
        this.mydb=this.tpm_db.getWritableDatabase();
        this.sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        // hh is a 12-hour clock with no AM/PM marker, so 14:05:00 formats as 02:05:00. Both
        // strings are fixed once, when the adapter is built.
        this.sdftime = new SimpleDateFormat("hh:mm:ss");
        this.strdate = sdfdate.format(new Date());
        this.strtime = sdftime.format(new Date());
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.checktpmlist, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(v);
        // The watcher is added once per holder and reads the holder's current tag rather than a
        // fixed item, because the holder is reused for different positions.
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
                if (tag instanceof CheckTPM) {
                    ((CheckTPM) tag).rmrk = s.toString();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int pos) {
        getItemCount();
        final CheckTPM cp = tlist.get(pos);

        holder.editdesc.setText(cp.getPart());
        holder.editcp.setText(cp.getCP());
        holder.editstandard.setText(cp.getStandard());
        // The old focus listener and the tag are cleared before setText and clearFocus. This stops
        // the previous item's listener and the watcher from copying this row's text into the item
        // the holder showed before.
        holder.editremark.setOnFocusChangeListener(null);
        holder.editremark.setTag(null);
        holder.editremark.setText(cp.getRmrk());

        holder.editremark.clearFocus();

        // The tag is set only after the text, so the watcher writes into this item from now on.
        holder.editremark.setTag(tlist.get(pos));

        holder.editremark.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // Clearing focus fires the focus listener below, which also stores the
                    // remark when Done is pressed.
                    holder.editremark.clearFocus();


                    // Returning true consumes Done; other actions fall through to the default
                    // handling.
                    return true;

                }
                return false;


            }
        });

        // Store the edited remark once the field loses focus.
        holder.editremark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    int id = v.getId();
                    EditText etedit = (EditText) v;

                    // The remark is also copied as it is typed, through the text watcher set up
                    // when the row is created.
                    cp.rmrk = etedit.getText().toString();
                }

            }
        });

        holder.chkbox.setTag(tlist.get(pos));
        // setChecked is called before the click listener is attached. A click listener fires only
        // on user clicks, so restoring the state does not change the item.
        holder.chkbox.setChecked(tlist.get(pos).isSelected());
        holder.chkbox
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;

                        CheckTPM ctp = (CheckTPM) cb
                                .getTag();

                        ctp.setSelected(cb.isChecked());

                        // The tag and tlist.get(pos) are the same object for this binding; pos is
                        // the position captured when the row was bound.
                        tlist.get(pos).setSelected(cb.isChecked());
                    }
                });
    }


    @Override
    public int getItemCount() {
        return tlist.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so the save handler sees every remark and tick
     * made in the rows.
     */
    public List<CheckTPM> getCheckTPM() {
        return tlist;
    }

}
