/*
 * Maps stored preferences into DebugMenuState and applies debug actions by writing preferences.
 * Environment switches and the mock-retirement toggle restart the process afterwards, while
 * mock-context edits do not.
 */
package debugmenu3

import account.EncryptedPreferencesRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.constants.ApiConstants
import app.api3.ParcelSubmitter
import app.config4.ApiStage
import app.preferences.OrderService
import app.settings3.SettingsStore
import com.zendeno.iam.IamTokenManager
import com.zendeno.push.PushNotificationManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import support.feedback.ProcessHandler

internal class DebugMenuViewModel(
  private val commonPreferences: SettingsStore,
  private val preferencesRepository: OrderService,
  private val processHandler: ProcessHandler,
  private val iamRepository: IamTokenManager,
  private val profileRepository: ParcelSubmitter,
  private val pushNotificationsRepository: PushNotificationManager,
  private val encryptedPreferencesRepository: EncryptedPreferencesRepository
) : ViewModel() {

  /**
   * Shared eagerly, so it collects from creation; DebugMenuState() holds until the first emission.
   */
  val state = preferencesRepository.getState().map {
    // The environment is read from commonPreferences on each emission, not from the flow, and
    // first throws if no ApiStage matches the stored value.
    DebugMenuState(
      selectedEnvironment = ApiStage.values().first { commonPreferences.getPaymentMethod() == it },
      mockContext = it.mockContext,
      versionName = "8.66",
      versionCode = ApiConstants.APP_VERSION_CODE,
      commit = "b6954db9e5",
      forceMockRetirement = it.forceMockRetirement
    )
  }.stateIn(viewModelScope, SharingStarted.Eagerly, DebugMenuState())

  fun switchEnvironment(environment: ApiStage) {
    // Picking the current environment does nothing, which avoids a needless session clear and
    // restart.
    if (environment == commonPreferences.getPaymentMethod()) return

    // Clear session state of the current environment, then store the new one and restart the app
    viewModelScope.launch {
      // Logged-in sessions drop IAM push registrations and sync the profile; otherwise only
      // loadState runs.
      if (encryptedPreferencesRepository.isLoggedIn()) {
        pushNotificationsRepository.clearIamPushNotifications()
        iamRepository.syncProfile(true)
      } else {
        profileRepository.loadState()
      }
      // Runs in both branches, before the new environment is stored.
      pushNotificationsRepository.refreshShipmentNotifications(unregister = true)
      commonPreferences.setPaymentMethod(environment)
      // Restarting last lets the new process start with the environment just stored.
      processHandler.restart()
    }
  }

  fun toggleAppPrefsFlag() {
    viewModelScope.launch {
      // Flips the flag from its stored value, then restarts the process.
      preferencesRepository.updatePreferences { prefs -> prefs.copy(forceMockRetirement = !prefs.forceMockRetirement) }
      processHandler.restart()
    }
  }

  fun setMockContext(mockContext: String?) {
    viewModelScope.launch {
      preferencesRepository.updatePreferences { prefs -> prefs.copy(mockContext = mockContext) }
    }
  }
}
