/*
 * Declares a single inject hook that receives the register delegate fragment.
 */
package app.registerdelegate;

import com.zendeno.profile.registerdelegate.ui.RegisterDelegateFragment;

public interface RegisterDelegateFragmentInjector {
    void inject(final RegisterDelegateFragment RegisterDelegateFragment);
}
