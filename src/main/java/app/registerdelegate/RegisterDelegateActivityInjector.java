/*
 * Declares a single inject hook that receives the register delegate activity.
 */
package app.registerdelegate;

import com.zendeno.profile.registerdelegate.ui.RegisterDelegateActivity;

public interface RegisterDelegateActivityInjector {
    void inject(final RegisterDelegateActivity RegisterDelegateActivity);
}
