/*
 * Renders the profile section listing the user's email and phone delegates, with an add action
 * under each list and a header and intro text chosen from viewState.levelUpState.
 * AddDelegatesSection reads ManageAccountViewState and passes each delegate to DelegateRow.
 * DelegateRow sends taps to either the primary or the non-primary callback it receives for that
 * list. The only shared input is the theme palette, which each composable reads from
 * ThemeColors.current.
 */
package profile.manageaccount.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.Component
import app.ui.compose.ContentItem
import app.ui.compose.DividerWithWidth
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.SectionTitleSubheading2
import app.ui.compose.TableCell
import app.ui.compose.TableCellContent
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.LevelUpState
import profile.delegate.ManageAccountViewState
import profile.delegate.ProfileDelegate

@Composable
fun AddDelegatesSection(
  onLearnMoreClicked: (LevelUpState?) -> Unit,
  viewState: ManageAccountViewState,
  onEditPrimaryMailDelegateClicked: (ProfileDelegate) -> Unit,
  onEditNonPrimaryMailDelegateClicked: (ProfileDelegate) -> Unit,
  onAddMailDelegateClicked: () -> Unit,
  onEditPrimaryPhoneDelegateClicked: (ProfileDelegate) -> Unit,
  onEditNonPrimaryPhoneDelegateClicked: (ProfileDelegate) -> Unit,
  onAddPhoneDelegateClicked: () -> Unit,
) {
  val colors = ThemeColors.current
  // The Sweden header applies only to LevelUpState.Sweden; a null state and any other state both
  // get the auto-add header.
  val headerLabel = if (viewState.levelUpState is LevelUpState.Sweden) {
    StringIds.manageAccount_telbeZa_label
  } else {
    StringIds.profile_addParcelsAutoHeader_label
  }
  SectionTitleSubheading1(headerText = stringResource(headerLabel))
  // The intro text follows a different rule from the header: any non-null levelUpState selects the
  // telbeZa text, and only null falls back to the auto-add text.
  Text(
    text = stringResource(
      viewState.levelUpState?.let { StringIds.manageAccount_telbeZa_text }
        ?: StringIds.profile_addParcelsAutomatically_text,
    ),
    modifier = Modifier
      .fillMaxWidth()
      .padding(start = 16.dp, top = 8.dp, end = 16.dp),
    color = colors.textPrimary,
    textAlign = TextAlign.Start,
    style = TypographyDefaults.bodyLarge.withCappedFontScale(),
  )
  // The learn-more link renders only when levelUpState is null, so onLearnMoreClicked always
  // receives null from this call site.
  if (viewState.levelUpState == null) {
    Text(
      text = stringResource(StringIds.general_learnMore_action),
      modifier = Modifier
        .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
        .clickable(onClick = { onLearnMoreClicked(viewState.levelUpState) }),
      color = colors.accent,
      style = TypographyDefaults.headlineLarge.withCappedFontScale(),
    )
  }
  SectionTitleSubheading2(titleText = stringResource(StringIds.profile_emailAddress_label))
  // Each delegate becomes one row with a divider below it, so an empty list shows only the
  // subheading and the add cell.
  viewState.emails.forEach { emailDelegate ->
    DelegateRow(
      delegate = emailDelegate,
      onEditPrimary = onEditPrimaryMailDelegateClicked,
      onEditNonPrimary = onEditNonPrimaryMailDelegateClicked,
    )
  }
  AddEmail(onClick = onAddMailDelegateClicked)
  SectionTitleSubheading2(titleText = stringResource(StringIds.profile_mobileNumber_label))
  viewState.phoneNumbers.forEach { phoneDelegate ->
    DelegateRow(
      delegate = phoneDelegate,
      onEditPrimary = onEditPrimaryPhoneDelegateClicked,
      onEditNonPrimary = onEditNonPrimaryPhoneDelegateClicked,
    )
  }
  AddPhone(onClick = onAddPhoneDelegateClicked)
  // DelegateRow draws its own divider below each row. This extra divider goes under the add-phone
  // cell and appears only when no phone rows were drawn.
  if (viewState.phoneNumbers.isEmpty()) {
    DividerWithWidth(leftPadding = 56.dp, rightPadding = 16.dp)
  }
}

@Composable
private fun AddEmail(onClick: () -> Unit) {
  val colors = ThemeColors.current
  TableCell(
    modifier = Modifier.semantics { role = Role.Button },
    text = stringResource(StringIds.profile_addEmail_action),
    textColor = colors.accent,
    icon = ContentItem.Icon2(
      iconRes = DrawableIds.ic_plus_circle,
      iconTint = colors.accent,
    ),
    onClick = onClick,
  )
}

@Composable
private fun AddPhone(onClick: () -> Unit) {
  val colors = ThemeColors.current
  TableCell(
    modifier = Modifier.semantics { role = Role.Button },
    text = stringResource(StringIds.profile_addMobile_action),
    textColor = colors.accent,
    icon = ContentItem.Icon2(
      iconRes = DrawableIds.ic_plus_circle,
      iconTint = colors.accent,
    ),
    onClick = onClick,
  )
}

@Composable
private fun DelegateRow(
  delegate: ProfileDelegate,
  onEditPrimary: (ProfileDelegate) -> Unit,
  onEditNonPrimary: (ProfileDelegate) -> Unit,
) {
  val colors = ThemeColors.current
  // A validated delegate gets the check-circle icon in the active tint. An unvalidated one gets
  // the "off" variant in the inactive tint.
  val icon = ContentItem.Icon2(
    iconRes = DrawableIds.ic_check_circle.takeIf { delegate.isValidated }
      ?: DrawableIds.ic_check_circle_off,
    iconTint = colors.iconActive.takeIf { delegate.isValidated }
      ?: colors.iconInactive,
  )
  // remember keyed on the callback and the delegate keeps the same lambda instance across
  // recompositions until either key changes.
  val onClick = if (delegate.isPrimary) {
    remember(onEditPrimary, delegate) {
      { onEditPrimary(delegate) }
    }
  } else {
    remember(onEditNonPrimary, delegate) {
      { onEditNonPrimary(delegate) }
    }
  }
  // This is null for non-primary delegates. It becomes the LabelIcon title, so only the primary
  // row shows the primary label beside the ellipsis icon.
  val labelTitle = stringResource(StringIds.general_primary_label).takeIf { delegate.isPrimary }
  val endContent = labelTitle.delegateEndContent()
  TableCellContent(
    content = {
      Text(
        text = delegate.delegateName,
        modifier = Modifier.weight(weight = 1f),
        color = colors.textSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TypographyDefaults.bodyMedium.withCappedFontScale(),
      )
    },
    icon = icon,
    endContent = endContent,
    onClick = onClick,
  )
  DividerWithWidth(leftPadding = 56.dp, rightPadding = 16.dp)
}

/**
 * The nullable receiver is passed straight through as labelTitle, so a null string gives a
 * LabelIcon with no title.
 */
@Composable
private fun String?.delegateEndContent() = Component.LabelIcon(
  iconRes = DrawableIds.ic_ellipsis_horizontal,
  iconTint = ThemeColors.current.accent,
  labelTitle = this,
  labelBackground = ThemeColors.current.surface,
)
