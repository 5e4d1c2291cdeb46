/*
 * Plain serializable holder for one pair's data: every field is private and reached only through a
 * getter and setter pair, with no validation, derivation or cross-field logic. Objects start with
 * default values (null strings, zero ints, false flag) and are filled by successive setter calls,
 * so any field never set reads back as that default.
 */
package id.jalvevik.android.infopilkada.model;

import java.io.Serializable;

/**
 * Implementing Serializable with no declared serialVersionUID means the runtime derives the
 * version from the class shape, so adding, removing or retyping a field makes previously
 * serialized instances fail to deserialize.
 */
public class Paslon implements Serializable {

    /**
     * Nine strings are declared in one statement; the Kd and Wkd variants are separate fields with
     * their own accessors and are never copied into one another.
     */
    private String parpolPendukung,namaKd,jenisKelaminKd,
            namaWkd,jenisKelaminWkd,pekerjaanKd,
            pekerjaanWkd,namaWilayah,jenisPemilihan;
    /**
     * id and nomorUrut are independent values; neither setter checks range, so a zero means either
     * never set or an explicit zero.
     */
    private int id,nomorUrut;
    private int idWilayahPilkada;
    private String photoKd,photoWkd;
    private String statusPendaftaran,urlDetailPaslon;
    /**
     * partaiPendukung is a field distinct from parpolPendukung; setting one leaves the other
     * unchanged, so readers must use whichever one was populated.
     */
    private String partaiPendukung;
    private String jenisCalon;
    /**
     * tingkat is a bare int with no checks, so any value passed to setTingkat is stored as given.
     */
    private int tingkat;
    private boolean putaranDua;

    public int getId() {
        return id;
    }

    public int getNomorUrut() {
        return nomorUrut;
    }

    public String getJenisKelaminKd() {
        return jenisKelaminKd;
    }

    public String getJenisPemilihan() {
        return jenisPemilihan;
    }

    public String getNamaKd() {
        return namaKd;
    }

    public String getNamaWilayah() {
        return namaWilayah;
    }

    public String getJenisCalon() {
        return jenisCalon;
    }

    public String getJenisKelaminWkd() {
        return jenisKelaminWkd;
    }

    public String getNamaWkd() {
        return namaWkd;
    }

    public String getPekerjaanKd() {
        return pekerjaanKd;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPekerjaanWkd() {
        return pekerjaanWkd;
    }

    public void setJenisPemilihan(String jenisPemilihan) {
        this.jenisPemilihan = jenisPemilihan;
    }

    public String getParpolPendukung() {
        return parpolPendukung;
    }

    public void setJenisKelaminKd(String jenisKelaminKd) {
        this.jenisKelaminKd = jenisKelaminKd;
    }

    public void setNamaKd(String namaKd) {
        this.namaKd = namaKd;
    }

    public void setJenisCalon(String jenisCalon) {
        this.jenisCalon = jenisCalon;
    }

    public void setJenisKelaminWkd(String jenisKelaminWkd) {
        this.jenisKelaminWkd = jenisKelaminWkd;
    }

    public void setNamaWilayah(String namaWilayah) {
        this.namaWilayah = namaWilayah;
    }

    public void setNamaWkd(String namaWkd) {
        this.namaWkd = namaWkd;
    }

    public void setNomorUrut(int nomorUrut) {
        this.nomorUrut = nomorUrut;
    }

    public void setParpolPendukung(String parpolPendukung) {
        this.parpolPendukung = parpolPendukung;
    }

    public void setPekerjaanKd(String pekerjaanKd) {
        this.pekerjaanKd = pekerjaanKd;
    }

    public void setPekerjaanWkd(String pekerjaanWkd) {
        this.pekerjaanWkd = pekerjaanWkd;
    }

    public String getStatusPendaftaran() {
        return statusPendaftaran;
    }

    public String getUrlDetailPaslon() {
        return urlDetailPaslon;
    }

    public void setStatusPendaftaran(String statusPendaftaran) {
        this.statusPendaftaran = statusPendaftaran;
    }

    public void setUrlDetailPaslon(String urlDetailPaslon) {
        this.urlDetailPaslon = urlDetailPaslon;
    }

    public String getPhotoKd() {
        return photoKd;
    }

    public String getPhotoWkd() {
        return photoWkd;
    }

    public void setPhotoKd(String photoKd) {
        this.photoKd = photoKd;
    }

    public void setPhotoWkd(String photoWkd) {
        this.photoWkd = photoWkd;
    }

    public int getIdWilayahPilkada() {
        return idWilayahPilkada;
    }

    public int getTingkat() {
        return tingkat;
    }

    public String getPartaiPendukung() {
        return partaiPendukung;
    }

    /**
     * The boolean getter uses the is prefix rather than get, and returns false until
     * setPutaranDua(true) is called.
     */
    public boolean isPutaranDua() {
        return putaranDua;
    }


    public void setIdWilayahPilkada(int idWilayahPilkada) {
        this.idWilayahPilkada = idWilayahPilkada;
    }

    public void setPartaiPendukung(String partaiPendukung) {
        this.partaiPendukung = partaiPendukung;
    }

    public void setTingkat(int tingkat) {
        this.tingkat = tingkat;
    }

    public void setPutaranDua(boolean putaranDua) {
        this.putaranDua = putaranDua;
    }

}
