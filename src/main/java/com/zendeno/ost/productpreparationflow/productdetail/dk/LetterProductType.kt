/*
 * Two letter product categories: documents or goods.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

enum class LetterProductType {
    Documents,
    Goods
}
