package com.zendeno.common.loadingscreen

/**
 * Exposes a LoadingScreenComponent instance to callers needing the loading-screen graph.
 */
interface LoadingScreenComponentProvider {
    val loadingScreenComponent: LoadingScreenComponent
}
