/*
 * Renders the accessibility booking screen from the state of a Hilt-provided
 * BookingTalsaVikViewModel, which collectAsState reads as a StateFlow. Each selection goes back to
 * that model through AccessibilityValueSelector. Dismissing writes false to the shared
 * sheetVisible state.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.profile.userpreferences.BookingTalsaVikScreen
import com.zendeno.tracking.parcelboxsendreturn.detail.BookingTalsaVikViewModel

internal class TalsaVikContent(private val sheetVisible: MutableState<Boolean>) {
    @Composable
    fun renderContent(scope: AnimatedVisibilityScope) {
        val viewModel = hiltViewModel<BookingTalsaVikViewModel>()
        val state by viewModel.talsaVikStateFlow.collectAsState()
        // The selector is built anew on each recomposition, while the dismiss action is kept until
        // sheetVisible changes.
        BookingTalsaVikScreen(
            state,
            AccessibilityValueSelector(viewModel),
            remember(sheetVisible) { DismissAccessibilitySheet(sheetVisible) }
        )
    }
}
