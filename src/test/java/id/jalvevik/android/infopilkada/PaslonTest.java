/*
 * Drives the Paslon screen the way a user would: it picks a wilayah, then a jenis, opens a
 * candidate pair's page and goes back, checking the text of the views at each step. The order in
 * the first test matters. b_jenis stays locked until a wilayah is picked, and the pair list fills
 * only after the jenis pick. The last part points the app at a stalled address, so it has to come
 * after every step that reads site data. The second test points the app at a missing path and
 * expects the error alert, then the alert for an answer without data.
 */
package id.jalvevik.android.infopilkada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaslonTest {

    @Test
    public void picksWilayahAndJenisOpensAPairAndGoesBack() throws Exception {
        MainActivity activity = AppHelper.start();
        AppHelper.menu(activity, R.id.menu_paslon);
        assertFalse(activity.findViewById(R.id.b_jenis).isEnabled());

        activity.findViewById(R.id.b_wilayah).performClick();
        ListView wilayah = AppHelper.dialogList();
        assertEquals("JAWA BARAT\nBALI\nBEKASI\n", AppHelper.rows(wilayah));
        // A pick from the filtered list takes the row shown, not the row at that place before.
        ((EditText) ((View) wilayah.getParent()).findViewById(R.id.inputSearch)).setText("bek");
        AppHelper.waitFor(() -> wilayah.getAdapter().getCount() == 1);
        // Before filtering, position 0 held JAWA BARAT, so seeing BEKASI proves the pick follows
        // the filtered adapter.
        wilayah.performItemClick(null, 0, 0);
        assertEquals("BEKASI", AppHelper.text(activity.findViewById(R.id.frame_layout), R.id.m_wilayah));
        assertTrue(activity.findViewById(R.id.b_jenis).isEnabled());

        activity.findViewById(R.id.b_jenis).performClick();
        ListView jenis = AppHelper.dialogList();
        assertEquals("Pemilihan Bupati\nPemilihan Walikota\n", AppHelper.rows(jenis));
        // Position 1 of the jenis list is Pemilihan Walikota, the value m_jenis still shows after
        // going back below.
        jenis.performItemClick(null, 1, 1);
        ListView list = activity.findViewById(R.id.listView);
        AppHelper.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("1 / FAJAR NUGRAHA / GILANG RAMADHAN\n2 / HANA PERTIWI / IRFAN MAULANA\n", AppHelper.rows(list));

        // Position 1 opens the second pair, HANA PERTIWI and IRFAN MAULANA, whose fields are
        // checked next.
        list.performItemClick(null, 1, 1);
        View detail = activity.findViewById(R.id.frame_layout);
        // The wait needs both photos visible, not just photo_kd present, so the text checks run
        // only once the detail screen is fully filled.
        AppHelper.waitFor(() -> detail.findViewById(R.id.photo_kd) != null
                && detail.findViewById(R.id.photo_kd).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.photo_wkd).getVisibility() == View.VISIBLE);
        assertEquals("HANA PERTIWI", AppHelper.text(detail, R.id.t_nama_kd));
        assertEquals("PEREMPUAN", AppHelper.text(detail, R.id.t_jenis_kelamin_kd));
        assertEquals("ANGGOTA DPRD", AppHelper.text(detail, R.id.t_pekerjaan_kd));
        assertEquals("08-10-1966", AppHelper.text(detail, R.id.t_tgl_lahir_kd));
        assertEquals("JL. HARAPAN INDAH NO. 7 BEKASI", AppHelper.text(detail, R.id.t_alamat_kd));
        assertEquals("IRFAN MAULANA", AppHelper.text(detail, R.id.t_nama_wkd));
        assertEquals("LAKI-LAKI", AppHelper.text(detail, R.id.t_jenis_kelamin_wkd));
        assertEquals("WIRASWASTA", AppHelper.text(detail, R.id.t_pekerjaan_wkd));
        assertEquals("21-01-1979", AppHelper.text(detail, R.id.t_tgl_lahir_wkd));
        // The page gives this address empty, as "Alamat :".
        assertEquals("", AppHelper.text(detail, R.id.t_alamat_wkd));

        // Back to the list of the same wilayah and jenis, loaded at once.
        detail.findViewById(R.id.b_less).performClick();
        AppHelper.waitFor(() -> activity.findViewById(R.id.listView) != null
                && ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount() > 0);
        // detail is frame_layout, the container, not the fragment, so after going back it finds
        // the list screen's m_wilayah and m_jenis.
        assertEquals("BEKASI", AppHelper.text(detail, R.id.m_wilayah));
        assertEquals("Pemilihan Walikota", AppHelper.text(detail, R.id.m_jenis));
        assertEquals("1 / FAJAR NUGRAHA / GILANG RAMADHAN\n2 / HANA PERTIWI / IRFAN MAULANA\n",
                AppHelper.rows(activity.findViewById(R.id.listView)));

        // Leaving a pair while its page loads crashes nothing.
        ServerSocket stall = AppHelper.stall();
        // The detail request made by the next click goes to the stall's address, so the menu
        // change that follows happens while the pair's page is still loading.
        AppHelper.pointAt(AppHelper.url(stall));
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        AppHelper.menu(activity, R.id.menu_cek_nik);
        AppHelper.release(stall, PaslonDetailFragment.class);
    }

    @Test
    public void aFailedRequestOrAnAnswerWithoutDataGivesAnAlert() throws Exception {
        MainActivity activity = AppHelper.start();
        AppHelper.menu(activity, R.id.menu_paslon);
        // The replacement site matches each route from the start of the path, so with a root of
        // /tidak-ada every request falls through to a 404.
        AppHelper.pointAt(AppHelper.siteUrl() + "/tidak-ada");
        activity.findViewById(R.id.b_wilayah).performClick();
        assertEquals(activity.getString(R.string.error_message), AppHelper.alert());
        assertEquals("Data wilayah tidak ada!", AppHelper.alertOnAnswerWithoutData(activity.findViewById(R.id.b_wilayah)));
    }
}
