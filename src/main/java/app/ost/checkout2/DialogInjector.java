/*
 * Declares the call HiltBaseDialogFragment makes once to inject an OstSeProductListFragment.
 */
package app.ost.checkout2;

public interface DialogInjector {
    void inject(OstSeProductListFragment ostSeProductListFragment);
}
