/*
 * Turns a BankIdError into what an error screen shows: a title, optional detail text and buttons.
 * toDialogState builds a LoadingScreenViewModel.Terminal from resolved strings through getTitle,
 * resolveDetailMessage and createActions. toErrorModel builds a LoadingScreenViewState from string
 * resource ids instead. fromApiError sorts a raw ApiError into a BankIdError by HTTP status. Both
 * screen builders offer retry only for expired, outstanding or in-progress transactions and for
 * network failures, and they always add a close button.
 */
package com.zendeno.bankid.api.data

import android.content.Context
import com.zendeno.bankid.api.AlreadyIdentifiedAccountApiData as AlreadyIdentifiedApiData
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.fonts.onModalPrimaryText
import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import com.zendeno.common.loadingscreen.closeButton
import com.zendeno.common.loadingscreen.retryButton
import com.zendeno.common.views.DrawableIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.loadingScreenCloseButton
import com.zendeno.ui.compose.loadingscreen.loadingScreenRetryButton
import logging.ErrorLogger
import com.zendeno.common.translations.R.string as StringIds
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.ui.compose.ProgressBarState as SpinnerState

/**
 * This function suspends because the detail text for AlreadyHaveIdentifiedAccount is decoded on
 * the IO dispatcher. The detail is flattened with toString, so any spans on the returned
 * CharSequence do not reach the subtitle.
 */
suspend fun toDialogState(
    e: BankIdError,
    context: Context,
    onRetry: () -> Unit,
    onClose: () -> Unit
): LoadingScreenViewModel.Terminal = LoadingScreenViewModel.Terminal.create(
    icon = DrawableIds.ic_large_alert_exclamation_triangle,
    title = e.getTitle(context),
    subtitle = e.resolveDetailMessage(context)?.toString(),
    buttons = e.createActions(
        context = context,
        retry = onRetry,
        close = onClose
    ).filterNotNull()
)

/**
 * Uses resource ids, not resolved strings, and shows a spinner in its Cross state in place of an
 * icon. It needs no Context and does not suspend, so it never reads the error body and gives no
 * detail text for AlreadyHaveIdentifiedAccount.
 */
fun BankIdError.toErrorModel(): LoadingScreenViewState {
    // This is the same retry rule as in createActions, and both must change together when a case
    // is added. For example, a GenericBankIdApiError whose error is a network error gives true,
    // and any other GenericBankIdApiError gives false.
    val isRetryableByUserError = when (this) {
        is BankIdError.ExpiredTransaction,
        is BankIdError.OutstandingTransaction,
        is BankIdError.AlreadyInProgress -> true
        is BankIdError.GenericBankIdApiError -> error.isNetworkError
        is BankIdError.AlreadyHaveIdentifiedAccount,
        BankIdError.Cancelled,
        BankIdError.CollectTimeout,
        BankIdError.NoAddressFound,
        BankIdError.NoClient,
        BankIdError.Started,
        BankIdError.Unknown,
        BankIdError.UserCancel,
        BankIdError.UserSign -> false
    }

    return LoadingScreenViewState(
        screenType = LoadingScreenViewState.ScreenType.Loading(state = SpinnerState.Cross),
        title =
            when (this) {
                // Unlike getTitle, AlreadyHaveIdentifiedAccount and NoAddressFound get no title
                // here. A non-network GenericBankIdApiError also uses the _text string, not the
                // _label one.
                BankIdError.Cancelled,
                BankIdError.UserCancel -> StringIds.collect_code_authentication_cancelled_title
                BankIdError.CollectTimeout,
                BankIdError.ExpiredTransaction -> StringIds.collect_code_authentication_expired_transaction_title
                BankIdError.Started,
                BankIdError.OutstandingTransaction,
                BankIdError.AlreadyInProgress -> StringIds.collect_code_authentication_already_in_progress_title
                BankIdError.NoClient,
                BankIdError.Unknown,
                BankIdError.UserSign -> StringIds.general_somethingWentWrong_label

                is BankIdError.AlreadyHaveIdentifiedAccount,
                BankIdError.NoAddressFound -> null

                is BankIdError.GenericBankIdApiError ->
                    if (error.isNetworkError) StringIds.general_noConnection_label
                    else StringIds.general_somethingWentWrong_text
            }?.let { LoadingScreenViewState.Title.Plain(it) },
        description =
            if (this is BankIdError.GenericBankIdApiError && error.isNetworkError) {
                // Only a network failure gets a description; every other case leaves it null.
                LoadingScreenViewState.Description.Plain(StringIds.general_noConnection_text)
            } else {
                null
            },
        buttons =
            listOfNotNull(
                loadingScreenRetryButton().takeIf { isRetryableByUserError },
                loadingScreenCloseButton(),
            )
    )
}

/**
 * The order of checks matters. A 422 always maps to NoAddressFound, but a 409 becomes
 * AlreadyHaveIdentifiedAccount only when a body exists, because resolveDetailMessage reads its
 * message from that body. For example, a 409 with a null body, or a 500, falls through to
 * GenericBankIdApiError.
 */
