package id.jalvevik.android.infopilkada;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens MainActivity against the replacement site and prints what the screen shows.
 * Not a test; README.md gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppHelper.start();
        ListView listView = activity.findViewById(R.id.listView);
        AppHelper.waitFor(() -> listView.getAdapter().getCount() > 0);
        System.out.println("== " + activity.getActionBar().getTitle() + " ==");
        System.out.print(AppHelper.rows(listView));
    }
}
