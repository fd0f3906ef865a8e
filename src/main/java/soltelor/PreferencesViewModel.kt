/*
 * Builds the preferences screen state stream from shipment updates in two stages. Each upstream
 * result first passes through the state loader's submitPreferences. Successful states are then
 * rebuilt by replaying, in order, the user inputs kept in the saved state handle through the
 * reducer, while failures pass through untouched. The nested Flow and FlowCollector classes carry
 * out these stages by wrapping the downstream collector, so nothing runs until the returned flow
 * is collected.
 */
package soltelor

import androidx.lifecycle.SavedStateHandle
import app.agreement.ShipmentService
import app.dispatch.ApiResult
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.preferences.domain.SetPreferencesReducer
import com.zendeno.profile.dorvelix.preferences.domain.UserInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesViewModel(
    private val repositoryToStateUseCase: PreferencesStateLoader,
    private val dorvelixRepository: ShipmentService,
    private val updateStateUseCase: SetPreferencesReducer,
    private val savedStateHandle: SavedStateHandle,
) {

    fun createStateFlow(): Flow<ApiResult<SetPreferencesViewState>> {
        val userInputFlow = dorvelixRepository.shipmentUpdates()
        // StateUpdatingFlow is the inner wrapper, so submitPreferences runs before the saved
        // inputs are reapplied.
        val repositoryStateFlow = UserInputUpdateFlow(StateUpdatingFlow(userInputFlow, this), this)
        return repositoryStateFlow
    }

    /**
     * This returns an empty list when nothing is stored under the key, which leaves the state
     * unchanged in the fold.
     */
    private fun readSavedList() = savedStateHandle.get<ArrayList<UserInput>>("saved-state") ?: ArrayList()

    private class UserInputUpdateFlow(
        private val upstream: Flow<ApiResult<SetPreferencesViewState>>,
        private val viewModel: PreferencesViewModel,
    ) : Flow<ApiResult<SetPreferencesViewState>> {

        override suspend fun collect(collector: FlowCollector<ApiResult<SetPreferencesViewState>>) {
            upstream.collect(UserInputUpdateCollector(collector, viewModel))
        }

        private class UserInputUpdateCollector(
            private val downstream: FlowCollector<ApiResult<SetPreferencesViewState>>,
            private val viewModel: PreferencesViewModel,
        ) : FlowCollector<ApiResult<SetPreferencesViewState>> {
            override suspend fun emit(value: ApiResult<SetPreferencesViewState>) {
                when (value) {
                    is ApiResult.Failure -> downstream.emit(value)
                    is ApiResult.Success -> {
                        val state = value.value
                        // The saved list is re-read on every success, so inputs stored since the
                        // last emission are included. With inputs A then B, the result is
                        // reduce(reduce(state, A), B).
                        val finalState =
                            viewModel.readSavedList().fold(initial = state) { acc, input ->
                                viewModel.updateStateUseCase.reduce(acc, input)
                            }
                        downstream.emit(ApiResult.Success(finalState))
                    }
                }
            }
        }
    }

    private class StateUpdatingFlow(
        private val upstream: Flow<ApiResult<SetPreferencesViewState>>,
        private val viewModel: PreferencesViewModel,
    ) : Flow<ApiResult<SetPreferencesViewState>> {

        override suspend fun collect(collector: FlowCollector<ApiResult<SetPreferencesViewState>>) {
            upstream.collect(StateUpdateCollector(collector, viewModel))
        }

        private class StateUpdateCollector(
            private val downstream: FlowCollector<ApiResult<SetPreferencesViewState>>,
            private val viewModel: PreferencesViewModel,
        ) : FlowCollector<ApiResult<SetPreferencesViewState>> {
            override suspend fun emit(value: ApiResult<SetPreferencesViewState>) {
                // Every value, failures included, goes to submitPreferences, and its result is
                // passed on as is.
                val result = viewModel.repositoryToStateUseCase.submitPreferences(value)
                downstream.emit(result)
            }
        }
    }
}
