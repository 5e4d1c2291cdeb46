package id.jalvevik.android.infopilkada;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import id.jalvevik.android.infopilkada.util.Constanta;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import site.ReplacementSite;

/**
 * Starts the app as a user would: the replacement site from stubs/ serves it, Constanta points at
 * it, and MainActivity opens. The waits let Volley, the Jsoup threads and Picasso post back to the
 * main looper.
 */
public class AppHelper {

    private static ReplacementSite site;

    public static MainActivity start() throws IOException {
        if (site == null) {
            site = new ReplacementSite(new File("stubs/data"));
        }
        pointAt(site.getUrl());
        Robolectric.setupContentProvider(PicassoProvider.class, "id.jalvevik.android.infopilkada.com.squareup.picasso");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static String siteUrl() {
        return site.getUrl();
    }

    /** Points every outside address of the app at the given root. */
    public static void pointAt(String url) {
        Constanta.apiUrlHasil = url + "/pilkada2018/hasil/cepat/";
        Constanta.apiUrlPaslon = url + "/pilkada2018/paslon/";
        Constanta.apiUrlPemilih = url + "/pilkada2018/pemilih/dpt/1/";
        Constanta.urlBerita = url + "/berita/";
        Constanta.urlPemilu = url;
    }

    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static void menu(MainActivity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows a list shows, each row's texts joined by " / ". */
    public static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return rows.toString();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) {
                    texts.append(texts.length() > 0 ? " / " : "").append(text);
                }
            }
        }
        return texts.toString();
    }

    /** Waits for the list of the search dialog now open to show rows, and gives it. */
    public static ListView dialogList() {
        ListView list = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.list_view) != null) {
                list = dialog.findViewById(R.id.list_view);
            }
        }
        ListView shown = list;
        waitFor(() -> shown.getAdapter().getCount() > 0);
        return shown;
    }

    /** Waits for an alert, dismisses it and gives its message. */
    public static String alert() {
        waitFor(() -> latestAlert() != null);
        AlertDialog alert = latestAlert();
        alert.dismiss();
        return shadowOf(alert).getMessage().toString();
    }

    private static AlertDialog latestAlert() {
        AlertDialog alert = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                alert = (AlertDialog) dialog;
            }
        }
        return alert;
    }
}
