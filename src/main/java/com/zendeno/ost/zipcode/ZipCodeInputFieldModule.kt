/*
 * Hilt module for the ViewModel component that binds ZipCodeInputFieldViewStateProviderImpl as the
 * implementation injected wherever ZipCodeInputFieldViewStateProvider is requested.
 */
package com.zendeno.ost.zipcode

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
interface ZipCodeInputFieldModule {

    @Binds
    fun bindZipCodeInputFieldViewStateProvider(
        impl: ZipCodeInputFieldViewStateProviderImpl
    ): ZipCodeInputFieldViewStateProvider
}
