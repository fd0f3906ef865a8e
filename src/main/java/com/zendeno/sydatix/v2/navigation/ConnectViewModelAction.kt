/*
 * Suspends while telling the given view model to connect, returning nothing.
 */
package com.zendeno.sydatix.v2.navigation

import com.zendeno.sydatix.v2.SydaTixViewModel

private suspend fun ConnectViewModelAction(viewModel: SydaTixViewModel) {
    viewModel.connect()
}
