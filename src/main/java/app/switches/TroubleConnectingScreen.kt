/*
 * Renders a full-screen modal shown while a connection is in progress or has just succeeded. It
 * shows a toolbar with a close button, the output of showConnectionProgress, a status headline, a
 * bordered list of three troubleshooting tips and a customer-service section.
 * TroubleConnectingScreen holds no state of its own. It takes showConnected, throwableName and
 * phoneNumber from its caller and passes user actions back through the three callbacks.
 * throwableName flows down through TroubleShootingCells into TroubleCell, where it decides how the
 * second tip is worded.
 */
package app.switches

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.jallevan.analytics.JalleVanAnalytics
import app.resources2.StringIds
import app.ui.compose.DividerWithWidth
import app.ui.compose.TableCellHeaderAbove
import app.ui.compose.TextBlocks
import app.ui.compose.ThemeColors
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.TypographyDefaults
import app.ui.compose.UiElement
import app.ui.compose.descriptionTextBlock
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale
import com.zendeno.common.views.DrawableIds

@Composable
private fun TroubleCell(
    iconResource: Int,
    stringId: Int,
    throwableName: String? = null
) {
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(end = 24.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		// The empty contentDescription marks the icon as decorative, so screen readers skip it.
		// The tint follows the current theme's icon colour.
		Image(
			painter = painterResource(id = iconResource),
			contentDescription = "",
			modifier = Modifier.padding(18.dp),
			colorFilter = ColorFilter.Companion.tint(ThemeColors.current.iconTint)
		)

		// With a name, the string resource is formatted with that name as its only argument. With
		// null, the resource is loaded unformatted, so any stringId used without a name must take
		// no format argument.
		val label = throwableName?.let { stringResource(stringId, it) } ?: stringResource(stringId)
		Text(
			text = label,
			modifier = Modifier.padding(vertical = 8.dp),
			color = ThemeColors.current.textColor,
			style = TypographyDefaults.bodySmall.withCappedFontScale()
		)
	}
}

@Composable
private fun TroubleShootingCells(throwableName: String?) {
	val border = ThemeColors.current.dividerColor
	// The border is drawn after the padding, so it encloses the cells 16.dp in from each side of
	// the screen.
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(horizontal = 16.dp, vertical = 8.dp)
			.border(1.dp, border, RoundedCornerShape(8.dp)),
		verticalArrangement = Arrangement.Top
	) {
		TroubleCell(DrawableIds.ic_expand, StringIds.swip_box_help_trouble_answer_generic_1)
		// Each divider is indented 56.dp on the left and 16.dp on the right inside the bordered
		// column, separating the three cells.
		DividerWithWidth(leftMargin = 56.dp, rightMargin = 16.dp)
		// A non-null name selects the variant of the second tip that embeds the name. Otherwise a
		// separate variant without a name is used, since that resource needs no argument.
		if (throwableName != null) {
			TroubleCell(DrawableIds.ic_comparison, StringIds.swip_box_help_trouble_answer_generic_2, throwableName)
		} else {
			TroubleCell(DrawableIds.ic_comparison, StringIds.swip_box_help_trouble_answer_generic_2_no_name)
		}
		DividerWithWidth(leftMargin = 56.dp, rightMargin = 16.dp)
		TroubleCell(DrawableIds.ic_layers, StringIds.swip_box_help_trouble_answer_3)
	}
}

@Composable
fun TroubleConnectingScreen(
	showConnected: Boolean,
	throwableName: String?,
	phoneNumber: String?,
	onSupportClicked: (String?, JalleVanAnalytics.HelpScreen) -> Unit,
	onSupportLongClicked: (String?, JalleVanAnalytics.HelpScreen) -> Unit,
	onCloseClicked: () -> Unit
) {
	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(ThemeColors.current.backgroundColor)
			.systemBarsPadding(),
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Top
	) {
		Toolbars.onModal(
			rightButton = {
				ToolbarButtons.button(
					tint = ThemeColors.current.iconTint,
					icon = painterResource(DrawableIds.ic_cross),
					onClick = onCloseClicked
				)
			}
		)
		spacer(32.dp)
		showConnectionProgress(showConnected = showConnected)

		spacer(28.dp)
		// The headline switches between the connecting and connected text based on the same flag
		// passed to showConnectionProgress above.
		val connectionStringId = if (!showConnected) {
			StringIds.swip_box_connecting
		} else {
			StringIds.swip_box_connected
		}
		Text(
			text = stringResource(connectionStringId),
			modifier = Modifier
				.semantics(mergeDescendants = false) {
					hideFromAccessibility()
				}
				.padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
			color = ThemeColors.current.statusTextColor,
			style = TypographyDefaults.headlineSmall.withCappedFontScale()
		)

		spacer(20.dp)
		TextBlocks.sectionTitleSubheading2(
			text = stringResource(StringIds.swip_box_trouble_connecting_title)
		)

		spacer(8.dp)
		// The tips list sits directly above the customer-service heading with no spacer between
		// them.
		TroubleShootingCells(throwableName)
		TextBlocks.sectionTitleSubheading2(
			text = stringResource(StringIds.swip_box_help_customer_service)
		)
		TextBlocks.descriptionTextBlock(
			text = stringResource(StringIds.swip_box_help_customer_service_desc)
		)
		// The phone row is omitted when there is no number. Tapping the row or its phone icon
		// calls onSupportClicked with the same arguments. A long press calls onSupportLongClicked.
		// Each call is tagged with HelpScreen.TroubleShootingView for analytics.
		if (phoneNumber != null) {
			TableCellHeaderAbove(
				title = stringResource(StringIds.swip_box_help_customer_service_telephone),
				value = phoneNumber,
				rightIcon = UiElement.IconAction(
					iconRes = DrawableIds.ic_phone,
					iconTint = ThemeColors.current.iconTint,
					onClick = {
						onSupportClicked(
							phoneNumber,
							JalleVanAnalytics.HelpScreen.TroubleShootingView
						)
					}
				),
				onClick = {
					onSupportClicked(
						phoneNumber,
						JalleVanAnalytics.HelpScreen.TroubleShootingView
					)
				},
				onLongClick = {
					onSupportLongClicked(
						phoneNumber,
						JalleVanAnalytics.HelpScreen.TroubleShootingView
					)
				}
			)
		}
	}
}
