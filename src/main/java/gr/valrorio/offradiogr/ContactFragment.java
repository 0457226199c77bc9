/*
 * Shows the contact rows in a RecyclerView through a RowAdapter, which draws each row's label and
 * icon from MainActivity's two contact lists. A tap turns the row's position into a URI from
 * CONTACT_URIS and starts an activity for it. Position is the shared key: the labels, the icon
 * names and CONTACT_URIS must all be in the same order.
 */
package gr.valrorio.offradiogr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The contact screen: the rows of MainActivity.contact_strings with the drawables that
 * contact_images names. A tap opens the page of the row, or the mail app.
 */
public class ContactFragment extends Fragment {

    // in the order of MainActivity.contact_strings
    private static final String[] CONTACT_URIS = {
            "https://www.facebook.example/station",
            "https://twitter.example/station",
            "mailto:info@station.example",
            "https://www.station.example"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RowAdapter(R.layout.cell_contact, new MainActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped position indexes CONTACT_URIS directly, so this array needs at least
                // as many entries as contact_strings has rows, or the tap throws
                // ArrayIndexOutOfBoundsException.
                Uri uri = Uri.parse(CONTACT_URIS[position]);
                // A mailto URI goes out as ACTION_SENDTO, which opens a mail composer addressed to
                // it; for example, the third entry has scheme "mailto". Every other URI is opened
                // with ACTION_VIEW.
                String action = "mailto".equals(uri.getScheme()) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW;
                try {
                    startActivity(new Intent(action, uri));
                } catch (ActivityNotFoundException e) {
                    // With no app able to handle the intent, the tap only prints the exception and
                    // nothing opens.
                    System.out.println(e);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }) {
            @Override
            void bind(View row, int position) {
                ((TextView) row.findViewById(R.id.contact_label)).setText(MainActivity.contact_strings.get(position));
                // Looks the drawable up by its name at run time; getIdentifier returns 0 when no
                // drawable has that name.
                int icon = getResources().getIdentifier(MainActivity.contact_images.get(position), "drawable",
                        requireContext().getPackageName());
                ((ImageView) row.findViewById(R.id.contact_icon)).setImageResource(icon);
            }

            @Override
            public int getItemCount() {
                // The row count comes from the labels list, so the icon names and URIs must be at
                // least that long.
                return MainActivity.contact_strings.size();
            }
        });
        return list;
    }
}
