/*
 * Composable singleton that calls SearchToolbar with fixed value and hint strings and
 * BackButtonToolbarContent as navIcon. Edits reach a listener that ignores them, so the passed
 * value stays constant.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object SearchToolbarContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SearchToolbar(
            value = "Search string",
            hint = "Hint",
            navIcon = BackButtonToolbarContent,
            onValueChange = SearchTextChangedListener::onTextChanged,
        )
    }
}
