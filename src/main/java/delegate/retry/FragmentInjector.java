/*
 * Member-injection contract that InjectableFragment.injectIfNeeded calls for a
 * RetryRegisteringDelegateFragment.
 */
package delegate.retry;

public interface FragmentInjector {
    void inject(RetryRegisteringDelegateFragment fragment);
}
