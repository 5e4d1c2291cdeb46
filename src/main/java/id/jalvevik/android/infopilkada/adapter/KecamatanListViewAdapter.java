/*
 * Shows one kecamatan per search dialog row, matched by its name. Under the name is a recap built
 * from its TPS count, voters by gender, total, first-time voters and their share.
 */
package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;

import id.jalvevik.android.infopilkada.model.Kecamatan;

import java.util.ArrayList;

public class KecamatanListViewAdapter extends RekapListViewAdapter<Kecamatan> {

    public KecamatanListViewAdapter(Activity activity, ArrayList<Kecamatan> kecamatanArrayList) {
        super(activity, kecamatanArrayList);
    }

    public ArrayList<Kecamatan> getKecamatanItems() {
        return items;
    }

    @Override
    protected String getName(Kecamatan kecamatan) {
        return kecamatan.getNamaKecamatan();
    }

    @Override
    protected String getRekap(Kecamatan kecamatan) {
        // For example, TPS 3, laki 500, perempuan 520, total 1020, pemula 80 and share 7.843 give
        // "TPS 3, Laki-laki 500, Perempuan 520, Total 1020, Pemula 80 (7.84%)".
        return rekap(kecamatan.getJmlTps(), kecamatan.getJmlPemilihLaki(), kecamatan.getJmlPemilihPerempuan(), kecamatan.getTotalPemilih(),
                kecamatan.getTotalPemilihPemula(), kecamatan.getPersenPemilihPemula());
    }
}
