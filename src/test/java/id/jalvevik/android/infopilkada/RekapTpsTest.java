/*
 * Walks the Rekap TPS screen down the five region levels, propinsi to TPS, checking the recap rows
 * each dialog shows. It then exports the picked TPS's voters to an .xls file and reads that file
 * back with jxl. Each level's button unlocks only after the level above is picked, and export only
 * after a TPS; a new pick higher up clears and relocks everything below it. The second test points
 * the app at a missing path and expects the error alert, then the alert for an answer without
 * data.
 */
package id.jalvevik.android.infopilkada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RekapTpsTest {

    /**
     * The search box sits in the dialog beside its list, so it is reached through the list's
     * parent view.
     */
    private static void search(ListView list, String text) {
        ((EditText) ((View) list.getParent()).findViewById(R.id.inputSearch)).setText(text);
    }

    @Test
    public void picksDownToATpsAndExportsItsVoters() throws Exception {
        MainActivity activity = AppHelper.start();
        AppHelper.menu(activity, R.id.menu_rekap_tps);
        View screen = activity.findViewById(R.id.frame_layout);
        assertFalse(screen.findViewById(R.id.b_kota).isEnabled());
        assertFalse(screen.findViewById(R.id.b_export).isEnabled());

        screen.findViewById(R.id.b_propinsi).performClick();
        ListView propinsi = AppHelper.dialogList();
        // Pemula's percentage is first-time voters over all voters, rounded to two places: 5 / 13
        // gives 38.46%. Laki-laki and Perempuan add up to 12, not 13, because a voter with neither
        // L nor P counts only in the total, like ALEX SETIAWAN in the export below.
        assertEquals("JAWA BARAT / TPS 5, Laki-laki 6, Perempuan 6, Total 13, Pemula 5 (38.46%)\n"
                + "BALI / TPS 1, Laki-laki 2, Perempuan 1, Total 3, Pemula 1 (33.33%)\n", AppHelper.rows(propinsi));
        // Typing filters by name, ignoring case; an empty search shows all again.
        search(propinsi, "bal");
        AppHelper.waitFor(() -> propinsi.getAdapter().getCount() == 1);
        assertTrue(AppHelper.rows(propinsi).startsWith("BALI /"));
        search(propinsi, "");
        // Both rows must be back before the pick, since position 0 is then JAWA BARAT, which the
        // next check expects.
        AppHelper.waitFor(() -> propinsi.getAdapter().getCount() == 2);
        propinsi.performItemClick(null, 0, 0);
        assertEquals("JAWA BARAT", AppHelper.text(screen, R.id.m_propinsi));
        assertTrue(screen.findViewById(R.id.b_kota).isEnabled());
        assertFalse(screen.findViewById(R.id.b_kecamatan).isEnabled());

        screen.findViewById(R.id.b_kota).performClick();
        ListView kota = AppHelper.dialogList();
        // TPS counts add up across levels: KOTA BANDUNG's 4 and KABUPATEN GARUT's 1 give JAWA
        // BARAT's 5.
        assertEquals("KOTA BANDUNG / TPS 4, Laki-laki 5, Perempuan 5, Total 11, Pemula 4 (36.36%)\n"
                + "KABUPATEN GARUT / TPS 1, Laki-laki 1, Perempuan 1, Total 2, Pemula 1 (50.00%)\n", AppHelper.rows(kota));
        kota.performItemClick(null, 0, 0);

        screen.findViewById(R.id.b_kecamatan).performClick();
        ListView kecamatan = AppHelper.dialogList();
        assertEquals("COBLONG / TPS 3, Laki-laki 4, Perempuan 4, Total 9, Pemula 4 (44.44%)\n"
                + "SUKAJADI / TPS 1, Laki-laki 1, Perempuan 1, Total 2, Pemula 0 (0.00%)\n", AppHelper.rows(kecamatan));
        kecamatan.performItemClick(null, 0, 0);

        screen.findViewById(R.id.b_kelurahan).performClick();
        // DAGO has 3 + 3 = 6 voters with a sex but 7 in all, so one has an empty jenis kelamin.
        // Its 3 first-time voters out of 7 give 42.86%.
        ListView kelurahan = AppHelper.dialogList();
        // The total and the first-time voters are two figures.
        assertEquals("DAGO / TPS 2, Laki-laki 3, Perempuan 3, Total 7, Pemula 3 (42.86%)\n"
                + "LEBAKSILIWANGI / TPS 1, Laki-laki 1, Perempuan 1, Total 2, Pemula 1 (50.00%)\n",
                AppHelper.rows(kelurahan));
        kelurahan.performItemClick(null, 0, 0);
        // A kelurahan pick does not unlock export; only a TPS pick does.
        assertFalse(screen.findViewById(R.id.b_export).isEnabled());

        screen.findViewById(R.id.b_tps).performClick();
        ListView tps = AppHelper.dialogList();
        assertEquals("1 / Laki-laki 2, Perempuan 2, Total 4, Pemula 2\n"
                + "2 / Laki-laki 1, Perempuan 1, Total 3, Pemula 1\n", AppHelper.rows(tps));
        // A pick from the filtered list takes the row shown.
        search(tps, "2");
        // Row 1's text also contains "2" (Laki-laki 2, Perempuan 2, Pemula 2), so a count of 1
        // shows the filter matches the TPS name, not the whole row.
        AppHelper.waitFor(() -> tps.getAdapter().getCount() == 1);
        tps.performItemClick(null, 0, 0);
        assertEquals("2", AppHelper.text(screen, R.id.m_tps));
        assertTrue(screen.findViewById(R.id.b_export).isEnabled());

        screen.findViewById(R.id.b_export).performClick();
        assertTrue(AppHelper.alert().startsWith("Berkas tersimpan di root external storage"));
        // The expected name is rekap_dps followed by every picked level in lower case, with spaces
        // turned into underscores: JAWA BARAT becomes jawa_barat.
        File file = new File(Environment.getExternalStorageDirectory(), "rekap_dps_jawa_barat_kota_bandung_coblong_dago_2.xls");
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        // One header row plus the three voters of TPS 2, matching that TPS's recap row, Total 3.
        assertEquals(4, sheet.getRows());
        String[][] expected = {
                {"Nama", "NIK", "Tempat Lahir", "Jenis Kelamin", "TPS"},
                {"UJANG SUPRIATNA", "3273010202700005", "SUMEDANG", "L", "2"},
                {"NENG KURNIASIH", "3273016003750006", "BANDUNG", "P", "2"},
                {"ALEX SETIAWAN", "3273010909990007", "CIMAHI", "", "2"}};
        for (int row = 0; row < expected.length; row++) {
            for (int column = 0; column < 5; column++) {
                // jxl's getCell takes the column first, then the row.
                assertEquals(expected[row][column], sheet.getCell(column, row).getContents());
            }
        }

        // A new pick above clears and locks the levels below it.
        screen.findViewById(R.id.b_kota).performClick();
        // Position 1 of the kota list is KABUPATEN GARUT, as the check just below expects.
        AppHelper.dialogList().performItemClick(null, 1, 1);
        assertEquals("KABUPATEN GARUT", AppHelper.text(screen, R.id.m_kota));
        assertEquals("", AppHelper.text(screen, R.id.m_kecamatan));
        assertEquals("", AppHelper.text(screen, R.id.m_tps));
        assertTrue(screen.findViewById(R.id.b_kecamatan).isEnabled());
        assertFalse(screen.findViewById(R.id.b_kelurahan).isEnabled());
        assertFalse(screen.findViewById(R.id.b_export).isEnabled());
    }

    @Test
    public void aFailedRequestOrAnAnswerWithoutDataGivesAnAlert() throws Exception {
        MainActivity activity = AppHelper.start();
        AppHelper.menu(activity, R.id.menu_rekap_tps);
        // As in the Paslon test, a root of /tidak-ada makes every route on the replacement site
        // miss and answer 404.
        AppHelper.pointAt(AppHelper.siteUrl() + "/tidak-ada");
        activity.findViewById(R.id.b_propinsi).performClick();
        assertEquals(activity.getString(R.string.error_message), AppHelper.alert());
        assertEquals("Data propinsi tidak ada!", AppHelper.alertOnAnswerWithoutData(activity.findViewById(R.id.b_propinsi)));
    }
}
