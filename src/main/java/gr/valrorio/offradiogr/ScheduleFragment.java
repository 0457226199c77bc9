/*
 * Loads the schedule once per created view with a GET through the app's shared Volley queue, fills
 * shows with a Show per array element, and tells the adapter to redraw. The adapter reads shows by
 * position both to bind rows and to pick the Show for a tap, so that list is the only state it
 * uses. Without a network connection it shows an alert and sends nothing, which leaves the list
 * empty.
 */
package gr.valrorio.offradiogr;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import gr.valrorio.offradiogr.Models.Show;
import gr.valrorio.offradiogr.Rest.AppController;
import gr.valrorio.offradiogr.Rest.CustomRequest2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The schedule screen: the day's shows, each with its time, title and producer. A tap opens
 * ProducerActivity with the Show as extra "item".
 */
public class ScheduleFragment extends Fragment {

    /**
     * Owned here and read by the adapter; it changes only in onResponse, followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<Show> shows = new ArrayList<>();
    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so the response callback can reach its adapter.
        list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RowAdapter(R.layout.cell_playlist, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ProducerActivity.class);
                // The cast needs Show to implement Serializable for the extra to be put.
                intent.putExtra("item", (Serializable) shows.get(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }) {
            @Override
            void bind(View row, int position) {
                Show show = shows.get(position);
                // The playlist cell layout is reused here, so its heart button is hidden.
                row.findViewById(R.id.imageButton_heart).setVisibility(View.GONE);
                ((TextView) row.findViewById(R.id.date)).setText(show.getTimeStart() + " - " + show.getTimeEnd());
                ((TextView) row.findViewById(R.id.title)).setText(show.getShowTitle());
                ((TextView) row.findViewById(R.id.subtitle)).setText(show.getProducer());
                // The same placeholder shows while loading and when the image fails.
                Picasso.with(getContext()).load(show.getImage()).placeholder(R.drawable.placeholder_prod)
                        .error(R.drawable.placeholder_prod).into((ImageView) row.findViewById(R.id.imageView_thumb));
            }

            @Override
            public int getItemCount() {
                return shows.size();
            }
        });
        // Runs on every onCreateView, so going back to this screen fetches again.
        fetchData();
        return list;
    }

    private void fetchData() {
        // With no connection only the alert is shown and no request is sent.
        if (!UtilitiesWorx.haveNetworkConnection(getActivity(), requireContext())) {
            UtilitiesWorx.Alerting("Internet is Off :(", "Turn your radio off, but turn your internet on.", getActivity());
            return;
        }
        // The params are null, so withQuery leaves the URL unchanged.
        CustomRequest2 request = new CustomRequest2(Request.Method.GET, "https://api.station.example/mobile/v1/schedule", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Cleared first so a second answer replaces the rows instead of adding
                            // to them.
                            shows.clear();
                            for (int i = 0; i < response.length(); i++) {
                                // Each element is turned back into JSON text and parsed by Gson
                                // into a Show.
                                shows.add(new Gson().fromJson(String.valueOf(response.get(i)), Show.class));
                            }
                            list.getAdapter().notifyDataSetChanged();
                        } catch (JSONException e) {
                            // If response.get fails, the shows added so far stay in the list but
                            // the adapter is not notified.
                            System.out.println(e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the list keeps what it showed before.
                VolleyLog.d("Error: " + error.getMessage());
            }
        });
        // The tag "json_req" marks this request in the shared queue.
        AppController.getInstance().addToRequestQueue(request, "json_req");
    }
}
