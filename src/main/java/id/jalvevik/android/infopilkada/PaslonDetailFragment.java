/*
 * Shows one Paslon passed in through the fragment arguments. Names, gender and occupation come
 * straight from that object, while photo URLs, birth dates and addresses are scraped with Jsoup
 * from a page at Constanta.apiUrlPaslon plus the object's detail path. onCreate must run before
 * onCreateView, because the view code and the background thread both read the paslon field it
 * sets. onCreateView finds the views, hides both photos and starts bindData, whose worker thread
 * fills string fields and then posts a main-thread task that loads photos with Picasso and sets
 * the text views.
 */
package id.jalvevik.android.infopilkada;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import id.jalvevik.android.infopilkada.model.Paslon;
import id.jalvevik.android.infopilkada.util.Constanta;

import java.io.IOException;
import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link PaslonDetailFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link PaslonDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PaslonDetailFragment extends Fragment {
    /**
     * Key under which newInstance stores the Paslon and onCreate reads it back, so both sides must
     * use this same string.
     */
    private static final String ARG_PASLON = "paslon";

    /**
     * Raw value read from the arguments; it is kept only to be cast into paslon.
     */
    private Serializable mPaslon;

    /**
     * Set from the host Context in onAttach and cleared in onDetach, so onButtonPressed uses it
     * only while attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Written by the worker thread in bindData and read by the task it posts to the main thread;
     * each stays null until a matching element is found on the page.
     */
    private String photo_kd, photo_wkd;
    private String tgl_lahir_kd, tgl_lahir_wkd;
    private String alamat_kd, alamat_wkd;
    /**
     * Cast from mPaslon in onCreate and dereferenced in onCreateView, the back button and
     * bindData, so the fragment must be created through newInstance.
     */
    private Paslon paslon;
    private TextView mNamaKd, mNamaWkd;
    private TextView mJenisKelaminKd, mJenisKelaminWkd;
    private TextView mTglLahirKd, mTglLahirWkd;
    private TextView mPekerjaanKd, mPekerjaanWkd;
    private TextView mAlamatKd, mAlamatWkd;
    private ImageView mPhotoKd, mPhotoWkd;
    /**
     * Each bar is hidden only when the matching photo loads successfully.
     */
    private ProgressBar photo_progess_kd, photo_progess_wkd;
    private ImageButton b_less;

    /**
     * The system recreates fragments through this no-argument constructor, so data is passed
     * through the arguments that newInstance sets.
     */
    public PaslonDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment PaslonDetailFragment.
     */
    public static PaslonDetailFragment newInstance(Paslon param1) {
        PaslonDetailFragment fragment = new PaslonDetailFragment();
        Bundle args = new Bundle();
        // Storing the object in the arguments bundle keeps it available when the system recreates
        // the fragment and calls onCreate again.
        args.putSerializable(ARG_PASLON, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPaslon = getArguments().getSerializable(ARG_PASLON);
        }
        // If no arguments were set, mPaslon is still null here and paslon becomes null.
        paslon = (Paslon) mPaslon;
    }

    /**
     * The host must be a MainActivity for the title call to work. All views are looked up before
     * bindData runs, so the task it posts finds every field set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle("Paslon");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_paslon_detail, container, false);

        mPhotoKd = (ImageView) view.findViewById(R.id.photo_kd);
        mPhotoWkd = (ImageView) view.findViewById(R.id.photo_wkd);
        mNamaKd = (TextView) view.findViewById(R.id.t_nama_kd);
        mNamaWkd = (TextView) view.findViewById(R.id.t_nama_wkd);
        mJenisKelaminKd = (TextView) view.findViewById(R.id.t_jenis_kelamin_kd);
        mJenisKelaminWkd = (TextView) view.findViewById(R.id.t_jenis_kelamin_wkd);
        mTglLahirKd = (TextView) view.findViewById(R.id.t_tgl_lahir_kd);
        mTglLahirWkd = (TextView) view.findViewById(R.id.t_tgl_lahir_wkd);
        mPekerjaanKd = (TextView) view.findViewById(R.id.t_pekerjaan_kd);
        mPekerjaanWkd = (TextView) view.findViewById(R.id.t_pekerjaan_wkd);
        mAlamatKd = (TextView) view.findViewById(R.id.t_alamat_kd);
        mAlamatWkd = (TextView) view.findViewById(R.id.t_alamat_wkd);

        photo_progess_kd = (ProgressBar) view.findViewById(R.id.photo_progess_kd);
        photo_progess_wkd = (ProgressBar) view.findViewById(R.id.photo_progess_wkd);

        b_less = (ImageButton) view.findViewById(R.id.b_less);
        // Replaces the content of frame_layout with the list for the same region and election
        // type. The transaction is not added to the back stack.
        b_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, PaslonFragment.newInstance(paslon.getNamaWilayah(), paslon.getJenisPemilihan()));
                fragmentTransaction.commit();
            }
        });

        // Both photos start hidden and are shown only from Picasso's onSuccess callbacks, which
        // also hide the progress bars.
        mPhotoKd.setVisibility(View.GONE);
        mPhotoWkd.setVisibility(View.GONE);

        // Returns at once; the text views are filled later, once the page has been fetched.
        bindData();

        return view;
    }

    /**
     * The download runs on a new thread because Android does not allow network calls on the main
     * thread.
     */
    private void bindData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Document document;
                try {
                    // get() blocks until the page is downloaded and parsed; an IOException skips
                    // all the parsing below.
                    document = Jsoup.connect(Constanta.apiUrlPaslon + paslon.getUrlDetailPaslon()).get();
                    int i = 1;

                    // Only images whose alt is "image" and whose class attribute equals
                    // "img-circle" match. The counter keeps the first match for photo_kd and the
                    // second for photo_wkd. With three matches, i runs 1, 2, 3 and the third is
                    // ignored. The src is appended to Constanta.urlPemilu, so it is expected to be
                    // a relative path.
                    Elements photos = document.select("img[alt=image][class=img-circle]");
                    for (Element photo : photos) {
                        if(i <= 2) {
                            if(i == 1)
                                photo_kd = Constanta.urlPemilu+photo.attr("src");
                            else if(i == 2)
                                photo_wkd = Constanta.urlPemilu+photo.attr("src");
                        }
                        i++;
                    }

                    // The counter is reset so that paragraph positions count from 1 again.
                    i = 1;
                    // Paragraphs are picked by position: the 2nd and 4th give the first
                    // candidate's birth date and address, the 6th and 8th the second's, and the
                    // rest are skipped. The value is the text between the first colon and the
                    // next one, trimmed, so "Label : value" gives "value". A paragraph with
                    // nothing after its colon, or with no colon, gives an empty value.
                    Elements elements = document.select(".ibox-content p");
                    for (Element element : elements) {
                        if (i == 2) {
                            String[] parts = element.text().split(":");
                            tgl_lahir_kd = parts.length > 1 ? parts[1].trim() : "";
                        } else if (i == 4) {
                            String[] parts = element.text().split(":");
                            alamat_kd = parts.length > 1 ? parts[1].trim() : "";
                        } else if (i == 6) {
                            String[] parts = element.text().split(":");
                            tgl_lahir_wkd = parts.length > 1 ? parts[1].trim() : "";
                        } else if (i == 8) {
                            String[] parts = element.text().split(":");
                            alamat_wkd = parts.length > 1 ? parts[1].trim() : "";
                        }
                        i++;
                    }
                } catch (IOException e) {}

                // Views may only be changed on the main thread, so the results are posted back.
                // This also runs after an IOException, in which case the fields keep whatever they
                // held before. If the user has left the screen meanwhile, nothing is left to fill.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // getActivity() was checked just above, so the posted task runs against a live
                // activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Resizes to 200 by 200 and centre-crops. The nophoto drawable shows while
                        // loading and on error. On error the ImageView stays hidden and its
                        // progress bar stays as it was, since onError does nothing.
                        Picasso.get()
                                .load(photo_kd)
                                .resize(200, 200)
                                .centerCrop()
                                .placeholder(R.drawable.nophoto)
                                .error(R.drawable.nophoto)
                                .into(mPhotoKd, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        photo_progess_kd.setVisibility(View.GONE);
                                        mPhotoKd.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError(Exception e) {

                                    }
                                });
                        // Same steps as the first photo, applied to the second candidate's URL and
                        // views.
                        Picasso.get()
                                .load(photo_wkd)
                                .resize(200, 200)
                                .centerCrop()
                                .placeholder(R.drawable.nophoto)
                                .error(R.drawable.nophoto)
                                .into(mPhotoWkd, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        photo_progess_wkd.setVisibility(View.GONE);
                                        mPhotoWkd.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onError(Exception e) {

                                    }
                                });

                        // Names, gender and occupation need no network and come straight from the
                        // Paslon object.
                        mNamaKd.setText(paslon.getNamaKd());
                        mNamaWkd.setText(paslon.getNamaWkd());

                        mJenisKelaminKd.setText(paslon.getJenisKelaminKd());
                        mJenisKelaminWkd.setText(paslon.getJenisKelaminWkd());

                        // These stay null if the download failed or the page had too few
                        // paragraphs.
                        mTglLahirKd.setText(tgl_lahir_kd);
                        mTglLahirWkd.setText(tgl_lahir_wkd);

                        mPekerjaanKd.setText(paslon.getPekerjaanKd());
                        mPekerjaanWkd.setText(paslon.getPekerjaanWkd());

                        mAlamatKd.setText(alamat_kd);
                        mAlamatWkd.setText(alamat_wkd);

                    }
                });
            }
        }).start();
    }

    /**
     * Forwards the Uri to the host only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the interface fails at attach time with a
        // RuntimeException that names the context.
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
        // Clearing the reference keeps the fragment from holding on to an activity it is no longer
        // attached to.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called with whatever Uri onButtonPressed receives.
         */
        void onFragmentInteraction(Uri uri);
    }
}
