package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run (robolectric.properties names it): Robolectric's ShadowTabHost keeps a tab list of
 * its own whose addTab never selects the first tab, so FragmentTabHost would never add the home page's fragment.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    /** Its tabs' own indicators and contents, likewise. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
