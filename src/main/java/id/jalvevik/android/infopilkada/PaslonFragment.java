/*
 * Lets the user pick a wilayah and then a jenis from two searchable dialogs, and lists the Paslon
 * entries that match both. Every load fetches the full list through Kpu getPaslon and filters it
 * on the device: the wilayah choices, the jenis choices and the Paslon entries all come from that
 * one request and differ only in what they keep. The fields wilayah and jenis hold the current
 * selection, which all three loaders read. A wilayah must be chosen first, because choosing it
 * clears jenis and enables the jenis button. Choosing a jenis starts the Paslon load, and tapping
 * an entry opens its detail fragment.
 */
package id.jalvevik.android.infopilkada;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.Request;

import id.jalvevik.android.infopilkada.adapter.JenisListViewAdapter;
import id.jalvevik.android.infopilkada.adapter.PaslonListViewAdapter;
import id.jalvevik.android.infopilkada.adapter.WilayahListViewAdapter;
import id.jalvevik.android.infopilkada.api.Kpu;
import id.jalvevik.android.infopilkada.model.Paslon;
import id.jalvevik.android.infopilkada.util.cDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaslonFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores the preselected wilayah and jenis.
     */
    private static final String ARG_PARAM1 = "param_wilayah";
    private static final String ARG_PARAM2 = "param_jenis";

    /**
     * Copies of the arguments, read in onCreate and moved into wilayah and jenis by onCreateView.
     */
    private String mParamWilayah;
    private String mParamJenis;

    ImageButton bWilayah, bJenis;
    EditText mWilayah, mJenis;
    /**
     * lv belongs to whichever search dialog was opened last, since each dialog reassigns lv and
     * inputSearch.
     */
    ListView listView, lv;
    EditText inputSearch;

    private ArrayList<Paslon> paslonArrayList;
    /**
     * Each dialog replaces these two lists with new ones when it opens. getWilayah and getJenis
     * then clear and fill that same instance, so the adapter built on it sees the data.
     */
    private ArrayList<String> wilayahArrayList;
    private ArrayList<String> jenisArrayList;

    private PaslonListViewAdapter paslonListViewAdapter;
    private WilayahListViewAdapter wilayahListViewAdapter;
    private JenisListViewAdapter jenisListViewAdapter;
    ProgressDialog pDialog;
    /**
     * Current selection. initData matches entries against both values and getJenis against
     * wilayah, and reset sets both to the empty string.
     */
    String wilayah;
    String jenis;
    String error_message;

    private OnFragmentInteractionListener mListener;

    public PaslonFragment() {
    }

    /**
     * Builds the fragment with a preselected wilayah (param1) and jenis (param2). With these
     * arguments set, onCreateView fills the fields and loads the matching entries right away.
     */
    public static PaslonFragment newInstance(String param1, String param2) {
        PaslonFragment fragment = new PaslonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only reads the arguments here; onCreateView applies them to the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParamWilayah = getArguments().getString(ARG_PARAM1);
            mParamJenis = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Casts the host to MainActivity to set the title, so this fragment must be hosted by a
     * MainActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle("Paslon");

        // A single progress dialog serves all three loaders. Each loader shows it before its
        // request and hides it in both callbacks.
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading...");
        error_message = getString(R.string.error_message);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_paslon, container, false);

        bWilayah = (ImageButton) view.findViewById(R.id.b_wilayah);
        bJenis = (ImageButton) view.findViewById(R.id.b_jenis);
        mWilayah = (EditText) view.findViewById(R.id.m_wilayah);
        mJenis = (EditText) view.findViewById(R.id.m_jenis);
        listView = (ListView) view.findViewById(R.id.listView);

        // Only the wilayah button starts enabled, because a jenis can be picked only after a
        // wilayah has been selected. The two text fields are display-only.
        bWilayah.setEnabled(true);
        bJenis.setEnabled(false);
        mWilayah.setEnabled(false);
        mJenis.setEnabled(false);

        paslonArrayList = new ArrayList<>();
        wilayahArrayList = new ArrayList<>();
        jenisArrayList = new ArrayList<>();

        paslonListViewAdapter = new PaslonListViewAdapter(getActivity(), paslonArrayList);
        listView.setAdapter(paslonListViewAdapter);

        bWilayah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wilayahDialog();
            }
        });

        bJenis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jenisDialog();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes paslonArrayList directly, which is the same list given to
                // paslonListViewAdapter.
                Paslon paslon = paslonArrayList.get(position);

                // Opening Paslon Detail on item click
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // The detail replaces whatever is in frame_layout. The transaction is committed
                // without being added to the back stack.
                ft.replace(R.id.frame_layout, PaslonDetailFragment.newInstance(paslon));
                ft.commit();
            }
        });

        // Arguments from newInstance restore the selection and load the matching entries. bJenis
        // stays disabled on this path, as set above.
        if (getArguments() != null) {
            wilayah = mParamWilayah;
            jenis = mParamJenis;
            mWilayah.setText(wilayah);
            mJenis.setText(jenis);
            initData();
        }

        return view;
    }

    /**
     * Forwards a Uri to the host when one is attached; mListener is set in onAttach and cleared in
     * onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Opens a full-width, searchable list of every distinct namaWilayah. getWilayah fills the list
     * asynchronously once the dialog is shown.
     */
    private void wilayahDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.search_dialog);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        params.width = displayMetrics.widthPixels;
        params.gravity = Gravity.CENTER;

        lv = (ListView) dialog.findViewById(R.id.list_view);
        inputSearch = (EditText) dialog.findViewById(R.id.inputSearch);

        // A fresh list for each opening. getWilayah clears and fills this same instance, so it
        // must stay the one passed to the adapter.
        wilayahArrayList = new ArrayList<>();
        wilayahListViewAdapter = new WilayahListViewAdapter(getActivity(), wilayahArrayList);
        lv.setAdapter(wilayahListViewAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter's getWilayahItems list, not from
                // wilayahArrayList.
                String item = wilayahListViewAdapter.getWilayahItems().get(position);
                mWilayah.setText(item);
                wilayah = item;
                // A new wilayah invalidates the old jenis, so jenis is cleared. The entry list is
                // not reloaded until a jenis is chosen.
                mJenis.setText("");
                jenis = "";
                bWilayah.setEnabled(true);
                bJenis.setEnabled(true);
                dialog.dismiss();
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reapplies the adapter's filter with the full text typed so far.
                wilayahListViewAdapter.getFilter().filter(s.toString());
            }
        });

        // Width and gravity are set on the window after show(), and the fetch that fills the list
        // starts last.
        dialog.show();
        dialog.getWindow().setAttributes(params);
        getWilayah();
    }

    /**
     * Same dialog as wilayahDialog, but it lists the distinct jenisPemilihan values of entries
     * whose namaWilayah matches the current wilayah.
     */
    private void jenisDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.search_dialog);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        params.width = displayMetrics.widthPixels;
        params.gravity = Gravity.CENTER;

        lv = (ListView) dialog.findViewById(R.id.list_view);
        inputSearch = (EditText) dialog.findViewById(R.id.inputSearch);

        jenisArrayList = new ArrayList<>();
        jenisListViewAdapter = new JenisListViewAdapter(getActivity(), jenisArrayList);
        lv.setAdapter(jenisListViewAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a jenis completes the selection, so initData loads the matching entries
                // before the dialog closes.
                String item = jenisListViewAdapter.getJenisItems().get(position);
                mJenis.setText(item);
                jenis = item;
                bWilayah.setEnabled(true);
                bJenis.setEnabled(true);
                initData();
                dialog.dismiss();
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                jenisListViewAdapter.getFilter().filter(s.toString());
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(params);
        getJenis();
    }

    /**
     * Fetches all entries with getPaslon(GET, ...) and keeps only those matching the current wilayah
     * and jenis on the client side.
     */
    private void initData() {
        try {
            pDialog.show();
            // The callback runs later. paslonArrayList is cleared only when a non-empty aaData
            // arrives, so the previous entries stay visible until then.
            Kpu.getInstance(getContext()).getPaslon(Request.Method.GET, new Kpu.VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject response) {
                    Log.d("response", response.toString());
                    JSONArray array = response.optJSONArray("aaData");
                    // On an empty response, or one without aaData, the entries already shown stay
                    // in the list and only the selections are reset. A non-empty response with no
                    // match leaves the list empty, with no alert.
                    if (array != null && array.length() > 0) {
                        paslonArrayList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject obj = array.optJSONObject(i);
                                Paslon paslon = new Paslon();
                                paslon.setId(obj.optInt("id"));
                                paslon.setNamaWilayah(obj.optString("namaWilayah"));
                                paslon.setJenisPemilihan(obj.optString("jenisPemilihan"));
                                paslon.setNamaKd(obj.optString("namaKd"));
                                paslon.setNomorUrut(obj.optInt("nomorUrut"));
                                paslon.setJenisKelaminKd(obj.optString("jenisKelaminKd"));
                                paslon.setPekerjaanKd(obj.optString("pekerjaanKd"));
                                paslon.setNamaWkd(obj.optString("namaWkd"));
                                paslon.setJenisKelaminWkd(obj.optString("jenisKelaminWkd"));
                                paslon.setPekerjaanWkd(obj.optString("pekerjaanWkd"));
                                paslon.setJenisCalon(obj.optString("jenisCalon"));
                                paslon.setParpolPendukung(obj.optString("parpolPendukung"));
                                paslon.setStatusPendaftaran(obj.optString("statusPendaftaran"));
                                paslon.setUrlDetailPaslon(obj.optString("urlDetailPaslon"));

                                String namaWilayah = obj.optString("namaWilayah");
                                String jenisPemilihan = obj.optString("jenisPemilihan");
                                // Both values must match exactly, case included, unlike the
                                // case-insensitive wilayah check in getJenis. For example, with
                                // wilayah "X" and jenis "Y", an entry with namaWilayah "X" and
                                // jenisPemilihan "Y" is added, but the same entry with namaWilayah
                                // "x" is not.
                                if (wilayah.equals(namaWilayah) && jenis.equals(jenisPemilihan)) {
                                    paslonArrayList.add(paslon);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Notifies even when nothing matched, so the view shows the emptied list.
                        paslonListViewAdapter.notifyDataSetChanged();
                    } else {
                        // Along with the reset, the user sees an alert, and bJenis ends up
                        // disabled.
                        cDialog.alert(getActivity(), "Data paslon tidak ada!");
                        reset();
                    }
                    pDialog.hide();
                }

                @Override
                public void onErrorResponse() {
                    // A failed request leaves the selection and the shown entries unchanged.
                    pDialog.hide();
                    cDialog.alert(getActivity(), error_message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the distinct namaWilayah values of all entries in first-seen order. For example,
     * entries with namaWilayah A, B, A give [A, B].
     */
    private void getWilayah() {
        try {
            pDialog.show();
            Kpu.getInstance(getContext()).getPaslon(Request.Method.GET, new Kpu.VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject response) {
                    Log.d("response", response.toString());
                    JSONArray array = response.optJSONArray("aaData");
                    if (array != null && array.length() > 0) {
                        wilayahArrayList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject obj = array.optJSONObject(i);
                                if (!wilayahArrayList.contains(obj.optString("namaWilayah"))) {
                                    wilayahArrayList.add(obj.optString("namaWilayah"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        wilayahListViewAdapter.notifyDataSetChanged();
                    } else {
                        // An empty result clears the whole selection through reset, while the
                        // dialog stays open with an empty list.
                        cDialog.alert(getActivity(), "Data wilayah tidak ada!");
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the distinct jenisPemilihan values among entries whose namaWilayah equals the
     * current wilayah, ignoring case. For example, wilayah "abc" also matches "ABC".
     */
    private void getJenis() {
        try {
            pDialog.show();
            Kpu.getInstance(getContext()).getPaslon(Request.Method.GET, new Kpu.VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject response) {
                    Log.d("response", response.toString());
                    JSONArray array = response.optJSONArray("aaData");
                    if (array != null && array.length() > 0) {
                        jenisArrayList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject obj = array.optJSONObject(i);
                                String namaWilayah = obj.optString("namaWilayah");
                                if (wilayah.toLowerCase().equals(namaWilayah.toLowerCase())) {
                                    if (!jenisArrayList.contains(obj.optString("jenisPemilihan"))) {
                                        jenisArrayList.add(obj.optString("jenisPemilihan"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        jenisListViewAdapter.notifyDataSetChanged();
                    } else {
                        cDialog.alert(getActivity(), "Data jenis tidak ada!");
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both selections and returns the buttons to their initial state, with only bWilayah
     * enabled. The Paslon list on screen is left as it is.
     */
    private void reset() {
        mWilayah.setText("");
        mJenis.setText("");
        wilayah = "";
        jenis = "";
        bWilayah.setEnabled(true);
        bJenis.setEnabled(false);
    }

    /**
     * Attaching throws a RuntimeException unless the host implements
     * OnFragmentInteractionListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The host implements this to receive the Uri values passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
