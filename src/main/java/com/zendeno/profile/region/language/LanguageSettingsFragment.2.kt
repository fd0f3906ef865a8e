/*
 * Renders the language settings screen: a scaffold whose top bar is one of two toolbar styles, and
 * whose scrollable body holds five radio rows in a fixed order (Automatic, Danish, English,
 * Finnish, Swedish), with dividers between them. LanguageSettings holds no state of its own. It
 * passes state.selectedLanguage to every row, and a row's radio is checked only when its own
 * language matches it. Tapping a row reports that row's language through onLanguageSelected, and
 * the back button reports through onBackClick. The two previews render the same state with each
 * toolbar style.
 */
package com.zendeno.profile.region.language

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton

/**
 * Uses the standard toolbar with Automatic selected and English as the default, so the first row
 * shows the English flag and the automatic label built from English's name.
 */
@Preview
@Composable
private fun LanguageSettingsPreview() {
    LanguageSettings(
        state = LanguageSettingsViewState(
            defaultLanguage = ZendeNoLanguage.English,
            selectedLanguage = LanguageSettingsViewState.SelectableLanguage.Automatic,
        ),
        onBackClick = {},
        onLanguageSelected = {},
        greyToolbar = false,
    )
}

/**
 * Same state as the preview above but with greyToolbar set to true, so the two toolbar styles can
 * be compared side by side.
 */
@Preview
@Composable
private fun LanguageSettingsGreyToolbarPreview() {
    LanguageSettings(
        state = LanguageSettingsViewState(
            defaultLanguage = ZendeNoLanguage.English,
            selectedLanguage = LanguageSettingsViewState.SelectableLanguage.Automatic,
        ),
        onBackClick = {},
        onLanguageSelected = {},
        greyToolbar = true,
    )
}

/**
 * The checked radio moves only when the caller supplies a new state after onLanguageSelected
 * fires, because the selection shown here comes only from state. The defaultLanguage field is used
 * only by the Automatic row; the other rows pass their own fixed ZendeNoLanguage.
 */
@Composable
internal fun LanguageSettings(
    state: LanguageSettingsViewState,
    onBackClick: () -> Unit,
    onLanguageSelected: (LanguageSettingsViewState.SelectableLanguage) -> Unit,
    greyToolbar: Boolean,
) {
    // greyToolbar only changes which toolbar and back-button composables are used; the title
    // string, the status-bar padding and the back callback are the same in both branches.
    ZendeNoScaffold(
        topBar = {
            if (greyToolbar) {
                // statusBarsPadding insets the toolbar by the status bar height, so its title is
                // not drawn under the system bar.
                GreyToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.language),
                    navIcon = {
                        GreyToolbarBackButton(backClicked = { onBackClick() })
                    },
                )
            } else {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.language),
                    navIcon = {
                        ToolbarBackButton(backClicked = { onBackClick() })
                    },
                )
            }
        },
        scrollableContent = {
            LanguageItem(
                language = LanguageSettingsViewState.SelectableLanguage.Automatic,
                selectedLanguage = state.selectedLanguage,
                zendeNoLanguage = state.defaultLanguage,
                onLanguageSelected = onLanguageSelected,
            )
            Divider(56.dp, 16.dp)
            LanguageItem(
                language = LanguageSettingsViewState.SelectableLanguage.Danish,
                selectedLanguage = state.selectedLanguage,
                zendeNoLanguage = ZendeNoLanguage.Danish,
                onLanguageSelected = onLanguageSelected,
            )
            Divider(56.dp, 16.dp)
            LanguageItem(
                language = LanguageSettingsViewState.SelectableLanguage.English,
                selectedLanguage = state.selectedLanguage,
                zendeNoLanguage = ZendeNoLanguage.English,
                onLanguageSelected = onLanguageSelected,
            )
            Divider(56.dp, 16.dp)
            LanguageItem(
                language = LanguageSettingsViewState.SelectableLanguage.Finnish,
                selectedLanguage = state.selectedLanguage,
                zendeNoLanguage = ZendeNoLanguage.Finnish,
                onLanguageSelected = onLanguageSelected,
            )
            Divider(56.dp, 16.dp)
            LanguageItem(
                language = LanguageSettingsViewState.SelectableLanguage.Swedish,
                selectedLanguage = state.selectedLanguage,
                zendeNoLanguage = ZendeNoLanguage.Swedish,
                onLanguageSelected = onLanguageSelected,
            )
        },
    )
}

/**
 * Draws one language row. The row is selected when language equals selectedLanguage, and
 * zendeNoLanguage supplies both the flag and the displayed name. For Automatic, the caller passes
 * the default language, so its flag and name stand in.
 */
@Composable
private fun LanguageItem(
    language: LanguageSettingsViewState.SelectableLanguage,
    selectedLanguage: LanguageSettingsViewState.SelectableLanguage,
    zendeNoLanguage: ZendeNoLanguage,
    onLanguageSelected: (LanguageSettingsViewState.SelectableLanguage) -> Unit,
) {
    // Label, flag and radio state are each derived separately. For example, the Danish row with
    // selectedLanguage Automatic shows the Danish name, the Danish flag and an unchecked radio.
    TableCell(
        labelLeft = when (language) {
            LanguageSettingsViewState.SelectableLanguage.Automatic -> {
                // The language_automatic string is formatted with the default language's localized
                // name. With default English, this row's label embeds English's name rather than
                // naming the automatic choice alone.
                stringResource(
                    R.string.language_automatic, stringResource(zendeNoLanguage.localizedName)
                )
            }
            // Every non-Automatic value is listed and there is no else branch. Because the when is
            // used as an expression, a new SelectableLanguage value must get a branch here before
            // the code compiles.
            LanguageSettingsViewState.SelectableLanguage.Swedish,
            LanguageSettingsViewState.SelectableLanguage.Finnish,
            LanguageSettingsViewState.SelectableLanguage.English,
            LanguageSettingsViewState.SelectableLanguage.Danish,
            -> stringResource(zendeNoLanguage.localizedName)
        },
        content = TableCell.StartContent.Image(imageRes = zendeNoLanguage.flag),
        endContent = TableCell.EndContent.RadioButton(language == selectedLanguage),
        onClick = { onLanguageSelected(language) },
    )
}
