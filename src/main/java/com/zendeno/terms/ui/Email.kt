/*
 * Shows a table cell with an envelope icon that, when tapped, asks the system to open an email app
 * with the given content as the body and a translated subject. If no activity can handle the email
 * intent, the failure is logged and a long toast tells the user instead.
 */
package com.zendeno.terms.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.zendeno.common.errorreporting.log
import app.core.IntentUtils.createEmailIntent as getEmailIntent
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.TableCell

@Composable
fun Email(
  emailContent: String,
) {
  // Read during composition because the click lambda runs outside it, where LocalContext.current
  // cannot be read.
  val context = LocalContext.current

  TableCell(
    endContent = TableCell.EndContent.Icon(
      iconRes = com.zendeno.common.views.R.drawable.ic_envelope,
      iconTint = LocalColors.current.contentAccent,
    ),
    labelLeft = stringResource(com.zendeno.common.translations.R.string.terms_send_as_email),
    onClick = {
      sendEmail(context, emailContent)
    },
  )
}

@Composable
private fun EmailPreview() {
  ZendeNoTheme {
    Email(emailContent = "Terms of service content")
  }
}

private fun sendEmail(context: Context, emailContent: String) {
  // Only a missing handler is caught; any other exception from building or starting the intent
  // propagates to the caller.
  try {
    val emailSubject = context.getString(com.zendeno.common.translations.R.string.terms_send_as_email_subject)
    ContextCompat.startActivity(context, getEmailIntent("", emailSubject, emailContent), null)
  } catch (e: ActivityNotFoundException) {
    log(e, "Failed to open email application")
    Toast.makeText(
      context,
      com.zendeno.common.translations.R.string.terms_send_as_email_error,
      Toast.LENGTH_LONG,
    ).show()
  }
}
