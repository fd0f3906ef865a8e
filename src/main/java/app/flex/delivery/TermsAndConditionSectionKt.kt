/*
 * Shows a terms-acceptance row inside a column. A checkbox cell holds the acceptance phrase
 * followed by a tappable terms label. Tapping the label opens terms.link.href through openUri with
 * the current UriHandler and Context. The checkbox shows checked and calls onTermsCheckboxToggled
 * when toggled, so the caller owns the accepted state and passes it back in. Under the row, an
 * AnimatedVisibility follows terms.showErrorTermsAndConditionsNotAccepted.
 */
package app.flex.delivery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.SelectionItem
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.scaledTextStyle
import app.ui.util.openUri

@Composable
fun TermsAndConditionSection(
    terms: TermsAndConditionData,
    checked: Boolean,
    onTermsCheckboxToggled: () -> Unit,
) {
    // Both locals are read here in composable scope because CompositionLocals cannot be read
    // inside the clickable lambda, which is not composable.
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the terms label gets a click modifier, so the link opens from that text alone,
        // while checking goes through onCheckChanged; the leading space in the label separates it
        // from the acceptance phrase.
        TableCell(
            modifier = Modifier.fillMaxWidth(),
            content = {
                Text(
                    text = stringResource(id = StringIds.terms_and_conditions_accept),
                    color = ThemeColors.getSchemeLazy().current.textPrimary,
                    style = scaledTextStyle(TypographyDefaults.bodyLarge)
                )
                Text(
                    text = " ${stringResource(id = StringIds.terms_and_conditions)}",
                    modifier = Modifier
                        .then(
                            Modifier.clickable { openUri(uriHandler, context, terms.link.href) }
                        ),
                    color = ThemeColors.getSchemeLazy().current.accent,
                    style = scaledTextStyle(TypographyDefaults.bodyLarge),
                )
            },
            checkbox = SelectionItem.Checkbox(checked, ThemeColors.getSchemeLazy().current.selected),
            onCheckChanged = remember(onTermsCheckboxToggled) { { onTermsCheckboxToggled() } },
        )
        // Shown while the terms have not been accepted
        AnimatedVisibility(visible = terms.showErrorTermsAndConditionsNotAccepted) {
        }
    }
}
