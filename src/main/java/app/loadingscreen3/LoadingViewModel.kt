/*
 * Drives a shared loading-screen state through scripted sample sequences with fixed delays.
 * showLoadingThenError suspends on the main dispatcher while it sets two Loading states, a failure
 * animation and finally a Terminal error screen with retry and close buttons. Retry launches
 * runSuccessFlow in the application scope. That flow shows Loading, a success animation and a
 * Terminal screen whose Close button calls the same onClose. The state starts as null until a
 * sequence runs and is exposed to observers read-only.
 */
package app.loadingscreen3

import app.loadingscreen.LoadingScreenDependencies
import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.Button
import com.zendeno.common.views.DrawableIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sample [LoadingScreenDependencies] that walks the loading screen through its states.
 */
class LoadingViewModel(
    private val applicationScope: CoroutineScope,
) : LoadingScreenDependencies {

    // -- State --------------------------------------------------------------------

    private val mutableState = MutableStateFlow<LoadingScreenViewModel?>(null)
    /**
     * asStateFlow exposes a read-only view, so only this class can change the screen state.
     */
    override val state: Flow<LoadingScreenViewModel?> = mutableState.asStateFlow()

    /**
     * Not suspending, so it can be called from a button's click lambda; the launched coroutine
     * keeps running after the caller returns.
     */
    private fun runSuccessFlow(onClose: () -> Unit) {
        applicationScope.launch {
            // All steps share one Main block, so the three states appear in order, 2000 ms and
            // then 1400 ms apart.
            withContext(Dispatchers.Main) {
                mutableState.value = LoadingScreenViewModel.Loading(title = "Test loading", subtitle = null)
                delay(2000)

                // Success animation
                mutableState.value = LoadingScreenViewModel.AnimateSuccess.create(
                    title = "Successfully completed action!",
                    subtitle = "Some long text describing what the action implies and what the next step should be. Some long text describing what the action implies and what the next step should be.",
                    buttons = emptyList(),
                )

                // The success animation state stays for 1400 ms before the terminal screen
                // replaces it.
                delay(1400)
                mutableState.value = LoadingScreenViewModel.Terminal(
                    iconRes = DrawableIds.ic_large_comment,
                    title = "Successfully completed action!",
                    message = LoadingScreenViewModel.Text.Formatted(
                        text = "Some long text describing what the action implies and what the next step should be. Some long text describing what the action implies and what the next step should be.",
                        bold = "describing what the action",
                    ),
                    buttons = listOf(Button(icon = null, text = "Close", onClick = onClose)),
                )
            }
        }
    }

    // Sample flow: loading, failure animation, then an error screen whose retry runs the success flow.
    suspend fun showLoadingThenError(onClose: () -> Unit) {
        // The caller stays suspended for about 5.4 seconds in total (2000 + 2000 + 1400 ms) until
        // the error screen is set.
        withContext(Dispatchers.Main) {
            mutableState.value = LoadingScreenViewModel.Loading(title = "Test loading", subtitle = null)
            delay(2000)
            mutableState.value = LoadingScreenViewModel.Loading(title = "Test loading", subtitle = "Still loading...")
            delay(2000)

            // Error animation
            mutableState.value = LoadingScreenViewModel.AnimateFailure(
                title = "Oh no!",
            )
            delay(1400)
            mutableState.value = LoadingScreenViewModel.Terminal.create(
                icon = DrawableIds.ic_large_comment,
                title = "Something went wrong",
                subtitle = "Some subtitle",
                phoneNumber = "+00 000 000 000",
                buttons = listOf(
                    Button(icon = DrawableIds.ic_redo, text = "Try again") {
                        // Retry starts over from Loading on the success path; each tap launches a
                        // separate run, so repeated taps can interleave their state writes.
                        runSuccessFlow(onClose = onClose)
                    },
                    Button(icon = null, text = "Close") { onClose() },
                ),
            )
        }
    }
}
