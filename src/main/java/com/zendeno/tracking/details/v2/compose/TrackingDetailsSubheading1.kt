/*
 * Shows a string resource as a primary-colored subheading with fixed padding: 16 dp on each side,
 * 24 dp above and 4 dp below. It accepts no modifier, so callers cannot change this spacing.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun TrackingDetailsSubheading1(@StringRes textRes: Int) {
    Text(
        text = LocalContext.current.getString(textRes),
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 4.dp),
        color = LocalColors.current.contentPrimary,
        style = TextStyles.subheading1,
    )
}
