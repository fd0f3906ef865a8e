/*
 * Draws the language-and-region settings screen as a stateless composable: the caller supplies the
 * current language and country plus click callbacks, and the screen only displays them and passes
 * taps back. A scaffold holds a toolbar whose style is picked by useBackButton, then scrollable
 * content with one language row and one country row, each showing a flag and a localized name. Two
 * previews render the same data, one for each toolbar style.
 */
package com.zendeno.profile.region

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton

/**
 * Holds no state of its own, so a row changes only when the caller recomposes it with a new
 * language or country after onLanguageClick or onCountryClick fires.
 */
@Composable
internal fun LocaleSettings(
    language: ZendeNoLanguage,
    country: ZendeNoCountry,
    onBackClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onCountryClick: () -> Unit,
    isAutomaticLanguage: Boolean,
    useBackButton: Boolean
) {
    ZendeNoScaffold(
        topBar = {
            if (useBackButton) {
                // Both toolbar branches show the same title and call onBackClick from their nav
                // icon; only the styling differs, grey when useBackButton is true and the plain
                // Toolbar otherwise.
                GreyToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.profile_language_and_region),
                    navIcon = {
                        GreyToolbarBackButton(backClicked = onBackClick)
                    }
                )
            } else {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.profile_language_and_region),
                    navIcon = {
                        ToolbarBackButton(backClicked = onBackClick)
                    }
                )
            }
        },
        scrollableContent = {
            SectionTitleSubheading1(stringResource(R.string.language))

            val languageText = if (isAutomaticLanguage) {
                // The language's localized name is resolved first and passed as the format
                // argument, so automatic mode still names the language in use.
                stringResource(R.string.language_automatic, stringResource(language.localizedName))
            } else {
                stringResource(language.localizedName)
            }
            TableCell(
                labelLeft = languageText,
                content = TableCell.StartContent.Image(imageRes = language.flag),
                onClick = onLanguageClick
            )

            Divider(56.dp, 16.dp)

            SectionTitleSubheading1(stringResource(R.string.country))

            TableCell(
                labelLeft = stringResource(country.localizedName),
                content = TableCell.StartContent.Image(imageRes = country.flag),
                onClick = onCountryClick
            )

            Divider(56.dp, 16.dp)
        },
    )
}

@Preview
@Composable
private fun LocaleSettingsPreview() {
    // Sets useBackButton to false to show the plain Toolbar branch.
    LocaleSettings(
        language = ZendeNoLanguage.English,
        country = ZendeNoCountry.Sweden,
        onBackClick = {},
        onLanguageClick = {},
        onCountryClick = {},
        isAutomaticLanguage = true,
        useBackButton = false
    )
}

@Preview
@Composable
private fun LocaleSettingsGreyToolbarPreview() {
    // Identical to the first preview except for useBackButton set to true, which shows the grey
    // toolbar.
    LocaleSettings(
        language = ZendeNoLanguage.English,
        country = ZendeNoCountry.Sweden,
        onBackClick = {},
        onLanguageClick = {},
        onCountryClick = {},
        isAutomaticLanguage = true,
        useBackButton = true
    )
}
