/*
 * Callback that receives a BankID token result, either TokenData or a BankIdError.
 */
package com.zendeno.bankid.repositories

import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.common.either.Either

interface BankIdTokenListener {

    fun onBankIdTokenResult(result: Either<BankIdError, TokenData>)
}
