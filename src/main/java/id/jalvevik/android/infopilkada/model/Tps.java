/*
 * Holds voter counts for one record together with the names of the areas it sits in, all as
 * independent accessor pairs with no logic. Compared with Propinsi it carries four area-name
 * fields and a tps label but no percentage field, so any share of pemula voters has to be computed
 * by the reader from totalPemilihPemula and totalPemilih.
 */
package id.jalvevik.android.infopilkada.model;

public class Tps {

    private String namaKecamatan;
    private String namaKelurahan;
    private String namaPropinsi;
    /**
     * The four area names are separate strings with no check that they belong together, so a
     * record holds whatever combination the setters were given.
     */
    private String namaKabKota;
    private double jmlPemilihLaki;
    private double jmlPemilihPerempuan;
    private double jmlPemilihKosong;
    private double jmlPemilihPemulaLaki;
    private double jmlPemilihPemulaPerempuan;
    /**
     * As in Propinsi, totals are stored values rather than sums of the per-gender fields, so they
     * agree only if the caller sets them consistently; a ratio taken with totalPemilih at 0 gives
     * NaN or Infinity in double arithmetic rather than an exception.
     */
    private double totalPemilihPemula;
    private double totalPemilih;
    /**
     * tps is a String, not a number, so a value such as 007 keeps its leading zeros and is never
     * parsed here.
     */
    private String tps;

    public void setJmlPemilihPerempuan(double jmlPemilihPerempuan) {
        this.jmlPemilihPerempuan = jmlPemilihPerempuan;
    }

    public void setTotalPemilih(double totalPemilih) {
        this.totalPemilih = totalPemilih;
    }

    public void setJmlPemilihLaki(double jmlPemilihLaki) {
        this.jmlPemilihLaki = jmlPemilihLaki;
    }

    public void setTotalPemilihPemula(double totalPemilihPemula) {
        this.totalPemilihPemula = totalPemilihPemula;
    }

    public void setJmlPemilihPemulaPerempuan(double jmlPemilihPemulaPerempuan) {
        this.jmlPemilihPemulaPerempuan = jmlPemilihPemulaPerempuan;
    }

    public void setJmlPemilihPemulaLaki(double jmlPemilihPemulaLaki) {
        this.jmlPemilihPemulaLaki = jmlPemilihPemulaLaki;
    }

    public void setJmlPemilihKosong(double jmlPemilihKosong) {
        this.jmlPemilihKosong = jmlPemilihKosong;
    }

    public double getTotalPemilih() {
        return totalPemilih;
    }

    public double getTotalPemilihPemula() {
        return totalPemilihPemula;
    }

    public double getJmlPemilihPerempuan() {
        return jmlPemilihPerempuan;
    }

    public double getJmlPemilihPemulaPerempuan() {
        return jmlPemilihPemulaPerempuan;
    }

    public double getJmlPemilihPemulaLaki() {
        return jmlPemilihPemulaLaki;
    }

    public double getJmlPemilihLaki() {
        return jmlPemilihLaki;
    }

    public double getJmlPemilihKosong() {
        return jmlPemilihKosong;
    }

    public String getNamaKabKota() {
        return namaKabKota;
    }

    public String getNamaPropinsi() {
        return namaPropinsi;
    }

    public void setNamaKabKota(String namaKabKota) {
        this.namaKabKota = namaKabKota;
    }

    public void setNamaPropinsi(String namaPropinsi) {
        this.namaPropinsi = namaPropinsi;
    }

    public String getNamaKecamatan() {
        return namaKecamatan;
    }

    public void setNamaKecamatan(String namaKecamatan) {
        this.namaKecamatan = namaKecamatan;
    }

    public String getNamaKelurahan() {
        return namaKelurahan;
    }

    public void setNamaKelurahan(String namaKelurahan) {
        this.namaKelurahan = namaKelurahan;
    }

    public String getTps() {
        return tps;
    }

    public void setTps(String tps) {
        this.tps = tps;
    }
}
