package com.zendeno.common.loadingscreen

import javax.inject.Qualifier

/**
 * Use to qualify a `LoadingScreenModule` [LoadingScreenComponent] binding.
 */
@Qualifier
annotation class LoadingScreen(val value: QualifiedLoadingScreen)
