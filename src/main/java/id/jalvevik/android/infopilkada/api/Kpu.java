/*
 * Wraps the election data web service in a single shared object that builds Volley JSON GET-style
 * requests and hands the parsed reply to a caller-supplied VolleyCallback. Voter-list lookups walk
 * down a region path under Constanta.apiUrlPemilih: getPropinsi has no region argument, and each
 * of getKota, getKecamatan, getKelurahan, getTps and getPemilih adds one more path segment before
 * "listDps.json". Candidate and result data come from separate bases, apiUrlPaslon and
 * apiUrlHasil. Every method returns at once after queuing through VolleyRequest, using the Context
 * stored by the first getInstance call; results arrive later through the callback.
 */
package id.jalvevik.android.infopilkada.api;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import id.jalvevik.android.infopilkada.util.Constanta;

import org.json.JSONObject;

public class Kpu {

    /**
     * Created lazily by the first getInstance call and then returned to every later caller.
     */
    private static Kpu mInstance;
    /**
     * Static and assigned only in the constructor, so it holds the Context from the first
     * getInstance call and is used for every VolleyRequest lookup made here.
     */
    private static Context mCtx;

    /**
     * For each request that is queued, one of these two methods runs. The error path passes no
     * VolleyError, so callers cannot tell a network failure from a server or parse error.
     */
    public interface VolleyCallback{
        void onSuccessResponse(JSONObject result);
        void onErrorResponse();
    }

    private Kpu(Context context){
        mCtx = context;
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances. Once the instance exists, the context argument of later calls is ignored.
     */
    public static synchronized Kpu getInstance(Context context)
    {
        if(mInstance == null)
        {
            mInstance = new Kpu(context);
        }

        return mInstance;
    }

    /**
     * The same tag is passed with every request queued by this class.
     */
    String tag_json_obj = "json_obj_req";
    /**
     * Unlike the region lookups, params is appended verbatim after "?" with no space escaping, so
     * the caller must pass an already encoded query; for example "a=1&b=2" gives apiUrlPemilih +
     * "hasil-cari/resultDps.json?a=1&b=2".
     */
    public void cariNik(int method, String params, final VolleyCallback callback){
        try{
            // method is a Volley request method constant such as Request.Method.GET; the null body
            // means no JSON is sent with the request.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(method, Constanta.apiUrlPemilih + "hasil-cari/resultDps.json?" + params, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            callback.onSuccessResponse(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onErrorResponse();
                }
            });

            // Only queues the request; the listener or error listener above runs later, after this
            // method has returned.
            VolleyRequest.getInstance(mCtx).addToRequestQueue(jsonObjReq, tag_json_obj);
        }catch (Exception e){
            // If building or queuing the request throws, the exception is printed and swallowed,
            // and neither callback method is ever called for this lookup.
            e.printStackTrace();
        }
    }

    /**
     * Top of the region drill-down: fetches the fixed "listNasional.json" with no region segment.
     */
    public void getPropinsi(int method, final VolleyCallback callback){
        try {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(method, Constanta.apiUrlPemilih + "listNasional.json", null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            callback.onSuccessResponse(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onErrorResponse();
                }
            });

            VolleyRequest.getInstance(mCtx).addToRequestQueue(jsonObjReq, tag_json_obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getKota(int method, String provinsi, final VolleyCallback callback){
        try{
            // Each name the caller passes becomes one path segment, in the order province, city,
            // district, village, polling station.
            String request = provinsi + "/listDps.json";
            // Only spaces are escaped, and the escaping covers the whole relative path. A provinsi
            // of "A B" yields apiUrlPemilih + "A%20B/listDps.json"; other reserved characters pass
            // through unchanged.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(method,
                    Constanta.apiUrlPemilih+request.replaceAll(" ", "%20"), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            callback.onSuccessResponse(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onErrorResponse();
                }
            });

            VolleyRequest.getInstance(mCtx).addToRequestQueue(jsonObjReq, tag_json_obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One level below getKota: the kota segment follows provinsi, so ("A", "B C") requests
     * "A/B%20C/listDps.json".
     */
    public void getKecamatan(int method, String provinsi, String kota, final VolleyCallback callback){
        try{
            String request = provinsi + "/" + kota + "/listDps.json";
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(method, Constanta.apiUrlPemilih+request.replaceAll(" ", "%20"), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            callback.onSuccessResponse(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onErrorResponse();
                }
            });

            VolleyRequest.getInstance(mCtx).addToRequestQueue(jsonObjReq, tag_json_obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds kecamatan as a third segment; all three names must match the ones used in the parent
     * levels' paths.
     */
    public void getKelurahan(int method, String provinsi, String kota, String kecamatan, final VolleyCallback callback){
        try{
            String request = provinsi + "/" + kota + "/" + kecamatan + "/listDps.json";
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(method, Constanta.apiUrlPemilih+request.replaceAll(" ", "%20"), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            callback.onSuccessResponse(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onErrorResponse();
                }
            });

            VolleyRequest.getInstance(mCtx).addToRequestQueue(jsonObjReq, tag_json_obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds kelurahan as a fourth segment before "listDps.json".
     */
    public void getTps(int method, String provinsi, String kota, String kecamatan, String kelurahan, final VolleyCallback callback){
        try{
            String request = provinsi + "/" + kota + "/" + kecamatan + "/" + kelurahan + "/listDps.json";
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(method, Constanta.apiUrlPemilih+request.replaceAll(" ", "%20"), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            callback.onSuccessResponse(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onErrorResponse();
                }
            });

            VolleyRequest.getInstance(mCtx).addToRequestQueue(jsonObjReq, tag_json_obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deepest lookup, with five segments ending in the tps name.
     */
    public void getPemilih(int method, String provinsi, String kota, String kecamatan, String kelurahan, String tps, final VolleyCallback callback){
        try{
            String request = provinsi + "/" + kota + "/" + kecamatan + "/" + kelurahan + "/" + tps + "/listDps.json";
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(method, Constanta.apiUrlPemilih+request.replaceAll(" ", "%20"), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            callback.onSuccessResponse(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onErrorResponse();
                }
            });

            VolleyRequest.getInstance(mCtx).addToRequestQueue(jsonObjReq, tag_json_obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Data Pasangan Calon
     */
    public void getPaslon(int method, final VolleyCallback callback){
        try{
            // Fixed path under apiUrlPaslon rather than the voter-list base.
            String request = "tahapPenetapan/listPaslon.json";
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(method, Constanta.apiUrlPaslon+request.replaceAll(" ", "%20"), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            callback.onSuccessResponse(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onErrorResponse();
                }
            });
            VolleyRequest.getInstance(mCtx).addToRequestQueue(jsonObjReq, tag_json_obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Only an exact, case-sensitive "Gubernur" selects the province results file; any other string
     * selects the regency/city file. A null jenis throws on equals inside the try, so no callback
     * fires.
     */
    public void getHasil(int method, String jenis, final VolleyCallback callback){
        try{
            String request = null;
            if(jenis.equals("Gubernur"))
                request = "listHasilPilkadaProvinsi.json";
            else
                request = "listHasilPilkadaKabupatenKota.json";
            // Results come from a third base, apiUrlHasil.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(method,
                    Constanta.apiUrlHasil+request.replaceAll(" ", "%20"), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            callback.onSuccessResponse(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onErrorResponse();
                }
            });
            VolleyRequest.getInstance(mCtx).addToRequestQueue(jsonObjReq, tag_json_obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
