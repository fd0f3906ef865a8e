/*
 * Extends OstItem with address, brand, city, postal code and a packages list.
 */
package api.products;

import java.util.List;

public interface OstDetailedItem extends OstItem {
    String getAddress();

    String getBrand();

    String getCity();

    List getPackages();

    String getPostalCode();
}
