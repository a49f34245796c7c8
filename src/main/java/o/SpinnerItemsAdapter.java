/*
 * Builds the period dropdown's rows from a string array. onCreateViewHolder inflates a
 * spinner_item_row and finds its text view once. onBindViewHolder sets the text and a click
 * handler that forwards to PeriodItemListener.onItemClick.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talverel.voicecalculator.R;
import com.talverel.voicecalculator.SIPCalculatorActivity;

/**
 * Rows of the SIP period dropdown, one text row per option. A tap on a row passes its position to
 * the PeriodItemListener.
 */
public class SpinnerItemsAdapter extends RecyclerView.Adapter<SpinnerItemsAdapter.ItemViewHolder> {

    public SIPCalculatorActivity activity;
    public String[] items;
    public PeriodItemListener listener;

    public SpinnerItemsAdapter(SIPCalculatorActivity activity, String[] items, PeriodItemListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The SIP screen is the inflater's context; the row is not attached to parent, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.spinner_item_row, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.itemText.setText(items[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so a row rebound to
                // another option reports the option it shows now.
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * One dropdown row: its text view.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding never searches the row's view tree again.
         */
        public TextView itemText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.tv_spinner_item);
        }
    }
}
