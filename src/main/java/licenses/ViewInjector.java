/*
 * One inject method for a VersionAndLicenseFragment, called by HiltBaseFragmentWithViewModel.
 */
package licenses;

public interface ViewInjector {

    void inject(VersionAndLicenseFragment frag);
}
