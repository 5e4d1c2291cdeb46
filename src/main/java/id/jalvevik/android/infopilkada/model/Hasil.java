/*
 * Mutable holder for a regional election result: turnout and vote totals, the list of candidate
 * pairs with their per-pair results, and one candidate pair's own count. Setters store values as
 * given, and getters return them unchanged. The exception is getPresentase, which derives a
 * percentage from hasil and jumlahSuaraSah. Both of those fields must be set before it is called.
 */
package id.jalvevik.android.infopilkada.model;

import java.util.ArrayList;

/**
 * Data Model untuk rekapitulasi hasil Pilkada dari KPU
 */
public class Hasil {

    /**
     * The setter stores the caller's list reference itself, so later changes to that list are
     * visible through getListHasil.
     */
    private ArrayList<Double> listHasil;
    /**
     * Stored by reference like listHasil; nothing here checks that the two lists have the same
     * length or order.
     */
    private ArrayList<Paslon> listPaslon;
    /**
     * The counts are boxed Doubles and stay null until set, so unboxing one that was never set
     * throws NullPointerException.
     */
    private Double jumlahTps;
    private Double jumlahPemilih;
    private Double jumlahPenggunaHakPilih;
    private Double jumlahSuaraSah;
    private Double jumlahSuaraTidakSah;
    private Double jumlahTotalSuara;
    private Double jumlahFormc;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int putaran;
    private String namaPro, namaWilayahPilkada;
    private String namaCalon, namaWakilCalon;
    /**
     * hasil is the numerator in getPresentase; getPresentase reads hasil and jumlahSuaraSah, not
     * presentase.
     */
    private Double hasil, presentase;
    /**
     * Both default to 0 until set.
     */
    private int tingkat, idWilayahPilkada;

    public void setTingkat(int tingkat) {
        this.tingkat = tingkat;
    }

    public void setIdWilayahPilkada(int idWilayahPilkada) {
        this.idWilayahPilkada = idWilayahPilkada;
    }

    public int getTingkat() {
        return tingkat;
    }

    public int getIdWilayahPilkada() {
        return idWilayahPilkada;
    }

    public Double getJumlahPemilih() {
        return jumlahPemilih;
    }

    public ArrayList<Double> getListHasil() {
        return listHasil;
    }

    public ArrayList<Paslon> getListPaslon() {
        return listPaslon;
    }

    public Double getJumlahFormc() {
        return jumlahFormc;
    }

    public Double getJumlahPenggunaHakPilih() {
        return jumlahPenggunaHakPilih;
    }

    public Double getJumlahSuaraSah() {
        return jumlahSuaraSah;
    }

    public Double getJumlahSuaraTidakSah() {
        return jumlahSuaraTidakSah;
    }

    public Double getJumlahTotalSuara() {
        return jumlahTotalSuara;
    }

    public Double getJumlahTps() {
        return jumlahTps;
    }

    public int getPutaran() {
        return putaran;
    }

    public String getNamaPro() {
        return namaPro;
    }

    public String getNamaWilayahPilkada() {
        return namaWilayahPilkada;
    }

    public void setJumlahFormc(Double jumlahFormc) {
        this.jumlahFormc = jumlahFormc;
    }

    public void setJumlahPemilih(Double jumlahPemilih) {
        this.jumlahPemilih = jumlahPemilih;
    }

    public void setJumlahPenggunaHakPilih(Double jumlahPenggunaHakPilih) {
        this.jumlahPenggunaHakPilih = jumlahPenggunaHakPilih;
    }

    public void setJumlahSuaraSah(Double jumlahSuaraSah) {
        this.jumlahSuaraSah = jumlahSuaraSah;
    }

    public void setJumlahSuaraTidakSah(Double jumlahSuaraTidakSah) {
        this.jumlahSuaraTidakSah = jumlahSuaraTidakSah;
    }

    public void setJumlahTotalSuara(Double jumlahTotalSuara) {
        this.jumlahTotalSuara = jumlahTotalSuara;
    }

    public void setJumlahTps(Double jumlahTps) {
        this.jumlahTps = jumlahTps;
    }

    public void setListHasil(ArrayList<Double> listHasil) {
        this.listHasil = listHasil;
    }

    public void setListPaslon(ArrayList<Paslon> listPaslon) {
        this.listPaslon = listPaslon;
    }

    public void setNamaPro(String namaPro) {
        this.namaPro = namaPro;
    }

    public void setNamaWilayahPilkada(String namaWilayahPilkada) {
        this.namaWilayahPilkada = namaWilayahPilkada;
    }

    public void setPutaran(int putaran) {
        this.putaran = putaran;
    }

    public Double getHasil() {
        return hasil;
    }

    public String getNamaCalon() {
        return namaCalon;
    }

    public String getNamaWakilCalon() {
        return namaWakilCalon;
    }

    public void setNamaCalon(String namaCalon) {
        this.namaCalon = namaCalon;
    }

    public void setHasil(Double hasil) {
        this.hasil = hasil;
    }

    public void setNamaWakilCalon(String namaWakilCalon) {
        this.namaWakilCalon = namaWakilCalon;
    }

    /**
     * Computed on each call, not stored. For hasil 250 and jumlahSuaraSah 1000, 250/1000*100 gives
     * 25.0. A jumlahSuaraSah of 0 gives Infinity, or NaN when hasil is also 0, and either value
     * being null throws NullPointerException on unboxing.
     */
    public Double getPresentase() {
        return ((this.hasil / this.jumlahSuaraSah)*100);
    }
}
