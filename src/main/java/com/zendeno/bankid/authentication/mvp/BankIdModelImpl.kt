/*
 * Runs a BankID sign-in in steps: start an order, collect its status, complete the order, then
 * exchange the returned code for a token. Each step stores its output in a state flow, and the
 * next step reads it. Later steps wait on filterNotNull().first(), so calling one before its input
 * exists suspends rather than fails. modelState and restoreState save and reload all four values
 * as a Parcelable State. Final results reach the token listener as Either values.
 */
package com.zendeno.bankid.authentication.mvp

import android.os.Parcelable
import com.zendeno.bankid.authentication.BankIdScoped
import com.zendeno.bankid.repositories.BankIdRepository
import com.zendeno.bankid.repositories.BankIdTokenListener
import com.zendeno.common.either.Either
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.repositories.CollectData
import com.zendeno.bankid.repositories.TokenData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.parcelize.Parcelize
import javax.inject.Inject

@BankIdScoped
internal class BankIdModelImpl @Inject constructor(
    private val bankIdRepository: BankIdRepository,
    private val bankIdTokenListener: BankIdTokenListener
) : BankIdModel {

    /**
     * Written by initiateAuthentication or restoreState and read by completeOrder; null means no
     * order has started yet.
     */
    private val orderRefFlow = MutableStateFlow<String?>(null)
    private val collectDataFlow = MutableStateFlow<CollectData?>(null)
    private val completeUrlFlow = MutableStateFlow<String?>(null)
    private val tokenExchangeCodeFlow = MutableStateFlow<String?>(null)

    /**
     * On success, stores the order reference and builds CollectData from the auto-start token and
     * collect URL. An error is returned unchanged and leaves every flow as it was.
     */
    override suspend fun initiateAuthentication(): Either<BankIdError, CollectData> {
        return when (val res = bankIdRepository.initiateAuthentication()) {
            is Either.Success -> {
                orderRefFlow.value = res.value.orderRef
                val collectData = CollectData(res.value.autoStartToken, res.value.collectUrl)
                collectDataFlow.value = collectData
                Either.Success(collectData)
            }
            is Either.Error -> res
        }
    }

    /**
     * Taken from the current flow values on each read, so a null field marks a step not yet
     * reached.
     */
    override val modelState: State
        get() = State(
            orderRef = orderRefFlow.value,
            completeUrl = completeUrlFlow.value,
            collectData = collectDataFlow.value,
            tokenExchangeCode = tokenExchangeCodeFlow.value
        )
    // Only non-null values of the restored state overwrite the current ones.
    override fun restoreState(modelState: State) {
            if (modelState.orderRef != null) orderRefFlow.value = modelState.orderRef
            if (modelState.completeUrl != null) completeUrlFlow.value = modelState.completeUrl
            if (modelState.collectData != null) collectDataFlow.value = modelState.collectData
            if (modelState.tokenExchangeCode != null) tokenExchangeCodeFlow.value = modelState.tokenExchangeCode
        }

    override suspend fun collectData(): Either<BankIdError, Unit> {
        // Suspends until initiateAuthentication or restoreState has supplied collect data.
        val collectData = collectDataFlow.filterNotNull().first()
        return when (val response = bankIdRepository.collectStatus(collectData)) {
            is Either.Error -> response
            is Either.Success -> {
                // Setting this lets a completeOrder call that is waiting on completeUrlFlow go on.
                completeUrlFlow.value = response.value.completeUrl
                Either.Success(Unit)
            }
        }
    }

    override suspend fun completeOrder(): Either<BankIdError, Unit> {
        // Waits for the order reference first, then for the complete URL, so both earlier steps
        // must have stored values.
        val orderRef = orderRefFlow.filterNotNull().first()
        val completeUrl = completeUrlFlow.filterNotNull().first()
        return when (val response = bankIdRepository.completeOrder(completeUrl, orderRef)) {
            is Either.Error -> response
            is Either.Success -> {
                // This code is what tokenExchange waits for.
                tokenExchangeCodeFlow.value = response.value.code
                Either.Success(Unit)
            }
        }
    }

    // Suspends until a token exchange code is available.
    override suspend fun tokenExchange(levelUp: Boolean) =
        bankIdRepository.exchangeToken(
            code = tokenExchangeCodeFlow.filterNotNull().first(),
            levelUp = levelUp
        )

    override fun setBankIdResultState(tokenData: TokenData) {
        // Successful tokens use the same listener callback that onError uses for failures.
        bankIdTokenListener.onBankIdTokenResult(Either.Success(tokenData))
    }

    override fun onError(error: BankIdError) {
        // Failures reach the listener as Either.Error on the same callback that carries
        // successful tokens.
        bankIdTokenListener.onBankIdTokenResult(Either.Error(error))
    }

    /**
     * Holds one nullable field per step so a partly finished flow can be saved and restored.
     */
    @Parcelize
    data class State(
        val orderRef: String?,
        val completeUrl: String?,
        val collectData: CollectData?,
        val tokenExchangeCode: String?,
    ) : Parcelable
}
