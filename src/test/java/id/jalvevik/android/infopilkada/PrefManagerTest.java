/*
 * Checks that PrefManager reports a first launch until told otherwise. A fresh instance on the
 * same application then reads the stored false, so the flag lives in storage, not in the object.
 */
package id.jalvevik.android.infopilkada;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest {

    @Test
    public void theFirstLaunchFlagIsTrueUntilSetAndKeptAcrossInstances() {
        PrefManager prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        assertTrue(prefManager.isFirstTimeLaunch());
        prefManager.setFirstTimeLaunch(false);
        assertFalse(prefManager.isFirstTimeLaunch());
        assertFalse(new PrefManager(RuntimeEnvironment.getApplication()).isFirstTimeLaunch());
    }
}
