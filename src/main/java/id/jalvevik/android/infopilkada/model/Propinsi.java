/*
 * Holds summary voter figures for one named area as doubles, each set and read on its own through
 * an accessor pair. Totals and the percentage are stored values, not computed from the parts, so
 * nothing keeps totalPemilih equal to the sum of the laki, perempuan and kosong counts, or keeps
 * persenPemilihPemula consistent with them.
 */
package id.jalvevik.android.infopilkada.model;

/**
 * Unlike Paslon this class does not implement Serializable, so it cannot go through Java
 * serialization the way Paslon can.
 */
public class Propinsi {
    /**
     * Counts are held as double, which represents whole numbers exactly up to 2^53, and any
     * fractional value given to a setter is kept as it is.
     */
    private double jmlPemilihKosong;
    private double jmlPemilihLaki;
    private double jmlPemilihPemulaLaki;
    private double jmlPemilihPemulaPerempuan;
    private double jmlPemilihPerempuan;
    private double jmlTps;
    private String namaWilayah;
    /**
     * The scale of the percentage, 0 to 1 or 0 to 100, is whatever the setter is given; nothing
     * here converts it.
     */
    private double persenPemilihPemula;
    private double totalPemilih;
    private double totalPemilihPemula;

    public double getJmlPemilihKosong() {
        return jmlPemilihKosong;
    }

    public double getJmlPemilihLaki() {
        return jmlPemilihLaki;
    }

    public double getJmlPemilihPemulaLaki() {
        return jmlPemilihPemulaLaki;
    }

    public double getJmlPemilihPemulaPerempuan() {
        return jmlPemilihPemulaPerempuan;
    }

    public double getJmlPemilihPerempuan() {
        return jmlPemilihPerempuan;
    }

    public double getJmlTps() {
        return jmlTps;
    }

    public double getPersenPemilihPemula() {
        return persenPemilihPemula;
    }

    public double getTotalPemilih() {
        return totalPemilih;
    }

    public String getNamaWilayah() {
        return namaWilayah;
    }

    public double getTotalPemilihPemula() {
        return totalPemilihPemula;
    }

    public void setJmlPemilihKosong(double jmlPemilihKosong) {
        this.jmlPemilihKosong = jmlPemilihKosong;
    }

    public void setJmlPemilihLaki(double jmlPemilihLaki) {
        this.jmlPemilihLaki = jmlPemilihLaki;
    }

    public void setJmlPemilihPemulaLaki(double jmlPemilihPemulaLaki) {
        this.jmlPemilihPemulaLaki = jmlPemilihPemulaLaki;
    }

    public void setJmlPemilihPemulaPerempuan(double jmlPemilihPemulaPerempuan) {
        this.jmlPemilihPemulaPerempuan = jmlPemilihPemulaPerempuan;
    }

    public void setJmlPemilihPerempuan(double jmlPemilihPerempuan) {
        this.jmlPemilihPerempuan = jmlPemilihPerempuan;
    }

    public void setJmlTps(double jmlTps) {
        this.jmlTps = jmlTps;
    }

    public void setNamaWilayah(String namaWilayah) {
        this.namaWilayah = namaWilayah;
    }

    public void setPersenPemilihPemula(double persenPemilihPemula) {
        this.persenPemilihPemula = persenPemilihPemula;
    }

    public void setTotalPemilih(double totalPemilih) {
        this.totalPemilih = totalPemilih;
    }

    public void setTotalPemilihPemula(double totalPemilihPemula) {
        this.totalPemilihPemula = totalPemilihPemula;
    }
}
