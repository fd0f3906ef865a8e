package com.zendeno.common.loadingscreen

import dagger.hilt.DefineComponent
import dagger.hilt.components.SingletonComponent

/**
 * Custom scoped component for the LoadingScreen.
 */
@LoadingScreenScoped
@DefineComponent(parent = SingletonComponent::class)
interface LoadingScreenComponent
