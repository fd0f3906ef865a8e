/*
 * Shows a Compose preview of TrackingListPrompt for the AddPhone type; it matches the baseline
 * preview except that its title is manageAccount_telbeZa_label.
 */
package com.zendeno.tracking.list.prompt

import app.tracking.prompt.PromptType as TrackingListPromptType
import app.tracking.prompt.TrackingListPromptData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as CoreR

@Preview
@Composable
fun PreviewTrackingListPromptB(
) {
    // The data is built inline because stringResource can only be called during composition, and
    // both trailing lambdas are empty, so using the preview has no effect.
    TrackingListPrompt(
        Modifier,
        TrackingListPromptData(
            TrackingListPromptType.AddPhone,
            stringResource(id = TranslationsR.string.manageAccount_telbeZa_label),
            stringResource(id = TranslationsR.string.profile_completeProfile_text),
            CoreR.drawable.ic_user_circle,
            false,
            stringResource(id = TranslationsR.string.profile_addNumber_action),
            stringResource(id = TranslationsR.string.general_maybeLater_action)
        ),
        {},
        {}
    )
}
