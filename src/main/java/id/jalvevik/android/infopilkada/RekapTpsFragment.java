/*
 * Lets the user narrow an electoral area step by step (province, city, district, village, then
 * TPS) and export the voter list of the chosen TPS to an .xls file. Each level button opens a
 * searchable list dialog whose rows are filled by an asynchronous Kpu callback, filtered by the
 * names picked so far. Picking a row stores its name in a String field, clears every lower level
 * and enables only the next button, so each level can be reached only after all levels above it.
 * The export button is enabled only after a TPS is picked; it requests the voter rows for all five
 * names and writes them with jxl to external storage. An empty result at any step shows an alert
 * and calls reset(), which returns the form to the province step.
 */
package id.jalvevik.android.infopilkada;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.Request;

import id.jalvevik.android.infopilkada.adapter.KecamatanListViewAdapter;
import id.jalvevik.android.infopilkada.adapter.KelurahanListViewAdapter;
import id.jalvevik.android.infopilkada.adapter.KotaListViewAdapter;
import id.jalvevik.android.infopilkada.adapter.PropinsiListViewAdapter;
import id.jalvevik.android.infopilkada.adapter.TpsListViewAdapter;
import id.jalvevik.android.infopilkada.api.Kpu;
import id.jalvevik.android.infopilkada.model.Kecamatan;
import id.jalvevik.android.infopilkada.model.Kelurahan;
import id.jalvevik.android.infopilkada.model.Kota;
import id.jalvevik.android.infopilkada.model.Pemilih;
import id.jalvevik.android.infopilkada.model.Propinsi;
import id.jalvevik.android.infopilkada.model.Tps;
import id.jalvevik.android.infopilkada.util.cDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link RekapTpsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link RekapTpsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RekapTpsFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back
     * into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach from the hosting context and cleared in onDetach, so onButtonPressed only
     * forwards while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Loaded once in onCreateView from a string resource and shown by every onErrorResponse
     * callback, so all five lookups and the export report failures with the same text.
     */
    String error_message;
    /**
     * One progress dialog shared by all requests; each request shows it before calling Kpu and
     * each success or error callback hides it.
     */
    ProgressDialog pDialog;

    /**
     * Each level keeps a list/adapter pair; both are recreated every time that level's dialog
     * opens, and the response callback clears and refills that same list before notifying the
     * adapter.
     */
    private ArrayList<Propinsi> propinsiArrayList;
    private PropinsiListViewAdapter propinsiListViewAdapter;

    private ArrayList<Kota> kotaArrayList;
    private KotaListViewAdapter kotaListViewAdapter;

    private ArrayList<Kecamatan> kecamatanArrayList;
    private KecamatanListViewAdapter kecamatanListViewAdapter;

    private ArrayList<Kelurahan> kelurahanArrayList;
    private KelurahanListViewAdapter kelurahanListViewAdapter;

    private ArrayList<Tps> tpsArrayList;
    private TpsListViewAdapter tpsListViewAdapter;

    /**
     * Created once in onCreateView and cleared at the start of each successful export before being
     * refilled with the voter rows.
     */
    private ArrayList<Pemilih> pemilihArrayList;

    /**
     * Shared by all five dialogs: each dialog method reassigns these to the views of the dialog it
     * just built, so they always point to the most recently opened dialog.
     */
    ListView lv;
    EditText inputSearch;

    /**
     * Display-only fields for the chosen names; onCreateView disables them so the user can change
     * a level only through its button and dialog.
     */
    EditText mPropinsi;
    EditText mKota;
    EditText mKecamatan;
    EditText mKelurahan;
    EditText mTps;

    /**
     * Opens the list dialog for one level; their enabled state encodes how far the selection has
     * gone.
     */
    ImageButton bPropinsi;
    ImageButton bKota;
    ImageButton bKecamatan;
    ImageButton bKelurahan;
    ImageButton bTps;

    /**
     * Triggers exportToExcel; enabled only after a TPS has been picked, and disabled again
     * whenever any higher level is re-picked or reset() runs.
     */
    Button bDownload;

    /**
     * Selected names, passed as filters to the Kpu calls and used to build the export filename; a
     * pick at one level sets its own field and sets every lower field to an empty string.
     */
    String propinsi;
    String kota;
    String kecamatan;
    String kelurahan;
    String tps;

    public RekapTpsFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the argument Bundle so they survive the fragment being recreated by
     * the framework, which uses the empty constructor.
     */
    public static RekapTpsFragment newInstance(String param1, String param2) {
        RekapTpsFragment fragment = new RekapTpsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance; the two fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The cast assumes the hosting activity is MainActivity; any other host throws a
     * ClassCastException here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle("Rekap TPS");

        // Created with getContext(), so it must be built after attachment; onCreateView is the
        // first shown place where it is built.
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading...");
        error_message = getString(R.string.error_message);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rekap_dps, container, false);
        mPropinsi = (EditText) view.findViewById(R.id.m_propinsi);
        mKota = (EditText) view.findViewById(R.id.m_kota);
        mKecamatan = (EditText) view.findViewById(R.id.m_kecamatan);
        mKelurahan = (EditText) view.findViewById(R.id.m_kelurahan);
        mTps = (EditText) view.findViewById(R.id.m_tps);

        bPropinsi = (ImageButton) view.findViewById(R.id.b_propinsi);
        bKota = (ImageButton) view.findViewById(R.id.b_kota);
        bKecamatan = (ImageButton) view.findViewById(R.id.b_kecamatan);
        bKelurahan = (ImageButton) view.findViewById(R.id.b_kelurahan);
        bTps = (ImageButton) view.findViewById(R.id.b_tps);

        bDownload = (Button) view.findViewById(R.id.b_export);

        // The five text fields only display the picked name, so they stay disabled for the
        // fragment's whole life.
        mPropinsi.setEnabled(false);
        mKota.setEnabled(false);
        mKecamatan.setEnabled(false);
        mKelurahan.setEnabled(false);
        mTps.setEnabled(false);

        // Start state matches reset(): only the province button works and export is off until a
        // full chain of five picks exists.
        bPropinsi.setEnabled(true);
        bKota.setEnabled(false);
        bKecamatan.setEnabled(false);
        bKelurahan.setEnabled(false);
        bTps.setEnabled(false);

        bDownload.setEnabled(false);

        // Created here rather than in exportToExcel so the export callback can clear and reuse one
        // list.
        pemilihArrayList = new ArrayList<>();

        // Each button only opens its dialog; the dialog method itself builds the view, fires the
        // request and wires the pick handler.
        bPropinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                propinsiDialog();
            }
        });

        bKota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kotaDialog();
            }
        });

        bKecamatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kecamatanDialog();
            }
        });

        bKelurahan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kelurahanDialog();
            }
        });

        bTps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tpsDialog();
            }
        });

        // The export reads propinsi, kota, kecamatan, kelurahan and tps as they stand when the
        // button is pressed.
        bDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportToExcel();
            }
        });

        return view;
    }

    // method untuk nampilin dialog propinsi
    private void propinsiDialog() {
        // Builds a title-less dialog from the shared search_dialog layout; the same layout is used
        // by all five levels, which differ only in adapter, request and pick handling.
        Dialog searchDialog = new Dialog(getContext());
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.search_dialog);

        // Copies the dialog window's current attributes, then forces full screen width and
        // wrap-content height; e.g. on a 1080-pixel-wide screen the dialog becomes 1080 pixels
        // wide.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(searchDialog.getWindow().getAttributes());
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        DisplayMetrics metrics = new DisplayMetrics();
        searchDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.width = metrics.widthPixels;

        layoutParams.gravity = Gravity.CENTER;

        // Reassigning the shared lv and inputSearch fields points them at this dialog's views; the
        // listeners below are attached to these new views.
        lv = (ListView) searchDialog.findViewById(R.id.list_view);
        inputSearch = (EditText) searchDialog.findViewById(R.id.inputSearch);

        // A fresh list per dialog opening, so rows from an earlier opening never appear; the
        // adapter starts empty and fills when the response arrives.
        propinsiArrayList = new ArrayList<>();

        propinsiListViewAdapter = new PropinsiListViewAdapter(getActivity(), propinsiArrayList);
        lv.setAdapter(propinsiListViewAdapter);

        // Picking a province sets this level, clears all four lower levels, enables only the city
        // button and disables export, then closes the dialog.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The local propinsi shadows the field of the same name, which is why the field is
                // written through RekapTpsFragment.this.propinsi below.
                Propinsi propinsi = propinsiListViewAdapter.getPropinsiItems().get(position);
                String namaWilayah = propinsi.getNamaWilayah();
                mPropinsi.setText(namaWilayah);
                RekapTpsFragment.this.propinsi = namaWilayah;

                // Lower selections are cleared because they belonged to the previous province;
                // keeping them would send mismatched names to the next lookups.
                mKota.setText("");
                kota = "";
                mKecamatan.setText("");
                kecamatan = "";
                mKelurahan.setText("");
                kelurahan = "";
                mTps.setText("");
                tps = "";

                // Leaves province and city usable and locks district, village, TPS and export
                // until those levels are picked again in order.
                bPropinsi.setEnabled(true);
                bKota.setEnabled(true);
                bKecamatan.setEnabled(false);
                bKelurahan.setEnabled(false);
                bTps.setEnabled(false);

                bDownload.setEnabled(false);

                searchDialog.dismiss();
            }
        });

        // Each keystroke passes the whole current text to the adapter's filter, so the list
        // narrows as the user types in the search box.
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                propinsiListViewAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The attributes are applied after show(), so the width and height set above are placed on
        // the window once it is on screen.
        searchDialog.show();
        searchDialog.getWindow().setAttributes(layoutParams);

        try {
            // The request starts after the dialog is visible, so the user sees an empty list
            // behind the progress dialog until the callback fills it.
            pDialog.show();
            // The province list needs no filter, so only the request method and callback are
            // passed, unlike the deeper levels.
            Kpu.getInstance(getContext()).getPropinsi(Request.Method.GET, new Kpu.VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject mainObject) {
                    Log.d("response", mainObject.toString());
                    JSONArray dataArray = mainObject.optJSONArray("aaData");
                    // An empty or missing aaData shows an alert and resets the whole form to the
                    // province step. The search dialog itself stays open with an empty list.
                    if( dataArray != null && dataArray.length() > 0 ) {
                        // The list is cleared only on a non-empty response; on an empty one the
                        // old contents are left and the form is reset instead.
                        propinsiArrayList.clear();

                        for (int i = 0; i < dataArray.length(); i++) {
                            try {
                                // optJSONObject returns null for an element that is not an object;
                                // the next call then throws, and that row is skipped by the catch
                                // below.
                                JSONObject data = dataArray.optJSONObject(i);
                                Propinsi propinsi = new Propinsi();

                                propinsi.setNamaWilayah(data.optString("namaWilayah"));
                                // jmlTps is read with optDouble, which yields NaN when missing,
                                // while the counts below use getDouble, which throws and drops the
                                // whole row when any of them is missing or not numeric.
                                propinsi.setJmlTps(data.optDouble("jmlTps"));

                                propinsi.setJmlPemilihLaki(data.getDouble("jmlPemilihLaki"));
                                propinsi.setJmlPemilihPerempuan(data.getDouble("jmlPemilihPerempuan"));
                                propinsi.setJmlPemilihKosong(data.getDouble("jmlPemilihKosong"));
                                propinsi.setTotalPemilih(data.getDouble("totalPemilih"));

                                propinsi.setJmlPemilihPemulaLaki(data.getDouble("jmlPemilihPemulaLaki"));
                                propinsi.setJmlPemilihPemulaPerempuan(data.getDouble("jmlPemilihPemulaPerempuan"));
                                propinsi.setTotalPemilihPemula(data.getDouble("totalPemilihPemula"));
                                propinsi.setPersenPemilihPemula(data.getDouble("persenPemilihPemula"));

                                propinsiArrayList.add(propinsi);
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Tells the ListView to redraw from the refilled list held by the adapter.
                        propinsiListViewAdapter.notifyDataSetChanged();
                    } else {
                        cDialog.alert(getActivity(), "Data propinsi tidak ada!");
                        reset();
                    }

                    // Reached on both branches of the success path, so the progress dialog is
                    // hidden whether or not rows were found.
                    pDialog.hide();
                }

                // Network or request failures leave the list empty and the search dialog open,
                // with the shared error text shown.
                @Override
                public void onErrorResponse() {
                    pDialog.hide();
                    cDialog.alert(getActivity(), error_message);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // method untuk nampilin dialog kota
    private void kotaDialog() {
        // Same construction as the province dialog, but the request is filtered by the picked
        // province and the pick handler works one level down.
        Dialog searchDialog = new Dialog(getContext());
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.search_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(searchDialog.getWindow().getAttributes());
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        DisplayMetrics metrics = new DisplayMetrics();
        searchDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.width = metrics.widthPixels;

        layoutParams.gravity = Gravity.CENTER;

        lv = (ListView) searchDialog.findViewById(R.id.list_view);
        inputSearch = (EditText) searchDialog.findViewById(R.id.inputSearch);

        // A new list on every opening, so cities of a previously chosen province do not linger in
        // the adapter.
        kotaArrayList = new ArrayList<>();

        kotaListViewAdapter = new KotaListViewAdapter(getActivity(), kotaArrayList);
        lv.setAdapter(kotaListViewAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The local kota shadows the field, hence RekapTpsFragment.this.kota; kecamatan,
                // kelurahan and tps below are not shadowed here and refer to the fields.
                Kota kota = kotaListViewAdapter.getKotaItems().get(position);
                String namaKabKota = kota.getNamaKabKota();
                mKota.setText(namaKabKota);
                RekapTpsFragment.this.kota = namaKabKota;

                // Only levels below city are cleared; the picked province stays, so the next
                // lookups still use it.
                mKecamatan.setText("");
                kecamatan = "";
                mKelurahan.setText("");
                kelurahan = "";
                mTps.setText("");
                tps = "";

                // Opens the district step while keeping village, TPS and export locked.
                bPropinsi.setEnabled(true);
                bKota.setEnabled(true);
                bKecamatan.setEnabled(true);
                bKelurahan.setEnabled(false);
                bTps.setEnabled(false);

                bDownload.setEnabled(false);

                searchDialog.dismiss();
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                kotaListViewAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchDialog.show();
        searchDialog.getWindow().setAttributes(layoutParams);

        try {
            pDialog.show();
            // Passes the province picked earlier; the button is enabled only after a province
            // pick, so the field holds a name when this runs from the UI.
            Kpu.getInstance(getContext()).getKota(Request.Method.GET, propinsi, new Kpu.VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject mainObject) {
                    Log.d("response", mainObject.toString());
                    JSONArray dataArray = mainObject.optJSONArray("aaData");
                    if( dataArray != null && dataArray.length() > 0 ) {
                        kotaArrayList.clear();

                        for (int i = 0; i < dataArray.length(); i++) {
                            try {
                                JSONObject data = dataArray.optJSONObject(i);
                                Kota kota = new Kota();

                                // Each city row also carries its province name, read with
                                // optString, which gives an empty string when the key is missing.
                                kota.setNamaPropinsi(data.optString("namaPropinsi"));
                                kota.setNamaKabKota(data.optString("namaKabKota"));

                                kota.setJmlTps(data.optDouble("jmlTps"));

                                kota.setJmlPemilihLaki(data.getDouble("jmlPemilihLaki"));
                                kota.setJmlPemilihPerempuan(data.getDouble("jmlPemilihPerempuan"));
                                kota.setJmlPemilihKosong(data.getDouble("jmlPemilihKosong"));
                                kota.setTotalPemilih(data.getDouble("totalPemilih"));

                                kota.setJmlPemilihPemulaLaki(data.getDouble("jmlPemilihPemulaLaki"));
                                kota.setJmlPemilihPemulaPerempuan(data.getDouble("jmlPemilihPemulaPerempuan"));
                                kota.setTotalPemilihPemula(data.getDouble("totalPemilihPemula"));
                                kota.setPersenPemilihPemula(data.getDouble("persenPemilihPemula"));

                                kotaArrayList.add(kota);
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Redraws the city list from the refilled kotaArrayList.
                        kotaListViewAdapter.notifyDataSetChanged();
                    } else {
                        cDialog.alert(getActivity(), "Data kota tidak ada!");
                        reset();
                    }

                    pDialog.hide();
                }

                @Override
                public void onErrorResponse() {
                    pDialog.hide();
                    cDialog.alert(getActivity(), error_message);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // method untuk nampilin dialog kecamatan
    private void kecamatanDialog() {
        // Third level: lists districts of the picked province and city and, on a pick, clears
        // village and TPS.
        Dialog searchDialog = new Dialog(getContext());
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.search_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(searchDialog.getWindow().getAttributes());
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        DisplayMetrics metrics = new DisplayMetrics();
        searchDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.width = metrics.widthPixels;

        layoutParams.gravity = Gravity.CENTER;

        lv = (ListView) searchDialog.findViewById(R.id.list_view);
        inputSearch = (EditText) searchDialog.findViewById(R.id.inputSearch);

        kecamatanArrayList = new ArrayList<>();

        kecamatanListViewAdapter = new KecamatanListViewAdapter(getActivity(), kecamatanArrayList);
        lv.setAdapter(kecamatanListViewAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Kecamatan kecamatan = kecamatanListViewAdapter.getKecamatanItems().get(position);
                String namaKecamatan = kecamatan.getNamaKecamatan();
                mKecamatan.setText(namaKecamatan);
                RekapTpsFragment.this.kecamatan = namaKecamatan;

                // Village and TPS are cleared because they depended on the previous district.
                mKelurahan.setText("");
                kelurahan = "";
                mTps.setText("");
                tps = "";

                bPropinsi.setEnabled(true);
                bKota.setEnabled(true);
                bKecamatan.setEnabled(true);
                // Enables the village button; TPS and export stay locked until a village and a TPS
                // are picked.
                bKelurahan.setEnabled(true);
                bTps.setEnabled(false);

                bDownload.setEnabled(false);

                searchDialog.dismiss();
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                kecamatanListViewAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchDialog.show();
        searchDialog.getWindow().setAttributes(layoutParams);

        try {
            pDialog.show();
            // Filters by both province and city names, in that order, as picked in the two earlier
            // dialogs.
            Kpu.getInstance(getContext()).getKecamatan(Request.Method.GET, propinsi, kota, new Kpu.VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject mainObject) {
                    Log.d("response", mainObject.toString());
                    JSONArray dataArray = mainObject.optJSONArray("aaData");
                    if( dataArray != null && dataArray.length() > 0 ) {
                        kecamatanArrayList.clear();

                        for (int i = 0; i < dataArray.length(); i++) {
                            try {
                                JSONObject data = dataArray.optJSONObject(i);
                                Kecamatan kecamatan = new Kecamatan();

                                kecamatan.setNamaPropinsi(data.optString("namaPropinsi"));
                                kecamatan.setNamaKabKota(data.optString("namaKabKota"));
                                kecamatan.setNamaKecamatan(data.optString("namaKecamatan"));

                                kecamatan.setJmlTps(data.optDouble("jmlTps"));

                                kecamatan.setJmlPemilihLaki(data.getDouble("jmlPemilihLaki"));
                                kecamatan.setJmlPemilihPerempuan(data.getDouble("jmlPemilihPerempuan"));
                                kecamatan.setJmlPemilihKosong(data.getDouble("jmlPemilihKosong"));
                                kecamatan.setTotalPemilih(data.getDouble("totalPemilih"));

                                kecamatan.setJmlPemilihPemulaLaki(data.getDouble("jmlPemilihPemulaLaki"));
                                kecamatan.setJmlPemilihPemulaPerempuan(data.getDouble("jmlPemilihPemulaPerempuan"));
                                kecamatan.setTotalPemilihPemula(data.getDouble("totalPemilihPemula"));
                                kecamatan.setPersenPemilihPemula(data.getDouble("persenPemilihPemula"));

                                kecamatanArrayList.add(kecamatan);
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }

                        kecamatanListViewAdapter.notifyDataSetChanged();
                    } else {
                        cDialog.alert(getActivity(), "Data kecamatan tidak ada!");
                        reset();
                    }

                    pDialog.hide();
                }

                @Override
                public void onErrorResponse() {
                    pDialog.hide();
                    cDialog.alert(getActivity(), error_message);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // method untuk nampilin dialog kelurahan
    private void kelurahanDialog() {
        // Fourth level: lists villages of the picked district and, on a pick, clears only the TPS.
        Dialog searchDialog = new Dialog(getContext());
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.search_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(searchDialog.getWindow().getAttributes());
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        DisplayMetrics metrics = new DisplayMetrics();
        searchDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.width = metrics.widthPixels;

        layoutParams.gravity = Gravity.CENTER;

        lv = (ListView) searchDialog.findViewById(R.id.list_view);
        inputSearch = (EditText) searchDialog.findViewById(R.id.inputSearch);

        kelurahanArrayList = new ArrayList<>();

        kelurahanListViewAdapter = new KelurahanListViewAdapter(getActivity(), kelurahanArrayList);
        lv.setAdapter(kelurahanListViewAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Kelurahan kelurahan = kelurahanListViewAdapter.getKelurahanItems().get(position);
                String namaKelurahan = kelurahan.getNamaKelurahan();
                mKelurahan.setText(namaKelurahan);
                RekapTpsFragment.this.kelurahan = namaKelurahan;

                // The TPS name is the only lower level left, so it is the only one cleared.
                mTps.setText("");
                tps = "";

                bPropinsi.setEnabled(true);
                bKota.setEnabled(true);
                bKecamatan.setEnabled(true);
                bKelurahan.setEnabled(true);
                // All five level buttons become usable, but export stays off until a TPS row is
                // chosen.
                bTps.setEnabled(true);

                bDownload.setEnabled(false);

                searchDialog.dismiss();
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                kelurahanListViewAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchDialog.show();
        searchDialog.getWindow().setAttributes(layoutParams);

        try {
            pDialog.show();
            // Sends the four names picked so far; each is set by its own dialog's pick handler.
            Kpu.getInstance(getContext()).getKelurahan(Request.Method.GET, propinsi, kota, kecamatan, new Kpu.VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject mainObject) {
                    Log.d("response", mainObject.toString());
                    JSONArray dataArray = mainObject.optJSONArray("aaData");
                    if( dataArray != null && dataArray.length() > 0 ) {
                        kelurahanArrayList.clear();

                        for (int i = 0; i < dataArray.length(); i++) {
                            try {
                                JSONObject data = dataArray.optJSONObject(i);
                                Kelurahan kelurahan = new Kelurahan();

                                kelurahan.setNamaPropinsi(data.optString("namaPropinsi"));
                                kelurahan.setNamaKabKota(data.optString("namaKabKota"));
                                kelurahan.setNamaKecamatan(data.optString("namaKecamatan"));
                                kelurahan.setNamaKelurahan(data.optString("namaKelurahan"));

                                kelurahan.setJmlTps(data.optDouble("jmlTps"));

                                kelurahan.setJmlPemilihLaki(data.getDouble("jmlPemilihLaki"));
                                kelurahan.setJmlPemilihPerempuan(data.getDouble("jmlPemilihPerempuan"));
                                kelurahan.setJmlPemilihKosong(data.getDouble("jmlPemilihKosong"));
                                kelurahan.setTotalPemilih(data.getDouble("totalPemilih"));

                                kelurahan.setJmlPemilihPemulaLaki(data.getDouble("jmlPemilihPemulaLaki"));
                                kelurahan.setJmlPemilihPemulaPerempuan(data.getDouble("jmlPemilihPemulaPerempuan"));
                                kelurahan.setTotalPemilihPemula(data.getDouble("totalPemilihPemula"));
                                kelurahan.setPersenPemilihPemula(data.getDouble("persenPemilihPemula"));

                                kelurahanArrayList.add(kelurahan);
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }

                        kelurahanListViewAdapter.notifyDataSetChanged();
                    } else {
                        cDialog.alert(getActivity(), "Data kelurahan tidak ada!");
                        reset();
                    }

                    pDialog.hide();
                }

                @Override
                public void onErrorResponse() {
                    pDialog.hide();
                    cDialog.alert(getActivity(), error_message);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // method untuk nampilin dialog tps
    private void tpsDialog() {
        // Last level: lists the TPS rows of the picked village; a pick here is the only action
        // that enables export.
        Dialog searchDialog = new Dialog(getContext());
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.search_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(searchDialog.getWindow().getAttributes());
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        DisplayMetrics metrics = new DisplayMetrics();
        searchDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.width = metrics.widthPixels;

        layoutParams.gravity = Gravity.CENTER;

        lv = (ListView) searchDialog.findViewById(R.id.list_view);
        inputSearch = (EditText) searchDialog.findViewById(R.id.inputSearch);

        tpsArrayList = new ArrayList<>();

        tpsListViewAdapter = new TpsListViewAdapter(getActivity(), tpsArrayList);
        lv.setAdapter(tpsListViewAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The local tps shadows the field, so the picked TPS string is stored through
                // RekapTpsFragment.this.tps.
                Tps tps = tpsListViewAdapter.getTpsItems().get(position);
                String nomorTps = tps.getTps();
                mTps.setText(nomorTps);
                RekapTpsFragment.this.tps = nomorTps;

                // With every level set, all buttons including export are enabled; re-picking any
                // higher level turns export off again.
                bPropinsi.setEnabled(true);
                bKota.setEnabled(true);
                bKecamatan.setEnabled(true);
                bKelurahan.setEnabled(true);
                bTps.setEnabled(true);

                bDownload.setEnabled(true);

                searchDialog.dismiss();
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tpsListViewAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchDialog.show();
        searchDialog.getWindow().setAttributes(layoutParams);

        try {
            pDialog.show();
            // Uses all four names above TPS as filters, matching the order in which the user
            // picked them.
            Kpu.getInstance(getContext()).getTps(Request.Method.GET, propinsi, kota, kecamatan, kelurahan, new Kpu.VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject mainObject) {
                    Log.d("response", mainObject.toString());
                    JSONArray dataArray = mainObject.optJSONArray("aaData");
                    if( dataArray != null && dataArray.length() > 0 ) {
                        tpsArrayList.clear();

                        for (int i = 0; i < dataArray.length(); i++) {
                            try {
                                JSONObject data = dataArray.optJSONObject(i);
                                Tps tps = new Tps();

                                tps.setNamaPropinsi(data.optString("namaPropinsi"));
                                tps.setNamaKabKota(data.optString("namaKabKota"));
                                tps.setNamaKecamatan(data.optString("namaKecamatan"));
                                tps.setNamaKelurahan(data.optString("namaKelurahan"));
                                // TPS rows read a tps string instead of jmlTps and set no
                                // persenPemilihPemula, unlike the four higher levels.
                                tps.setTps(data.optString("tps"));

                                tps.setJmlPemilihLaki(data.getDouble("jmlPemilihLaki"));
                                tps.setJmlPemilihPerempuan(data.getDouble("jmlPemilihPerempuan"));
                                tps.setJmlPemilihKosong(data.getDouble("jmlPemilihKosong"));
                                tps.setTotalPemilih(data.getDouble("totalPemilih"));

                                tps.setJmlPemilihPemulaLaki(data.getDouble("jmlPemilihPemulaLaki"));
                                tps.setJmlPemilihPemulaPerempuan(data.getDouble("jmlPemilihPemulaPerempuan"));
                                tps.setTotalPemilihPemula(data.getDouble("totalPemilihPemula"));

                                tpsArrayList.add(tps);
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }

                        tpsListViewAdapter.notifyDataSetChanged();
                    } else {
                        cDialog.alert(getActivity(), "Data tps tidak ada!");
                        reset();
                    }

                    pDialog.hide();
                }

                @Override
                public void onErrorResponse() {
                    pDialog.hide();
                    cDialog.alert(getActivity(), error_message);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // method untuk export data ke excel
    private void exportToExcel() {
        try {
            // Shows the progress dialog, fetches the voter rows for the chosen TPS and, on a
            // non-empty reply, writes them to an .xls file on external storage.
            pDialog.show();
            // All five selection fields are sent; the export button is enabled only after a TPS
            // pick, which happens only after all four higher picks.
            Kpu.getInstance(getContext())
                    .getPemilih(Request.Method.GET, propinsi, kota, kecamatan, kelurahan, tps, new Kpu.VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject mainObject) {
                    Log.d("response", mainObject.toString());
                    JSONArray dataArray = mainObject.optJSONArray("aaData");
                    if( dataArray != null && dataArray.length() > 0 ) {
                        // Cleared so rows from an earlier export are not kept alongside the new
                        // ones.
                        pemilihArrayList.clear();

                        // The file goes directly in the external storage root returned by
                        // Environment, not in a subfolder.
                        File exportDir = Environment.getExternalStorageDirectory();
                        // Joins the five names with underscores; with "Prov A", "Kota B", "Kec C",
                        // "Kel D" and "1" the name becomes
                        // rekap_dps_prov_a_kota_b_kec_c_kel_d_1.xls after spaces turn into
                        // underscores and letters into lower case.
                        String tmp = propinsi + "_" + kota + "_" + kecamatan + "_" + kelurahan + "_" + tps;
                        String excelName = "rekap_dps_" + tmp.replaceAll(" ", "_").toLowerCase() + ".xls";
                        File file = new File(exportDir.getAbsolutePath());
                        // Creates the directory when it does not exist yet; the root normally
                        // exists, in which case nothing is created.
                        if(!file.isDirectory()){
                            file.mkdirs();
                        }
                        try {
                            // Exporting the same five names again produces the same filename, and
                            // createWorkbook writes over the existing file.
                            file = new File(file, excelName);

                            WorkbookSettings wbSettings = new WorkbookSettings();
                            // Sets the workbook's locale to language en, country EN before the
                            // workbook is created, since the settings are passed in at creation.
                            wbSettings.setLocale(new Locale("en","EN"));

                            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
                            // A single sheet at index 0; every header and data cell below goes
                            // into it.
                            WritableSheet sheet = workbook.createSheet("DPS Pilkada 2018", 0);

                            // Row 0 holds the five column headers; Label takes column first, then
                            // row.
                            Label labelNama = new Label(0, 0, "Nama");
                            sheet.addCell(labelNama);
                            Label labelNik = new Label(1, 0, "NIK");
                            sheet.addCell(labelNik);
                            Label labelTempatLahir = new Label(2, 0, "Tempat Lahir");
                            sheet.addCell(labelTempatLahir);
                            Label labelJenisKelamin = new Label(3, 0, "Jenis Kelamin");
                            sheet.addCell(labelJenisKelamin);
                            Label labelTps = new Label(4, 0, "TPS");
                            sheet.addCell(labelTps);

                            // Each element becomes one sheet row and one Pemilih object; the row
                            // index comes from the loop counter, not from the list size.
                            for (int i = 0; i < dataArray.length(); i++) {
                                try {
                                    JSONObject data = dataArray.optJSONObject(i);
                                    Pemilih pemilih = new Pemilih();

                                    pemilih.setNama(data.optString("nama"));
                                    pemilih.setJenisKelamin(data.optString("jenisKelamin"));
                                    pemilih.setNik(data.optString("nik"));
                                    pemilih.setTempatLahir(data.optString("tempatLahir"));
                                    pemilih.setTps(data.optString("tps"));

                                    pemilihArrayList.add(pemilih);

                                    // Data rows start at i+1 because row 0 holds the headers;
                                    // element 0 goes to row 1, element 9 to row 10.
                                    Label cellNama=new Label(0, i+1, data.optString("nama"));
                                    sheet.addCell(cellNama);
                                    Label cellNik=new Label(1, i+1, data.optString("nik"));
                                    sheet.addCell(cellNik);
                                    Label cellTempatLahir=new Label(2, i+1, data.optString("tempatLahir"));
                                    sheet.addCell(cellTempatLahir);
                                    Label cellJenisKelamin=new Label(3, i+1, data.optString("jenisKelamin"));
                                    sheet.addCell(cellJenisKelamin);
                                    Label cellTps=new Label(4, i+1, data.optString("tps"));
                                    sheet.addCell(cellTps);
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // write() must come before close(). The success alert is shown only
                            // when both finish without an IOException or WriteException. Either
                            // failure is logged and told to the user.
                            workbook.write();
                            workbook.close();
                            cDialog.alert(getActivity(),"Berkas tersimpan di root external storage (jika tersedia sd card) atau di root internal storage (jika tidak tersedia sd card).\nDiluar, di folderSD/");
                        } catch (IOException e) {
                            e.printStackTrace();
                            cDialog.alert(getActivity(), "Berkas gagal disimpan.");
                        } catch (WriteException e) {
                            e.printStackTrace();
                            cDialog.alert(getActivity(), "Berkas gagal disimpan.");
                        }
                    } else {
                        cDialog.alert(getActivity(), "Data pemilih tidak ada!");
                        reset();
                    }

                    // Hidden after the file work in the success path, so the progress dialog stays
                    // up while the sheet is written.
                    pDialog.hide();
                }

                @Override
                public void onErrorResponse() {
                    pDialog.hide();
                    cDialog.alert(getActivity(), error_message);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // method untuk reset view
    public void reset() {
        // Clears the five displayed names and restores the start button state; the five String
        // fields are not touched and are overwritten as levels are picked again.
        mPropinsi.setText("");
        mKota.setText("");
        mKecamatan.setText("");
        mKelurahan.setText("");
        mTps.setText("");

        // Same enabled state as in onCreateView: only province is usable and export is off.
        bPropinsi.setEnabled(true);
        bKota.setEnabled(false);
        bKecamatan.setEnabled(false);
        bKelurahan.setEnabled(false);
        bTps.setEnabled(false);

        bDownload.setEnabled(false);
    }

    /**
     * Forwards the URI to the host only while attached, since mListener is null before onAttach
     * and after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener interface; any other host makes attachment
        // fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Dropping the reference keeps onButtonPressed from calling into a detached host.
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the URI it receives.
         */
        void onFragmentInteraction(Uri uri);
    }

}
