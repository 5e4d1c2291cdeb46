/*
 * Holds one voter's name, NIK, birthplace, gender and TPS as strings, set one by one through the
 * setters.
 */
package id.jalvevik.android.infopilkada.model;

/**
 * One voter of a TPS, as read for the export.
 */
public class Pemilih {

    private String nama, nik, tempatLahir, jenisKelamin, tps;

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setNik(String nik) {
        this.nik = nik;
    }

    public void setTempatLahir(String tempatLahir) {
        this.tempatLahir = tempatLahir;
    }

    public void setJenisKelamin(String jenisKelamin) {
        this.jenisKelamin = jenisKelamin;
    }

    public void setTps(String tps) {
        this.tps = tps;
    }
}
