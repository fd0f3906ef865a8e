/*
 * Renders a bottom-sheet form for entering a free-text delivery location, pre-filled from input.
 * Typed text lives in local state, with newlines stripped and a cap of 70 characters. It reaches
 * the caller only through onAdd, when the primary button is pressed with non-blank text; a blank
 * submit shows an inline error instead. Whether input starts blank sets the primary button's title
 * and whether the secondary button appears.
 */
package ui.deliverylocation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.logging.ErrorLogger
import app.resources2.StringIds
import app.ui.compose.CellInputField
import app.ui.compose.CharacterLimit
import app.ui.compose.InputError
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButtonOnSurface
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.spacer
import kotlinx.coroutines.delay

@Composable
fun DeliveryLocationInputBottomSheetContent(input: String,
        analyticsScreenView: AnalyticsScreen,
        onAdd: (String) -> Unit = NoOpStringConsumer,
        onAddClick: () -> Unit = NoOpAction,
        onDismiss: () -> Unit = NoOpDismissAction) {
  // Keyed on Unit, so the screen origin is logged once when the sheet enters composition, not on
  // each recomposition.
  LaunchedEffect(Unit) {
    logScreenOrigin(analyticsScreenView)
  }
  val focusRequester = remember { FocusRequester() }
  Box {
    CloseButton(Modifier.align(Alignment.TopEnd), onDismiss)
    Column {
      Box(Modifier.padding(end = 32.dp)) {
        SectionTitleSubheading1(stringResource(StringIds.dorvelix_preferences_delivery_freetext_title))
      }
      // Seeded from input only on first composition; later changes to input do not reset it
      // because remember has no key.
      var text by remember { mutableStateOf(input) }
      val inputTitle = stringResource(
          StringIds.dorvelix_preferences_delivery_freetext_input_title)
      val focusManager = LocalFocusManager.current
      // Request focus on the input after a short delay
      LaunchedEffect(Unit) {
        // requestFocus throws if the requester is not yet attached to the field, so a failure
        // after the delay is logged instead of propagating.
        delay(300L)
        try {
          focusRequester.requestFocus()
        } catch (e: Exception) {
          ErrorLogger.logError(e)
        }
      }
      var showError by remember { mutableStateOf(false) }

      // Blank or whitespace-only text, such as three spaces, sets the error and skips onAdd;
      // otherwise the error clears and the text is passed on untrimmed.
      val onSubmit = {
        if (text.isBlank()) {
          showError = true
        } else {
          showError = false
          onAdd(text)
        }
      }
      Column(
          Modifier.fillMaxWidth().imePadding()) {
        // Pasted newlines are removed first, so "ab\ncd" becomes "abcd"; an edit still longer than
        // 70 characters is ignored whole, keeping the previous text rather than truncating it.
        CellInputField(modifier = Modifier.focusRequester(focusRequester),
            inputTitle = inputTitle,
            input = text,
            onValueChange = { newText ->
              val sanitized = newText.replace("\n", "")
              if (sanitized.length <= 70) {
                if (text != sanitized) {
                  text = sanitized
                }

                // Typing non-blank text hides an error raised by an earlier blank submit; clearing
                // the field does not show the error again until the next submit.
                if (text.isNotBlank()) {
                  showError = false
                }
              }
            },
            error = if (showError) InputError(
                stringResource(
                    StringIds.dorvelix_preferences_delivery_freetext_input_empty_error)) else null,
            focusRequester = focusRequester,
            editMode = false,
            characterLimit = CharacterLimit(maxLength = 70),
            placeholder = "",
            minHeight = 48.dp,
            onEdit = { text = "" },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
              focusManager.clearFocus()
            }))
      }
      // The Done key only clears focus and never submits, so submission goes through this button,
      // titled select when the sheet opened with non-blank input and add otherwise.
      PrimaryButton(Modifier.padding(horizontal = 16.dp),
          title = if (input.isNotBlank()) stringResource(
              StringIds.dorvelix_preferences_delivery_list_select)
          else stringResource(StringIds.dorvelix_preferences_delivery_freetext_add),
          onClick = onSubmit)

      // Shown only when the sheet was opened with existing text, giving a delete-titled button
      // that calls onAddClick.
      if (input.isNotBlank()) {
        spacer(12.dp)
        SecondaryButtonOnSurface(Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            title = stringResource(
                StringIds.dorvelix_preferences_delivery_freetext_delete),
            onClick = onAddClick)

        spacer(36.dp)
      }
    }
  }
}
