/*
 * Composable singleton that calls GreySearchToolbar with fixed value and hint strings and
 * GreyBackButtonToolbarContent as navIcon. Edits reach a listener that ignores them, so the passed
 * value stays constant.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable

object GreySearchToolbarContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GreySearchToolbar(
            value = "Search string",
            hint = "Hint",
            navIcon = GreyBackButtonToolbarContent,
            onValueChange = GreySearchTextChangedListener::onTextChanged,
        )
    }
}
