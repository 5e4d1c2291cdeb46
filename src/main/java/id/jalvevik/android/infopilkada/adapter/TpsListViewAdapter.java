/*
 * Shows one TPS per search dialog row, matched by its TPS label, with voters by gender, total and
 * first-time voters.
 */
package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;

import id.jalvevik.android.infopilkada.model.Tps;

import java.util.ArrayList;

public class TpsListViewAdapter extends RekapListViewAdapter<Tps> {

    public TpsListViewAdapter(Activity activity, ArrayList<Tps> tpsArrayList) {
        super(activity, tpsArrayList);
    }

    public ArrayList<Tps> getTpsItems() {
        return items;
    }

    @Override
    protected String getName(Tps tps) {
        return tps.getTps();
    }

    /**
     * A TPS has no TPS count or first-time share, so both are NaN and rekap leaves them out. For
     * example, 120, 130, 250 and 20 give "Laki-laki 120, Perempuan 130, Total 250, Pemula 20".
     */
    @Override
    protected String getRekap(Tps tps) {
        return rekap(Double.NaN, tps.getJmlPemilihLaki(), tps.getJmlPemilihPerempuan(), tps.getTotalPemilih(),
                tps.getTotalPemilihPemula(), Double.NaN);
    }
}
