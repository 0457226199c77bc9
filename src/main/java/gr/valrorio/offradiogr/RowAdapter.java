package gr.valrorio.offradiogr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of one layout, filled by bind; a tap on a row goes to the ClickListener with the row's
 * position. The schedule and contact screens list their rows with it.
 */
abstract class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layout;
    private final MainActivity.ClickListener clickListener;

    RowAdapter(int layout, MainActivity.ClickListener clickListener) {
        this.layout = layout;
        this.clickListener = clickListener;
    }

    abstract void bind(View row, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }
}
