/*
 * Builds a stateless Compose debug screen. DebugMenu places build-info rows and a list of section
 * buttons in a scaffold with a grey toolbar, reads every shown value from DebugMenuState, and
 * passes back-navigation, environment, mock-context, toggle and section events to the callbacks it
 * is given. The mock-context field and the switch show only what the state holds, so the caller
 * must feed an updated state back for them to change. The version and commit rows handle their own
 * taps: they copy the text to the clipboard and show a toast.
 */
package debugmenu3

import android.widget.Toast
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.config4.ApiStage
import app.debugmenu.DebugMenuButton
import app.debugmenu.DebugMenuSectionHeader
import app.debugmenu.DebugMenuTitle
import app.ui.compose.Component
import app.ui.compose.CellInputField
import app.ui.compose.Divider
import app.ui.compose.SegmentControllerPagerOptions
import app.ui.compose.TableCell
import app.ui.compose.TableCellHeaderAbove
import app.ui.compose.greyCloseButton
import app.ui.compose.greyToolbar
import app.ui.compose.rememberSegmentControllerPagerState
import app.ui.compose.scaffold
import app.ui.compose.segmentControllerPaged
import app.ui.compose.spacer
import app.util.copyToClipboard

/**
 * Rows appear in a fixed order: the build-info block first, then one button per DebugMenuSection
 * in declaration order.
 */
@Composable
fun DebugMenu(
  state: DebugMenuState,
  onBack: () -> Unit,
  onEnvironmentSelected: (ApiStage) -> Unit,
  onMockContextChanged: (String?) -> Unit,
  onForceMockRetirementToggled: () -> Unit,
  onSectionClicked: (DebugMenuSection) -> Unit,
) {
  scaffold(
    topbar = {
      greyToolbar(
        modifier = Modifier.statusBarsPadding(),
        title = "Debug menu",
        navigationIcon = { greyCloseButton(onClick = { onBack() }) },
      )
    },
    content = {
      DebugMenuSectionHeader("Build info")
      spacer(8.dp)
      SelectEnvironment(state.environment, onEnvironmentSelected)
      spacer(8.dp)
      MockContext(state.mockContext, onMockContextChanged)
      Divider(16.dp)
      Version(versionName = state.versionName, versionCode = state.versionCode)
      Divider(16.dp)
      Commit(commit = state.commit)
      Divider(16.dp)
      ForceMockRetirementEnvironment(state.forceMockRetirement, onForceMockRetirementToggled)

      DebugMenuSectionHeader("Sections")
      DebugMenuSection.values().forEachIndexed { index, section ->
        DebugMenuButton(section.sectionTitle()) { onSectionClicked(section) }
        // A divider goes only between buttons, never after the last one. With the four sections,
        // three dividers are drawn.
        if (index != DebugMenuSection.values().lastIndex) {
          Divider(height = 16.dp)
        }
      }
    }
  )
}

@Composable
private fun SelectEnvironment(
  environment: ApiStage?,
  onEnvironmentSelected: (ApiStage) -> Unit,
) {
  // With no known environment, the whole picker is left out, title included.
  if (environment != null) {
    // The labels, the starting page and the index-to-stage mapping in onSelectedIndexChanged all
    // use ApiStage.values() order, so they stay aligned. For example, if the selected stage is
    // second in that order, the pager starts on page 1.
    val initialPage: Int = ApiStage.values().indexOfFirst { it == environment }
    val pagerState: SegmentControllerPagerOptions  = rememberSegmentControllerPagerState(ApiStage.values().size, initialPage)

    DebugMenuTitle("API Environment")
    segmentControllerPaged(
      options = ApiStage.values().map { it.name },
      state = pagerState,
      onSelectedIndexChanged = { onEnvironmentSelected(ApiStage.values()[it]) }
    )
  }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun MockContext(
  mockContext: String?,
  onValueChange: (String?) -> Unit,
) {
  val focusManager: FocusManager = LocalFocusManager.current //used to clear focus
  val imeVisible: Boolean = WindowInsets.isImeVisible

  // The effect restarts each time keyboard visibility changes. When the keyboard closes without an
  // IME action, for example by a back gesture, focus is cleared so the field is not left focused
  // with no keyboard.
  LaunchedEffect(imeVisible) {
    if (!imeVisible) {
      focusManager.clearFocus()
    }
  }

  // The controller can be null, and then the IME action leaves the keyboard as it is.
  val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

  // A null mock context is shown as empty text. Clearing sends null upward, while typing sends the
  // text as entered.
  CellInputField(
    value = mockContext ?: "",
    onValueChange = onValueChange,
    label = "Mock context",
    placeholder = "global",
    enabled = true,
    keyboardOptions = KeyboardOptions(
      keyboardType = KeyboardType.Text,
      imeAction = ImeAction.Default,
    ),
    keyboardActions = KeyboardActions(
      onAny = { keyboardController?.hide() }
    ),
    imeSpacer = true,
    clearField = {
      onValueChange(null)
    },
  )
}

@Composable
private fun Version(versionName: String, versionCode: Long) {
  val context = LocalContext.current
  // For example, versionName "1.2" and versionCode 45 give "1.2 (45)". The same string is
  // displayed, copied and shown in the toast.
  val version: String = "$versionName ($versionCode)"

  TableCellHeaderAbove(
    header = "Version",
    text1 = version,
    onClick = {
      copyToClipboard(context, "version", version)
      Toast.makeText(context, "Copied $version to clipboard", Toast.LENGTH_LONG).show()
    }
  )
}

@Composable
private fun Commit(commit: String) {
  val context = LocalContext.current

  // The full commit string is shown, copied and repeated in the toast without trimming.
  TableCellHeaderAbove(
    header = "Commit hash",
    text1 = commit,
    onClick = {
      copyToClipboard(context, "commit", commit)
      Toast.makeText(context, "Copied $commit to clipboard", Toast.LENGTH_LONG).show()
    }
  )
}

@Composable
private fun ForceMockRetirementEnvironment(isChecked: Boolean, onClick: () -> Unit) {
  // The switch only reflects isChecked. A tap on the cell calls onClick, and the switch changes
  // only after the caller passes a new value.
  TableCell(
    title = "Force MOCK retirement environment",
    trailingView = Component.Switch(isChecked = isChecked, true),
    onClick = onClick
  )
}

private fun DebugMenuSection.sectionTitle(): String {
  // This when has no else branch, so adding a DebugMenuSection value stops compilation until it
  // gets a title here.
  return when (this) {
    DebugMenuSection.ApiEnvironments -> "API Environments"
    DebugMenuSection.FeatureToggles -> "Feature toggles"
    DebugMenuSection.ResetMenu -> "Reset menu"
    DebugMenuSection.Miscellaneous -> "Miscellaneous"
  }
}
