/*
 * Shows one kelurahan per search dialog row: its name, which the filter searches, over a recap of
 * TPS count, voters by gender, total and first-time voters with their share.
 */
package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;

import id.jalvevik.android.infopilkada.model.Kelurahan;

import java.util.ArrayList;

public class KelurahanListViewAdapter extends RekapListViewAdapter<Kelurahan> {

    public KelurahanListViewAdapter(Activity activity, ArrayList<Kelurahan> kelurahanArrayList) {
        super(activity, kelurahanArrayList);
    }

    /**
     * After a non-empty search this is a new list holding only the matches, not the list passed to
     * the constructor.
     */
    public ArrayList<Kelurahan> getKelurahanItems() {
        return items;
    }

    @Override
    protected String getName(Kelurahan kelurahan) {
        return kelurahan.getNamaKelurahan();
    }

    @Override
    protected String getRekap(Kelurahan kelurahan) {
        return rekap(kelurahan.getJmlTps(), kelurahan.getJmlPemilihLaki(), kelurahan.getJmlPemilihPerempuan(), kelurahan.getTotalPemilih(),
                kelurahan.getTotalPemilihPemula(), kelurahan.getPersenPemilihPemula());
    }
}
