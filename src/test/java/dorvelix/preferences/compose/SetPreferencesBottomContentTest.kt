/*
 * Composes SetPreferencesBottomContent twice in one column with the same view state, once with the
 * first argument true and once false. It checks the texts drawn, in order.
 */
package dorvelix.preferences.compose

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import app.dorvelix.deliverylocation.EditScreenAction
import com.zendeno.harness.Steps
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetPreferencesBottomContentTest {
    /** Cancel is drawn when showCancel asks for it, and hidden when it doesn't. */
    @Test fun cancelFollowsShowCancel() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The state offers both a save and a cancel button, so only the first argument decides
        // whether Cancel is shown.
        val state = SetPreferencesViewState(bottomButtons = listOf(EditScreenAction.SaveButtonOnEditScreen, EditScreenAction.Cancel))
        activity.setContent {
            Column {
                SetPreferencesBottomContent(true, {}, {}, {}, state)
                SetPreferencesBottomContent(false, {}, {}, {}, state)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The first call draws "Save changes" and "Cancel"; the second draws only "Save changes".
        assertEquals(listOf("Save changes", "Cancel", "Save changes"), Steps.texts(activity))
    }
}
