/*
 * Checks the NIK lookup screen. A known NIK fills the result card and locks the field, and the
 * same button then clears it. An unknown NIK, a missing endpoint and an answer without aaData each
 * end in an alert with the card hidden, and leaving mid-request must not crash.
 */
package id.jalvevik.android.infopilkada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CekNikTest {

    /**
     * Each test starts the app fresh and reaches the NIK screen through the menu, as a user would.
     */
    private MainActivity openCekNik() throws Exception {
        MainActivity activity = AppHelper.start();
        AppHelper.menu(activity, R.id.menu_cek_nik);
        return activity;
    }

    @Test
    public void showsARegisteredVoterAndClears() throws Exception {
        MainActivity activity = openCekNik();
        View screen = activity.findViewById(R.id.frame_layout);
        ImageButton cari = activity.findViewById(R.id.b_cari);
        EditText nik = activity.findViewById(R.id.m_nik);
        // The button waits for the ad to settle; the stand-in has none.
        AppHelper.waitFor(cari::isEnabled);

        // A NIK the replacement site serves; the card turns visible only once the answer is bound,
        // so the test waits for that.
        nik.setText("3273010101800001");
        cari.performClick();
        AppHelper.waitFor(() -> activity.findViewById(R.id.cv_layout).getVisibility() == View.VISIBLE);
        assertEquals("ASEP SUNANDAR", AppHelper.text(screen, R.id.t_nama));
        assertEquals("LAKI-LAKI", AppHelper.text(screen, R.id.t_jenis_kelamin));
        assertEquals("DAGO", AppHelper.text(screen, R.id.t_kelurahan));
        assertEquals("COBLONG", AppHelper.text(screen, R.id.t_kecamatan));
        assertEquals("KOTA BANDUNG", AppHelper.text(screen, R.id.t_kota));
        assertEquals("JAWA BARAT", AppHelper.text(screen, R.id.t_propinsi));
        assertEquals("1", AppHelper.text(screen, R.id.t_tps));
        // While a result shows, the field is locked and the button carries the clear icon, so the
        // next click clears rather than searches.
        assertFalse(nik.isEnabled());
        assertEquals(R.drawable.ic_clear_black_24dp, shadowOf(cari.getDrawable()).getCreatedFromResId());

        // Clear hides the result, unlocks the field and loads the next ad.
        cari.performClick();
        // Clearing sends no request, so the card and field can be checked right after the click.
        assertEquals(View.GONE, activity.findViewById(R.id.cv_layout).getVisibility());
        assertTrue(nik.isEnabled());
        assertEquals(R.drawable.ic_search_black_24dp, shadowOf(cari.getDrawable()).getCreatedFromResId());
        // The button stays disabled until the next ad settles, so the test waits again before
        // searching.
        assertFalse(cari.isEnabled());
        AppHelper.waitFor(cari::isEnabled);

        // Any gender but L shows as PEREMPUAN.
        nik.setText("3273014505850002");
        cari.performClick();
        AppHelper.waitFor(() -> activity.findViewById(R.id.cv_layout).getVisibility() == View.VISIBLE);
        assertEquals("SITI NURJANAH", AppHelper.text(screen, R.id.t_nama));
        assertEquals("PEREMPUAN", AppHelper.text(screen, R.id.t_jenis_kelamin));
    }

    @Test
    public void anUnknownNikAndAFailedRequestGiveAlerts() throws Exception {
        MainActivity activity = openCekNik();
        ImageButton cari = activity.findViewById(R.id.b_cari);
        AppHelper.waitFor(cari::isEnabled);

        ((EditText) activity.findViewById(R.id.m_nik)).setText("1111222233334444");
        // The replacement site has no voter for this NIK, which should give the not-registered
        // alert.
        cari.performClick();
        assertEquals("Kamu BELUM terdaftar, segera datangi Panitia Pemungutan Suara di Kelurahan tempat tinggal kamu!",
                AppHelper.alert());
        assertEquals(View.GONE, activity.findViewById(R.id.cv_layout).getVisibility());

        // A path the site does not serve makes the request fail, which shows the generic
        // error_message alert.
        AppHelper.pointAt(AppHelper.siteUrl() + "/tidak-ada");
        ((EditText) activity.findViewById(R.id.m_nik)).setText("3273010101800001");
        cari.performClick();
        assertEquals(activity.getString(R.string.error_message), AppHelper.alert());
        assertEquals(View.GONE, activity.findViewById(R.id.cv_layout).getVisibility());

        // An answer without data is a failed request too.
        assertEquals(activity.getString(R.string.error_message), AppHelper.alertOnAnswerWithoutData(cari));

        // Leaving the screen while the answer is on its way crashes nothing.
        ServerSocket stall = AppHelper.stall();
        AppHelper.pointAt(AppHelper.url(stall));
        // With the app pointed at a stall, the click opens a progress dialog and the request
        // hangs.
        cari.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Switching to the candidate screen leaves the NIK screen before any answer. Closing the
        // stall then fails the request, and the test passes once the progress dialog is gone
        // without a crash.
        AppHelper.menu(activity, R.id.menu_paslon);
        stall.close();
        AppHelper.waitFor(() -> !progress.isShowing());
    }
}
