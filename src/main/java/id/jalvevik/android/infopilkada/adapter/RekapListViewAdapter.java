package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;
import android.view.View;

import id.jalvevik.android.infopilkada.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A search dialog row of the voter-list recap: the region's name above its figures.
 */
public abstract class RekapListViewAdapter<T> extends SearchListViewAdapter<T> {

    public RekapListViewAdapter(Activity activity, ArrayList<T> items) {
        super(activity, items, R.layout.row_rekap);
    }

    protected abstract String getRekap(T item);

    @Override
    protected void bind(View row, T item) {
        setText(row, R.id.t_name, getName(item));
        setText(row, R.id.t_rekap, getRekap(item));
    }

    /**
     * A level without a TPS count or a first-time share (a TPS itself) passes NaN for it, and the
     * figure is left out.
     */
    protected static String rekap(double jmlTps, double laki, double perempuan, double total,
                                  double pemula, double persenPemula) {
        String rekap = String.format(Locale.US, "Laki-laki %.0f, Perempuan %.0f, Total %.0f, Pemula %.0f",
                laki, perempuan, total, pemula);
        if (!Double.isNaN(persenPemula)) {
            rekap += String.format(Locale.US, " (%.2f%%)", persenPemula);
        }
        if (!Double.isNaN(jmlTps)) {
            rekap = String.format(Locale.US, "TPS %.0f, ", jmlTps) + rekap;
        }
        return rekap;
    }
}
