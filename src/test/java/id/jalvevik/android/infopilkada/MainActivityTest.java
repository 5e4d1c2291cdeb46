package id.jalvevik.android.infopilkada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnTheNewsAndTheMenuOpensEachScreen() throws Exception {
        MainActivity activity = AppHelper.start();
        assertEquals("Berita", activity.getActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof BeritaFragment);

        AppHelper.menu(activity, R.id.menu_paslon);
        assertEquals("Paslon", activity.getActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof PaslonFragment);

        AppHelper.menu(activity, R.id.menu_cek_nik);
        assertEquals("Cek NIK", activity.getActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof CekNikFragment);

        AppHelper.menu(activity, R.id.menu_rekap_tps);
        assertEquals("Rekap TPS", activity.getActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof RekapTpsFragment);

        AppHelper.menu(activity, R.id.menu_berita);
        assertEquals("Berita", activity.getActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof BeritaFragment);
    }
}
