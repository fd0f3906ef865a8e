/*
 * Component hook that HiltBaseFragment casts to and passes itself to for injection.
 */
package app.injection.fragment;

public interface InjectableFragmentCallback {
    void addInjectionListener(IdentificationRemovedFragment listener);
}
