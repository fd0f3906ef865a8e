/*
 * Hilt entry point into BankIdComponent that the fragment uses to pull out its presenter.
 */
package com.zendeno.bankid.authentication

import com.zendeno.bankid.authentication.mvp.BankIdPresenter
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

@EntryPoint
@InstallIn(BankIdComponent::class)
interface BankIdEntryPoint {

    fun getBankIdPresenter(): BankIdPresenter
}
