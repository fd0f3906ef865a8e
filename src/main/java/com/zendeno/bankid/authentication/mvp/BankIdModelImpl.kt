package com.zendeno.bankid.authentication.mvp

import android.os.Parcelable
import app.bankid3.BankIdRepository
import bankid.BankIdTokenListener
import app.dispatch.ApiResult
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.repositories.CollectData
import com.zendeno.bankid.repositories.TokenData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.parcelize.Parcelize

/**
 * Each MutableStateFlow holds one step's output; later steps suspend on it until the earlier step
 * fills it in.
 */
internal class BankIdModelImpl(
    private val bankIdRepository: BankIdRepository,
    private val bankIdTokenListener: BankIdTokenListener
) : BankIdAuthenticationView {

    private val orderRefFlow = MutableStateFlow<String?>(null)
    private val collectDataFlow = MutableStateFlow<CollectData?>(null)
    private val completeUrlFlow = MutableStateFlow<String?>(null)
    private val tokenExchangeCodeFlow = MutableStateFlow<String?>(null)

    override suspend fun awaitAuthentication(): ApiResult<CollectData> {
        return when (val res = bankIdRepository.initiateAuthentication()) {
            is ApiResult.Success -> {
                // The order reference is kept separately because completing the order needs it
                // alongside the complete URL.
                orderRefFlow.value = res.value.orderRef
                val collectData = CollectData(res.value.autoStartToken, res.value.collectUrl)
                collectDataFlow.value = collectData
                ApiResult.Success(collectData)
            }
            is ApiResult.Failure -> res
        }
    }

    override var state: State
        get() = State(
            orderRef = orderRefFlow.value,
            completeUrl = completeUrlFlow.value,
            collectData = collectDataFlow.value,
            tokenExchangeCode = tokenExchangeCodeFlow.value
        )
        // Only non-null values of the restored state overwrite the current ones.
        set(modelState) {
            // A null field in the restored state keeps the current value instead of clearing it,
            // so restoring cannot undo progress already made.
            if (modelState.orderRef != null) orderRefFlow.value = modelState.orderRef
            if (modelState.completeUrl != null) completeUrlFlow.value = modelState.completeUrl
            if (modelState.collectData != null) collectDataFlow.value = modelState.collectData
            if (modelState.tokenExchangeCode != null) tokenExchangeCodeFlow.value = modelState.tokenExchangeCode
        }

    override suspend fun fetchSessionStatus(): ApiResult<Unit> {
        // Suspends until initiation or a restored state has supplied collect data; with neither,
        // this call never returns.
        val collectData = collectDataFlow.filterNotNull().first()
        return when (val response = bankIdRepository.collectStatus(collectData)) {
            is ApiResult.Failure -> response
            is ApiResult.Success -> {
                // Publishing the complete URL releases any caller already suspended in
                // loadCredentials.
                completeUrlFlow.value = response.value.completeUrl
                ApiResult.Success(Unit)
            }
        }
    }

    override suspend fun loadCredentials(): ApiResult<Unit> {
        val orderRef = orderRefFlow.filterNotNull().first()
        // Waits for both values, so this only proceeds after fetchSessionStatus has succeeded or a
        // restored state carried the complete URL.
        val completeUrl = completeUrlFlow.filterNotNull().first()
        return when (val response = bankIdRepository.completeOrder(completeUrl, orderRef)) {
            is ApiResult.Failure -> response
            is ApiResult.Success -> {
                // Publishing the code releases any caller suspended in setLoading, which exchanges
                // it for a token.
                tokenExchangeCodeFlow.value = response.value.code
                ApiResult.Success(Unit)
            }
        }
    }

    // Suspends until a token exchange code is available.
    override suspend fun setLoading(isLoading: Boolean) =
        bankIdRepository.exchangeToken(
            tokenExchangeCode = tokenExchangeCodeFlow.filterNotNull().first(),
            isLoading = isLoading
        )

    override fun saveToken(tokenData: TokenData) {
        bankIdTokenListener.onTokenResult(ApiResult.Success(tokenData))
    }

    override fun showError(error: BankIdError) {
        // Failures reach the listener as ApiResult.Failure on the same callback that carries
        // successful tokens.
        bankIdTokenListener.onTokenResult(ApiResult.Failure(error))
    }

    /**
     * Parcelable so the flow values can be saved and later restored through the state property.
     */
    @Parcelize
    data class State(
        val orderRef: String?,
        val completeUrl: String?,
        val collectData: CollectData?,
        val tokenExchangeCode: String?,
    ) : Parcelable
}
