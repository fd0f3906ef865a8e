/*
 * Shares two composable lambdas: loadingContent draws a Loading-state progress bar in a full-width
 * box, and progressContent renders that same content inside AppTheme, so both show one spinner
 * layout.
 */
package mapdetails

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.AppTheme
import app.ui.compose.SpinnerState
import app.ui.compose.progressBarWithState

object MapDetailsSingletons {
    val loadingContent: @Composable () -> Unit =
        {
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Center alignment in the full-width Box centers the spinner horizontally, and the
                // 56 dp top padding pushes it down.
                progressBarWithState(
                    modifier = Modifier.padding(top = 56.dp).align(Alignment.Center),
                    spinnerState = SpinnerState.Loading,
                )
            }
        }

    val progressContent: @Composable () -> Unit =
        {
            AppTheme {
                loadingContent()
            }
        }
}
