/*
 * Builds the order-again UI: a tappable row with a cart icon, and the loading-screen states shown
 * while and after an order is added to the cart. The in-progress state has a spinner and no
 * buttons. The terminal state is derived from an optional ApiError, where null means success.
 */
package com.zendeno.ost.orders

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.translations.R
import com.zendeno.common.views.R.drawable.ic_cart_add
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.loadingscreen.ButtonId
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

@Composable
internal fun OstOrderAgainButton(
    onClick: () -> Unit,
) {
    TableCell(
        content =
        TableCell.StartContent
            .Icon(
                iconRes = ic_cart_add,
                iconTint = LocalColors.current.contentAccent,
            ),
        labelLeft = stringResource(R.string.orderAgain_orderAgain_action),
        onClick = onClick,
    )
}

internal fun orderAgainLoadingState() = LoadingScreenViewState(
    screenType = LoadingScreenViewState.ScreenType.Loading(
        state = ProgressBarState.Loading,
    ),
    title = LoadingScreenViewState.Title.Plain(R.string.ost_addingToCart_label),
)

/**
 * With a null error, the result is a check mark, the adding-to-cart title, no description and no
 * buttons. With an error, it is a cross, error texts and a single Done button.
 */
internal fun orderAgainTerminalState(orderAgainError: ApiError?) = LoadingScreenViewState(
    screenType = LoadingScreenViewState.ScreenType.Loading(
        state = orderAgainError?.let { ProgressBarState.Cross } ?: ProgressBarState.Check
    ),
    title = LoadingScreenViewState.Title.Plain(
        orderAgainError?.let {
            // Network errors get the no-connection strings. Any other error gets the generic
            // something-went-wrong strings, both for the title and for the description below.
            when {
                orderAgainError.isNetworkError -> R.string.general_noConnection_label
                else -> R.string.general_somethingWentWrong_label
            }
        } ?: R.string.ost_addingToCart_label
    ),
    description = orderAgainError?.let {
        when {
            orderAgainError.isNetworkError -> R.string.general_noConnection_text
            else -> R.string.general_somethingWentWrong_text
        }
    }?.let(LoadingScreenViewState.Description::Plain),
    buttons = listOfNotNull(
        orderAgainError?.let {
            // On success this is null, and listOfNotNull drops it, leaving an empty button list.
            LoadingScreenViewState.Button(
                id = ButtonId.Done,
                iconRes = null,
                text = R.string.done,
            )
        },
    ),
)
