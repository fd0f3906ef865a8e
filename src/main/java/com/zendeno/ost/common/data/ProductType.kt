/*
 * Lists the product kinds that all resource and traceability lookups switch on.
 */
package com.zendeno.ost.common.data

enum class ProductType {
    DK_LETTER,
    DK_LETTER_INTERNATIONAL,
    DK_PACKAGE,
    SE_HOME,
    SE_REK,
    SE_LETTER,
    SE_PACKAGE,
    SE_POST_PAKET
}
