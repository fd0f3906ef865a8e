package app.ost.checkout;

/**
 * OstDkProductBaseFragment casts its component to this type to inject a ProductListFragment.
 */
public interface OstDkFragmentInjector {
    void injectFragment(ProductListFragment productListFragment);
}
