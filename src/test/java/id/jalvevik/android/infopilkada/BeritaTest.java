/*
 * Drives the news screen end to end against the replacement site. The first test checks the rows
 * the feed yields and the text of an opened article. The second leaves the list and an article
 * while their loads hang on a stalled server, and fails if a loading thread then throws.
 */
package id.jalvevik.android.infopilkada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import id.jalvevik.android.infopilkada.model.Berita;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeritaTest {

    @Test
    public void listsTheFeedAndOpensAnArticleWithoutTheInsertedParts() throws Exception {
        MainActivity activity = AppHelper.start();
        ListView listView = activity.findViewById(R.id.listView);
        // Rows arrive asynchronously, so the test waits until the adapter holds some before
        // reading them.
        AppHelper.waitFor(() -> listView.getAdapter().getCount() > 0);

        // The headline box (text_inside) repeats the first article; it is not a row.
        assertEquals("Dua Pasangan Calon Resmi Bertarung di Pilgub Jawa Barat / Selasa, 13 Feb 2018 10:15 WIB\n"
                + "Warga Diminta Cek Nama di Daftar Pemilih Sementara / Kamis, 22 Mar 2018 08:30 WIB\n"
                + "Jumlah Pemilih Pemula Naik Menjelang Pemungutan Suara / Senin, 25 Jun 2018 16:45 WIB\n"
                // An article with no picture is a row too.
                + "KPU Tetapkan Jadwal Debat Publik Pasangan Calon / Rabu, 4 Apr 2018 19:20 WIB\n",
                AppHelper.rows(listView));

        // Opens the second row's article, with position and id both 1.
        listView.performItemClick(null, 1, 1);
        // t_description may not exist until the detail fragment is in place, so its presence is
        // checked before its visibility.
        AppHelper.waitFor(() -> activity.findViewById(R.id.t_description) != null
                && activity.findViewById(R.id.t_description).getVisibility() == View.VISIBLE);
        View detail = activity.findViewById(R.id.frame_layout);
        assertEquals("Warga Diminta Cek Nama di Daftar Pemilih Sementara", AppHelper.text(detail, R.id.t_title));
        assertEquals("Kamis, 22 Mar 2018 08:30 WIB", AppHelper.text(detail, R.id.t_date));
        assertEquals("Dimas Prasetyo", AppHelper.text(detail, R.id.t_author));
        String body = AppHelper.text(detail, R.id.t_description);
        assertTrue(body, body.startsWith("Warga diminta memeriksa namanya"));
        assertTrue(body, body.contains("Pemilih yang belum terdaftar dapat melapor"));
        // These phrases belong to parts inserted into the article page, and none of them may reach
        // the body shown.
        assertFalse(body, body.contains("idArtikel"));
        assertFalse(body, body.contains("Petugas memasang"));
        assertFalse(body, body.contains("Baca juga"));
        assertFalse(body, body.contains("Tag:"));
    }

    @Test
    public void leavingTheListOrAnArticleWhileItLoadsCrashesNothing() throws Exception {
        MainActivity activity = AppHelper.start();
        ListView listView = activity.findViewById(R.id.listView);
        AppHelper.waitFor(() -> listView.getAdapter().getCount() > 0);

        ServerSocket article = AppHelper.stall();
        ((Berita) listView.getAdapter().getItem(0)).setUrl(AppHelper.url(article) + "/berita/1");
        // The first row's URL now points at a stalled server, so this article load hangs while the
        // menu switches away.
        listView.performItemClick(null, 0, 0);
        AppHelper.menu(activity, R.id.menu_cek_nik);
        // Closing the stall fails the hanging load after the detail fragment is gone, and the test
        // fails if that thread throws.
        AppHelper.release(article, BeritaDetailFragment.class);

        ServerSocket list = AppHelper.stall();
        // Pointing every address at a second stall makes the news list itself hang when the menu
        // reopens it.
        AppHelper.pointAt(AppHelper.url(list));
        AppHelper.menu(activity, R.id.menu_berita);
        AppHelper.menu(activity, R.id.menu_cek_nik);
        // The list is left at once, so its load thread ends only after the fragment is replaced.
        AppHelper.release(list, BeritaFragment.class);
    }
}
