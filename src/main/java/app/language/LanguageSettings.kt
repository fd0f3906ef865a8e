/*
 * Renders the language settings screen as a scaffold with a back-button top bar and five radio
 * rows, one per LanguageOption. The screen holds no state of its own: the checked row comes from
 * the view state, taps go up through onSelect, and the back button calls onBack. Each row takes
 * its title and flag from the Language it is given.
 */
package app.language

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.language.LanguageSettingsViewState.LanguageOption
import app.core.Language
import app.resources2.StringIds
import app.ui.compose.AppScaffold
import app.ui.compose.AppTopBar
import app.ui.compose.BackButton
import app.ui.compose.DividerWithWidth
import com.zendeno.ui.compose.TableCell
import app.ui.compose.TableCellEnd
import app.ui.compose.TableCellStart

/**
 * Only the Automatic title is a formatted string, which embeds the given language's localized
 * name; the flag always comes from defaultLanguage.
 */
@Composable
private fun LanguageItemContent(
  option: LanguageOption,
  selectedLanguage: LanguageOption,
  defaultLanguage: Language,
  onSelect: (LanguageOption) -> Unit,
) {
  val itemTitle = when (option) {
    LanguageOption.Automatic -> stringResource(StringIds.language_automatic, stringResource(defaultLanguage.localizedName))
    LanguageOption.Danish,
    LanguageOption.English,
    LanguageOption.Finnish,
    LanguageOption.Swedish -> stringResource(defaultLanguage.localizedName)
  }

  TableCell(
    title = itemTitle,
    startImage = TableCellStart.Image(
      drawableResource = defaultLanguage.flag,
    ),
    endRadioButton = TableCellEnd.RadioButton(selected = option == selectedLanguage),
    onClick = remember(onSelect, option) {
      { onSelect(option) }
    },
  )
}

@Composable
private fun LanguageSettingsContent(
  state: LanguageSettingsViewState,
  onBack: () -> Unit,
  onSelect: (LanguageOption) -> Unit,
) {
  AppScaffold(
    topBar = {
      AppTopBar(
        modifier = Modifier.statusBarsPadding(),
        title = stringResource(StringIds.language),
        leftButton = {
          BackButton(onClick = { onBack() })
        },
      )
    },
  ) {
    // The Automatic row gets the view state's defaultLanguage, while each other row gets its own
    // fixed Language, so every row shows its own name and flag.
    LanguageItem(
      option = LanguageOption.Automatic,
      selectedLanguage = state.selectedLanguage,
      defaultLanguage = state.defaultLanguage,
      onSelect = onSelect,
    )

    DividerWithWidth(start = 56.dp, end = 16.dp)

    LanguageItem(
      option = LanguageOption.Danish,
      selectedLanguage = state.selectedLanguage,
      defaultLanguage = Language.Danish,
      onSelect = onSelect,
    )

    DividerWithWidth(start = 56.dp, end = 16.dp)

    LanguageItem(
      option = LanguageOption.English,
      selectedLanguage = state.selectedLanguage,
      defaultLanguage = Language.English,
      onSelect = onSelect,
    )

    DividerWithWidth(start = 56.dp, end = 16.dp)

    LanguageItem(
      option = LanguageOption.Finnish,
      selectedLanguage = state.selectedLanguage,
      defaultLanguage = Language.Finnish,
      onSelect = onSelect,
    )

    DividerWithWidth(start = 56.dp, end = 16.dp)

    LanguageItem(
      option = LanguageOption.Swedish,
      selectedLanguage = state.selectedLanguage,
      defaultLanguage = Language.Swedish,
      onSelect = onSelect,
    )
  }
}

/**
 * Public wrapper that passes its arguments unchanged to LanguageItemContent.
 */
@Composable
fun LanguageItem(
  option: LanguageOption,
  selectedLanguage: LanguageOption,
  defaultLanguage: Language,
  onSelect: (LanguageOption) -> Unit,
) {
  LanguageItemContent(option, selectedLanguage, defaultLanguage, onSelect)
}

/**
 * Screen entry point called by the fragment; it forwards to LanguageSettingsContent.
 */
@Composable
fun LanguageSettings(
  state: LanguageSettingsViewState,
  onBack: () -> Unit,
  onSelect: (LanguageOption) -> Unit,
) {
  LanguageSettingsContent(state, onBack, onSelect)
}
