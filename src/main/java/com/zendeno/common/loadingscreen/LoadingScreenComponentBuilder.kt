/*
 * Hilt builder for LoadingScreenComponent; bindViewModelProvider must be called before build() so
 * the provider instance is injectable inside the component.
 */
package com.zendeno.common.loadingscreen

import dagger.BindsInstance
import dagger.hilt.DefineComponent

@DefineComponent.Builder
interface LoadingScreenComponentBuilder {
    fun bindViewModelProvider(@BindsInstance loadingScreenViewModelProvider: LoadingScreenViewModelProvider): LoadingScreenComponentBuilder
    fun build(): LoadingScreenComponent
}
