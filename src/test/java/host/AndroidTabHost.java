package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: Robolectric's own shadow keeps tab indicators on the TabHost itself instead of
 * its TabWidget. This one implements nothing, so TabHost runs its Android code, as on a phone.
 */
@Implements(TabHost.class)
public class AndroidTabHost extends ShadowViewGroup {

    /**
     * Likewise for the tab specs, whose indicators the TabHost's Android code builds.
     */
    @Implements(TabHost.TabSpec.class)
    public static class AndroidTabSpec {
    }
}
