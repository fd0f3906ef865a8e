/*
 * Shows the localized customs agreement notice as one themed Text, in secondary content color and
 * description style.
 */
package com.zendeno.ost.customs.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

/**
 * Declared on RowScope, so it can only be called inside a Row's content.
 */
@Composable
internal fun RowScope.CustomsDeclarationAgreementText() {
    Text(
        text = stringResource(R.string.ost_customsAgreement_text),
        color = LocalColors.current.contentSecondary,
        style = TextStyles.description
    )
}
