/*
 * Draws the language and region settings as a scaffold with a back-button toolbar and two tappable
 * rows, one for the language and one for the country. Each row shows a flag and a localized name.
 * No state is held here: every value and click handler comes from the caller, and
 * showLocaleSettings forwards its arguments unchanged to the private composeLocaleSettings.
 */
package locale.settings

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.Language
import app.core.SupportedCountry
import app.resources2.StringIds
import app.ui.compose.AppScaffold
import app.ui.compose.ContentItem
import app.ui.compose.DividerWithWidth
import com.zendeno.ui.compose.TableCell
import app.ui.compose.TextBlocks
import app.ui.compose.styledToolbar
import app.ui.compose.toolbarBackButton

object LocaleSettingsScreen {
    @Composable
    fun showLocaleSettings(
        language: Language,
        country: SupportedCountry,
        onBackClick: () -> Unit,
        onLanguageClick: () -> Unit,
        onCountryClick: () -> Unit,
        isAutomaticLanguage: Boolean,
    ) {
        composeLocaleSettings(
            language = language,
            country = country,
            onBackClick = onBackClick,
            onLanguageClick = onLanguageClick,
            onCountryClick = onCountryClick,
            isAutomaticLanguage = isAutomaticLanguage,
        )
    }

    /**
     * Lays out, in order, the language heading, language row, divider, country heading, country
     * row and divider. Both dividers use the same 56.dp start and 16.dp end insets.
     */
    @Composable
    private fun composeLocaleSettings(
        language: Language,
        country: SupportedCountry,
        onBackClick: () -> Unit,
        onLanguageClick: () -> Unit,
        onCountryClick: () -> Unit,
        isAutomaticLanguage: Boolean,
    ) {
        // statusBarsPadding on the toolbar keeps it below the status bar, which the fragment makes
        // transparent.
        AppScaffold(
            toolbar = {
                styledToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    titleText = stringResource(StringIds.profile_language_and_region),
                    actions = { toolbarBackButton(onClick = { onBackClick() }) }
                )
            },
            content = {
                TextBlocks.SectionTitleSubheading1(stringResource(StringIds.language))

                TableCell(
                    primaryText = if (isAutomaticLanguage) {
                        // In automatic mode the row text is the language_automatic string,
                        // formatted with the language's localized name as its argument. Otherwise
                        // the name is shown alone.
                        stringResource(
                            StringIds.language_automatic,
                            stringResource(language.localizedName)
                        )
                    } else {
                        stringResource(language.localizedName)
                    },
                    startContentItem = ContentItem.Image2(
                        painter = language.flag
                    ),
                    onClick = onLanguageClick
                )

                DividerWithWidth(start = 56.dp, end = 16.dp)

                TextBlocks.SectionTitleSubheading1(stringResource(StringIds.country))

                TableCell(
                    primaryText = stringResource(country.localizedName),
                    startContentItem = ContentItem.Image2(
                        painter = country.flag
                    ),
                    onClick = onCountryClick
                )

                DividerWithWidth(start = 56.dp, end = 16.dp)
            }
        )
    }
}
