/*
 * Exposes the model's showMoreServicePoints call as a plain no-argument click callback.
 */
package com.zendeno.flex.chooseservicepoint

internal class ShowMoreAction(private val model: ChooseServicePointViewModel) : () -> Unit {
    override fun invoke() {
        model.showMoreServicePoints()
    }
}
