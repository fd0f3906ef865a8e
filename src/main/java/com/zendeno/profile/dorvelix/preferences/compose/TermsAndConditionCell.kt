/*
 * Draws the terms-and-conditions section of the preferences screen as a checkbox row. The checked
 * state comes from state.termsAndConditions, and changes are reported through
 * onAcceptTermsChanged, so the caller owns the accepted flag. Tapping the highlighted link text
 * opens TermsActivity for a result, and an OK result reports acceptance. When showTermsError is
 * set, an alert divider and message appear under the row.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.preferences.TermsAndConditions
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.ui.TermsActivity
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles

@Composable
fun TermsAndConditionCell(
    state: SetPreferencesViewState,
    onAcceptTermsChanged: (Boolean) -> Unit,
) {
    // This value is read once per composition. The row's toggle below negates the captured value,
    // so it flips relative to the state last rendered.
    val acceptedTermsAndConditions = state.termsAndConditions.acceptedTermsAndConditions

    // The launcher is registered during composition so it survives recomposition. Only RESULT_OK
    // sets acceptance to true; any other result code, such as the user backing out, leaves the
    // flag unchanged.
    val resultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onAcceptTermsChanged.invoke(true)
        }
    }
    Spacer(8.dp)
    SectionTitleSubheading2(stringResource(R.string.dorvelix_preferences_terms))
    // The context is captured here because the clickable lambda runs outside composition, where
    // LocalContext.current cannot be read.
    val context = LocalContext.current
    TableCell(
        modifier = Modifier
            .fillMaxWidth(),
        content = TableCell.StartContent.Checkbox(
            checked = acceptedTermsAndConditions,
            checkmarkColor = LocalColors.current.backgroundPrimary
        ),
        labelLeftContent = {
            Text(
                text = stringResource(R.string.terms_and_conditions_accept),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.descriptionEmphasis
            )
            Text(
                modifier = Modifier
                    .clickable {
                        // Opens the terms with TermsType.Dorvelix in TermsMode.Edit. The outcome
                        // is handled by the launcher above, not by this lambda.
                        resultLauncher.launch(
                            TermsActivity.newIntent(context, TermsType.Dorvelix, TermsMode.Edit)
                        )
                    },
                text = " ${stringResource(R.string.terms_and_conditions)}",
                color = LocalColors.current.contentAccent,
                style = TextStyles.descriptionEmphasis
            )
        },
        onClick = { onAcceptTermsChanged.invoke(!acceptedTermsAndConditions) }
    )
    // The error depends only on state, so it stays visible until the caller clears showTermsError.
    // Checking the box here does not hide it by itself.
    if (state.termsAndConditions.showTermsError) {
        Divider(
            startIndent = 16.dp,
            color = LocalColors.current.contentAlert
        )
        Text(
            modifier = Modifier.padding(
                start = 16.dp, top = 8.dp,
                end = 16.dp, bottom = 8.dp
            ),
            text = stringResource(R.string.dorvelix_preferences_terms_conditions_not_accepted),
            color = LocalColors.current.contentAlert,
            style = TextStyles.description
        )
    }
}

/**
 * Shows a checked box and the error message together, because the two flags are set independently.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun TermsAndConditionCellPreview() {
    TermsAndConditionCell(
        state = SetPreferencesViewState(
            termsAndConditions = TermsAndConditions(
                acceptedTermsAndConditions = true,
                showTermsError = true
            )
        ),
        onAcceptTermsChanged = {}
    )
}
