/*
 * Checks through Robolectric that Kpu.getHasil returns the provincial quick-count list for the
 * Gubernur jenis and the kabupaten/kota list for another jenis. The getHasil helper below turns
 * each asynchronous call into one that blocks. The summary helper folds a row into one line, so
 * each assertion covers all the checked fields of a row at once.
 */
package id.jalvevik.android.infopilkada;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;

import id.jalvevik.android.infopilkada.api.Kpu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KpuTest {

    /**
     * Collects the callback's answer in a list, and AppHelper.waitFor takes "list not empty" as
     * its condition. An error adds an empty JSONObject so the wait still ends. getJSONArray then
     * throws JSONException because that object has no aaData, so the test fails instead of waiting
     * on.
     */
    private static JSONArray getHasil(MainActivity activity, String jenis) throws Exception {
        List<JSONObject> responses = new ArrayList<>();
        Kpu.getInstance(activity).getHasil(Request.Method.GET, jenis, new Kpu.VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject result) {
                responses.add(result);
            }

            @Override
            public void onErrorResponse() {
                responses.add(new JSONObject());
            }
        });
        AppHelper.waitFor(() -> !responses.isEmpty());
        return responses.get(0).getJSONArray("aaData");
    }

    /**
     * The opt getters give "" or 0 for a missing field, and optJSONArray gives null, which prints
     * as null. A row lacking a field therefore fails by its text rather than with an exception.
     */
    private static String summary(JSONObject row) {
        return row.optString("namaWilayahPilkada") + " tingkat " + row.optInt("tingkat") + ": TPS " + row.optInt("jumlahTps")
                + ", sah " + row.optInt("jumlahSuaraSah") + ", tidak sah " + row.optInt("jumlahSuaraTidakSah")
                + ", paslon " + row.optJSONArray("listHasil");
    }

    @Test
    public void getHasilGivesTheProvincialListForGubernurAndTheKabupatenKotaListOtherwise() throws Exception {
        MainActivity activity = AppHelper.start();

        JSONArray provinsi = getHasil(activity, "Gubernur");
        assertEquals(2, provinsi.length());
        // Valid votes are the sum of the pairs' tallies, 260 + 250 = 510, which is how the
        // replacement site adds them up from each TPS.
        assertEquals("JAWA BARAT tingkat 1: TPS 2, sah 510, tidak sah 10, paslon [260,250]", summary(provinsi.getJSONObject(0)));
        assertEquals("BALI tingkat 1: TPS 1, sah 200, tidak sah 3, paslon [200]", summary(provinsi.getJSONObject(1)));

        // Both rows are named BEKASI. The replacement site keys a region by jenis and name, so
        // they are two separate contests, and both are tingkat 2.
        JSONArray kabupatenKota = getHasil(activity, "Walikota");
        assertEquals(2, kabupatenKota.length());
        assertEquals("BEKASI tingkat 2: TPS 1, sah 260, tidak sah 5, paslon [260]", summary(kabupatenKota.getJSONObject(0)));
        assertEquals("BEKASI tingkat 2: TPS 2, sah 490, tidak sah 3, paslon [220,270]", summary(kabupatenKota.getJSONObject(1)));
    }
}
