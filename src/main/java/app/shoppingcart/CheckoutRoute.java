/*
 * Enum of checkout screens, each carrying the string that getRoute returns for RouteProvider.
 */
package app.shoppingcart;

import app.ui.compose.RouteProvider;

public enum CheckoutRoute implements RouteProvider {
    /**
     * This is the only route that starts lowercase; the others match their constant names exactly.
     */
    ShoppingCart("shoppingCart"),
    ItemDetailsSe("ItemDetailsSe"),
    ItemDetailsDk("ItemDetailsDk"),
    EditSenderAddress("EditSenderAddress"),
    EditRecipientAddress("EditRecipientAddress"),
    EditCustomsDeclaration("EditCustomsDeclaration");

    private final String route;

    CheckoutRoute(String route) {
        this.route = route;
    }

    @Override
    public String getRoute() {
        return route;
    }
}
