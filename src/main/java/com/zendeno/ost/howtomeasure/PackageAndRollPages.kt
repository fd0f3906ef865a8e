/*
 * Builds the pages the measuring guide shows from the limits in ParcelDimensions, turning string
 * resource ids into text through the given Context. A parcel page is always produced and comes
 * first. A roll page follows only when both roll maximums are present, so the list holds one or
 * two pages.
 */
package com.zendeno.ost.howtomeasure

import android.content.Context
import com.zendeno.common.translations.R.string as StringIds
import com.zendeno.ost.data.ParcelDimensions

internal fun createPages(dimensions: ParcelDimensions, context: Context) = buildPages(dimensions, context)

private fun buildPages(dimensions: ParcelDimensions, context: Context): ArrayList<OstHowToMeasurePackageAndRollPage> {
    val parcelPage = OstHowToMeasurePackageAndRollPage(
        type = OstHowToMeasurePackageAndRollPage.PageType.Parcel,
        max1Label = context.getString(StringIds.ost_how_to_measure_max_length),
        max2Label = context.getString(StringIds.ost_maxLengthWidthHeight_label),
        min1Label = context.getString(StringIds.ost_how_to_measure_min_length),
        min2Label = context.getString(StringIds.ost_how_to_measure_min_width),
        min3Label = if (dimensions.packageMinHeight != null) {
            context.getString(StringIds.ost_how_to_measure_min_height)
        } else {
            null
        },
        max1 = dimensions.packageMaxLength,
        max2 = dimensions.packageMaxSumOfLengthWidthHeight,
        min1 = dimensions.fixedLength,
        min2 = dimensions.fixedWidth,
        min3 = dimensions.packageMinHeight,
        title = context.getString(StringIds.ost_se_how_to_measure_package),
    )

    // The roll page is only shown when both roll maximums are known
    val rollPage = if (dimensions.rollMaxLength != null && dimensions.rollMaxLengthDoubleDiameter != null) {
        // The roll page leaves min2 and its label unset, filling only the first and third minimum
        // slots: fixedHeight as minimum length and defaultDiameter as minimum diameter.
        OstHowToMeasurePackageAndRollPage(
            type = OstHowToMeasurePackageAndRollPage.PageType.Roll,
            max1Label = context.getString(StringIds.ost_how_to_measure_max_length),
            max2Label = context.getString(StringIds.ost_how_to_measure_max_total),
            min1Label = context.getString(StringIds.ost_how_to_measure_min_length),
            min3Label = context.getString(StringIds.ost_how_to_measure_min_diameter),
            max1 = dimensions.rollMaxLength!!,
            max2 = dimensions.rollMaxLengthDoubleDiameter!!,
            min1 = dimensions.fixedHeight,
            min3 = dimensions.defaultDiameter,
            title = context.getString(StringIds.ost_se_how_to_measure_roll),
        )
    } else {
        null
    }

    // For example, if rollMaxLength is set but rollMaxLengthDoubleDiameter is null, rollPage is
    // null and the list contains only the parcel page.
    return arrayListOf(parcelPage).also { pages ->
        rollPage?.let { pages.add(it) }
    }
}
