/*
 * Shows a labelless return screen with a toolbar close button, the shop name and the return code
 * in a bordered square box, a help button for writing the code, and a reserve-compartment button
 * along the bottom. LabellessCodeScreen owns all the state, meaning the bottom-sheet state, a
 * coroutine scope and a remembered confirmation flag. It passes plain lambdas down to
 * ConfirmDialog and LabellessCodeContent, which keep no state of their own. The first tap on the
 * reserve button opens the confirmation sheet. Once the user confirms there, later taps call the
 * reserve callback directly.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.data.ItemId
import com.zendeno.tracking.returncode.ReturnCodeItem
import com.zendeno.tracking.returncode.ReturnCodeViewState
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButtonOnSurface
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.Divider

import kotlinx.coroutines.launch

/**
 * Lays out the body of the confirmation sheet as a centered info icon, a title, an explanation, a
 * "yes" button that calls onConfirmClicked and a "no" button that calls onSheetDismiss. The caller
 * supplies both actions. systemBarsPadding keeps the buttons above the system navigation bar.
 */
@Composable
fun ConfirmDialog(onSheetDismiss: () -> Unit, onConfirmClicked: () -> Unit) {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(16.dp)
			.systemBarsPadding(),
		verticalArrangement = Arrangement.spacedBy(16.dp),
		horizontalAlignment = Alignment.Start
	) {
		Column(
			modifier = Modifier.fillMaxWidth(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Box(
				modifier = Modifier
					.size(64.dp)
					.clip(CircleShape)
					.background(LocalColors.current.surfaceSecondary),
				contentAlignment = Alignment.Center
			) {
				Image(
					painter = painterResource(com.zendeno.common.views.R.drawable.ic_info_circle),
					contentDescription = null
				)
			}
		}
		Text(
			text = stringResource(com.zendeno.common.translations.R.string.returns_labelless_book_parcel_locker_have_you_title),
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp)
				.align(alignment = Alignment.CenterHorizontally),
			color = LocalColors.current.contentPrimary,
			textAlign = TextAlign.Center,
			style = TextStyles.subheading1
		)
		Text(
			text = stringResource(com.zendeno.common.translations.R.string.returns_labelless_book_parcel_locker_have_you_text),
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp)
				.align(alignment = Alignment.CenterHorizontally),
			color = LocalColors.current.contentSecondary,
			textAlign = TextAlign.Center,
			style = TextStyles.body
		)
		PrimaryButton(
			Modifier.padding(top = 16.dp),
			stringResource(com.zendeno.common.translations.R.string.returns_labelless_book_parcel_locker_have_you_yes_action),
			onClick = onConfirmClicked
		)
		SecondaryButtonOnSurface(
			Modifier,
			text = stringResource(com.zendeno.common.translations.R.string.returns_labelless_book_parcel_locker_have_you_no_action),
			onClick = onSheetDismiss
		)
	}
}

/**
 * Preview of the confirmation sheet with no-op callbacks.
 */
@Composable
@Preview
fun ConfirmDialogPreview() {
	ConfirmDialog(onSheetDismiss = {}, onConfirmClicked = {})
}

/**
 * Draws a card with the shop name, the return code inside a fixed 256dp square, a hint about
 * writing the code clearly, and a help button wired to onHowToWriteCodeClicked. The sample name
 * and code defaults apply whenever a caller leaves those arguments out.
 */
@Composable
fun LabellessCodeContent(
	name: String = "Example Shop",
	code: String = "123456789012",
	onHowToWriteCodeClicked: () -> Unit
) {
	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(LocalColors.current.backgroundModal)
			.padding(top = 59.dp),
		verticalArrangement = Arrangement.SpaceBetween,
		horizontalAlignment = Alignment.Start
	) {
		Card(
			modifier = Modifier
				.fillMaxWidth()
				.padding(
					vertical = 20.dp,
					horizontal = 28.dp
				),
			shape = RoundedCornerShape(10.dp),
			backgroundColor = LocalColors.current.backgroundPrimary,
			elevation = 4.dp
		) {
			Column(
				modifier = Modifier.fillMaxWidth(),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Column(
					modifier = Modifier.fillMaxWidth(),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					Row(
						modifier = Modifier
							.fillMaxWidth()
							.padding(
								vertical = 24.dp,
								horizontal = 16.dp
							),
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Top
					) {
						Text(
							text = name,
							color = LocalColors.current.contentPrimary,
							textAlign = TextAlign.Start,
							style = TextStyles.subheading2,
						)
					}
					// The box has contentAlignment TopStart, but the code text centers itself in
					// the box through its own align modifier.
					Box(
						modifier = Modifier
							.align(alignment = Alignment.CenterHorizontally)
							.size(256.dp)
							.border(0.5.dp, Color.LightGray, RoundedCornerShape(8.dp))
							.background(LocalColors.current.qrCodeBackground, RoundedCornerShape(8.dp)),
						contentAlignment = Alignment.TopStart
					) {
						// The code is split into groups of four characters, one per line, so
						// "123456789012" becomes "1234\n5678\n9012". A length that is not a
						// multiple of four leaves a shorter last line, and an empty code renders
						// as empty text.
						Text(
							modifier = Modifier
								.padding(12.dp)
								.align(alignment = Alignment.Center),
							text = code.chunked(4).joinToString(separator = "\n"),
							color = LocalColors.current.qrCodeText,
							textAlign = TextAlign.Center,
							style = TextStyles.handleeLargeText
						)
					}
					Text(
						text = stringResource(com.zendeno.common.translations.R.string.returns_labelless_clearly_write_text),
						modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
						color = LocalColors.current.contentSecondary,
						textAlign = TextAlign.Center,
						style = TextStyles.description
					)
					Divider(color = LocalColors.current.dividerPrimary)
					PlatelessButton(
						Modifier.padding(vertical = 8.dp),
						text = stringResource(com.zendeno.common.translations.R.string.returns_labelless_clearly_write_title),
						onClick = onHowToWriteCodeClicked,
						icon = ButtonIcon.Start(iconRes = com.zendeno.common.views.R.drawable.ic_question_bubble)
					)
				}
			}
		}
	}
}

