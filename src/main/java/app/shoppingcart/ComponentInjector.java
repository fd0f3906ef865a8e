/*
 * Injection hook for OstShoppingCartFragment; OstBaseFragment casts its generated component to
 * this type.
 */
package app.shoppingcart;

public interface ComponentInjector {
    void inject(OstShoppingCartFragment fragment);
}
