/*
 * Adapts a database view model to an Int callback, passing the received index unchanged to
 * onAddGenericJalleVanServicePoint.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.database.DebugMenuDatabaseViewModel

private data class AddGenericJalleVanServicePointHandler(private val viewModel: DebugMenuDatabaseViewModel): (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.onAddGenericJalleVanServicePoint(index)
    }
}
