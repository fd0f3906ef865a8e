/*
 * Builds the Compose screen for a ReturnCodeActivity. A full-size column painted with the theme's
 * primary background holds a Scaffold, and both its top bar and its body come from the activity.
 * The body collects the view model's state flow as Compose state and passes the current value to
 * the activity's ReturnCodeView. MaxBrightness sits in the same body.
 */
package com.zendeno.tracking.returncode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.navigationBarsPadding
import app.ui.compose.MaxBrightness
import com.zendeno.ui.compose.LocalColors

internal class ReturnCodeContent(private val activity: ReturnCodeActivity) {

    @Composable
    fun Content() {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundPrimary)) {
            Scaffold(
                modifier = Modifier.fillMaxSize().navigationBarsPadding(),
                topBar = { ReturnCodeTopBar(activity)() },
                backgroundColor = LocalColors.current.backgroundPrimary
            ) { innerPadding ->
                val uiState = getUiState(activity.viewModel.stateFlow.collectAsState())
                // innerPadding keeps the view clear of the area the Scaffold reserves for the top
                // bar.
                activity.ReturnCodeView(
                    viewState = uiState,
                    modifier = Modifier.padding(innerPadding)
                )
                MaxBrightness()
            }
        }
    }


    private fun getUiState(state: State<ReturnCodeViewState>): ReturnCodeViewState {
        return state.value
    }
}
