/*
 * Stateless singleton callback of type () -> Unit with an empty body.
 */
package com.zendeno.pelvetra.ui.screens

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
