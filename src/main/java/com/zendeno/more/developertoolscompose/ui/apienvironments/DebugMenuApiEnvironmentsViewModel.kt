/*
 * Builds the debug menu's lists of API environment groups and single API environments, flags the
 * one currently held by commonPreferences, and switches between them. The state is rebuilt each
 * time the preferences flow emits. The flags, however, are read from commonPreferences and not
 * from the emitted value. A switch first stores the choice in commonPreferences and then restarts
 * the process through processHandler, so the new selection applies on a fresh start. A group
 * switch also clears FaqDkStorage first.
 */
package com.zendeno.more.developertoolscompose.ui.apienvironments

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.ApiEnvironment
import com.zendeno.data.EnvironmentGroup
import com.zendeno.supportdk.faqdk.FaqDkStorage
import commonprefs.CommonPreferences
import debugenvironments.ApiEnvironmentsState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import processhandling.ProcessHandler
import preferences.PreferencesRepository

class DebugMenuApiEnvironmentsViewModel(
    private val context: Context,
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    private val processHandler: ProcessHandler,
) : ViewModel() {

    /**
     * Started eagerly in viewModelScope, with an empty ApiEnvironmentsState() as the first value
     * until the repository emits.
     */
    val state: StateFlow<ApiEnvironmentsState> =
        preferencesRepository.preferences
            .map {
                // Each list has four fixed entries in the order Prod, Business, Dev1, Dev2. An
                // entry's flag compares its value with the current one, so if currentEnvironment
                // is DevSandbox1, only the Dev1 entry is marked.
                ApiEnvironmentsState(
                    environmentGroups = listOf(
                        ApiEnvironmentsState.GroupItem(
                            EnvironmentGroup.Prod,
                            "Prod",
                            commonPreferences.currentEnvironmentGroup == EnvironmentGroup.Prod
                        ),
                        ApiEnvironmentsState.GroupItem(
                            EnvironmentGroup.BusinessSandbox,
                            "Business",
                            commonPreferences.currentEnvironmentGroup == EnvironmentGroup.BusinessSandbox
                        ),
                        ApiEnvironmentsState.GroupItem(
                            EnvironmentGroup.DevSandbox1,
                            "Dev1",
                            commonPreferences.currentEnvironmentGroup == EnvironmentGroup.DevSandbox1
                        ),
                        ApiEnvironmentsState.GroupItem(
                            EnvironmentGroup.DevSandbox2,
                            "Dev2",
                            commonPreferences.currentEnvironmentGroup == EnvironmentGroup.DevSandbox2
                        ),
                    ),
                    environments = listOf(
                        ApiEnvironmentsState.EnvironmentItem(
                            ApiEnvironment.Prod,
                            "Prod",
                            commonPreferences.currentEnvironment == ApiEnvironment.Prod
                        ),
                        ApiEnvironmentsState.EnvironmentItem(
                            ApiEnvironment.BusinessSandbox,
                            "Business",
                            commonPreferences.currentEnvironment == ApiEnvironment.BusinessSandbox
                        ),
                        ApiEnvironmentsState.EnvironmentItem(
                            ApiEnvironment.DevSandbox1,
                            "Dev1",
                            commonPreferences.currentEnvironment == ApiEnvironment.DevSandbox1
                        ),
                        ApiEnvironmentsState.EnvironmentItem(
                            ApiEnvironment.DevSandbox2,
                            "Dev2",
                            commonPreferences.currentEnvironment == ApiEnvironment.DevSandbox2
                        ),
                    )
                )
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, ApiEnvironmentsState())

    /**
     * The new environment is stored before the restart so that the restarted process can read it.
     */
    fun switchEnvironment(environment: ApiEnvironment) {
        commonPreferences.setEnvironment(environment)
        processHandler.restart()
    }

    /**
     * Uses the same store-then-restart order as switchEnvironment, but clears FaqDkStorage with
     * the view model's context before the group is changed.
     */
    fun switchEnvironmentGroup(environment: EnvironmentGroup) {
        FaqDkStorage.clear(context)
        commonPreferences.setEnvironmentGroup(environment)
        processHandler.restart()
    }
}
