/*
 * A private top-level ColumnScope composable lambda that renders HowToMeasureContent with its
 * measurement sizes.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private val lambda: @Composable ColumnScope.() -> Unit = {
    HowToMeasureContent(measurementSizesForHowToMeasure())
}
