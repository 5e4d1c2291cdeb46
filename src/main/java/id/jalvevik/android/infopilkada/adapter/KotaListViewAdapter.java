/*
 * Shows one kabupaten or kota per search dialog row, matched by its name, with its full recap
 * including the TPS count and the first-time share.
 */
package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;

import id.jalvevik.android.infopilkada.model.Kota;

import java.util.ArrayList;

public class KotaListViewAdapter extends RekapListViewAdapter<Kota> {

    public KotaListViewAdapter(Activity activity, ArrayList<Kota> kotaArrayList) {
        super(activity, kotaArrayList);
    }

    /**
     * Returns the rows now shown, so a clicked position maps to the kota the user sees.
     */
    public ArrayList<Kota> getKotaItems() {
        return items;
    }

    @Override
    protected String getName(Kota kota) {
        return kota.getNamaKabKota();
    }

    @Override
    protected String getRekap(Kota kota) {
        return rekap(kota.getJmlTps(), kota.getJmlPemilihLaki(), kota.getJmlPemilihPerempuan(), kota.getTotalPemilih(),
                kota.getTotalPemilihPemula(), kota.getPersenPemilihPemula());
    }
}
