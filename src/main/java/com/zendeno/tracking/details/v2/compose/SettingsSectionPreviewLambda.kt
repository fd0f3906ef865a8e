/*
 * Composes SettingsButtonRow for one archive-labelled SettingsButton, taking its string from the
 * translations R class and its icon and colour from the views R class.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.runtime.Composable
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.tracking.details.fragment.TrackingDetailsSection

private class SettingsSectionPreviewLambda {
    @Composable
    operator fun invoke() {
        // ArchiveActionNoOpLambda is the action, so the row's callback does nothing when it is
        // invoked.
        val data = TrackingDetailsSection.SettingsButton(
            R.string.general_archive_action,
            ViewsR.drawable.ic_archive,
            ViewsR.color.contentAccent,
            ArchiveActionNoOpLambda()
        )

        SettingsButtonRow(data)
    }
}
