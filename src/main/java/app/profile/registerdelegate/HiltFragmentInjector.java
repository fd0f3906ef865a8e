/*
 * Component contract that HiltFragment casts to when injecting a ValidateOtpFragment.
 */
package app.profile.registerdelegate;

public abstract interface HiltFragmentInjector {
    void injectFragment(ValidateOtpFragment fragment);
}
