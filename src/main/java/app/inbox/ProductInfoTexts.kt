/*
 * Covers two product list helpers. One sends the analytics event carried by a product row. The
 * other picks the info text string id for a postage type and delivery scope.
 */
package app.inbox

import analytics.AnalyticsTracker
import app.delivery.types.DeliveryScope
import app.delivery.types.ProductType
import app.resources2.StringIds

/**
 * Only ListItem.Product carries an analyticsItem, built from productSummary with the row's sorted
 * index. Link rows, titles, banners and spacers send nothing.
 */
fun ListItem.dispatch() {
    when (this) {
        is ListItem.Product -> AnalyticsTracker.instance.trackEvent(this.analyticsItem)
        else -> {
            // do nothing
        }
    }
}

/**
 * The when is an expression with no else, so every ProductType needs a branch here. SE_PACKAGE,
 * SE_LETTER and SE_HOME ignore destinationType. DK_PACKAGE is the only type whose text differs
 * between within-EU and outside-EU. The other types share one international text across both
 * scopes.
 */
fun ProductType.getInfoTextRes(destinationType: DeliveryScope): Int {
    return when (this) {
        ProductType.SE_POST_PAKET -> when (destinationType) {
            DeliveryScope.National -> StringIds.ost_se_productsPostpaketInfo_text
            DeliveryScope.InternationalOutsideEU,
            DeliveryScope.InternationalWithinEU -> StringIds.ost_se_productsInternationalPostpaketInfo_text
        }
        ProductType.DK_PACKAGE -> when (destinationType) {
            DeliveryScope.National -> StringIds.ost_dk_productsParcelInfo_text
            DeliveryScope.InternationalOutsideEU -> StringIds.ost_shippingInstructionsParcelOutsideEu_text
            DeliveryScope.InternationalWithinEU -> StringIds.ost_shippingInstructionsParcelWithinEu_text
        }
        ProductType.SE_PACKAGE -> StringIds.ost_se_productsInternationalTraceableLetterInfo_text
        ProductType.SE_LETTER -> StringIds.ost_se_productsPortokoderInfo_text
        ProductType.SE_REK -> when (destinationType) {
            DeliveryScope.National -> StringIds.ost_se_productsRekInfo_text
            DeliveryScope.InternationalOutsideEU,
            DeliveryScope.InternationalWithinEU -> StringIds.ost_se_productsInternationalRekInfo_text
        }
        ProductType.SE_HOME -> StringIds.ost_se_productsSkickaHemInfo_text
        // DK_LETTER_INTERNATIONAL resolves like DK_LETTER, even though buildItems leaves it out of
        // the product rows.
        ProductType.DK_LETTER,
        ProductType.DK_LETTER_INTERNATIONAL -> when (destinationType) {
            DeliveryScope.National -> StringIds.ost_dk_productsLetterInfo_text
            DeliveryScope.InternationalOutsideEU,
            DeliveryScope.InternationalWithinEU -> StringIds.ost_dk_productsWithinEuLetterInfo_text
        }
    }
}
