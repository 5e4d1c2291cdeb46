/*
 * Keeps one screen at a time in frame_layout. onCreate sets activity_main and shows the news list
 * on a fresh start only. onOptionsItemSelected then maps the four menu ids to new fragment
 * instances, which loadFragment swaps in. A fragment is built on each pick, so a screen reopened
 * from the menu starts over rather than resuming.
 */
package id.jalvevik.android.infopilkada;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Hosts one fragment at a time in frame_layout. It opens on the news list, and the options menu
 * switches between the four screens.
 */
public class MainActivity extends FragmentActivity implements
        BeritaFragment.OnFragmentInteractionListener,
        BeritaDetailFragment.OnFragmentInteractionListener,
        PaslonFragment.OnFragmentInteractionListener,
        PaslonDetailFragment.OnFragmentInteractionListener,
        CekNikFragment.OnFragmentInteractionListener,
        RekapTpsFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the fragment that was showing, so
        // adding one here would discard it.
        if (savedInstanceState == null) {
            loadFragment(new BeritaFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_berita:
                loadFragment(new BeritaFragment());
                return true;
            case R.id.menu_paslon:
                // Without arguments, so the user picks wilayah and jenis first.
                loadFragment(new PaslonFragment());
                return true;
            case R.id.menu_cek_nik:
                loadFragment(new CekNikFragment());
                return true;
            case R.id.menu_rekap_tps:
                loadFragment(new RekapTpsFragment());
                return true;
        }
        // Ids not handled above fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * replace removes whatever fragment sits in frame_layout. The transaction is not added to the
     * back stack, so Back leaves the activity instead of returning to the previous screen.
     */
    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
    }

    public void setActionBarTitle(String title) {
        getActionBar().setTitle(title);
    }

    /**
     * Implements the fragments' interaction callback with no action; the Uri is ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
