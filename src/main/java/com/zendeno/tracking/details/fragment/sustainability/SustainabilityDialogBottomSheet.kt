/*
 * Builds a Compose modal bottom sheet that explains a delivery's sustainability options.
 * SustainabilityDialogBottomSheet owns the sheet state and hosts BottomSheetContent.
 * BottomSheetContent shows a close button and a title, then one or two illustrated items, chosen
 * by two flags and built with GreenDeliveryItem and Bullets. The back press, the close button and
 * the sheet becoming hidden each call the caller's dismiss callback, so the caller decides when to
 * stop composing the sheet.
 */
package com.zendeno.tracking.details.fragment.sustainability

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.tracking.details.R
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.bottomsheets.BottomSheetCloseButton
import com.zendeno.ui.compose.localColors

@Composable
fun BottomSheetContent(
	greenDelivery: Boolean = true,
	fossilFree: Boolean = true,
	onCloseClick: () -> Unit
) {
	Column(
		modifier = Modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Box(contentAlignment = Alignment.TopStart) {
			BottomSheetCloseButton(modifier = Modifier.align(Alignment.TopEnd), onCloseClick = onCloseClick)

			// The 32dp end padding keeps a long title from running under the close button, which
			// is drawn at the top end of the same Box.
			Box(modifier = Modifier.padding(end = 32.dp), contentAlignment = Alignment.TopStart) {
				SectionTitleSubheading1(
					text = stringResource(TranslationsR.string.sustainability_sustainability_label)
				)
			}
		}

		// Only this inner Column scrolls, so the header stays fixed, and the navigation bar
		// padding keeps the last item clear of the system bar.
		Column(
			modifier = Modifier
				.navigationBarsPadding()
				.verticalScroll(rememberScrollState()),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			if (greenDelivery) {
				// Swedish gets the Swedish artwork; every other language falls back to the English
				// one.
				val image = when (ZendeNoLanguage.currentLanguage) {
					ZendeNoLanguage.Swedish -> R.drawable.ic_green_delivery_large_swan_se
					else -> R.drawable.ic_green_delivery_large_swan_eng
				}
				// The bullets come from one string split on newlines, so "a\nb" gives two bullet
				// rows, and a trailing newline gives a final row with only a dot.
				val bullets = stringResource(TranslationsR.string.sustainability_svanenMoreBullets_text).split("\n")

				GreenDeliveryItem(
					titleRes = TranslationsR.string.sustainability_svanen_label,
					descriptionRes = TranslationsR.string.sustainability_svanenMore_text,
					imageRes = image,
					bullets = bullets
				)
			}

			if (fossilFree) {
				// No bullets are passed, so the default empty list renders no bullet rows for this
				// item.
				GreenDeliveryItem(
					titleRes = TranslationsR.string.sustainability_fossilFreeDelivery_label,
					descriptionRes = TranslationsR.string.sustainability_fossilFreeDeliveryMore_text,
					imageRes = R.drawable.ic_green_delivery_large_fossil_free
				)
			}
		}

		Spacer(modifier = Modifier.weight(1f))
	}
}

@Composable
private fun GreenDeliveryItem(
	@StringRes titleRes: Int,
	@StringRes descriptionRes: Int,
	@DrawableRes imageRes: Int,
	bullets: List<String> = listOf()
) {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(vertical = 16.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// Padding before the background insets the rounded card 16dp from each side; the padding
		// after it adds 16dp inside the card above and below the image.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp)
				.background(localColors.current.surfaceTertiaryOnElevated, RoundedCornerShape(8.dp))
				.padding(vertical = 16.dp),
			contentAlignment = Alignment.TopStart
		) {
			// The image has a null content description, so accessibility services treat it as
			// decorative.
			Image(painter = painterResource(id = imageRes), contentDescription = null, modifier = Modifier.align(Alignment.Center))
		}

		SectionTitleSubheading2(stringResource(titleRes))
		Text(
			text = stringResource(descriptionRes),
			modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
			style = TextStyles.description,
			color = localColors.current.contentSecondary
		)

		Bullets(bullets)
	}
}

@Composable
fun Bullets(bullets: List<String>) {
	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		for (bullet in bullets) {
			Row(
				modifier = Modifier.padding(horizontal = 16.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				Text(
					text = "•",
					modifier = Modifier.padding(start = 8.dp, end = 10.dp),
					style = TextStyles.description,
					color = localColors.current.contentSecondary
				)
				Text(
					text = bullet,
					style = TextStyles.description,
					color = localColors.current.contentSecondary
				)
			}
		}
	}
}

@Composable
fun SustainabilityDialogBottomSheet(
	greenDelivery: Boolean,
	fossilFree: Boolean,
	dismiss: () -> Unit
) {
	// A back press calls dismiss directly, without first animating the sheet closed.
	BackHandler(onBack = { dismiss() })
	// This remembered flag lets show() run only on the first launch of the effect below.
	val shouldShowSheet = remember { mutableStateOf(true) }

	val sheetState = rememberModalBottomSheetState(
		initialValue = ModalBottomSheetValue.Expanded,
		skipHalfExpanded = true
	)

	// Shows the sheet once, then dismisses the dialog as soon as the sheet gets hidden
	LaunchedEffect(sheetState.isVisible) {
		// The effect restarts on each change of isVisible. On the first run the flag is true, so
		// it clears the flag and shows the sheet. When isVisible later turns false, the effect
		// runs again and skips show(), because the flag is now false. The check below then calls
		// dismiss.
		if (shouldShowSheet.value) {
			shouldShowSheet.value = false
			sheetState.show()
		}

		if (!sheetState.isVisible) {
			dismiss()
		}
	}

	// Sheet gestures are turned off and the background content is empty, so only the sheet is
	// shown, at 0.92 of the height.
	ZendeNoModalBottomSheetLayoutScaffold(
		sheetState = sheetState,
		sheetContent = {
			BottomSheetContent(
				greenDelivery = greenDelivery,
				fossilFree = fossilFree,
				onCloseClick = dismiss
			)
		},
		content = {
		},
		sheetGesturesEnabled = false,
		sheetHeightFraction = 0.92f
	)
}

/**
 * Previews the sheet with both items and a dismiss that does nothing.
 */
@Preview
@Composable
fun SustainabilityDialogBottomSheetPreview() {
	SustainabilityDialogBottomSheet(
		greenDelivery = true,
		fossilFree = true,
		dismiss = {}
	)
}
