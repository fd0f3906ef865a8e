/*
 * Declares the model behind the BankID sign-in presenter. It offers suspend steps that return
 * Either results, plus hooks to restore a saved State, record an error and store a token result.
 */
package com.zendeno.bankid.authentication.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.authentication.mvp.BankIdModelImpl.State
import com.zendeno.bankid.repositories.CollectData
import com.zendeno.bankid.repositories.TokenData
import com.zendeno.common.either.Either

internal interface BankIdModel : PresenterModel {

    /**
     * Holds the nested State of BankIdModelImpl, which can be read here and passed back to
     * restoreState.
     */
    val modelState: State

    suspend fun initiateAuthentication(): Either<BankIdError, CollectData>

    suspend fun collectData(): Either<BankIdError, Unit>

    suspend fun completeOrder(): Either<BankIdError, Unit>

    suspend fun tokenExchange(levelUp: Boolean): Either<BankIdError, TokenData>

    fun restoreState(modelState: State)

    fun onError(error: BankIdError)

    fun setBankIdResultState(tokenData: TokenData)
}
