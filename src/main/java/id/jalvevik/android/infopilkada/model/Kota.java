/*
 * Plain data holder for one city or regency's voter-list figures and the province it belongs to.
 * It has the same count fields as the district and village holders, but no district name. Setters
 * store values directly, and getters return them unchanged.
 */
package id.jalvevik.android.infopilkada.model;

/**
 * Data Model untuk data daftar pemilih dari KPU
 * Dalam data ini diambil :
 * 1. Data jumlah TPS
 * 2. Data jumlah Pemilih Lakilaki dan perempuan
 * 3. Persentase pemilih pemula
 */
public class Kota {

    /**
     * Counts are primitive doubles, defaulting to 0.0 until a setter runs, so a zero may mean
     * either "not set" or "none".
     */
    private double totalPemilih;
    private double totalPemilihPemula;
    /**
     * Not recalculated from the first-time and total counts; it holds whatever number was last
     * set.
     */
    private double persenPemilihPemula;
    private double jmlTps;
    private double jmlPemilihPerempuan;
    private double jmlPemilihPemulaPerempuan;
    private double jmlPemilihPemulaLaki;
    private double jmlPemilihLaki;
    /**
     * Never derived from the other counts; it holds only what setJmlPemilihKosong stored.
     */
    private double jmlPemilihKosong;
    /**
     * Both names are null until set; getNamaKabKota and getNamaPropinsi return null in that case.
     */
    private String namaKabKota;
    private String namaPropinsi;

    public void setJmlTps(double jmlTps) {
        this.jmlTps = jmlTps;
    }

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

    /**
     * The value is stored as given, whatever its scale or range.
     */
    public void setPersenPemilihPemula(double persenPemilihPemula) {
        this.persenPemilihPemula = persenPemilihPemula;
    }

    public double getTotalPemilihPemula() {
        return totalPemilihPemula;
    }

    public double getPersenPemilihPemula() {
        return persenPemilihPemula;
    }

    public double getJmlTps() {
        return jmlTps;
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

    /**
     * Replaces only the city name; the counts and province name keep their values.
     */
    public void setNamaKabKota(String namaKabKota) {
        this.namaKabKota = namaKabKota;
    }

    public void setNamaPropinsi(String namaPropinsi) {
        this.namaPropinsi = namaPropinsi;
    }
}
