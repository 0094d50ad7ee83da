package am.rocket.driver;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tab indicators out of the TabWidget, so MainTabs finds no tabs. These
 * empty shadows (robolectric.properties) take its place and let the framework's TabHost run as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * TabSpec gets an empty shadow too, so the framework's own code runs.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
