package retirementdialog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * App-wide state of the retirement dialog, kept by the application: whether retiring on API
 * responses is switched on ([preferenceValue]), whether the dialog should show ([showDialog]),
 * and what happens when the user dismisses its intro ([dismissIntro]).
 */
object RetirementDialogState {

    private val preferenceState = MutableStateFlow(false)
    private val showDialogState = MutableStateFlow(false)
    private var onIntroDismissed: () -> Unit = {}

    val preferenceValue: StateFlow<Boolean> = preferenceState.asStateFlow()

    val showDialog: StateFlow<Boolean> = showDialogState.asStateFlow()

    fun setPreferenceValue(value: Boolean) {
        preferenceState.value = value
    }

    fun setShowDialog(show: Boolean) {
        showDialogState.value = show
    }

    fun setOnIntroDismissed(action: () -> Unit) {
        onIntroDismissed = action
    }

    /** Called when the user dismisses the dialog's intro; runs the action the application set. */
    fun dismissIntro() {
        onIntroDismissed()
    }
}
