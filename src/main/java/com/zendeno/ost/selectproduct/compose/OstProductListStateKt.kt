/*
 * Provides stateless helpers for the product list. One sends an analytics view event for product
 * entries. The other maps a product type and a destination type to the string resource that
 * describes that product. The helpers share no state and can be called in any order.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.annotation.StringRes
import com.zendeno.common.translations.R
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.data.DestinationType
import com.zendeno.ost.common.data.ProductType

/**
 * Only Product entries are logged, and any other OstProductListItem subtype does nothing, so
 * callers may pass every item they show.
 */
fun OstProductListItem.logItemViewed() {
    if (this is OstProductListItem.Product) {
        OstAnalytics.logGaViewItem(analyticsItem)
    }
}

/**
 * The when covers every case of both enums, so adding a ProductType or DestinationType constant
 * stops compilation until it is mapped here. For example, DK_PACKAGE with InternationalOutsideEU
 * returns ost_shippingInstructionsParcelOutsideEu_text.
 */
@StringRes
fun ProductType.toInfoDescriptionRes(
    destinationType: DestinationType
): Int =
    when (this) {
        // Both Danish letter types share one mapping, and both international destinations get the
        // within-EU text.
        ProductType.DK_LETTER,
        ProductType.DK_LETTER_INTERNATIONAL -> when (destinationType) {
            DestinationType.National -> R.string.ost_dk_productsLetterInfo_text
            DestinationType.InternationalOutsideEU,
            DestinationType.InternationalWithinEU -> R.string.ost_dk_productsWithinEuLetterInfo_text
        }
        // DK_PACKAGE is the only type that gives outside-EU and within-EU destinations different
        // texts.
        ProductType.DK_PACKAGE -> when(destinationType) {
            DestinationType.National -> R.string.ost_dk_productsParcelInfo_text
            DestinationType.InternationalOutsideEU -> R.string.ost_shippingInstructionsParcelOutsideEu_text
            DestinationType.InternationalWithinEU -> R.string.ost_shippingInstructionsParcelWithinEu_text
        }
        // SE_LETTER, SE_HOME and SE_PACKAGE ignore destinationType and always return a single
        // resource.
        ProductType.SE_LETTER -> R.string.ost_se_productsPortokoderInfo_text
        ProductType.SE_REK -> when (destinationType) {
            DestinationType.National -> R.string.ost_se_productsRekInfo_text
            DestinationType.InternationalOutsideEU,
            DestinationType.InternationalWithinEU -> R.string.ost_se_productsInternationalRekInfo_text
        }
        ProductType.SE_POST_PAKET -> when (destinationType) {
            DestinationType.National -> R.string.ost_se_productsPostpaketInfo_text
            DestinationType.InternationalOutsideEU,
            DestinationType.InternationalWithinEU -> R.string.ost_se_productsInternationalPostpaketInfo_text
        }
        ProductType.SE_HOME -> R.string.ost_se_productsSkickaHemInfo_text
        ProductType.SE_PACKAGE -> R.string.ost_se_productsInternationalTraceableLetterInfo_text
    }
