/*
 * Declares a single inject hook that receives the UI activity instance.
 */
package app.dravebex;

import com.zendeno.profile.dorvelix.devtools.NewDorvelixUIActivity;

public interface DorvelixUiInjector {
    void inject(final NewDorvelixUIActivity addressPreferenceV2UIActivity);
}
