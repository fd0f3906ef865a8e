/*
 * Scales a parcel box's centimetre dimensions against a fixed figure height and works out how far
 * the figure's arm tilts to reach the box. getPostPersonItem reads the current density and picks
 * the themed torso, front arm and background drawables. It then scales the box, caps its width,
 * gets the angle from getArmRotation and packs everything into a PostPersonItem. Reading
 * LocalDensity ties it to composition.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.tracking.details.R
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.fragment.getPostPersonIndex
import kotlin.math.absoluteValue
import kotlin.math.atan
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn
import com.zendeno.tracking.common.R as CommonR

/**
 * Real-world height the figure stands for; the figure's pixel height divided by it gives the scale
 * for every box dimension.
 */
internal const val PERSON_HEIGHT_CM = 170f

@Composable
internal fun getPostPersonItem(
    boxItem: TrackingDetailsSection.PostPerson,
    maxWidthPx: Int,
    appTheme: ZendeNoAppTheme
): PostPersonItem {
    // The index comes from the item id and the torso count. Each theme's torso and front-arm
    // arrays hold two entries, so the same index picks a matching pair.
    val radnomizedElementIndex = getPostPersonIndex(getTorsos().size, boxItem.itemId)

    val postPerson = getTorsos(appTheme)[radnomizedElementIndex]
    val frontArmPerson = getFrontArms(appTheme)[radnomizedElementIndex]
    val postPersonBackground = getPersonBackground(appTheme)

    // Fixed dp sizes are converted to pixels, so at density 3 the figure is 480px tall.
    val postPersonHeight = LocalDensity.current.run { 160.dp.toPx() }
    val armHeightFromStart = LocalDensity.current.run { 110.dp.toPx() }
    val horizontalDistanceArmCenterToTopStartOfBox = LocalDensity.current.run { 56.dp.toPx() }
    // Free width for the box is the full width minus 280dp, so 1080px at density 3 leaves 1080 -
    // 840 = 240px.
    val widthFlexBoxPx = LocalDensity.current.run { maxWidthPx.toDp().toPx() } - LocalDensity.current.run { 280.dp.toPx() }

    val personDimensions = PostPersonItem.PersonDimensions(
        postPersonHeight,
        armHeightFromStart
    )

    // Pixels per centimeter, relative to a person of PERSON_HEIGHT_CM
    val heightPercentage = personDimensions.personHeight / PERSON_HEIGHT_CM
    // At density 1 the scale is 160 / 170 ≈ 0.941, so a 50 cm box becomes about 47px.
    val boxHeight = boxItem.height.valueInCm * heightPercentage
    val boxWidth = boxItem.width.valueInCm * heightPercentage
    // Depth is further divided by 2.5, so it is drawn shallower.
    val boxDepth = boxItem.depth.valueInCm * heightPercentage / 2.5f

    val boxHeightDp = with(LocalDensity.current) { boxHeight.toFloat().toDp() }
    // Only width is capped; height and depth keep their scaled size.
    val boxWidthDp = with(LocalDensity.current) { boxWidth.coerceAtMost(widthFlexBoxPx.toDouble()).toFloat().toDp() }
    val boxDepthDp = with(LocalDensity.current) { boxDepth.toFloat().toDp() }

    val armRotation = getArmRotation(
        personDimensions.armCenterHeight,
        boxHeight,
        horizontalDistanceArmCenterToTopStartOfBox
    )

    return PostPersonItem(
        frontArmPerson,
        postPerson,
        postPersonBackground,
        personDimensions,
        boxHeightDp,
        boxWidthDp,
        boxDepthDp,
        armRotation
    )
}

/**
 * Returns the arm angle in degrees, clamped to -45..45, for an arm pivoting at armCenterHeight
 * toward the box's top corner. All inputs are pixels.
 */
internal fun getArmRotation(
    armCenterHeight: Float,
    boxHeight: Double,
    horizontalDistanceArmCenterToTopStartOfBox: Float
): Float {
    val armHeight = armCenterHeight.toDouble()
    val verticalDistanceArmCenterToTopStartOfBox = (armHeight - boxHeight).absoluteValue
    val isArmHeightAboveBoxHeight = armHeight >= boxHeight
    // A pivot at or above the box top gives a positive angle, and one below it gives a negative
    // angle. With a 110px pivot and 56px across, a 130px box gives -atan(20 / 56) ≈ -19.7°, and a
    // 0px box (raw 63°) is clamped to 45°.
    return (
        if (isArmHeightAboveBoxHeight) {
            // A 100px box gives 90 - atan(56 / 10) ≈ 10°. Equal heights divide by zero, so atan of
            // infinity is 90° and the result is 0°.
            90f - Math.toDegrees(
                atan(
                    horizontalDistanceArmCenterToTopStartOfBox / verticalDistanceArmCenterToTopStartOfBox
                )
            ).toFloat()
        } else {
            -Math.toDegrees(
                atan(
                    verticalDistanceArmCenterToTopStartOfBox / horizontalDistanceArmCenterToTopStartOfBox
                )
            ).toFloat()
        }
        )
        .coerceIn(-45f, 45f)
}

/**
 * Torso order must match getFrontArms so that one index pairs a torso with its own arm.
 */
internal fun getTorsos(appTheme: ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT) =
    when (appTheme) {
        ZendeNoAppTheme.WINTER -> intArrayOf(R.drawable.ic_person1_body_christmas, R.drawable.ic_person2_body_christmas)
        ZendeNoAppTheme.SPRING -> intArrayOf(R.drawable.ic_person1_body_spring, R.drawable.ic_person2_body_spring)
        ZendeNoAppTheme.SUMMER -> intArrayOf(R.drawable.ic_person1_body_summer, R.drawable.ic_person2_body_summer)
        ZendeNoAppTheme.FALL -> intArrayOf(R.drawable.ic_person1_body_fall, R.drawable.ic_person2_body_fall)
        ZendeNoAppTheme.DEFAULT -> intArrayOf(R.drawable.ic_person1_body, R.drawable.ic_person2_body)
    }

internal fun getFrontArms(appTheme: ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT) =
    when (appTheme) {
        ZendeNoAppTheme.WINTER -> intArrayOf(R.drawable.ic_person1_armfront_christmas, R.drawable.ic_person2_armfront_christmas)
        ZendeNoAppTheme.SPRING -> intArrayOf(R.drawable.ic_person1_armfront_spring, R.drawable.ic_person2_armfront_spring)
        ZendeNoAppTheme.SUMMER -> intArrayOf(R.drawable.ic_person1_armfront_summer, R.drawable.ic_person2_armfront_summer)
        ZendeNoAppTheme.FALL -> intArrayOf(R.drawable.ic_person1_armfront_fall, R.drawable.ic_person2_armfront_fall)
        ZendeNoAppTheme.DEFAULT -> intArrayOf(R.drawable.ic_person1_armfront, R.drawable.ic_person2_armfront)
    }

/**
 * Spring and summer share the same background drawable.
 */
internal fun getPersonBackground(appTheme: ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT) =
    when (appTheme) {
        ZendeNoAppTheme.WINTER -> CommonR.drawable.ic_postperson_background_christmas
        ZendeNoAppTheme.SPRING -> CommonR.drawable.ic_postperson_background_spring_and_summer
        ZendeNoAppTheme.SUMMER -> CommonR.drawable.ic_postperson_background_spring_and_summer
        ZendeNoAppTheme.FALL -> CommonR.drawable.ic_postperson_background_fall
        ZendeNoAppTheme.DEFAULT -> CommonR.drawable.ic_postperson_background
    }
