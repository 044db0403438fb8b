/*
 * Displays each hmitems row in a RecyclerView with its name, cost, an editable quantity and an
 * editable amount, and writes edited text back into the same item objects when a field loses
 * focus. When the amount field loses focus, quantity times cost is computed, shown and added to a
 * running sum kept in Total. A focus gain is processed 200 ms after it happens, and can record its
 * time and view in focusTime and focusTarget. If that same view loses focus within 300 ms of the
 * recorded time, focus is requested again. lastFocussedPosition is shared by the quantity and
 * amount fields of every row and limits which row may reclaim focus.
 */
package teams.mobileapp.ginger.FB;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import teams.mobileapp.ginger.R;

public class HmListAdapter extends RecyclerView.Adapter<HmListAdapter.ViewHolder> {

    Activity c;
    private ArrayList<String> Rate = new ArrayList<String>();

    private ArrayList<String> Qty = new ArrayList<>();
    List<hmitems> elist;
    /**
     * String form of sum. It is set only after an amount is computed successfully and stays null
     * until then.
     */
    public String Total;
    View cv;

    /**
     * Time in milliseconds of the last recorded focus gain. It starts at 0, so the first delta is
     * always far above minDelta.
     */
    long focusTime=0;
     final int minDelta = 300;
     /**
      * The view whose focus gain was last recorded. A blur of this same view within minDelta of
      * focusTime sends focus back to it.
      */
     View focusTarget = null;


    /**
     * Keeps a reference to the caller's list rather than a copy, so the edits written into its
     * items are visible to the caller.
     */
    public HmListAdapter(Activity activity, List<hmitems> elist, ArrayList<String> Rate, ArrayList<String> qty) {
        this.c = activity;
        this.elist = elist;
        this.Rate = Rate;
        this.Qty = qty;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.chef_list_update,parent, false);
        HmListAdapter.ViewHolder viewHolder = new HmListAdapter.ViewHolder(contactView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listeners below capture this item and this position, so each listener writes to the
        // row it was bound with.
        final hmitems items = elist.get(position);
        holder.bindproduct(items);


        holder.txtItem.setText(items.getItemName().toString());
        holder.txtRate.setText(items.getCOST().toString());
        holder.txtQty.setText(items.getQty().toString());
        holder.txtQty.setTag(position);
        holder.txtAmount.setText(items.getAmount().toString());
        holder.txtAmount.setTag(position);




        // Done hides the keyboard and clears focus, which fires the focus listener below with
        // hasFocus false and so saves the quantity.
        holder.txtQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId==EditorInfo.IME_ACTION_DONE){
                    InputMethodManager imm= (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);

                    holder.txtQty.clearFocus();

                    return true;
                }
                return false;
            }
        });

        // Keeps focus on the field when the list steals it right after it was gained
        holder.txtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean hasFocus) {
                final long t = System.currentTimeMillis();
                final long delta = t-focusTime;
                if(!hasFocus){
                    // For example, if a gain was recorded at t=1000 and the loss comes at t=1200,
                    // delta is 200, which is at most 300, so requestFocus is posted to run after
                    // the current focus change.
                    if(delta<=minDelta && view==focusTarget){
                        focusTarget.post(new Runnable() {
                            @Override
                            public void run() {
                                focusTarget.requestFocus();
                            }
                        });
                    }
                    // Setting -1 lets any row claim focus on its next delayed gain.
                    lastFocussedPosition = -1;

                    EditText text=(EditText)view;
                    // Saved on every blur, including one that is reversed by the posted refocus.
                    items.Qty=text.getText().toString();

                }
                else if(hasFocus){
                    // delta was measured at gain time. A gain is recorded only if it comes more
                    // than 300 ms after the previous recorded one, so quick repeats keep the
                    // earlier timestamp.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(delta>minDelta){
                                focusTime=t;
                                focusTarget=view;
                            }

                            // Only a row matching lastFocussedPosition, or any row when the value
                            // is -1, re-requests focus after the delay.
                            if(lastFocussedPosition==-1 || lastFocussedPosition==position) {

                                lastFocussedPosition = position;
                                holder.txtQty.requestFocus();
                            }
                        }
                    },200);
                }
            }
        });


        holder.txtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId==EditorInfo.IME_ACTION_DONE){
                    InputMethodManager imm= (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);

                    holder.txtAmount.clearFocus();

                    return true;
                }
                return false;
            }
        });

        // Same timing and refocus rules as the quantity field, sharing focusTime, focusTarget and
        // lastFocussedPosition with it.
        holder.txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean hasFocus) {
                final long t = System.currentTimeMillis();
                final long delta = t-focusTime;
                if(!hasFocus){
                    if(delta<=minDelta && view==focusTarget){
                        focusTarget.post(new Runnable() {
                            @Override
                            public void run() {
                                focusTarget.requestFocus();
                            }
                        });
                    }
                    lastFocussedPosition = -1;

                    // The cast requires the layout to supply an EditText for txtAmount. Otherwise
                    // it throws ClassCastException.
                    EditText text=(EditText)view;
                    // Both values are parsed as integers, so empty or non-numeric text throws
                    // NumberFormatException, and the amount is then left as typed. For example, a
                    // quantity of 3 and a cost of 40 give 120.0.
                    try {
                        int Qty= Integer.parseInt(holder.txtQty.getText().toString());
                        double Amount=Qty * Integer.parseInt(items.getCOST());
                        holder.txtAmount.setText(String.valueOf(Amount));
                        // sum grows each time any amount field loses focus with parseable values.
                        // Nothing in this class lowers it.
                        sum=sum+ Amount;
                        Total= String.valueOf(sum);
                    } catch (NumberFormatException e) {
                        Log.e("NumberFormatException", String.valueOf(e.getMessage()));
                    }
                    // After setText, the text holds the computed amount when parsing succeeded,
                    // and the typed text otherwise.
                    items.Amount=text.getText().toString();

                }
                else if(hasFocus){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(delta>minDelta){
                                focusTime=t;
                                focusTarget=view;
                            }

                            if(lastFocussedPosition==-1 || lastFocussedPosition==position) {

                                lastFocussedPosition = position;
                                holder.txtAmount.requestFocus();
                            }
                        }
                    },200);
                }
            }
        });








    }




    /**
     * Looks up the four row views once per inflated row, so rebinding a recycled row needs no
     * further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView txtItem, txtRate;
        EditText txtQty;


        TextView txtAmount;

        public ViewHolder(View itemView) {
            super(itemView);

            txtItem = (TextView) itemView.findViewById(R.id.txtItem);
            txtRate= (TextView) itemView.findViewById(R.id.txtRate);
            txtQty= (EditText) itemView.findViewById(R.id.txtQty);
            txtAmount = (TextView) itemView.findViewById(R.id.txtAmount);

        }

        public void bindproduct(hmitems product){

        }
    }

    @Override
    public int getItemCount() {
        return elist.size();
    }

    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the adapter. The delayed focus runnables run there.
     */
    private Handler handler=new Handler();
    /**
     * -1 means no row currently holds the claim on focus.
     */
    private int lastFocussedPosition=-1;
    private int pos=0;
    double sum =0.0;
    /**
     * Returns the same list the adapter was given, with Qty and Amount updated by the focus
     * listeners.
     */
    public List<hmitems> getCheckFAB()
    {
        return  elist;
    }

}
