/*
 * Holds a composable invoke operator that emits no UI and returns Unit.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.compose.runtime.Composable

internal object SearchScreenPlaceholderLambda {
    @Composable
    operator fun invoke() = Unit
}
