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
import com.sun.net.httpserver.HttpServer;

import id.jalvevik.android.infopilkada.util.Constanta;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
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

    /**
     * Clicks the view while every address answers with an error payload, a JSON object without
     * aaData, and gives the alert that follows.
     */
    public static String alertOnAnswerWithoutData(View view) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"error\":\"Data belum tersedia\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        pointAt("http://127.0.0.1:" + server.getAddress().getPort());
        view.performClick();
        String message = alert();
        server.stop(0);
        return message;
    }

    /**
     * A server that takes connections and answers none, so that a screen can be left while it
     * still loads. Closing it fails the loads it holds.
     */
    public static ServerSocket stall() throws IOException {
        return new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static String url(ServerSocket stall) {
        return "http://127.0.0.1:" + stall.getLocalPort();
    }

    /**
     * Fails the loads that the stalled server holds, lets the threads of the given screen end and
     * fails on what they threw, as the app would crash on it.
     */
    public static void release(ServerSocket stall, Class<?> screen) throws Exception {
        List<Thread> threads = new ArrayList<>();
        waitFor(() -> {
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith(screen.getName() + "$") && !threads.contains(thread.getKey())) {
                        threads.add(thread.getKey());
                    }
                }
            }
            return !threads.isEmpty();
        });
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        for (Thread thread : threads) {
            thread.setUncaughtExceptionHandler((t, e) -> thrown.add(e));
        }
        stall.close();
        for (Thread thread : threads) {
            thread.join(20000);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!thrown.isEmpty()) {
            throw new AssertionError("the app crashes", thrown.get(0));
        }
    }
}
