/*
 * Hilt module for the fragment component that binds the letter code instructions model and
 * presenter interfaces to their Impl classes, so fragments injecting an interface receive the
 * implementation.
 */
package com.zendeno.ost.lettercode.se.instructions

import com.zendeno.ost.lettercode.se.instructions.mvp.OstSeLetterCodeInstructionsModel
import com.zendeno.ost.lettercode.se.instructions.mvp.OstSeLetterCodeInstructionsModelImpl
import com.zendeno.ost.lettercode.se.instructions.mvp.OstSeLetterCodeInstructionsPresenter
import com.zendeno.ost.lettercode.se.instructions.mvp.OstSeLetterCodeInstructionsPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
internal abstract class OstSeLetterCodeInstructionsModule {

    @Binds
    abstract fun provideOstSeLetterCodeInstructionsModel(
        model: OstSeLetterCodeInstructionsModelImpl
    ): OstSeLetterCodeInstructionsModel

    @Binds
    abstract fun provideOstSeLetterCodeInstructionsPresenter(
        presenter: OstSeLetterCodeInstructionsPresenterImpl
    ): OstSeLetterCodeInstructionsPresenter
}
