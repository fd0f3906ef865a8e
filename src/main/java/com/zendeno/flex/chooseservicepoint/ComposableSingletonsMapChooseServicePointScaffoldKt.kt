/*
 * Holds one reusable composable lambda that draws the location icon from the shared views
 * resources, reading the accent colour from the current LocalColors at composition time.
 */
package com.zendeno.flex.chooseservicepoint

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.zendeno.common.views.R
import com.zendeno.ui.compose.LocalColors

internal object ComposableSingletonsMapChooseServicePointScaffoldKt {

	// Location icon tinted with the accent content colour
	val lambda1: @Composable () -> Unit = {
		Icon(
			painter = painterResource(R.drawable.ic_location),
			contentDescription = "location icon",
			tint = LocalColors.current.contentAccent
		)
	}
}
