/*
 * Maps each ProductType to the resources the UI shows for it: a large image, a small icon, an
 * optional title, a description text and a details graphic, plus a letter-or-parcel flag. Each
 * function is a separate lookup with no shared state, so they can be called in any order. The
 * rollout tier changes only SE_LETTER's image and description. The destination scope changes the
 * description only for letters and DK_PACKAGE. These when expressions have no else branch, so a
 * new ProductType value must be added to each of them or the code will not compile.
 */
package app.delivery.types

import app.drawables.AppResources
import app.resources2.StringIds
import app.config3.RolloutTierExtended

/**
 * The tier defaults to null, which picks the same image as Baseline, TypeA and TypeB. For example,
 * SE_LETTER with TypeC gives the letter_ab_test image, while SE_LETTER with null gives the plain
 * letter image.
 */
fun ProductType.getPostageProductImageRes(tier: RolloutTierExtended? = null): Int {
    return when (this) {
        ProductType.DK_LETTER, ProductType.DK_LETTER_INTERNATIONAL -> AppResources.postageproduct_letter
        ProductType.SE_LETTER -> when (tier) {
            RolloutTierExtended.Baseline, RolloutTierExtended.TypeA, RolloutTierExtended.TypeB, null -> AppResources.postageproduct_letter
            RolloutTierExtended.TypeC, RolloutTierExtended.TypeD -> AppResources.postageproduct_letter_ab_test
        }
        // DK_PACKAGE and SE_POST_PAKET share the parcel image, and SE_HOME and SE_PACKAGE share
        // the sendhome image.
        ProductType.DK_PACKAGE, ProductType.SE_POST_PAKET -> AppResources.postageproduct_parcel
        ProductType.SE_HOME, ProductType.SE_PACKAGE -> AppResources.postageproduct_sendhome
        ProductType.SE_REK -> AppResources.postageproduct_valuables
    }
}

/**
 * Only the three letter types return false. Every other type counts as a parcel, including SE_REK
 * even though its image is the valuables one.
 */
fun ProductType.isParcel(): Boolean {
    return when (this) {
        ProductType.DK_LETTER, ProductType.DK_LETTER_INTERNATIONAL, ProductType.SE_LETTER -> false
        ProductType.DK_PACKAGE, ProductType.SE_HOME, ProductType.SE_REK, ProductType.SE_PACKAGE, ProductType.SE_POST_PAKET -> true
    }
}

/**
 * All three letter types share one small icon, and DK_PACKAGE and SE_POST_PAKET share the small
 * parcel icon.
 */
fun ProductType.getSmallIconRes(): Int {
    return when (this) {
        ProductType.DK_LETTER -> AppResources.ic_ostproduct_lettersmall
        ProductType.DK_LETTER_INTERNATIONAL -> AppResources.ic_ostproduct_lettersmall
        ProductType.SE_LETTER -> AppResources.ic_ostproduct_lettersmall
        ProductType.DK_PACKAGE -> AppResources.postageproduct_parcel_small
        ProductType.SE_HOME -> AppResources.ic_ostproduct_se_skicka_hemsmall
        ProductType.SE_REK -> AppResources.ic_ostproduct_se_extrasecuresmall
        ProductType.SE_PACKAGE -> AppResources.ic_ostproduct_se_standardsmall
        ProductType.SE_POST_PAKET -> AppResources.postageproduct_parcel_small
    }
}

/**
 * Only the Danish types have a title. Null for each Swedish type tells callers such as
 * getDisplayName to build the name another way.
 */
fun ProductType.getTitleRes(): Int? =
    when (this) {
        ProductType.DK_LETTER, ProductType.DK_LETTER_INTERNATIONAL -> StringIds.ost_dk_product_letter_title
        ProductType.DK_PACKAGE -> StringIds.ost_dk_product_package_title
        ProductType.SE_LETTER -> null
        ProductType.SE_HOME -> null
        ProductType.SE_REK -> null
        ProductType.SE_PACKAGE -> null
        ProductType.SE_POST_PAKET -> null
    }

/**
 * The text is chosen by product first, then by destinationType, and for SE_LETTER also by tier.
 */
fun ProductType.getDescriptionRes(destinationType: DeliveryScope, tier: RolloutTierExtended? = null): Int =
    when (this) {
        ProductType.DK_LETTER, ProductType.DK_LETTER_INTERNATIONAL ->
            when (destinationType) {
                DeliveryScope.InternationalWithinEU, DeliveryScope.InternationalOutsideEU -> StringIds.ost_dk_productsInternationalLetter_text
                DeliveryScope.National -> StringIds.ost_dk_productsDomesticLetter_text
            }
        ProductType.SE_LETTER ->
            when (destinationType) {
                // Within-EU sends reuse the national text. For example, SE_LETTER to
                // InternationalWithinEU with TypeB gives the _b_ text, while TypeD or null gives
                // the default text, even though TypeD gets the test image above.
                DeliveryScope.InternationalWithinEU, DeliveryScope.National ->
                    when (tier) {
                        RolloutTierExtended.Baseline, RolloutTierExtended.TypeA, null, RolloutTierExtended.TypeD -> StringIds.ost_se_productsPortokoder_text
                        RolloutTierExtended.TypeB -> StringIds.ost_se_productsPortokoder_b_text
                        RolloutTierExtended.TypeC -> StringIds.ost_se_productsPortokoder_c_text
                    }
                // Sends outside the EU ignore the tier and always get this one text.
                DeliveryScope.InternationalOutsideEU -> StringIds.ost_se_productsPortokoderOutsideEU_text
            }
        ProductType.DK_PACKAGE ->
            when (destinationType) {
                DeliveryScope.InternationalWithinEU, DeliveryScope.InternationalOutsideEU -> StringIds.ost_dk_productsInternationalParcel_text
                DeliveryScope.National -> StringIds.ost_dk_productsDomesticParcel_text
            }
        // The remaining Swedish types ignore both destinationType and tier.
        ProductType.SE_HOME -> StringIds.ost_se_productsSkickaHem_text
        ProductType.SE_REK -> StringIds.ost_se_productsRek_text
        ProductType.SE_PACKAGE -> StringIds.ost_se_productsTraceableLetter_text
        ProductType.SE_POST_PAKET -> StringIds.ost_se_productsPostpaket_text
    }

/**
 * DK_PACKAGE and SE_POST_PAKET share the postpaket graphic, and both Danish letter types share one
 * letter graphic.
 */
fun ProductType.getDetailsGraphicRes(): Int {
    return when (this) {
        ProductType.DK_LETTER -> AppResources.graphics_ost_product_details_dk_letter
        ProductType.DK_LETTER_INTERNATIONAL -> AppResources.graphics_ost_product_details_dk_letter
        ProductType.DK_PACKAGE -> AppResources.graphics_ost_product_details_postpaket
        ProductType.SE_LETTER -> AppResources.graphics_ost_product_details_portokoder
        ProductType.SE_HOME -> AppResources.graphics_ost_product_details_skicka_hem
        ProductType.SE_REK -> AppResources.graphics_ost_product_details_rek
        ProductType.SE_PACKAGE -> AppResources.graphics_ost_product_details_sparbart
        ProductType.SE_POST_PAKET -> AppResources.graphics_ost_product_details_postpaket
    }
}
