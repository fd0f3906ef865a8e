package com.zendeno.ost.data

/**
 * Appropriate customs category necessary for packages going to intercontinental addresses.
 */
enum class CustomsDeclarationCategory {
    /** For shipping documents. */
    Document,

    /** When gift item is sent from a person or company to a person not on a business basis. */
    Gift,

    /** When the customer sends a used product to be exchanged or repaired. */
    Return,

    /** The products purchased in order to be sampled. */
    Sample,

    /**
     * For all items mostly purchased on a business basis (e.g. purchased items at sports events, art exhibitions, etc.)
     * This category ignores shipments from a person or a company to another person or company.
     */
    SaleOfGoods,

    /** Do not use this category for documents. */
    Other,
}
