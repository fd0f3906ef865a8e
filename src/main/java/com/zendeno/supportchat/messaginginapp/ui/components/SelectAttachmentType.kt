/*
 * Draws the attachment picker as a full-width column of two tappable text rows and turns each tap
 * into an AttachmentType for the caller; the composable keeps no state of its own.
 */
package com.zendeno.supportchat.messaginginapp.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.supportchat.messaginginapp.data.AttachmentType
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

/**
 * The attachment sheet: one row for a photo, one for a file. Each tap reports its type.
 */
@Composable
internal fun SelectAttachmentType(onAttachmentTypeSelected: (AttachmentType) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The photo row reports Image and the file row below it reports PDF, so on screen the
        // photo choice always comes first.
        AttachmentTypeRow(stringResource(R.string.support_chatSendPhoto_action)) {
            onAttachmentTypeSelected(AttachmentType.Image)
        }
        AttachmentTypeRow(stringResource(R.string.support_chatSendFile_action)) {
            onAttachmentTypeSelected(AttachmentType.PDF)
        }
    }
}

@Composable
private fun AttachmentTypeRow(text: String, onClick: () -> Unit) {
    // Clickable comes before padding, so the 16 dp inset lies inside the tap area and the whole
    // row reacts, not only the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            style = TextStyles.body,
            color = LocalColors.current.contentPrimary,
        )
    }
}
