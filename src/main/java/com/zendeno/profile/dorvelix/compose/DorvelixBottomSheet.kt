/*
 * Defines a private composable lambda with an empty body, so calling it draws nothing.
 */
package com.zendeno.profile.dorvelix.compose

import androidx.compose.runtime.Composable

/**
 * The annotation lets this value be called only from inside a composition.
 */
private val lambda1 = @Composable {
}
