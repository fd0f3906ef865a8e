/*
 * Checks the loading-screen state that ends an order-again: a null error ends on a check mark with
 * no buttons, a network error on a cross with the no-connection title and text, and an HTTP error
 * on the something-went-wrong title with one button.
 */
package com.zendeno.ost.orders

import com.zendeno.common.either.ApiError
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OstOrderAgainTest {

    @Test
    fun orderAgainEndsWithCheckOrTheFailureItHad() {
        // Null means there is no error to report, so this is the success end.
        val done = orderAgainTerminalState(null)
        assertEquals(LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Check), done.screenType)
        assertTrue(done.buttons.isEmpty())

        val offline = orderAgainTerminalState(ApiError.NetworkError)
        assertEquals(LoadingScreenViewState.ScreenType.Loading(ProgressBarState.Cross), offline.screenType)
        assertEquals(LoadingScreenViewState.Title.Plain(R.string.general_noConnection_label), offline.title)
        assertEquals(LoadingScreenViewState.Description.Plain(R.string.general_noConnection_text), offline.description)

        // An HTTP 500 is kept apart from the network case and gets the generic failure title with
        // a single button.
        val failed = orderAgainTerminalState(ApiError.HttpError("u", 500, null, null))
        assertEquals(LoadingScreenViewState.Title.Plain(R.string.general_somethingWentWrong_label), failed.title)
        assertEquals(1, failed.buttons.size)
    }
}
