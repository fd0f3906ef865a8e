/*
 * Exposes a stream of loading-screen states for a screen to collect.
 */
package com.zendeno.common.loadingscreen

import kotlinx.coroutines.flow.Flow

interface LoadingScreenViewModelProvider {
    val loadingScreenViewModelFlow: Flow<LoadingScreenViewModel>
}
