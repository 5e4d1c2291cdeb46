/*
 * Lists plain wilayah strings in a search dialog; each string is both the row text and the name
 * the filter matches.
 */
package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;
import android.view.View;

import id.jalvevik.android.infopilkada.R;

import java.util.ArrayList;

public class WilayahListViewAdapter extends SearchListViewAdapter<String> {

    public WilayahListViewAdapter(Activity activity, ArrayList<String> wilayahArrayList) {
        super(activity, wilayahArrayList, R.layout.row_name);
    }

    /**
     * Gives the rows now shown, so a clicked position picks the wilayah on screen.
     */
    public ArrayList<String> getWilayahItems() {
        return items;
    }

    @Override
    protected String getName(String wilayah) {
        return wilayah;
    }

    @Override
    protected void bind(View row, String wilayah) {
        setText(row, R.id.t_name, wilayah);
    }
}
