package gr.valrorio.offradiogr;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import gr.valrorio.offradiogr.Models.Playlist;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Binds Playlist entries to cell_playlist rows. With type "favs", heart clicks are cast to
 * FavsActivity, and otherwise to PlaylistActivity. The activity passed in must be of that class,
 * because the cast happens at click time outside the try.
 */
public class PlaylistRecycleViewAdapter extends RecyclerView.Adapter<PlaylistRecycleViewAdapter.ViewHolder> {

    protected Context mContext;
    public ArrayList<Playlist> data;
    private Activity activity;
    private LayoutInflater inflater = null;
    String type = "list";

    float screenheight;


    public PlaylistRecycleViewAdapter(Activity a, ArrayList<Playlist> d, Context context, String type) {
        activity = a;
        data = d;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.type = type;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_playlist, parent, false);

        ViewHolder vh = new ViewHolder(itemView);
        vh.title = itemView.findViewById(R.id.title);
        vh.subtitle = itemView.findViewById(R.id.subtitle);
        vh.date = itemView.findViewById(R.id.date);
        vh.thumb_image = itemView.findViewById(R.id.imageView_thumb);
        vh.imageButton = itemView.findViewById(R.id.imageButton_heart);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
        // A null artist or title, a short datetime or no image link still fill the whole row, with
        // empty text or the placeholder, so that it shows nothing of the item it showed before.
        final Playlist item = data.get(position);

        holder.title.setText(StringUtils.upperCase(item.getArtist()));
        holder.subtitle.setText(StringUtils.upperCase(item.getTitle()));

        // Keeps characters 11 to 15 of the aired datetime. For "YYYY-MM-DD HH:MM:SS" this gives
        // "HH:MM". Shorter strings give what they hold of it, or nothing.
        String time = StringUtils.substring(item.getAiredDatetime(), 11, 16);
        holder.date.setText(time);

        String imageURL = "";
        // Falls back to the artist image when the track image is null or empty.
        if(item.getTrackImage()!=null && !item.getTrackImage().equals("")) {
            imageURL = item.getTrackImage();

        } else {
            imageURL = item.getArtistImage();
        }

            Picasso.with(activity).load(StringUtils.defaultIfBlank(imageURL, null)).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.thumb_image);


        // Heart state comes from MainActivity.isFav by artist and title, not from the Playlist
        // equality that setFavItem uses.
        if(MainActivity.isFav(item.getArtist(),item.getTitle())) {
            holder.imageButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_heart_on));
        } else {
            holder.imageButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_heart));
        }

        // The listener is reset on every bind because holders are recycled. It captures item and
        // position as they were at bind time.
        if(type.equals("favs")) {
            holder.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FavsActivity) activity).setFavItem(item,position,v);
                }
            });
        } else {
            holder.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PlaylistActivity) activity).setFavItem(item,position,v);
                }
            });
        }

        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Changes the list held by the adapter, which is the same list the caller passed in.
     */
    public void removeItem(int position) {
        data.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    /**
     * position must be between 0 and the current size, or ArrayList.add throws.
     */
    public void restoreItem(Playlist item, int position) {
        data.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    public List<Playlist> getData() {
        return data;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView mTextView;
        public FrameLayout flayout;
        TextView title, date, subtitle;
        ImageView thumb_image;
        ImageButton imageButton;
        ProgressBar progressBar;

        int loader;
        public ViewHolder(View v) {
            super(v);
            mView = v;

        }
    }

}
