/*
 * Plain data holder for one village's voter-list figures. It has the same count fields as the
 * district holder, plus the names of the village and of every enclosing region up to the province.
 * Values go in and out through setters and getters with no calculation or validation.
 */
package id.jalvevik.android.infopilkada.model;

public class Kelurahan {

    /**
     * Counts are primitive doubles that default to 0.0, so a getter cannot distinguish "never set"
     * from a real zero.
     */
    private double totalPemilih;
    private double totalPemilihPemula;
    /**
     * Kept as supplied by setPersenPemilihPemula; changing totalPemilihPemula or totalPemilih
     * later does not update it.
     */
    private double persenPemilihPemula;
    private double jmlTps;
    /**
     * The gender and first-time counts are set one by one; nothing checks them against
     * totalPemilih or against each other.
     */
    private double jmlPemilihPerempuan;
    private double jmlPemilihPemulaPerempuan;
    private double jmlPemilihPemulaLaki;
    private double jmlPemilihLaki;
    private double jmlPemilihKosong;
    /**
     * The four names are null until set. Together they place the village in the province, city and
     * district hierarchy, but nothing here checks that they match one another.
     */
    private String namaKelurahan;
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
     * Stores the given percentage without range checking.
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

    public String getNamaKelurahan() {
        return namaKelurahan;
    }

    /**
     * Replaces the name; the enclosing region names are left as they are.
     */
    public void setNamaKelurahan(String namaKelurahan) {
        this.namaKelurahan = namaKelurahan;
    }
}
