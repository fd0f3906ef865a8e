/*
 * Renders the terms-and-conditions section: a subheading, a checkbox cell whose label ends with a
 * link to the terms screen and, when the view state asks for it, an alert divider with an error
 * message. The composable holds no state of its own. It reads the accepted and showError flags
 * from the view state and reports each change through onAcceptTermsChanged, which the caller must
 * apply before the checkbox changes.
 */
package dorvelix.preferences.compose

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.delivery.model.DeliveryOption
import app.delivery.model.ViewMode
import app.resources2.StringIds
import app.ui.compose.ContentItem
import app.ui.compose.DividerWithWidth
import app.ui.compose.LocalThemeColors
import app.ui.compose.SectionTitleSubheading2
import app.ui.compose.TableCellContent
import app.ui.compose.TypographyDefaults
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.terms.ui.TermsActivity

@Composable
internal fun TermsAndConditionCell(
    state : SetPreferencesViewState,
    onAcceptTermsChanged: (Boolean) -> Unit
){
    // This value is read during composition and captured by the cell's onClick, so a tap sends its
    // opposite: an unchecked box sends true, and a checked one sends false.
    val termsAndConditionAccepted = state.termsAndConditions.accepted

    // Returning from the terms screen with RESULT_OK counts as accepting the terms
    val launcher =
        rememberLauncherForActivityResult(
            contract =
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultCode = result.resultCode
            // Any other result code leaves acceptance as it is, so this path can only accept and
            // never sends false.
            if (resultCode == Activity.RESULT_OK) {
                onAcceptTermsChanged(true)
            }
        }
    spacer(8.dp)
    SectionTitleSubheading2(text = stringResource(StringIds.dorvelix_preferences_terms))
    // The context is read here, during composition, because LocalContext cannot be read inside the
    // click lambda.
    val context = LocalContext.current
    // The link text has its own click handler, which launches the terms screen, while the cell's
    // onClick toggles acceptance directly.
    TableCellContent(
        modifier = Modifier
            .fillMaxWidth(),
        content = {
            Text(
                text = stringResource(StringIds.terms_and_conditions_accept),
                color = LocalThemeColors.current.textPrimary,
                style = TypographyDefaults.labelLarge.withCappedFontScale()
            )
            Text( modifier = Modifier.clickable {
                // The terms screen opens in Edit mode for the Dorvelix delivery option. Its
                // result is handled by the launcher above.
                launcher.launch(
                    TermsActivity.createIntent(
                        context,
                        DeliveryOption.Dorvelix,
                        ViewMode.Edit
                    )
                )
            },
                color = LocalThemeColors.current.link,
                text = " " + stringResource(id = StringIds.terms_and_conditions), style = TypographyDefaults.labelLarge.withCappedFontScale()
            )
        },
        checkbox = ContentItem.Checkbox(
            checked = termsAndConditionAccepted,
            checkmarkColor = LocalThemeColors.current.checkmark
        ),
        onClick = {
            onAcceptTermsChanged(!termsAndConditionAccepted)
        }
    )

    // The error appears only while the view state sets showError, and this composable never clears
    // that flag itself.
    if (state.termsAndConditions.showError) {
        DividerWithWidth(
            16.dp,
            color = LocalThemeColors.current.alert
        )
        Text(
            text = stringResource(StringIds.dorvelix_preferences_terms_conditions_not_accepted),
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            color = LocalThemeColors.current.alert,
            style = TypographyDefaults.bodySmall
        )
    }
}
