/*
 * Looks up one NIK through Kpu.cariNik and shows the first matching record in a card. A single
 * image button toggles between search and clear, tracked by is_clear. A search that finds a record
 * locks the input, switches to the clear icon and shows the card; clear hides the card, unlocks
 * the input and offers an interstitial ad. The button is disabled while an ad loads, and each
 * clear ends in goToNextLevel, which builds and loads a fresh ad, either right away or after the
 * shown ad closes. Failures and empty results are reported through cDialog.alert.
 */
package id.jalvevik.android.infopilkada;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import id.jalvevik.android.infopilkada.api.Kpu;
import id.jalvevik.android.infopilkada.util.cDialog;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class CekNikFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Resolved in onCreateView while the fragment is attached, so the error callback can show it
     * without calling getString again.
     */
    String error_message;

    private String mParam1;
    private String mParam2;
    private InterstitialAd mInterstitialAd;

    private OnFragmentInteractionListener mListener;

    ProgressDialog pDialog;

    private EditText mNik;
    private TextView mNama;
    private TextView mJenisKelamin;
    private TextView mKelurahan;
    private TextView mKecamatan;
    private TextView mKota;
    private TextView mPropinsi;
    private TextView mTps;
    LinearLayout cv_layout;

    ImageButton mCari;

    /**
     * False means the button searches, true means a result is on show and the button clears it;
     * only the search response and the clear branch change it.
     */
    boolean is_clear;

    public CekNikFragment() {
    }

    public static CekNikFragment newInstance(String param1, String param2) {
        CekNikFragment fragment = new CekNikFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle("Cek NIK");
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading...");
        error_message = getString(R.string.error_message);

        View view = inflater.inflate(R.layout.fragment_cek_nik, container, false);

        mNik = (EditText) view.findViewById(R.id.m_nik);

        mNama = (TextView) view.findViewById(R.id.t_nama);
        mJenisKelamin = (TextView) view.findViewById(R.id.t_jenis_kelamin);
        mKelurahan = (TextView) view.findViewById(R.id.t_kelurahan);
        mKecamatan = (TextView) view.findViewById(R.id.t_kecamatan);
        mKota = (TextView) view.findViewById(R.id.t_kota);
        mPropinsi = (TextView) view.findViewById(R.id.t_propinsi);
        mTps = (TextView) view.findViewById(R.id.t_tps);
        cv_layout = (LinearLayout) view.findViewById(R.id.cv_layout);
        // The result card stays hidden until a search returns a record.
        cv_layout.setVisibility(View.GONE);

        is_clear = false;

        mCari = (ImageButton) view.findViewById(R.id.b_cari);
        // Kept disabled until the first ad load succeeds or fails, as reported to the listener set
        // in newInterstitialAd.
        mCari.setEnabled(false);

        mCari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the clear branch the card is hidden and the field unlocked right away, not
                // after the ad closes.
                if (is_clear) {
                    showInterstitial();

                    cv_layout.setVisibility(View.GONE);
                    mCari.setImageResource(R.drawable.ic_search_black_24dp);
                    mNik.setEnabled(true);
                    is_clear = false;
                } else {
                    // The field text is passed as typed, with an empty field included.
                    String nik = mNik.getText().toString();
                    doSearch(nik);
                }
            }
        });

        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        return view;
    }

    public void doSearch(String nik) {
        try {
            // Shown before the request; the success and error callbacks both hide it.
            pDialog.show();

            // Only nik carries a value, and the other filter parameters are sent empty. URLEncoder
            // applies form encoding, e.g. "12 34" becomes "12+34". The catch below also covers the
            // checked exception that encode declares.
            Kpu.getInstance(getContext()).cariNik(Request.Method.GET, "nik="+URLEncoder.encode(nik, "UTF-8")+"&nama=&namaPropinsi=&namaKabKota=&namaKecamatan=&namaKelurahan=", new Kpu.VolleyCallback() {
                @Override
                public void onSuccessResponse(JSONObject response) {
                    Log.d("response", response.toString());

                    // optJSONArray gives null when the key is missing or holds something other
                    // than an array.
                    JSONArray aaData = response.optJSONArray("aaData");
                    // An answer without aaData, such as an error payload, is a failed request.
                    if (aaData == null) {
                        onErrorResponse();
                        return;
                    }

                    // Only the first record is displayed, even when the array holds more.
                    if (aaData.length() > 0)
                    {
                        JSONObject obj = aaData.optJSONObject(0);

                        cv_layout.setVisibility(View.VISIBLE);
                        mCari.setImageResource(R.drawable.ic_clear_black_24dp);
                        mNik.setEnabled(false);
                        // From here on, a click on the button clears the result instead of
                        // searching.
                        is_clear = true;

                        mNama.setText(obj.optString("nama"));
                        // "L" maps to LAKI-LAKI, and any other value maps to PEREMPUAN, including
                        // the empty string that optString returns for a missing key.
                        String jk = (obj.optString("jenisKelamin").equals("L")) ? "LAKI-LAKI" : "PEREMPUAN";
                        mJenisKelamin.setText(jk);
                        mKelurahan.setText(obj.optString("namaKelurahan"));
                        mKecamatan.setText(obj.optString("namaKecamatan"));
                        mKota.setText(obj.optString("namaKabKota"));
                        mPropinsi.setText(obj.optString("namaPropinsi"));
                        mTps.setText(obj.optString("tps"));
                    }
                    else
                    {
                        // An empty result resets the screen to search mode and shows a fixed alert
                        // through cDialog.
                        cv_layout.setVisibility(View.GONE);
                        mCari.setImageResource(R.drawable.ic_search_black_24dp);
                        mNik.setEnabled(true);
                        is_clear = false;

                        cDialog.alert(getActivity(), "Kamu BELUM terdaftar, segera datangi Panitia Pemungutan Suara di Kelurahan tempat tinggal kamu!");
                    }

                    pDialog.hide();
                }

                @Override
                public void onErrorResponse() {
                    // An error leaves the current mode and input as they were and only reports the
                    // stored message.
                    pDialog.hide();
                    cDialog.alert(getActivity(), error_message);
                }
            });
        } catch (Exception ex)
        {
            // Exceptions thrown while building or sending the request are only printed.
            ex.printStackTrace();

        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Attaching to a context that doesn't implement the listener throws, so every host must
     * implement OnFragmentInteractionListener.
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
     * Each call builds a new ad with its own listener, so the listener always refers to the ad
     * being loaded now.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.interstisial_main));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Loaded or failed, the search button becomes usable again; after a failed load
                // the next clear skips the ad.
                mCari.setEnabled(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mCari.setEnabled(true);
            }

            @Override
            public void onAdClosed() {
                // Closing a shown ad starts loading a fresh one for the next clear.
                goToNextLevel();
            }
        });

        return interstitialAd;
    }

    /**
     * Both branches end in goToNextLevel, at once when no ad is ready, or through onAdClosed once
     * the shown ad is dismissed.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise reload the ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goToNextLevel();
        }
    }

    /**
     * Must run after mInterstitialAd is assigned; the button stays disabled until that ad's
     * listener reports a load or a failure.
     */
    private void loadInterstitial() {
// Disable the search button and load the ad.
        mCari.setEnabled(false);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Replaces the used or unloaded ad, and the button is disabled again until the new one
     * finishes loading or fails.
     */
    private void goToNextLevel() {
// Reload the ad to prepare for the next search.

        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
