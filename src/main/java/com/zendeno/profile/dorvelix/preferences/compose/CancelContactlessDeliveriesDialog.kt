/*
 * Shows a confirmation dialog for cancelling contactless deliveries. It logs a screen view once
 * when the dialog first appears and reports each button press through the caller's callbacks. The
 * dialog never hides itself, so the caller decides whether it stays shown.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

@Composable
fun CancelContactlessDeliveriesDialog(
  cancelContactlessDeliveryClicked: () -> Unit,
  closeClicked: () -> Unit
) {
  // Keyed on Unit, so the analytics event fires once each time the dialog enters composition, not
  // on every recomposition.
  LaunchedEffect(Unit) {
    log(AnalyticsScreenView.DorvelixCancel)
  }
  val titleText = stringResource(R.string.dorvelix_cancel_dialog_title)
  // An empty dismiss handler ignores outside taps and back presses, so only the two buttons lead
  // anywhere, and the caller must stop composing the dialog to close it.
  AlertDialog(
    onDismissRequest = {},
    title = {
      Text(
        text = titleText,
        style = TextStyles.body,
        color = localColors.current.contentSecondary
      )
    },
    shape = RoundedCornerShape(8.dp),
    backgroundColor = localColors.current.surfaceElevated,
    buttons = {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(
          start = 16.dp,
          end = 16.dp,
          bottom = 12.dp,
          top = 12.dp
        ),
      horizontalAlignment = Alignment.Start
    ) {
      // The buttons stack vertically and align to the end edge, with the cancel action above
      // close.
      Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.End
      ) {
        TextButton(
          onClick = cancelContactlessDeliveryClicked
        ) {
          // Labels are uppercased in code, so the string resources can stay in normal case.
          Text(
            stringResource(id = R.string.dorvelix_cancel_button).uppercase(),
            style = TextStyles.buttonLabel,
            color = localColors.current.contentPrimary
          )
        }
        TextButton(
          onClick = closeClicked
        ) {
          Text(
            stringResource(id = R.string.action_close_button).uppercase(),
            style = TextStyles.buttonLabel,
            color = localColors.current.contentPrimary
          )
        }
      }
    }
  })
}

@Composable
@Preview
fun CancelContactlessDeliveriesDialogPreview() {
  // No-op callbacks let the preview render without any host screen.
  CancelContactlessDeliveriesDialog(
    cancelContactlessDeliveryClicked = {},
    closeClicked = {}
  )
}
