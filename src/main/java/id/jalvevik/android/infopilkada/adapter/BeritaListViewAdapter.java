/*
 * Binds a news row: the title and date as text, and the picture fetched by Picasso into the row's
 * ImageView.
 */
package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import id.jalvevik.android.infopilkada.R;
import id.jalvevik.android.infopilkada.model.Berita;

import java.util.ArrayList;

public class BeritaListViewAdapter extends ListViewAdapter<Berita> {

    public BeritaListViewAdapter(Activity activity, ArrayList<Berita> beritaArrayList) {
        super(activity, beritaArrayList, R.layout.row_berita);
    }

    /**
     * Picasso resizes to 218 by 122 and center-crops, so every row image fills the same box
     * whatever the source's shape. A recycled row's into call replaces the request made earlier
     * for the same ImageView.
     */
    @Override
    protected void bind(View row, Berita berita) {
        setText(row, R.id.t_title, berita.getTitle());
        setText(row, R.id.t_date, berita.getDate());
        // nophoto shows while the image loads and when it fails.
        Picasso.get().load(berita.getImage()).resize(218, 122).centerCrop()
                .placeholder(R.drawable.nophoto)
                .error(R.drawable.nophoto)
                .into((ImageView) row.findViewById(R.id.image));
    }
}
