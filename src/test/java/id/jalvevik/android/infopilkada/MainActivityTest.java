/*
 * Starts MainActivity and walks the menu through every screen. After each pick it checks both the
 * action bar title and the class of the fragment held in frame_layout. The closing Berita pick
 * shows the first screen can be reached again, not only shown at launch.
 */
package id.jalvevik.android.infopilkada;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void assertScreen(MainActivity activity, String title, Class<?> fragment) {
        assertEquals(title, activity.getActionBar().getTitle());
        // findFragmentById gives null when frame_layout holds no fragment, so getClass() would
        // then throw rather than fail the assertion.
        assertEquals(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getClass());
    }

    @Test
    public void opensOnTheNewsAndTheMenuOpensEachScreen() throws Exception {
        MainActivity activity = AppHelper.start();
        assertScreen(activity, "Berita", BeritaFragment.class);

        AppHelper.menu(activity, R.id.menu_paslon);
        assertScreen(activity, "Paslon", PaslonFragment.class);
        AppHelper.menu(activity, R.id.menu_cek_nik);
        assertScreen(activity, "Cek NIK", CekNikFragment.class);
        AppHelper.menu(activity, R.id.menu_rekap_tps);
        assertScreen(activity, "Rekap TPS", RekapTpsFragment.class);
        AppHelper.menu(activity, R.id.menu_berita);
        assertScreen(activity, "Berita", BeritaFragment.class);
    }
}
