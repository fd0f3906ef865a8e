/*
 * Builds the order-again cell and the loading-screen states shown while items are added to the
 * cart. loadingState gives the in-progress spinner, and createState gives the outcome once the
 * result is known, with the error choosing every part of the screen.
 */
package orders.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import app.loadingscreen2.ButtonId
import app.loadingscreen2.LoadingScreenViewState
import app.resources2.StringIds
import app.ui.compose.ContentItem
import app.ui.compose.SpinnerState
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.views.DrawableIds

@Composable
public fun OstOrderAgainButton(onClick: Function0<Unit>) {
    TableCell(
        text = stringResource(
            StringIds.orderAgain_orderAgain_action
        ),
        firstContent = ContentItem.Icon2(
            res = DrawableIds.ic_cart_add,
            tint = ThemeColors.schemeLazy.current
                .iconTint()
        ),
        clickable = onClick,
        modifier = Modifier.semantics(properties = {
            role = Role.Button
        })
    )
}

/**
 * A null error means success: a check spinner, the adding-to-cart title, no description and no
 * buttons. For example, a network error gives a cross spinner, the no-connection title and text,
 * and a Done button, while any other error gives the same with the generic failure texts.
 */
fun createState(error: ApiError?): LoadingScreenViewState {
    val spinnerState: LoadingScreenViewState.ScreenType.Loading =
        LoadingScreenViewState.ScreenType.Loading(if ((error != null)) {
            SpinnerState.Cross
        } else {
            SpinnerState.Check
        })
    val title: LoadingScreenViewState.Title = LoadingScreenViewState.Title.Plain(if ((error != null)) {
        if (isNetworkError(error)) {
            StringIds.general_noConnection_label
        } else {
            StringIds.general_somethingWentWrong_label
        }
    } else {
        StringIds.ost_addingToCart_label
    })
    val descriptionId: Int? = if ((error == null)) {
        null
    } else if (isNetworkError(error)) {
        StringIds.general_noConnection_text
    } else {
        StringIds.general_somethingWentWrong_text
    }
    val description: LoadingScreenViewState.Description? =
        descriptionId?.let({ it: Int -> LoadingScreenViewState.Description.Plain(it) })
    // listOfNotNull turns the success case's null into an empty list, so only failures offer Done.
    val buttons: List<LoadingScreenViewState.Button> = listOfNotNull(
        (if (error != null) {
            LoadingScreenViewState.Button(ButtonId.Done, null, StringIds.done)
        } else {
            null
        })
    )
    return LoadingScreenViewState(
        screenType = spinnerState,
        title = title,
        description = description,
        buttons = buttons
    )
}

/**
 * Description and buttons are omitted, so the constructor's defaults apply to them.
 */
fun loadingState(): LoadingScreenViewState = LoadingScreenViewState(
    screenType = LoadingScreenViewState.ScreenType.Loading(SpinnerState.Loading),
    title = LoadingScreenViewState.Title.Plain(StringIds.ost_addingToCart_label)
)
