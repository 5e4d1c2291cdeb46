/*
 * Plain data holder for one district's voter-list figures, carrying its own name plus the names of
 * the city and province it sits in. Each setter stores its value as given, and each getter returns
 * it; nothing is computed or checked between fields.
 */
package id.jalvevik.android.infopilkada.model;

public class Kecamatan {

    /**
     * Counts are primitive doubles, so any count never set reads as 0.0 rather than null.
     */
    private double totalPemilih;
    private double totalPemilihPemula;
    /**
     * Stored exactly as set; it is not derived from totalPemilihPemula and totalPemilih, so the
     * caller must keep the three consistent.
     */
    private double persenPemilihPemula;
    private double jmlTps;
    /**
     * The male, female and first-time splits are independent fields; nothing enforces that they
     * add up to totalPemilih.
     */
    private double jmlPemilihPerempuan;
    private double jmlPemilihPemulaPerempuan;
    private double jmlPemilihPemulaLaki;
    private double jmlPemilihLaki;
    private double jmlPemilihKosong;
    /**
     * The three names stay null until their setters run, and the getters return null in that case.
     */
    private String namaKecamatan;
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
     * Takes the percentage already computed by the caller; a value from 0 to 100 and a 0 to 1
     * fraction are accepted alike.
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
}
