/*
 * Working replacement, on this machine, of the two outside sites the app reads and that can't be
 * reached here: the KPU election-info site (Constanta.apiUrlPemilih, apiUrlPaslon, apiUrlHasil and
 * urlPemilu) and the news site (Constanta.urlBerita). An HTTP server on 127.0.0.1 at a free port
 * that computes every answer from the data files in stubs/data. See README.md, "Stand-ins".
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class ReplacementSite {

    private static final String KPU = "/pilkada2018/";
    /** The voter table's region columns, top down, and the names the answers give them. */
    private static final String[] LEVELS = {"propinsi", "kota", "kecamatan", "kelurahan", "tps"};
    private static final String[] NAMES = {"namaPropinsi", "namaKabKota", "namaKecamatan", "namaKelurahan", "tps"};

    private final File data;
    private final HttpServer server;
    private final List<Map<String, String>> pemilih, paslon, hasil;
    private final List<Map<String, String>> berita = new ArrayList<>();

    public ReplacementSite(File data) throws IOException {
        this.data = data;
        pemilih = table("pemilih.tsv");
        paslon = table("paslon.tsv");
        hasil = table("hasil.tsv");
        File[] files = new File(data, "berita").listFiles();
        Arrays.sort(files);
        for (File file : files) {
            berita.add(article(Files.readString(file.toPath())));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** The server's root, as http://127.0.0.1:port with no trailing slash. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private List<Map<String, String>> table(String name) throws IOException {
        List<String> lines = Files.readAllLines(new File(data, name).toPath());
        String[] header = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) {
                row.put(header[i], cells[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    /** A news file: "key: value" lines, a blank line, then paragraphs split by blank lines. */
    private static Map<String, String> article(String text) {
        String[] parts = text.trim().split("\n\\s*\n", 2);
        Map<String, String> article = new HashMap<>();
        for (String line : parts[0].split("\n")) {
            String[] pair = line.split(":", 2);
            article.put(pair[0].trim(), pair[1].trim());
        }
        article.put("isi", parts[1]);
        return article;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        if (path.startsWith(KPU + "pemilih/dpt/1/")) {
            body = aaData(pemilih(path.substring((KPU + "pemilih/dpt/1/").length()),
                    query(exchange.getRequestURI().getRawQuery())));
        } else if (path.equals(KPU + "paslon/tahapPenetapan/listPaslon.json")) {
            body = aaData(listPaslon());
        } else if (path.startsWith(KPU + "hasil/cepat/")) {
            body = aaData(hasil(path.substring((KPU + "hasil/cepat/").length())));
        } else if (path.startsWith(KPU + "paslon/tahapPenetapan/detail/")) {
            type = "text/html; charset=utf-8";
            body = bytes(paslonPage(path.substring(path.lastIndexOf('/') + 1)));
        } else if (path.equals("/berita/")) {
            type = "text/html; charset=utf-8";
            body = bytes(frontPage());
        } else if (path.startsWith("/berita/")) {
            type = "text/html; charset=utf-8";
            body = bytes(articlePage(path.substring("/berita/".length())));
        } else if (path.startsWith("/img/")) {
            type = "image/png";
            File image = new File(data, path.substring(1));
            body = image.isFile() ? Files.readAllBytes(image.toPath()) : null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] bytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    // ---- Voter lists ----

    private List<Map<String, Object>> pemilih(String rest, Map<String, String> query) {
        if (rest.equals("hasil-cari/resultDps.json")) {
            return cari(query);
        }
        String[] picks;
        if (rest.equals("listNasional.json")) {
            picks = new String[0];
        } else if (rest.endsWith("/listDps.json")) {
            picks = rest.substring(0, rest.length() - "/listDps.json".length()).split("/");
        } else {
            return null;
        }
        List<Map<String, String>> voters = new ArrayList<>();
        for (Map<String, String> voter : pemilih) {
            boolean match = picks.length <= LEVELS.length;
            for (int i = 0; match && i < picks.length; i++) {
                match = voter.get(LEVELS[i]).equals(picks[i]);
            }
            if (match) {
                voters.add(voter);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if (picks.length == LEVELS.length) {
            // Below a TPS: its voters.
            for (Map<String, String> voter : voters) {
                rows.add(select(voter, "nama", "nik", "tempatLahir", "jenisKelamin", "tps"));
            }
            return rows;
        }
        // Above it: one recap row for each region of the next level, in the data's order.
        Map<String, List<Map<String, String>>> regions = new LinkedHashMap<>();
        for (Map<String, String> voter : voters) {
            regions.computeIfAbsent(voter.get(LEVELS[picks.length]), key -> new ArrayList<>()).add(voter);
        }
        for (Map.Entry<String, List<Map<String, String>>> region : regions.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < picks.length; i++) {
                row.put(NAMES[i], picks[i]);
            }
            row.put(picks.length == 0 ? "namaWilayah" : NAMES[picks.length], region.getKey());
            rekap(region.getValue(), row);
            rows.add(row);
        }
        return rows;
    }

    private static void rekap(List<Map<String, String>> voters, Map<String, Object> row) {
        Set<String> tps = new HashSet<>();
        int laki = 0, perempuan = 0, kosong = 0, pemulaLaki = 0, pemulaPerempuan = 0, pemula = 0;
        for (Map<String, String> voter : voters) {
            List<String> place = new ArrayList<>();
            for (String level : LEVELS) {
                place.add(voter.get(level));
            }
            tps.add(String.join("/", place));
            String jenisKelamin = voter.get("jenisKelamin");
            boolean isPemula = voter.get("pemula").equals("ya");
            if (jenisKelamin.equals("L")) {
                laki++;
                pemulaLaki += isPemula ? 1 : 0;
            } else if (jenisKelamin.equals("P")) {
                perempuan++;
                pemulaPerempuan += isPemula ? 1 : 0;
            } else {
                kosong++;
            }
            pemula += isPemula ? 1 : 0;
        }
        row.put("jmlTps", tps.size());
        row.put("jmlPemilihLaki", laki);
        row.put("jmlPemilihPerempuan", perempuan);
        row.put("jmlPemilihKosong", kosong);
        row.put("totalPemilih", voters.size());
        row.put("jmlPemilihPemulaLaki", pemulaLaki);
        row.put("jmlPemilihPemulaPerempuan", pemulaPerempuan);
        row.put("totalPemilihPemula", pemula);
        row.put("persenPemilihPemula", Math.round(pemula * 10000.0 / voters.size()) / 100.0);
    }

    /** The voters that match every non-empty parameter: nik exactly, nama in part, regions by name. */
    private List<Map<String, Object>> cari(Map<String, String> query) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> voter : pemilih) {
            boolean match = (empty(query.get("nik")) || query.get("nik").equals(voter.get("nik")))
                    && (empty(query.get("nama")) || voter.get("nama").toLowerCase().contains(query.get("nama").toLowerCase()));
            for (int i = 0; i < LEVELS.length - 1; i++) {
                match = match && (empty(query.get(NAMES[i])) || voter.get(LEVELS[i]).equalsIgnoreCase(query.get(NAMES[i])));
            }
            if (match) {
                Map<String, Object> row = select(voter, "nik", "nama", "jenisKelamin", "tps");
                for (int i = 0; i < LEVELS.length - 1; i++) {
                    row.put(NAMES[i], voter.get(LEVELS[i]));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, Object> select(Map<String, String> from, String... keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : keys) {
            row.put(key, from.get(key));
        }
        return row;
    }

    // ---- Candidate pairs ----

    private List<Map<String, Object>> listPaslon() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> pair : paslon) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (Map.Entry<String, String> cell : pair.entrySet()) {
                // Birth dates and addresses are only on the pair's own page.
                if (!cell.getKey().startsWith("tanggalLahir") && !cell.getKey().startsWith("alamat")) {
                    boolean number = cell.getKey().equals("id") || cell.getKey().equals("nomorUrut");
                    row.put(cell.getKey(), number ? (Object) Integer.valueOf(cell.getValue()) : cell.getValue());
                }
            }
            row.put("urlDetailPaslon", "tahapPenetapan/detail/" + pair.get("id"));
            rows.add(row);
        }
        return rows;
    }

    private String paslonPage(String id) {
        for (Map<String, String> pair : paslon) {
            if (pair.get("id").equals(id)) {
                StringBuilder page = new StringBuilder("<html><body>");
                for (String calon : new String[]{"Kd", "Wkd"}) {
                    page.append("<div class=\"ibox\"><div class=\"ibox-content\">")
                            .append("<img alt=\"image\" class=\"img-circle\" src=\"/img/foto.png\">")
                            .append("<p>Nama : ").append(pair.get("nama" + calon)).append("</p>")
                            .append("<p>Tanggal Lahir : ").append(pair.get("tanggalLahir" + calon)).append("</p>")
                            .append("<p>Pekerjaan : ").append(pair.get("pekerjaan" + calon)).append("</p>")
                            .append("<p>Alamat : ").append(pair.get("alamat" + calon)).append("</p>")
                            .append("</div></div>");
                }
                return page.append("</body></html>").toString();
            }
        }
        return null;
    }

    // ---- Quick count ----

    /** One row a contested region, its totals summed from the per-TPS tallies. */
    private List<Map<String, Object>> hasil(String file) {
        boolean provinsi = file.equals("listHasilPilkadaProvinsi.json");
        if (!provinsi && !file.equals("listHasilPilkadaKabupatenKota.json")) {
            return null;
        }
        Map<String, Map<String, Object>> regions = new LinkedHashMap<>();
        for (Map<String, String> tally : hasil) {
            String key = tally.get("jenis") + "/" + tally.get("namaWilayahPilkada");
            boolean isNew = !regions.containsKey(key);
            Map<String, Object> row = regions.computeIfAbsent(key, k -> new LinkedHashMap<>());
            if (isNew) {
                row.put("idWilayahPilkada", regions.size());
                row.put("namaPro", tally.get("namaPro"));
                row.put("namaWilayahPilkada", tally.get("namaWilayahPilkada"));
                row.put("tingkat", tally.get("jenis").equals("Gubernur") ? 1 : 2);
                row.put("putaran", 1);
                row.put("listHasil", new ArrayList<Integer>());
            }
            @SuppressWarnings("unchecked")
            List<Integer> listHasil = (List<Integer>) row.get("listHasil");
            String[] suara = tally.get("suaraPaslon").split(",");
            int sah = 0;
            for (int i = 0; i < suara.length; i++) {
                int jumlah = Integer.parseInt(suara[i]);
                sah += jumlah;
                if (i < listHasil.size()) {
                    listHasil.set(i, listHasil.get(i) + jumlah);
                } else {
                    listHasil.add(jumlah);
                }
            }
            int tidakSah = Integer.parseInt(tally.get("suaraTidakSah"));
            add(row, "jumlahTps", 1);
            add(row, "jumlahFormc", 1);
            add(row, "jumlahPemilih", Integer.parseInt(tally.get("jumlahPemilih")));
            add(row, "jumlahPenggunaHakPilih", sah + tidakSah);
            add(row, "jumlahSuaraSah", sah);
            add(row, "jumlahSuaraTidakSah", tidakSah);
            add(row, "jumlahTotalSuara", sah + tidakSah);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : regions.values()) {
            if (row.get("tingkat").equals(provinsi ? 1 : 2)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static void add(Map<String, Object> row, String key, int value) {
        row.merge(key, value, (a, b) -> (Integer) a + (Integer) b);
    }

    // ---- News ----

    private String articleUrl(int index) {
        return getUrl() + "/berita/" + (index + 1);
    }

    private String frontPage() {
        StringBuilder page = new StringBuilder("<html><body><div class=\"list feed\">");
        // The headline box repeats the first article; the app skips it.
        page.append("<article class=\"text_inside\"><a href=\"").append(articleUrl(0)).append("\"><h2>")
                .append(berita.get(0).get("judul")).append("</h2></a></article>");
        for (int i = 0; i < berita.size(); i++) {
            Map<String, String> article = berita.get(i);
            page.append("<article><a href=\"").append(articleUrl(i)).append("\"><div class=\"box_img\">");
            // An article with no picture keeps its empty picture box.
            if (article.containsKey("gambar")) {
                page.append("<img src=\"").append(getUrl()).append("/img/").append(article.get("gambar")).append("\">");
            }
            page.append("</div><div class=\"box_text\"><h2>").append(article.get("judul")).append("</h2>")
                    .append("<span class=\"date\">").append(article.get("tanggal")).append("</span></div>")
                    .append("</a></article>");
        }
        return page.append("</div></body></html>").toString();
    }

    /**
     * The article with what the news site inserts into a body: a script and a picture table after
     * the first paragraph (if the article has a picture), a "read also" link box after the second,
     * each followed by two br, and a tag box at the end.
     */
    private String articlePage(String number) {
        int index;
        try {
            index = Integer.parseInt(number) - 1;
        } catch (NumberFormatException e) {
            return null;
        }
        if (index < 0 || index >= berita.size()) {
            return null;
        }
        Map<String, String> article = berita.get(index);
        Map<String, String> next = berita.get((index + 1) % berita.size());
        StringBuilder page = new StringBuilder("<html><body><article>")
                .append("<div class=\"jdl\"><h1>").append(article.get("judul")).append("</h1>")
                .append("<div class=\"date\">").append(article.get("tanggal")).append("</div>")
                .append("<div class=\"author\">").append(article.get("penulis")).append("</div></div>")
                .append("<div class=\"detail_text\">");
        String[] paragraphs = article.get("isi").split("\n\\s*\n");
        for (int i = 0; i < paragraphs.length; i++) {
            page.append("<p>").append(paragraphs[i].trim()).append("</p>");
            if (i == 0 && article.containsKey("gambar")) {
                page.append("<script>var idArtikel = ").append(index + 1).append(";</script>")
                        .append("<table class=\"pic_artikel_sisip_table\"><tr><td><img src=\"").append(getUrl())
                        .append("/img/").append(article.get("gambar")).append("\"><br>").append(article.get("foto"))
                        .append("</td></tr></table><br><br>");
            } else if (i == 1) {
                page.append("<table class=\"linksisip\"><tr><td>Baca juga: <a href=\"")
                        .append(articleUrl((index + 1) % berita.size())).append("\">").append(next.get("judul"))
                        .append("</a></td></tr></table><br><br>");
            }
        }
        return page.append("<div class=\"detail_tag\">Tag: ").append(article.get("tag")).append("</div>")
                .append("</div></article></body></html>").toString();
    }

    // ---- JSON ----

    private static byte[] aaData(List<Map<String, Object>> rows) {
        return rows == null ? null : bytes("{\"aaData\":" + json(rows) + "}");
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            List<String> members = new ArrayList<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                members.add(json(entry.getKey()) + ":" + json(entry.getValue()));
            }
            return "{" + String.join(",", members) + "}";
        }
        if (value instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(json(item));
            }
            return "[" + String.join(",", items) + "]";
        }
        if (value instanceof String) {
            return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        return String.valueOf(value);
    }
}
