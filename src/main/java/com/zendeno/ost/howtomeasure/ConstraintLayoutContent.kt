/*
 * Lays out, inside a ConstraintLayout scope, an illustration stacked above measuring instructions,
 * choosing both by the data's type. Each composition reads the scope's helper hash, resets the
 * scope, creates two references and attaches one element to each using this package's constraint
 * classes. It then compares the hash and calls onHelpersChanged if the value changed. Types other
 * than Letter and PackageCircumference compose nothing.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextBlockSmallTitleIcon

/**
 * ConstraintLayout content: an illustration above the measuring instructions for the given type.
 */
class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val howToMeasure: HowToMeasureData,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Read before reset, which would otherwise discard the value compared at the end.
        val previousChecksum = scope.helpersHashCode
        scope.reset()
        // In both branches the illustration takes packageWidth and the text takes packageHeight,
        // and each element's constraints point at the other's reference.
        val (packageWidth, packageHeight) = scope.createRefs()

        when (howToMeasure.type) {
            HowToMeasureData.Type.Letter -> {
                // Keyed on the reference so the constraint object stays the same across
                // recompositions while the reference does. The illustration's top sits 42dp below
                // the parent's top, and its bottom meets the text's top.
                val illustrationConstraints = remember(packageHeight) { TopHeaderConstraints(packageHeight) }
                letterIllustration(
                    modifier = with(scope) { Modifier.constrainAs(packageWidth, illustrationConstraints) }
                )
                // The text's top sits 42dp under the illustration, and its bottom sits 42dp above
                // the parent's bottom, closing the vertical chain.
                val textConstraints = remember(packageWidth) { LetterBottomConstraints(packageWidth) }
                with(scope) { Modifier.fillMaxWidth().constrainAs(packageHeight, textConstraints) }.let {
                    TextBlockSmallTitleIcon(
                        modifier = it,
                        titleText = stringResource(R.string.ost_se_how_to_measure_package_text_title),
                        titleColor = LocalColors.current.contentOnModalPrimary,
                        descriptionText = stringResource(R.string.ost_se_how_to_measure_letter_text_desc),
                        descriptionColor = LocalColors.current.contentOnModalSecondary,
                    )
                }
            }
            HowToMeasureData.Type.PackageCircumference -> {
                val illustrationConstraints = remember(packageHeight) { PackageTopConstraints(packageHeight) }
                parcelIllustration(
                    modifier = with(scope) { Modifier.constrainAs(packageWidth, illustrationConstraints) }
                )
                val textConstraints = remember(packageWidth) { PackageBottomConstraints(packageWidth) }
                with(scope) { Modifier.fillMaxWidth().constrainAs(packageHeight, textConstraints) }.also { c ->
                    Column(
                        modifier = c,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Splits at the first space: a made-up "Measure around the box" gives
                        // plain "Measure" and highlighted "around the box". With no space, both
                        // parts get the whole string.
                        stringResource(id = R.string.ost_how_to_measure_circumference_instruction).also { text ->
                            parcelDescription(
                                text = text.substringBefore(" "),
                                highlightedText = text.substringAfter(" ")
                            )
                        }

                        stringResource(id = R.string.ost_how_to_measure_length_instruction_package).also { text ->
                            parcelDescription(
                                text = text.substringBefore(" "),
                                highlightedText = text.substringAfter(" ")
                            )
                        }
                    }
                }
            }
            else -> {}
        }

        // Notify the caller when the layout's helpers changed during this composition.
        if (scope.helpersHashCode != previousChecksum) {
            onHelpersChanged()
        }
    }
}
