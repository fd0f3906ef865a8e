package com.zendeno.bankid.signing

import com.zendeno.bankid.repositories.BankIdToken
import com.zendeno.bankid.repositories.BankIdTokenListener
import com.zendeno.bankid.repositories.QualifiedBankIdListener
import com.zendeno.bankid.signing.mvp.BankIdSigningModel
import com.zendeno.bankid.signing.mvp.BankIdSigningModelImpl
import com.zendeno.bankid.signing.mvp.BankIdSigningPresenter
import com.zendeno.bankid.signing.mvp.BankIdSigningPresenterImpl
import com.zendeno.common.loadingscreen.LoadingScreen
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider
import com.zendeno.common.loadingscreen.QualifiedLoadingScreen
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * The signing screen's bindings (installed by HiltWrapper_BankIdSigningModule): one presenter and
 * one model per activity; the model also feeds the SignWithBankId loading screen, and the presenter
 * takes BankID's token as the StepUp listener.
 */
@Module
@InstallIn(ActivityComponent::class)
internal interface BankIdSigningModule {

    @Binds
    fun bindPresenter(impl: BankIdSigningPresenterImpl): BankIdSigningPresenter

    @Binds
    fun bindModel(impl: BankIdSigningModelImpl): BankIdSigningModel

    @Binds
    @LoadingScreen(QualifiedLoadingScreen.SignWithBankId)
    fun bindLoadingScreenViewModelProvider(impl: BankIdSigningModelImpl): LoadingScreenViewModelProvider

    @Binds
    @BankIdToken(QualifiedBankIdListener.StepUp)
    fun bindTokenListener(impl: BankIdSigningPresenterImpl): BankIdTokenListener
}
