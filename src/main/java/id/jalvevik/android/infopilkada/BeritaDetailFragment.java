/*
 * Shows the full text of one Berita item passed in through the fragment arguments. onCreateView
 * shows a progress dialog and hides the title, date, author, description and image views, then
 * bindData starts a worker thread. That thread downloads the item's page with Jsoup, takes the
 * author text and the detail markup, and strips scripts, inline picture tables, inline link blocks
 * and tag blocks. It then posts a runnable to the UI thread that loads the image with Picasso,
 * fills the text views, dismisses the dialog and reveals all the views. The author and description
 * fields carry the scraped values from the worker to that runnable.
 */
package id.jalvevik.android.infopilkada;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import id.jalvevik.android.infopilkada.model.Berita;

import java.io.IOException;
import java.io.Serializable;

import org.jsoup.Jsoup;

public class BeritaDetailFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the item and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "berita";
    /**
     * Held as Serializable and cast to Berita inside the worker thread, so bindData expects the
     * fragment to have been built through newInstance.
     */
    private Serializable mBerita;
    private OnFragmentInteractionListener mListener;

    ProgressDialog pDialog;

    TextView t_title;
    TextView t_date;
    TextView t_author;
    TextView t_description;
    ImageView image;

    /**
     * Written by the worker thread and read by the UI-thread runnable it posts afterwards, so
     * these two fields carry the scraped author text and cleaned description markup between the
     * threads.
     */
    String description;
    String author;

    public BeritaDetailFragment() {

    }

    public static BeritaDetailFragment newInstance(Berita berita) {
        BeritaDetailFragment fragment = new BeritaDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, berita);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBerita = getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle("Berita");
        pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading...");

        View view = inflater.inflate(R.layout.fragment_berita_detail, container, false);

        t_title = (TextView) view.findViewById(R.id.t_title);
        t_date = (TextView) view.findViewById(R.id.t_date);
        t_author = (TextView) view.findViewById(R.id.t_author);
        t_description = (TextView) view.findViewById(R.id.t_description);
        image = (ImageView) view.findViewById(R.id.image);

        // The dialog stays up and every view stays GONE until the runnable in bindData dismisses
        // the dialog and reveals the views together.
        pDialog.show();

        t_title.setVisibility(View.GONE);
        t_date.setVisibility(View.GONE);
        t_author.setVisibility(View.GONE);
        t_description.setVisibility(View.GONE);
        image.setVisibility(View.GONE);

        bindData();
        return view;
    }

    private void bindData() {

        // Fetch and clean up the article page off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Berita berita = (Berita) mBerita;

                try {
                    // A blocking HTTP GET of the item's page, which is why it runs on this thread;
                    // an IOException skips all parsing and leaves author and description as they
                    // were, null on a first load.
                    org.jsoup.nodes.Document docs = Jsoup.connect(berita.getUrl()).get();

                    // text() joins the text of every match with spaces, and html() concatenates
                    // the inner markup of every match; with no match both give an empty string.
                    author = docs.select("article .jdl .author").text();
                    description = docs.select("article .detail_text").html();

                    // Reparsing the fragment gives a document the removals below can work on;
                    // Jsoup wraps it in html, head and body elements.
                    org.jsoup.nodes.Document descriptionDoc = Jsoup.parse(description);

                    descriptionDoc.getElementsByTag("script").remove();
                    // next("br") picks the sibling right after each match only if it is a br, so
                    // calling it twice strips up to two line breaks after each inline picture
                    // table; the table is removed last because it is the anchor for finding those
                    // breaks.
                    descriptionDoc.getElementsByClass("pic_artikel_sisip_table").next("br").remove();
                    descriptionDoc.getElementsByClass("pic_artikel_sisip_table").next("br").remove();
                    descriptionDoc.getElementsByClass("pic_artikel_sisip_table").remove();
                    // Same pattern for inline link blocks: up to two trailing br elements first,
                    // then the block itself.
                    descriptionDoc.getElementsByClass("linksisip").next("br").remove();
                    descriptionDoc.getElementsByClass("linksisip").next("br").remove();
                    descriptionDoc.getElementsByClass("linksisip").remove();
                    descriptionDoc.getElementsByClass("detail_tag").remove();

                    org.jsoup.select.Elements html = descriptionDoc.select("html");

                    // Inner markup of the html root, so the result holds the head and body
                    // wrappers around the cleaned content; Html.fromHtml renders it on the UI
                    // thread.
                    description = html.html();
                } catch (IOException e) {
                }

                // If the user has left the screen meanwhile, nothing is left to fill.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Picasso scales the image to cover 218 by 122 pixels and crops the
                        // overflow from the center; nophoto is shown while loading and when the
                        // load fails.
                        Picasso.get().load(berita.getImage()).resize(218, 122).centerCrop()
                                .placeholder(R.drawable.nophoto)
                                .error(R.drawable.nophoto)
                                .into(image, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(Exception e) {

                                    }
                                });

                        t_title.setText(berita.getTitle());
                        t_date.setText(berita.getDate());

                        t_author.setText(author);
                        // When no description was scraped, the view gets empty text instead of a
                        // call to Html.fromHtml with null.
                        t_description.setText(description != null ? Html.fromHtml(description) : "");

                        pDialog.dismiss();

                        t_title.setVisibility(View.VISIBLE);
                        t_date.setVisibility(View.VISIBLE);
                        t_author.setVisibility(View.VISIBLE);
                        t_description.setVisibility(View.VISIBLE);
                        image.setVisibility(View.VISIBLE);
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
