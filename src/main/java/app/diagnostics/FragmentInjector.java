/*
 * Declares the injection call that HiltBaseFragment makes once to fill a
 * DiagnosticsDialogFragment.
 */
package app.diagnostics;

public interface FragmentInjector {
    void inject(DiagnosticsDialogFragment diagnosticsDialogFragment);
}
