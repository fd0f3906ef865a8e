/*
 * Provides a reusable composable that fills its parent and shows a loading progress bar centred in
 * it.
 */
package com.zendeno.map.ui.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.ProgressBarState

internal val LoadingIndicatorLambda: @Composable () -> Unit =
    @Composable {
        Box(modifier = Modifier.fillMaxSize()) {
            // Top padding counts in the aligned size, so 56 dp moves the bar 28 dp below the exact
            // centre.
            ZendeNoProgressBar(
                modifier = Modifier
                    .padding(top = 56.dp)
                    .align(Alignment.Center),
                state = ProgressBarState.Loading
            )
        }
    }
