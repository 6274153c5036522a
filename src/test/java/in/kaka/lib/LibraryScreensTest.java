/*
 * Checks that Robolectric starts the manifest's application, a BaseApplication, and that
 * AboutFragment, opened in FragmentControlActivity by class name, shows the version. The expected
 * text is built from the same setting_version_format resource with "1.0.0", so the test pins the
 * inserted version name rather than the wording around it.
 */
package in.kaka.lib;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.AboutFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

    @Test
    public void aboutShowsTheVersionNameUnderTheManifestsApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentControlActivity.class);
        intent.putExtra("fragment_extral_name", AboutFragment.class.getName());
        FragmentControlActivity activity = Robolectric.buildActivity(FragmentControlActivity.class, intent).setup().get();
        TextView version = activity.findViewById(R.id.txtVersion);
        // getString with a format argument fills the placeholder just as the fragment should, so
        // any layout of the wording still matches.
        assertEquals(activity.getString(R.string.setting_version_format, "1.0.0"), version.getText().toString());
    }
}
