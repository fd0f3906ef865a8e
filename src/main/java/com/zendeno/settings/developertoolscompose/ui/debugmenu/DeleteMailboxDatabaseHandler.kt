/*
 * Calls the database view model's onDeleteMailboxDatabase each time this no-argument callback
 * runs, with no confirmation step of its own.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.database.DebugMenuDatabaseViewModel

private data class DeleteMailboxDatabaseHandler(private val viewModel: DebugMenuDatabaseViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onDeleteMailboxDatabase()
    }
}
