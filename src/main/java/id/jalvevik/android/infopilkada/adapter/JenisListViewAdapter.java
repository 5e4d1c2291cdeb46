/*
 * Lists plain jenis strings in a search dialog; each string is both the row text and the name the
 * filter matches.
 */
package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;
import android.view.View;

import id.jalvevik.android.infopilkada.R;

import java.util.ArrayList;

public class JenisListViewAdapter extends SearchListViewAdapter<String> {

    public JenisListViewAdapter(Activity activity, ArrayList<String> jenisArrayList) {
        super(activity, jenisArrayList, R.layout.row_name);
    }

    /**
     * Gives the rows now shown, which is the filtered list after a search, so a clicked position
     * indexes into it.
     */
    public ArrayList<String> getJenisItems() {
        return items;
    }

    @Override
    protected String getName(String jenis) {
        return jenis;
    }

    @Override
    protected void bind(View row, String jenis) {
        setText(row, R.id.t_name, jenis);
    }
}
