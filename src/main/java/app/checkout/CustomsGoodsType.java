/*
 * Closed set of six customs goods categories, from Document to Other.
 */
package app.checkout;

public enum CustomsGoodsType {
    Document,
    Gift,
    Return,
    Sample,
    SaleOfGoods,
    Other
}
