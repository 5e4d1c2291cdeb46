/*
 * Lists Berita items scraped from the page at Constanta.urlBerita and opens BeritaDetailFragment
 * for the tapped row. onCreateView sets up the list view, its adapter and click handler, shows a
 * progress dialog and calls bindData. bindData fetches and parses the page on a worker thread into
 * a local list, then on the UI thread replaces the contents of the adapter's list, notifies the
 * adapter and dismisses the dialog. The host activity must implement
 * OnFragmentInteractionListener, and onCreateView casts it to MainActivity to set the title.
 */
package id.jalvevik.android.infopilkada;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import id.jalvevik.android.infopilkada.adapter.BeritaListViewAdapter;
import id.jalvevik.android.infopilkada.model.Berita;
import id.jalvevik.android.infopilkada.util.Constanta;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;

public class BeritaFragment extends Fragment {
    /**
     * Keys for the two optional string arguments that newInstance writes and onCreate reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Touched only on the UI thread: read by the adapter and the click handler, and changed only
     * inside the runnable that bindData posts.
     */
    private ArrayList<Berita> beritaArrayList;
    private BeritaListViewAdapter beritaListViewAdapter;
    ProgressDialog pDialog;
    ListView listView;

    private OnFragmentInteractionListener mListener;

    public BeritaFragment() {

    }

    public static BeritaFragment newInstance(String param1, String param2) {
        BeritaFragment fragment = new BeritaFragment();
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
        ((MainActivity) getActivity()).setActionBarTitle("Berita");
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading...");

        View view = inflater.inflate(R.layout.fragment_berita, container, false);

        listView = (ListView) view.findViewById(R.id.listView);

        // The adapter wraps this same list object. The scrape refills it on the UI thread, and
        // notifyDataSetChanged makes the rows appear.
        beritaArrayList = new ArrayList<>();
        beritaListViewAdapter = new BeritaListViewAdapter(getActivity(), beritaArrayList);
        listView.setAdapter(beritaListViewAdapter);
        listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // position indexes the same list the adapter shows, so it maps the tapped
                        // row straight to its item.
                        Berita berita = beritaArrayList.get(position);
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                                .beginTransaction();
                        Fragment somefragment = BeritaDetailFragment.newInstance(berita);
                        // Replaces whatever fills frame_layout with the detail screen for this
                        // item; the transaction is committed without a back-stack entry.
                        fragmentTransaction.replace(R.id.frame_layout, somefragment);
                        fragmentTransaction.commit();
                    }
                });

        // Dismissed by the UI-thread runnable at the end of bindData, after a successful scrape
        // and after a failed one alike.
        pDialog.show();

        bindData();
        return view;
    }

    private void bindData() {

        // Scrape the news list off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The rows are gathered apart and handed to the adapter's list on the UI thread,
                // so the list never changes under the list view.
                final ArrayList<Berita> scraped = new ArrayList<>();
                try {
                    // Blocking HTTP GET of the list page, hence the worker thread.
                    org.jsoup.nodes.Document docs = Jsoup.connect(Constanta.urlBerita).get();

                    // Matches article elements inside an element carrying both the list and feed
                    // classes, skipping articles that carry the text_inside class.
                    org.jsoup.select.Elements items = docs.select(".list.feed article:not(.text_inside)");

                    for (org.jsoup.nodes.Element el : items) {

                        // text() joins the text of every matching element with spaces and gives an
                        // empty string when the article has no h2 or date element.
                        String title = el.select("h2").text();
                        String date = el.select(".box_text .date").text();
                        // An article with no img under .box_img gets a null image, so its row
                        // shows nophoto.
                        org.jsoup.nodes.Element img = el.select(".box_img img").first();
                        String image = img != null ? img.attr("src") : null;
                        // Elements.attr returns the href of the first link that has one, or an
                        // empty string; BeritaDetailFragment later fetches this value as the page
                        // URL.
                        String url = el.select("a").attr("href");

                        Berita berita = new Berita();

                        berita.setTitle(title);
                        berita.setDate(date);
                        berita.setImage(image);
                        berita.setUrl(url);

                        // Items keep page order and nothing is filtered, so a page with five
                        // matching articles yields five rows, duplicates included.
                        scraped.add(berita);
                    }

                } catch (IOException e) {
                }

                // This runs whether or not the scrape threw, so the dialog is always closed. After
                // an IOException the list holds only the items added before the failure. If the
                // user has left the screen meanwhile, nothing is left to fill.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before addAll makes each run replace the rows rather than
                        // append, so a second bindData call doesn't double the list.
                        beritaArrayList.clear();
                        beritaArrayList.addAll(scraped);
                        beritaListViewAdapter.notifyDataSetChanged();
                        pDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Reaches the host only between onAttach and onDetach, since onDetach clears the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that doesn't implement the listener throws, so every host must
        // implement OnFragmentInteractionListener.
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
