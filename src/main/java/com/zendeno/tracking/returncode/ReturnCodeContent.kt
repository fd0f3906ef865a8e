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
import d1.p0_2
import app.returncode.ReturnCodeViewState
import app.ui.compose.MaxBrightness
import app.ui.compose.ThemeColors

internal class ReturnCodeContent(private val activity: ReturnCodeActivity) {

    @Composable
    fun Content() {
        // The outer column paints the theme background over the full screen, behind the scaffold.
        Column(modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.current.background)) {
            Scaffold(
                modifier = p0_2.d(Modifier.fillMaxSize()),
                topBar = { activity.renderTopAppBar() },
                backgroundColor = ThemeColors.current.background
            ) { innerPadding ->
                val uiState = getUiState(activity.viewModel.viewState.collectAsState())
                activity.returnCodeView(
                    uiState = uiState,
                    modifier = Modifier.padding(innerPadding)
                )
                // Sits inside the scaffold body, so max brightness applies only while this screen
                // is composed.
                MaxBrightness()
            }
        }
    }


    private fun getUiState(state: State<ReturnCodeViewState>): ReturnCodeViewState {
        return state.value
    }
}
