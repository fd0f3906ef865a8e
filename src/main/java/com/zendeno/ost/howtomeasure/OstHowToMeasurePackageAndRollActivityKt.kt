/*
 * Builds the pages for a how-to-measure screen from ParcelDimensions, taking titles from string
 * resources and values from the dimension fields. A package page is always built. A roll page is
 * appended only when both of its upper limits exist, so the result holds one or two pages with the
 * package page first.
 */
package com.zendeno.ost.howtomeasure

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.ost.data.ParcelDimensions

private fun buildPages(parcelDimensions: ParcelDimensions, context: Context): ArrayList<OstHowToMeasurePackageAndRollPage> {
    // When packageMinHeight is null, both title5 and value5 stay null, so the page has no height
    // entry.
    val packagePage = OstHowToMeasurePackageAndRollPage(
        type = OstHowToMeasurePackageAndRollPage.Type.Parcel,
        title1 = context.getString(R.string.ost_how_to_measure_max_length),
        title2 = context.getString(R.string.ost_maxLengthWidthHeight_label),
        value1 = parcelDimensions.packageMaxLength,
        value2 = parcelDimensions.packageMaxSumOfLengthWidthHeight,
        title3 = context.getString(R.string.ost_how_to_measure_min_length),
        title4 = context.getString(R.string.ost_how_to_measure_min_width),
        title5 = if (parcelDimensions.packageMinHeight != null) context.getString(R.string.ost_how_to_measure_min_height) else null,
        value3 = parcelDimensions.packageMinLength,
        value4 = parcelDimensions.packageMinWidth,
        value5 = parcelDimensions.packageMinHeight,
        content = context.getString(R.string.ost_se_how_to_measure_package)
    )

    // A roll page is only shown when both roll limits are known
    return if (parcelDimensions.rollMaxLength != null && parcelDimensions.rollMaxLengthDoubleDiameter != null) {
        // The roll page sets no title4 or value4, so it has no width entry; its minimum rows are
        // length and diameter only.
        val rollPage = OstHowToMeasurePackageAndRollPage(
            type = OstHowToMeasurePackageAndRollPage.Type.Roll,
            title1 = context.getString(R.string.ost_how_to_measure_max_length),
            title2 = context.getString(R.string.ost_how_to_measure_max_total),
            value1 = parcelDimensions.rollMaxLength!!,
            value2 = parcelDimensions.rollMaxLengthDoubleDiameter!!,
            title3 = context.getString(R.string.ost_how_to_measure_min_length),
            title5 = context.getString(R.string.ost_how_to_measure_min_diameter),
            value3 = parcelDimensions.rollMinLength,
            value5 = parcelDimensions.rollMinDiameter,
            content = context.getString(R.string.ost_se_how_to_measure_roll)
        )
        // The package page always comes before the roll page.
        arrayListOf(packagePage, rollPage)
    } else {
        arrayListOf(packagePage)
    }
}
