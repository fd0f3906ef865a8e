/*
 * Holds a shared composable lambda that shows a 24 dp progress indicator as the content of a zip
 * code input field.
 */
package app.zipcode.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.progressBarWithState

object ZipCodeComposables {
	val inputFieldContent: @Composable () -> Unit = {
		progressBarWithState(modifier = Modifier.size(24.dp))
	}
}
