/*
 * Shows a two-row picker for attaching either an image or a PDF to the chat. Each full-width row
 * pairs an icon with a label and, when tapped, reports its AttachmentType through
 * onOpenFilesClicked. A divider separates the two rows, and the caller decides what the chosen
 * type leads to.
 */
package app.supportchat.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.AttachmentType
import app.resources2.StringIds
import app.support3.ChatIds
import app.supportchat.messagetypes.Dimens
import app.ui.compose.DividerWithWidth
import app.ui.compose.TypographyDefaults
import app.ui.compose.schemeLazy
import app.ui.compose.withCappedFontScale

/**
 * Holds no state of its own; every tap goes straight to the callback, and repeated taps call it
 * again each time.
 */
@Composable
internal fun SelectAttachmentType(onOpenFilesClicked: (AttachmentType) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // clickable comes before padding in the modifier chain, so the 16dp padding is part of the
        // tap area rather than a dead margin around it.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable { onOpenFilesClicked(AttachmentType.Image) }
                    .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has a null content description; the label beside it supplies the row's
            // readable text.
            Image(painterResource(ChatIds.smi_action_attach_photo), contentDescription = null)
            Text(
                text = stringResource(StringIds.support_chatSendPhoto_action),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = schemeLazy.current.textColor,
                style = TypographyDefaults.bodyMedium.withCappedFontScale(),
            )
        }
        DividerWithWidth(height = Dimens.buttonHeight, width = 16.dp)
        // This row mirrors the first but sends AttachmentType.PDF, so keep the padding, alignment
        // and text styling of both rows in step when changing either one.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable { onOpenFilesClicked(AttachmentType.PDF) }
                    .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painterResource(ChatIds.smi_action_attach_file), contentDescription = null)
            Text(
                text = stringResource(StringIds.support_chatSendFile_action),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = schemeLazy.current.textColor,
                style = TypographyDefaults.bodyMedium.withCappedFontScale(),
            )
        }
    }
}