internal fun ApiError.fromApiError(): BankIdError = when {
    this is ApiError.HttpError && errorCode == 422 -> BankIdError.NoAddressFound
    this is ApiError.HttpError &&
        errorCode == 409 &&
        errorBody != null -> BankIdError.AlreadyHaveIdentifiedAccount(this)
    else -> BankIdError.GenericBankIdApiError(error = this)
}

/**
 * The retry slot is nullable so that toDialogState can drop it with filterNotNull, and close
 * always comes last. For example, ExpiredTransaction gives [retry, close], while UserCancel gives
 * [null, close], which ends up as just the close button.
 */
private fun BankIdError.createActions(
    context: Context,
    retry: () -> Unit,
    close: () -> Unit
): List<LoadingScreenViewModel.Button?> {
    val isRetryableByUserError = when (this) {
        is BankIdError.ExpiredTransaction,
        is BankIdError.OutstandingTransaction,
        is BankIdError.AlreadyInProgress -> true
        is BankIdError.GenericBankIdApiError -> error.isNetworkError
        is BankIdError.AlreadyHaveIdentifiedAccount,
        BankIdError.Cancelled,
        BankIdError.CollectTimeout,
        BankIdError.NoAddressFound,
        BankIdError.NoClient,
        BankIdError.Started,
        BankIdError.Unknown,
        BankIdError.UserCancel,
        BankIdError.UserSign -> false
    }

    return listOf(
        if (isRetryableByUserError) retryButton(context, retry) else null,
        closeButton(context, close)
    )
}

/**
 * Produces the dialog subtitle, where null means no subtitle. For AlreadyHaveIdentifiedAccount,
 * the message field of the decoded body fills the placeholder in the translated text, and the
 * result is passed through onModalPrimaryText. If the body is null or cannot be decoded, there is
 * no subtitle.
 */
private suspend fun BankIdError.resolveDetailMessage(context: Context): CharSequence? {
    return when (this) {
        is BankIdError.AlreadyHaveIdentifiedAccount -> {
            val serializer = AlreadyIdentifiedApiData.serializer()
            // The error body is parsed off the main thread; parse failures only get logged
            val errorMessage = httpApiError.errorBody?.let { errorBody ->
                withContext(Dispatchers.IO) {
                    try {
                        JsonConverterFactory.json.decodeFromString(serializer, errorBody)
                    } catch (e: Exception) {
                        // Any Exception is caught here, so a malformed body removes the subtitle
                        // instead of failing the whole dialog.
                        ErrorLogger.log(e)
                        null
                    }
                }
            }?.message
            errorMessage?.let {
                onModalPrimaryText(
                    context,
                    context.getString(StringIds.identification_alreadyVerifiedProfile_error_text, errorMessage)
                )
            }
        }

        is BankIdError.NoAddressFound -> context.getString(StringIds.bankId_noAddressFound_error_text)

        // These cases show only the title and no detail text.
        BankIdError.Cancelled,
        BankIdError.UserCancel,
        BankIdError.CollectTimeout,
        BankIdError.ExpiredTransaction,
        BankIdError.Started,
        BankIdError.OutstandingTransaction,
        BankIdError.AlreadyInProgress,
        BankIdError.NoClient,
        BankIdError.Unknown,
        BankIdError.UserSign -> null

        is BankIdError.GenericBankIdApiError -> {
            if (this.error.isNetworkError) context.getString(StringIds.general_noConnection_text) else null
        }
    }
}

/**
 * Resolves the dialog title for every case, including dedicated labels for NoAddressFound and
 * AlreadyHaveIdentifiedAccount that toErrorModel leaves untitled.
 */
private fun BankIdError.getTitle(
    context: Context
): String = when (this) {
    BankIdError.Cancelled, BankIdError.UserCancel -> context.getString(StringIds.collect_code_authentication_cancelled_title)
    BankIdError.CollectTimeout, BankIdError.ExpiredTransaction -> context.getString(StringIds.collect_code_authentication_expired_transaction_title)
    BankIdError.Started, BankIdError.OutstandingTransaction, BankIdError.AlreadyInProgress -> context.getString(StringIds.collect_code_authentication_already_in_progress_title)
    BankIdError.NoClient, BankIdError.Unknown, BankIdError.UserSign -> context.getString(StringIds.general_somethingWentWrong_label)
    BankIdError.NoAddressFound -> context.getString(StringIds.bankId_noAddressFound_error_label)
    is BankIdError.GenericBankIdApiError -> {
        // A non-network API error shares the generic label used for Unknown and NoClient.
        if (this.error.isNetworkError) context.getString(StringIds.general_noConnection_label)
        else context.getString(StringIds.general_somethingWentWrong_label)
    }
    is BankIdError.AlreadyHaveIdentifiedAccount -> context.getString(StringIds.identification_alreadyVerifiedProfile_error_label)
}
