/*
 * Writes a FragmentFactory straight into a LiveTrackingBottomSheet's navigator field, so that
 * field must be visible within this package.
 */
package app.hilt;

import com.zendeno.FragmentFactory;

public abstract class FragmentFieldInjector {
    public static void injectService(LiveTrackingBottomSheet liveTrackingBottomSheet, FragmentFactory navigator) {
        liveTrackingBottomSheet.navigator = navigator;
    }
}
