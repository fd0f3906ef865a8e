/*
 * Maps remote product data into app models and computes a cart total in integer units. Each public
 * method only forwards to a private builder. Totals scale amounts by a rate, labels join a max
 * value and its unit, dimensions copy each axis that is present, and groups copy three fields from
 * the remote group.
 */
package api.products;

import com.zendeno.ost.data.Group;
import com.zendeno.ost.data.OstDkDimensions;
import com.zendeno.ost.data.OstDkDimensions.DimensionValue;

public abstract class OstMappers {
    public static final int computeCartTotal(RemoteDkAdditionalService ostCartItem, OstItem ostItem) {
        return computeTotal(ostCartItem, ostItem);
    }

    public static final String formatLabel(RemoteDimensions.RemoteDimensionValue remoteDimensionValue) {
        return buildLabel(remoteDimensionValue);
    }

    public static final OstDkDimensions toDimensions(RemoteDimensions remoteDimensions) {
        return buildDimensions(remoteDimensions);
    }

    public static final Group toGroup(RemoteGroup remoteGroup) {
        return buildGroup(remoteGroup);
    }

    private static final int computeTotal(RemoteDkAdditionalService ostCartItem, OstItem ostItem) {
        // The item count is scaled by the cart item's vat when getBaseProductId is non-null,
        // otherwise by the item's priority. The cart price is always scaled by vat, and the two
        // results are added. Example: count 200, priority 0, price 800, vat 2500 and no base id
        // give 200 + 1000 = 1200.
        return scale(ostItem.getCount(), ostCartItem.getBaseProductId() != null ? ostCartItem.getVat() : ostItem.getPriority()) + scale(ostCartItem.getPrice(), ostCartItem.getVat());
    }

    private static final int scale(int amount, int rate) {
        // Multiplies by (rate + 10000) / 10000 with integer division, which truncates: amount 333
        // at rate 2500 gives 4162500 / 10000 = 416. The product is an int, so it overflows once
        // amount * (rate + 10000) passes Integer.MAX_VALUE, for example amount 300000 at rate 0.
        return (amount * (rate + 10000)) / 10000;
    }

    private static final String buildLabel(RemoteDimensions.RemoteDimensionValue remoteDimensionValue) {
        // Uses only the max value and the unit, so max 30 with unit cm gives "30 cm"; min is
        // ignored.
        return remoteDimensionValue.getMax() + " " + remoteDimensionValue.getUnit();
    }

    private static final OstDkDimensions buildDimensions(RemoteDimensions remoteDimensions) {
        DimensionValue length;
        DimensionValue width;
        DimensionValue height;
        // Each axis is copied only when present, with constructor order unit, max, min. A missing
        // axis stays null in the result.
        if (remoteDimensions.getLength() != null) {
            length = new DimensionValue(remoteDimensions.getLength().getUnit(), remoteDimensions.getLength().getMax(), remoteDimensions.getLength().getMin());
        } else {
            length = null;
        }
        if (remoteDimensions.getWidth() != null) {
            width = new DimensionValue(remoteDimensions.getWidth().getUnit(), remoteDimensions.getWidth().getMax(), remoteDimensions.getWidth().getMin());
        } else {
            width = null;
        }
        if (remoteDimensions.getHeight() != null) {
            height = new DimensionValue(remoteDimensions.getHeight().getUnit(), remoteDimensions.getHeight().getMax(), remoteDimensions.getHeight().getMin());
        } else {
            height = null;
        }
        return new OstDkDimensions(remoteDimensions.getDimensionType(), length, width, height);
    }

    private static final Group buildGroup(RemoteGroup remoteGroup) {
        String name = remoteGroup.getName();
        return new Group(remoteGroup.getType(), name, remoteGroup.getProductName());
    }
}
