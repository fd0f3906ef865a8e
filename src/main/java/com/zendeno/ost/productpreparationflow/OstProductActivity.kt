/*
 * Turns shipment product data into inputs for measuring guides and tutorials. The two measuring
 * functions copy a product's size limits into HowToMeasureData with a localized subtitle, using
 * the Context only to look up strings. A third function picks the tutorial variant for a product
 * type. None of them keeps state, so they can be called in any order.
 */
package com.zendeno.ost.productpreparationflow

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.data.LetterDimensions
import com.zendeno.ost.data.ParcelDimensions
import com.zendeno.ost.howtomeasure.HowToMeasureData
import com.zendeno.ost.tutorial.se.OstSeTutorialType

internal fun parcelHowToMeasure(
    parcelDimensions: ParcelDimensions,
    context: Context
): HowToMeasureData? {
    // Only circumference-measured parcels get a guide; length-width-height parcels yield null,
    // which callers must handle.
    return when (parcelDimensions.type) {
        ParcelDimensions.ParcelDimensionType.LengthWidthHeight -> {
            null
        }

        ParcelDimensions.ParcelDimensionType.LengthCircumference -> {
            // The fixed length and width serve as minimums, while the minimum height comes from
            // packageMinHeight.
            HowToMeasureData(
                type = HowToMeasureData.MeasureType.PackageCircumference,
                subtitle = context.getString(R.string.ost_se_how_to_measure_package),
                maxDimensionSum = parcelDimensions.packageMaxSumOfLengthWidthHeight,
                maxLength = parcelDimensions.packageMaxLength,
                minLength = parcelDimensions.fixedLength,
                minWidth = parcelDimensions.fixedWidth,
                minHeight = parcelDimensions.packageMinHeight
            )
        }
    }
}

internal fun letterHowToMeasure(letterDimensions: LetterDimensions, context: Context): HowToMeasureData {
    // Letters always get a guide, and minHeight is null because letters have no height minimum.
    return HowToMeasureData(
        type = HowToMeasureData.MeasureType.Letter,
        subtitle = context.getString(R.string.ost_se_how_to_measure_letter_text_desc),
        maxDimensionSum = letterDimensions.maxSumOfLengthWidthHeight,
        maxLength = letterDimensions.maxLength,
        minLength = letterDimensions.fixedLength,
        minWidth = letterDimensions.fixedWidth,
        minHeight = null,
    )
}

internal fun tutorialTypeFor(productType: ProductType): OstSeTutorialType {
    // Only SE_LETTER maps to Letter. The four named parcel types, and through else any other
    // product type, all fall back to Parcel.
    return when (productType) {
        ProductType.SE_HOME -> OstSeTutorialType.Parcel
        ProductType.SE_REK -> OstSeTutorialType.Parcel
        ProductType.SE_POST_PAKET -> OstSeTutorialType.Parcel
        ProductType.SE_PACKAGE -> OstSeTutorialType.Parcel
        ProductType.SE_LETTER -> OstSeTutorialType.Letter
        else -> OstSeTutorialType.Parcel
    }
}
