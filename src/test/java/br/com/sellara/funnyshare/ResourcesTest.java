/*
 * Checks under Robolectric that the application context reports the manifest's package name and
 * resolves the app_name string through the generated R class of that same package.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appStringResolvesThroughManifestPackage() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("br.com.sellara.funnyshare", context.getPackageName());
        assertEquals("Funny Share", context.getString(R.string.app_name));
    }
}
