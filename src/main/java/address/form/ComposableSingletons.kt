/*
 * Supplies the composable content for a navigation destination that shows a loading screen while a
 * product is added to the cart.
 */
package address.form

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.loadingscreen2.LoadingScreen
import app.loadingscreen2.LoadingScreenViewState
import app.resources2.StringIds
import app.ui.compose.SpinnerState

/** Loading screen content shown while the product is being added to the cart. */
internal object ComposableSingletons {
    /**
     * The back stack entry is not read. The two calls run before LoadingScreen on every
     * composition, and the screen shows a loading spinner with a plain title.
     */
    val composableLambda: @Composable w0.b_2.(NavBackStackEntry) -> Unit = {
        d.d_2.a {}
        sa.d_2.e().a(o2.u1_2.b.f(), false)

        LoadingScreen(
            viewState = LoadingScreenViewState(
                screenType = LoadingScreenViewState.ScreenType.Loading(SpinnerState.Loading),
                title = LoadingScreenViewState.Title.Plain(StringIds.ost_addingToCart_label),
            ),
        )
    }
}