@Composable
fun LabellessCodeScreen(
	state: ReturnCodeViewState,
	onCloseClicked: () -> Unit,
	onHowToWriteCodeClicked: () -> Unit,
	onReserveCompartmentClicked: () -> Unit
) {
	// Despite its name, this flag records whether the user has already confirmed in the sheet. It
	// is set to true only in onConfirmClicked and never reset, and it survives recomposition
	// through remember.
	val sheetVisible: MutableState<Boolean> = remember { mutableStateOf(false) }
	// The sheet starts hidden. show and hide are suspend functions, so every change runs in the
	// scope below.
	val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
	val scope = rememberCoroutineScope()
	// Hides the sheet without reporting anything. The "no" button uses it, and so does the end of
	// the confirm path.
	val onConfirmDismiss: () -> Unit = {
		scope.launch {
			sheetState.hide()
		}
	}
	// Sets the flag before calling onReserveCompartmentClicked so that any later tap on the bottom
	// button skips the sheet, then hides the sheet.
	val onConfirmClicked: () -> Unit = {
		sheetVisible.value = true
		onReserveCompartmentClicked()
		onConfirmDismiss()
	}
	val bottomSheet: @Composable ColumnScope.() -> Unit = {
		ConfirmDialog(
			onSheetDismiss = onConfirmDismiss,
			onConfirmClicked = onConfirmClicked
		)
	}
	// Toolbar plus content. When state.returnCodeItem is null, the card shows the fallback strings
	// "Unknown" and "Error" instead of a real name and code.
	val body: @Composable () -> Unit = {
		ZendeNoScaffold(
			modifier = Modifier
				.fillMaxSize()
				.background(LocalColors.current.backgroundModal),
			topBar = {
				Toolbar(
					modifier = Modifier
						.background(LocalColors.current.backgroundModal)
						.statusBarsPadding(),
					title = stringResource(
						id = com.zendeno.common.translations.R.string.returns_labelless_return_code
					),
					color = LocalColors.current.contentOnModalPrimary,
					brush = SolidColor(LocalColors.current.backgroundModal),
					navIcon = {
						ToolbarCloseButton(
							tint = LocalColors.current.contentOnModalPrimary,
							closeClicked = onCloseClicked
						)
					}
				)
			},
			content = {
				LabellessCodeContent(
					name = state.returnCodeItem?.name ?: "Unknown",
					code = state.returnCodeItem?.code ?: "Error",
					onHowToWriteCodeClicked = onHowToWriteCodeClicked
				)
			},
			bottomOverlay = {
				if (!sheetState.isVisible) {
					// The button is only composed while the sheet is not visible, so it never
					// overlaps the sheet. A tap calls the reserve callback directly if the user
					// already confirmed, and otherwise opens the sheet.
					PrimaryButton(
						Modifier
							.padding(horizontal = 16.dp)
							.systemBarsPadding(),
						text = stringResource(com.zendeno.common.translations.R.string.tracking_onboarding_labelless_general_reserve_compartment_title),
						onClick = {
							if (sheetVisible.value) {
								onReserveCompartmentClicked()
							} else {
								// show suspends while the sheet animates open, so it runs in the
								// remembered scope rather than in the click handler.
								scope.launch {
									sheetState.show()
								}
							}
						}
					)
				}
			}

		)
	}
	// The sheet layout and the body share sheetState, which lets bottomOverlay react to
	// sheetState.isVisible.
	ZendeNoModalBottomSheetLayoutScaffold(
		sheetState = sheetState,
		sheetContent = bottomSheet,
		content = body
	)
}

/**
 * Preview with a populated return code item, so the name and the chunked code render.
 */
@Composable
@Preview
fun LabellessCodeScreenPreview() {
	LabellessCodeScreen(
		state = ReturnCodeViewState(
			returnCodeItem = ReturnCodeItem(
				itemId = ItemId("1234567890"),
				name = "Example Shop",
				code = "123456789012"
			)
		),
		onCloseClicked = {},
		onHowToWriteCodeClicked = {},
		onReserveCompartmentClicked = {}
	)
}
