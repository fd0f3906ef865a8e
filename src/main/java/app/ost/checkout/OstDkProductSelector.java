/*
 * Finds the product in the view-model state's product list that matches a requested type and
 * weight, and converts it to an OstDkSelectedProduct. It returns null when nothing matches.
 */
package app.ost.checkout;

import com.zendeno.ost.data.OstDkProduct;
import com.zendeno.ost.data.OstDkSelectedProduct;
import com.zendeno.ost.data.Weight;

import app.cart.mapping.ProductPicker;
import app.delivery.types.ProductType;
import app.inbox.OstProductListViewModelState;
import ost.helpers.ProductUtils;

public abstract class OstDkProductSelector {
    public static final OstDkSelectedProduct selectProduct(final OstProductListViewModelState viewModelState, final ProductType currentType, final Weight currentWeight) {
        return findSelectedProduct(viewModelState, currentType, currentWeight);
    }

    private static final OstDkSelectedProduct findSelectedProduct(final OstProductListViewModelState viewModelState, final ProductType requestedType, final Weight requestedWeight) {
        // The matching rules belong to ProductPicker; this method only supplies the list and both
        // criteria.
        final OstDkProduct matchingProduct = ProductPicker.pickProduct(viewModelState.getProducts(), requestedType, requestedWeight);
        if (matchingProduct != null) {
            return ProductUtils.toDkSelectedProduct(matchingProduct);
        }
        // No match yields null, so callers must handle a missing selection.
        return null;
    }
}
