/*
 * Binds a list of Chefitems to rows showing item, rate, an editable quantity and an editable
 * amount, and writes edits back into the same Chefitems objects. When a quantity field loses focus
 * its text is stored in the item's Qty. When an amount field loses focus the amount is recomputed
 * as rate times quantity, stored in the item's amt and added to a running sum exposed as Total.
 * All rows share focusTime, focusTarget and lastFocussedPosition, which undo a focus loss that
 * follows right after a gain and keep focus on the row that first claimed it. getCheckFAB hands
 * back the list carrying these edits.
 */
package teams.mobileapp.ginger.FB;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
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

public class ChefListAdapter1 extends RecyclerView.Adapter<ChefListAdapter1.ViewHolder>{

    /**
     * Held directly, so edits made in the rows appear in the list returned by getCheckFAB.
     */
    private List<Chefitems> elist;
    Activity c;
    LayoutInflater inflater;
    public String Total;
    View cv;
    private ArrayList<String> Rate = new ArrayList<String>();
    private ArrayList<String> Qty = new ArrayList<String>();
    /**
     * Time in ms when a field's gain of focus was last recorded; shared by every row's listeners.
     */
    long focusTime = 0;
    final int minDelta = 300; // Delta in ms which is necessary to match two events

    // Members
    View focusTarget = null;
    /**
     * Created with the looper of the thread that builds the adapter; it runs the delayed focus
     * steps.
     */
    private Handler handler = new Handler();
    /**
     * -1 means no row has claimed focus; otherwise the adapter position of the row that did.
     */
    private int lastFocussedPosition = -1;
    private int pos = 0;
    /**
     * Running total of computed amounts; nothing in this class resets it.
     */
    double sum=0;

    /**
     * Stores the given lists as they are, without copying.
     */
    public ChefListAdapter1(Activity context, List<Chefitems> emp, ArrayList<String> Rate1, ArrayList<String> Qty1) {
       c = context;
        elist = emp;
        Rate = Rate1;
        Qty = Qty1;
         this.inflater=inflater.from(c);


    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chef_list, parent, false);
        final ViewHolder holder = new ViewHolder(v) ;

        return holder;
    }

    /**
     * Caches the four row views so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtItem;
        TextView txtRate;
        EditText txtQty;
        TextView txtAmount;


        public ViewHolder(View itemView) {
            super(itemView);

            txtItem = (TextView) itemView.findViewById(R.id.txtItem);
            txtRate = (TextView) itemView.findViewById(R.id.txtRate);
            txtQty = (EditText) itemView.findViewById(R.id.txtQty);
            txtAmount = (TextView) itemView.findViewById(R.id.txtAmount);






        }
        public void bindproduct(final Chefitems p)
        {
        }


    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Listeners are set again on every bind, and each setter replaces the previous listener,
        // so a recycled holder's listeners capture this position and item.
        final Chefitems emp = elist.get(position);

        holder.bindproduct(emp);
        holder.txtItem.setText(emp.getItem().toString());
        holder.txtRate.setText(emp.getRate().toString());
        holder.txtQty.setText(emp.getQty().toString());
        holder.txtQty.setTag(position);
        holder.txtAmount.setText(emp.getamt().toString());
        holder.txtAmount.setTag(position);



        holder.txtQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action is handled; returning false leaves other actions
                // to default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);


                    holder.txtQty.setInputType(InputType.TYPE_CLASS_NUMBER);
                    emp.Qty= String.valueOf(holder.txtQty.getInputType());
                    // Clearing focus fires the focus listener below, whose loss branch then stores
                    // the typed text in emp.Qty.
                    holder.txtQty.clearFocus();
                    return true;
                }
                return false;
            }
        });

            holder.txtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    final long now = System.currentTimeMillis();
                    // delta is measured when the event occurs, against focusTime, which only the
                    // delayed runnable updates.
                    final long delta = now - focusTime;
                    if (hasFocus) {
                        // Runs 200 ms later; a gain more than 300 ms after the last recorded one
                        // becomes the new reference time and view.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (delta > minDelta) {
                                    // Get current time and view
                                    focusTime = now;
                                    focusTarget = v;
                                }

                                // Take focus if focus target matches
                                if (lastFocussedPosition == -1 || lastFocussedPosition == position) {
                                    lastFocussedPosition = position;
                                    holder.txtQty.requestFocus();
                                }

                            }
                        }, 200);
                    } else {
                        // A loss within 300 ms of the recorded gain on the same view is undone:
                        // gained at 1000 ms and lost at 1200 ms gives a delta of 200, so focus is
                        // requested again after the current event.
                        if (delta <= minDelta && v == focusTarget) {
                            focusTarget.post(new Runnable() {
                                @Override
                                public void run() {
                                    focusTarget.requestFocus();
                                }
                            });
                        }

                        // Reset
                        lastFocussedPosition = -1;

                        EditText e1 = (EditText)v;
                            // This loss branch is where the typed quantity is saved to the item.
                            emp.Qty= e1.getText().toString();

                    }
                }
            });

            holder.txtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if(actionId == EditorInfo.IME_ACTION_DONE)
                    {

                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        holder.txtAmount.clearFocus();
                        return true;
                    }
                    return false;
                }
            });

            // Same focus handling as the quantity field; on loss it also recomputes the amount.
            holder.txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    final long now = System.currentTimeMillis();
                    final long delta = now - focusTime;
                    if (hasFocus) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (delta > minDelta) {
                                    // Get current time and view
                                    focusTime = now;
                                    focusTarget = v;
                                }

                                // Take focus if focus target matches
                                if (lastFocussedPosition == -1 || lastFocussedPosition == position) {
                                    lastFocussedPosition = position;
                                    holder.txtAmount.requestFocus();
                                }

                            }
                        }, 200);
                    } else {
                        if (delta <= minDelta && v == focusTarget) {
                            focusTarget.post(new Runnable() {
                                @Override
                                public void run() {
                                    focusTarget.requestFocus();
                                }
                            });
                        }

                        // Reset
                        lastFocussedPosition = -1;
                        EditText e1 = (EditText)v;
                        // Both values are parsed as int, e.g. rate 25 and quantity 4 give 100.0.
                        // Empty or non-numeric text throws NumberFormatException here, and the
                        // amount is then left as typed.
                        try {
                            int Qty1 = Integer.parseInt(holder.txtQty.getText().toString());
                            int Rate=Integer.parseInt(emp.getRate());
                            double amount = Rate * Qty1;
                            holder.txtAmount.setText(String.valueOf(amount));
                            // sum grows on every loss of focus, so leaving the same row with
                            // amount 100.0 twice makes Total "200.0".
                            sum=sum+amount;

                            Total = String.valueOf(sum);
                        } catch (NumberFormatException e) {
                            Log.e("NumberFormatException", String.valueOf(e.getMessage()));
                        }
                        // e1 is the amount field itself, so after a successful parse amt takes the
                        // value just set, such as "100.0".
                        emp.amt= e1.getText().toString();
                    }
                }
            });


        }



    @Override
    public int getItemCount() { return elist.size(); }

    /**
     * Returns the same list given to the constructor, with the Qty and amt values the focus
     * listeners wrote.
     */
    public List<Chefitems> getCheckFAB()
    {
        return elist;}







}
