/*
 * Binds the presenter and model interfaces to their implementations inside BankIdComponent, so
 * getBankIdPresenter on the entry point yields a BankIdPresenterImpl built from these bindings.
 */
package com.zendeno.bankid.authentication

import com.zendeno.bankid.authentication.mvp.BankIdModel
import com.zendeno.bankid.authentication.mvp.BankIdModelImpl
import com.zendeno.bankid.authentication.mvp.BankIdPresenter
import com.zendeno.bankid.authentication.mvp.BankIdPresenterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(BankIdComponent::class)
internal interface BankIdModule {

    @Binds
    fun bindPresenter(impl: BankIdPresenterImpl): BankIdPresenter

    @Binds
    fun bindModel(impl: BankIdModelImpl): BankIdModel
}
