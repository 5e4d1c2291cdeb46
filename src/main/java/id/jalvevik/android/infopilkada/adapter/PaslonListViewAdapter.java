/*
 * Fills a candidate pair row with its ballot number, the head candidate's name and the deputy's
 * name.
 */
package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;
import android.view.View;

import id.jalvevik.android.infopilkada.R;
import id.jalvevik.android.infopilkada.model.Paslon;

import java.util.ArrayList;

public class PaslonListViewAdapter extends ListViewAdapter<Paslon> {

    public PaslonListViewAdapter(Activity activity, ArrayList<Paslon> paslonArrayList) {
        super(activity, paslonArrayList, R.layout.row_paslon);
    }

    @Override
    protected void bind(View row, Paslon paslon) {
        // The ballot number is turned into text here, since setText takes a CharSequence.
        setText(row, R.id.t_nomor_urut, String.valueOf(paslon.getNomorUrut()));
        setText(row, R.id.t_nama_kd, paslon.getNamaKd());
        setText(row, R.id.t_nama_wkd, paslon.getNamaWkd());
    }
}
