/*
 * One inject method for an AttributionsFragment, called by HiltBaseFragmentWithCallback.
 */
package licenses;

public interface ActivityInjector {

    void inject(AttributionsFragment frag);
}
