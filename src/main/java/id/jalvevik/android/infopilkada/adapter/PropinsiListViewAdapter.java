/*
 * Shows one province per search dialog row, matched by its wilayah name, with its TPS count,
 * voters by gender, total and first-time voters with their share.
 */
package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;

import id.jalvevik.android.infopilkada.model.Propinsi;

import java.util.ArrayList;

public class PropinsiListViewAdapter extends RekapListViewAdapter<Propinsi> {

    public PropinsiListViewAdapter(Activity activity, ArrayList<Propinsi> propinsiArrayList) {
        super(activity, propinsiArrayList);
    }

    /**
     * Gives the filtered rows while a search is active, or the full list once the query is
     * emptied.
     */
    public ArrayList<Propinsi> getPropinsiItems() {
        return items;
    }

    @Override
    protected String getName(Propinsi propinsi) {
        return propinsi.getNamaWilayah();
    }

    @Override
    protected String getRekap(Propinsi propinsi) {
        return rekap(propinsi.getJmlTps(), propinsi.getJmlPemilihLaki(), propinsi.getJmlPemilihPerempuan(), propinsi.getTotalPemilih(),
                propinsi.getTotalPemilihPemula(), propinsi.getPersenPemilihPemula());
    }
}
