/*
 * Maps each ProductType to drawable and string resources and to a traceability flag. Every
 * function except titleRes is an exhaustive when over the enum, so adding a ProductType constant
 * stops compilation until each of them gets a branch. The optional ExperimentType5 argument
 * changes only the SE_LETTER image and description, and null follows the default branch. The
 * JvmName keeps the Java-facing class name fixed as ProductTypeKt.
 */
@file:JvmName("ProductTypeKt")

package com.zendeno.ost.common.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.jsoncache.remoteconfig.firebase.ExperimentType5
import com.zendeno.ost.common.R

@DrawableRes
fun ProductType.imageRes(portokoderExperiment: ExperimentType5? = null) = when (this) {
    ProductType.DK_LETTER, ProductType.DK_LETTER_INTERNATIONAL -> R.drawable.postageproduct_letter
    // The experiment affects only SE_LETTER. TypeC and TypeD get the alternate drawable, and all
    // other values, including null, get the standard letter image.
    ProductType.SE_LETTER -> when (portokoderExperiment) {
        ExperimentType5.TypeA, ExperimentType5.Baseline, ExperimentType5.TypeB, null -> R.drawable.postageproduct_letter
        ExperimentType5.TypeC, ExperimentType5.TypeD -> R.drawable.postageproduct_letter_ab_test
    }
    ProductType.SE_HOME, ProductType.SE_PACKAGE -> R.drawable.postageproduct_sendhome
    ProductType.SE_REK -> R.drawable.postageproduct_valuables
    ProductType.DK_PACKAGE, ProductType.SE_POST_PAKET -> R.drawable.postageproduct_parcel
}

/**
 * Returns true for SE_HOME, SE_PACKAGE, DK_PACKAGE, SE_REK and SE_POST_PAKET, and false for the
 * three letter types.
 */
fun ProductType.isTraceable() = when (this) {
    ProductType.SE_HOME, ProductType.SE_PACKAGE, ProductType.DK_PACKAGE, ProductType.SE_REK,
    ProductType.SE_POST_PAKET,
    -> true
    ProductType.SE_LETTER, ProductType.DK_LETTER, ProductType.DK_LETTER_INTERNATIONAL -> false
}

/**
 * All three letter types share one small icon, and DK_PACKAGE and SE_POST_PAKET share the small
 * parcel drawable.
 */
@DrawableRes
fun ProductType.smallImageRes() = when (this) {
    ProductType.DK_LETTER, ProductType.DK_LETTER_INTERNATIONAL, ProductType.SE_LETTER ->
        R.drawable.ic_ostproduct_lettersmall
    ProductType.SE_HOME -> R.drawable.ic_ostproduct_se_skicka_hemsmall
    ProductType.SE_REK -> R.drawable.ic_ostproduct_se_extrasecuresmall
    ProductType.SE_PACKAGE -> R.drawable.ic_ostproduct_se_standardsmall
    ProductType.DK_PACKAGE,
    ProductType.SE_POST_PAKET,
    -> R.drawable.postageproduct_parcel_small
}

/**
 * Only the DK types have a title, and both DK letter types share one. Every SE type returns null,
 * which makes productName fall back to service or product names.
 */
@StringRes
fun ProductType.titleRes(): Int? = when (this) {
    ProductType.DK_LETTER, ProductType.DK_LETTER_INTERNATIONAL ->
        com.zendeno.common.translations.R.string.ost_dk_product_letter_title
    ProductType.DK_PACKAGE ->
        com.zendeno.common.translations.R.string.ost_dk_product_package_title
    else -> null
}

/**
 * For the DK types the split is domestic versus international, with within-EU and outside-EU
 * treated alike. SE_LETTER instead splits off outside-EU, and the other SE types ignore the
 * destination.
 */
@StringRes
fun ProductType.toDescriptionRes(
    destinationType: DestinationType,
    portokoderExperiment: ExperimentType5? = null,
) = when (this) {
    ProductType.DK_LETTER, ProductType.DK_LETTER_INTERNATIONAL ->
        when (destinationType) {
            DestinationType.National -> com.zendeno.common.translations.R.string.ost_dk_productsDomesticLetter_text
            DestinationType.InternationalWithinEU, DestinationType.InternationalOutsideEU ->
                com.zendeno.common.translations.R.string.ost_dk_productsInternationalLetter_text
        }
    ProductType.DK_PACKAGE ->
        when (destinationType) {
            DestinationType.National -> com.zendeno.common.translations.R.string.ost_dk_productsDomesticParcel_text
            DestinationType.InternationalWithinEU, DestinationType.InternationalOutsideEU ->
                com.zendeno.common.translations.R.string.ost_dk_productsInternationalParcel_text
        }
    ProductType.SE_LETTER -> when (destinationType) {
        // National and within-EU share the experiment-dependent text. For example, SE_LETTER with
        // National and TypeB gives the _b_ text. TypeD gives the default text even though it
        // switches the image in imageRes.
        DestinationType.InternationalWithinEU, DestinationType.National ->
            when (portokoderExperiment) {
                ExperimentType5.TypeB -> com.zendeno.common.translations.R.string.ost_se_productsPortokoder_b_text
                ExperimentType5.TypeC -> com.zendeno.common.translations.R.string.ost_se_productsPortokoder_c_text
                ExperimentType5.TypeA, ExperimentType5.Baseline, ExperimentType5.TypeD, null ->
                    com.zendeno.common.translations.R.string.ost_se_productsPortokoder_text
            }
        // Outside the EU, the experiment has no effect on the text.
        DestinationType.InternationalOutsideEU -> com.zendeno.common.translations.R.string.ost_se_productsPortokoderOutsideEU_text
    }
    ProductType.SE_HOME -> com.zendeno.common.translations.R.string.ost_se_productsSkickaHem_text
    ProductType.SE_REK -> com.zendeno.common.translations.R.string.ost_se_productsRek_text
    ProductType.SE_PACKAGE -> com.zendeno.common.translations.R.string.ost_se_productsTraceableLetter_text
    ProductType.SE_POST_PAKET -> com.zendeno.common.translations.R.string.ost_se_productsPostpaket_text
}

/**
 * Gives one illustration per type with no experiment variant. The two DK letter types share a
 * drawable, and DK_PACKAGE and SE_POST_PAKET share another.
 */
@DrawableRes
fun ProductType.toIllustrationRes() =
    when (this) {
        ProductType.DK_LETTER ->
            R.drawable.graphics_ost_product_details_dk_letter
        ProductType.DK_LETTER_INTERNATIONAL ->
            R.drawable.graphics_ost_product_details_dk_letter
        ProductType.SE_LETTER ->
            R.drawable.graphics_ost_product_details_portokoder
        ProductType.DK_PACKAGE ->
            R.drawable.graphics_ost_product_details_postpaket
        ProductType.SE_HOME ->
            R.drawable.graphics_ost_product_details_skicka_hem
        ProductType.SE_REK ->
            R.drawable.graphics_ost_product_details_rek
        ProductType.SE_PACKAGE ->
            R.drawable.graphics_ost_product_details_sparbart
        ProductType.SE_POST_PAKET ->
            R.drawable.graphics_ost_product_details_postpaket
    }
