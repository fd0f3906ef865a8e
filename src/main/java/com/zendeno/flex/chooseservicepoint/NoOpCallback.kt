/*
 * A shared () -> Unit object that returns Unit without side effects.
 */
package com.zendeno.flex.chooseservicepoint

internal object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
