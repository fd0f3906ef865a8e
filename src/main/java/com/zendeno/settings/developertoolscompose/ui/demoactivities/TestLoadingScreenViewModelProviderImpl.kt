/*
 * Runs a scripted demo loading screen by writing successive view-model states into one state flow
 * that consumers observe. run steps through loading, a second loading message, a failure animation
 * and a terminal error screen with retry and close buttons. Retry launches, in the application
 * scope, a sequence that ends on a success terminal screen. Both paths write to the same flow, so
 * the latest write decides what is shown.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities

import com.zendeno.common.loadingscreen.LoadingScreenViewModel
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.AnimateFailure
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.AnimateSuccess
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.Button
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.Loading
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.Terminal
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.Text
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider
import com.zendeno.common.views.R
import com.zendeno.dagger.ApplicationScope
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

@ActivityScoped
class TestLoadingScreenViewModelProviderImpl @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope
) : LoadingScreenViewModelProvider {

    /**
     * The retry sequence is launched in this application-wide scope, not in the coroutine that
     * called run, so it outlives that caller.
     */
    private val coroutineScope = applicationScope

    /**
     * Starts at null, so nothing is emitted before run begins. Each write replaces the previous
     * state, and slow collectors see only the latest one.
     */
    private val stateFlow = MutableStateFlow<LoadingScreenViewModel?>(null)

    private val viewModelFlow = stateFlow.filterNotNull()

    /**
     * Each collector first gets the current non-null state, then later changes.
     */
    override val loadingScreenViewModelFlow: Flow<LoadingScreenViewModel>
        get() = viewModelFlow

    /**
     * Suspends about 5.4 seconds (2000 + 2000 + 1400 ms) before posting the terminal screen.
     * action runs only when a button is pressed.
     */
    suspend fun run(action: () -> Unit) {
        withContext(Dispatchers.Default) {
            stateFlow.value = Loading("Test loading", null)
            delay(2000)
            stateFlow.value = Loading("Test loading", "Still loading...")
            delay(2000)
            stateFlow.value = AnimateFailure("Oh no!")
            delay(1400)
            stateFlow.value = Terminal.create(
                R.drawable.ic_large_comment,
                "Something went wrong",
                "Some subtitle",
                "+46 000 00 00 00",
                listOf(
                    Button(R.drawable.ic_redo, "Try again") { launchAction(action) },
                    Button(null, "Close") { action() },
                ),
            )
        }
    }

    // Retry path: runs a loading sequence that ends in success
    private fun launchAction(action: () -> Unit) {
        // Returns at once. The terminal screen appears about 3.4 seconds (2000 + 1400 ms) later.
        coroutineScope.launch {
            withContext(Dispatchers.Default) {
                stateFlow.value = Loading("Test loading", null)
                delay(2000)
                stateFlow.value = AnimateSuccess.create(
                    "Successfully completed action!",
                    "Some long text describing what the action implies and what the next step should be. Some long text describing what the action implies and what the next step should be.",
                    emptyList(),
                )
                // Keeps the success state for 1400 ms before the terminal screen replaces it.
                delay(1400)
                stateFlow.value = Terminal(
                    R.drawable.ic_large_comment,
                    "Successfully completed action!",
                    Text.Formatted(
                        "Some long text describing what the action implies and what the next step should be. Some long text describing what the action implies and what the next step should be.",
                        "describing what the action",
                    ),
                    buttons = listOf(Button(null, "Close", action))
                )
            }
        }
    }
}
