/*
 * Builds reusable Compose text blocks that stack an optional icon or image above a centered title
 * and description, plus a few single-line section titles. Colors come from LocalColors and type
 * styles from TextStyles, both read during composition. Several entry points only delegate: both
 * bottom-sheet variants pass a description lambda into TextBlockBottomSheetTextIcon, the String
 * FullScreenTextWithIcon wraps its text in an AnnotatedString, and FullScreenTextWithIconOnModal
 * provides LocalOnModal as true before calling the AnnotatedString FullScreenTextWithIcon. The
 * only shared state is composition locals, and among the blocks only FullScreenTextWithIcon reads
 * LocalOnModal to switch colors.
 */
package com.zendeno.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Supplies only the description slot to TextBlockBottomSheetTextIcon, which provides the icon,
 * spacing and title. The description is drawn full width and centered with contentSecondary and
 * body style, the same as TextBlockBottomSheetWithIcon except that the spans of the
 * AnnotatedString are kept.
 */
@Composable
fun AnnotatedTextBlockBottomSheetWithIcon(
    title: String,
    description: AnnotatedString,
    @DrawableRes icon: Int,
    backgroundColor: Color,
    iconColor: Color,
    modifier: Modifier = Modifier,
) {
    TextBlockBottomSheetTextIcon(
        title = title,
        modifier = modifier,
        backgroundColor = backgroundColor,
        iconColor = iconColor,
        icon = icon,
        descriptionTextBlock = {
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth(),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.body,
                textAlign = TextAlign.Center,
            )
        }
    )
}

/**
 * Uses the on-modal colors when [LocalOnModal] is provided as true, for example:
 *
 * ```
 * CompositionLocalProvider(LocalOnModal provides true) {
 *     FullScreenTextWithIcon(...)
 * }
 * ```
 */
@Composable
fun FullScreenTextWithIcon(
    modifier: Modifier = Modifier,
    icon: Painter,
    color: Color? = null,
    plate: IconPlate? = null,
    iconSize: Dp = 64.dp,
    title: String,
    description: AnnotatedString,
    contentDescription: String? = null,
) {
    // Read once per composition and used for all three color choices below, so the icon, title and
    // description always switch between normal and on-modal colors together.
    val onModal = LocalOnModal.current
    val colors = LocalColors.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a plate, the box gets a fixed iconSize, a circle clip and the plate.value
        // background. Without one, the box wraps the icon and iconSize is never applied. Clip
        // comes before background so the fill is cut to the circle; swapping them would paint the
        // full square behind the icon.
        val plateModifier = if (plate != null) {
            Modifier
                .size(iconSize)
                .clip(CircleShape)
                .background(plate.value)
        } else {
            Modifier
        }
        Box(
            modifier = plateModifier,
            contentAlignment = Alignment.Center,
        ) {
            // Tint precedence is an explicit color, then contentOnModalSecondary when onModal is
            // true, else contentAccent. Example: color = null and onModal = false gives
            // contentAccent; any non-null color wins whatever onModal is.
            Icon(
                painter = icon,
                contentDescription = contentDescription,
                tint = color ?: if (onModal) colors.contentOnModalSecondary else colors.contentAccent
            )
        }

        // The column's fixed 24.dp horizontal and 48.dp vertical padding plus these 32.dp and
        // 12.dp gaps match FullScreenTextWithImage, so the two blocks line up when swapped.
        Spacer(32.dp)

        Text(
            text = title,
            color = if (onModal) colors.contentOnModalPrimary else colors.contentPrimary,
            style = TextStyles.heading2,
            textAlign = TextAlign.Center,
        )

        Spacer(12.dp)

        Text(
            text = description,
            color = if (onModal) colors.contentOnModalSecondary else colors.contentSecondary,
            style = TextStyles.body,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Plain-text variant; uses the on-modal colors when [LocalOnModal] is provided as true.
 */
@Composable
fun FullScreenTextWithIcon(
    modifier: Modifier = Modifier,
    icon: Painter,
    color: Color? = null,
    plate: IconPlate? = null,
    title: String,
    description: String,
    contentDescription: String? = null,
) {
    // This overload has no iconSize parameter, so a plate drawn through it is always 64.dp.
    // AnnotatedString(description) carries no spans, so the text renders as plain text with the
    // description colors chosen by the overload it calls.
    FullScreenTextWithIcon(
        modifier = modifier,
        icon = icon,
        color = color,
        plate = plate,
        title = title,
        description = AnnotatedString(description),
        contentDescription = contentDescription,
    )
}

@Composable
fun FullScreenTextWithIconOnModal(
    modifier: Modifier = Modifier,
    icon: Painter,
    title: String,
    description: AnnotatedString,
    contentDescription: String? = null,
) {
    // The provider covers only this subtree. Because color and plate are not passed, the icon tint
    // always resolves to contentOnModalSecondary and no plate box is drawn.
    CompositionLocalProvider(LocalOnModal provides true) {
        FullScreenTextWithIcon(
            modifier = modifier,
            icon = icon,
            title = title,
            description = description,
            contentDescription = contentDescription,
        )
    }
}

/**
 * Uses the same padding and spacing as FullScreenTextWithIcon, but the image is drawn untinted and
 * the text always uses the normal contentPrimary and contentSecondary colors, whatever
 * LocalOnModal holds.
 */
@Composable
fun FullScreenTextWithImage(
    modifier: Modifier = Modifier,
    image: Painter,
    title: String,
    description: String,
    contentDescription: String? = null,
) {
    val colors = LocalColors.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = image,
            contentDescription = contentDescription
        )

        Spacer(32.dp)

        Text(
            text = title,
            color = colors.contentPrimary,
            style = TextStyles.heading2,
            textAlign = TextAlign.Center,
        )

        Spacer(12.dp)

        Text(
            text = description,
            color = colors.contentSecondary,
            style = TextStyles.body,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * A null align is passed straight to Text, leaving alignment to Text's own default. The 32.dp top
 * padding gives this title the most space above it of the three section titles; Subheading1 uses
 * 28.dp and Subheading2 uses 20.dp.
 */
@Composable
fun SectionTitleHeading2(text: String, align: TextAlign? = null) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 4.dp),
        color = LocalColors.current.contentPrimary,
        style = TextStyles.heading2,
        textAlign = align,
    )
}

/**
 * The whole title is always clickable, even with the default empty onClick. A null indication with
 * its own remembered interaction source shows no press feedback. Padding is applied before
 * clickable, so the 16.dp side insets and the top and bottom padding sit outside the tap area.
 */
@Composable
fun SectionTitleSubheading1(text: String, onClick: () -> Unit = {}) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 4.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            ),
        color = LocalColors.current.contentPrimary,
        style = TextStyles.subheading1,
    )
}

/**
 * The caller's modifier comes first in the chain, so any padding it adds lies outside the fixed
 * 16/20/16/4 padding rather than replacing it.
 */
@Composable
fun SectionTitleSubheading2(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 4.dp),
        color = LocalColors.current.contentPrimary,
        style = TextStyles.subheading2,
    )
}

/**
 * The column adds only horizontal padding and does not fill the width itself; the title sets
 * fillMaxWidth and the description slot is expected to do the same. The slot is called last inside
 * the Column, so whatever it emits sits below the 12.dp gap and is centered horizontally.
 */
@Composable
fun TextBlockBottomSheetTextIcon(
    title: String,
    descriptionTextBlock: @Composable () -> Unit,
    @DrawableRes icon: Int,
    backgroundColor: Color,
    iconColor: Color,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // IconBackground is called with its default size here. TextBlockFullScreenTextIcon passes
        // 48.dp instead.
        IconBackground(icon = icon, backgroundColor = backgroundColor, iconColor = iconColor)

        Spacer(32.dp)

        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading1,
            textAlign = TextAlign.Center,
        )

        Spacer(12.dp)

        descriptionTextBlock()
    }
}

@Composable
fun TextBlockBottomSheetWithIcon(
    title: String,
    description: String,
    @DrawableRes icon: Int,
    backgroundColor: Color,
    iconColor: Color,
    modifier: Modifier = Modifier,
) {
    // Same layout as AnnotatedTextBlockBottomSheetWithIcon, but it takes a plain String
    // description.
    TextBlockBottomSheetTextIcon(
        title = title,
        modifier = modifier,
        backgroundColor = backgroundColor,
        iconColor = iconColor,
        icon = icon,
        descriptionTextBlock = {
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth(),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.body,
                textAlign = TextAlign.Center,
            )
        }
    )
}

/**
 * Always uses the on-modal colors contentOnModalPrimary and contentOnModalSecondary. Unlike
 * FullScreenTextWithIcon, it does not read LocalOnModal.
 */
@Composable
fun TextBlockFullScreenTextIcon(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    @DrawableRes icon: Int,
    backgroundColor: Color,
    iconColor: Color,
) {
    Column(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconBackground(icon = icon, backgroundColor = backgroundColor, iconColor = iconColor, size = 48.dp)

        Spacer(32.dp)

        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.contentOnModalPrimary,
            style = TextStyles.heading2,
            textAlign = TextAlign.Center,
        )

        Spacer(12.dp)

        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.contentOnModalSecondary,
            style = TextStyles.body,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * titleStyle defaults to heading2, but callers may swap it; the title color stays contentPrimary.
 */
@Composable
fun TextBlockLargeTitleIcon(
    title: String,
    description: String?,
    @DrawableRes icon: Int,
    backgroundColor: Color,
    iconColor: Color,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = TextStyles.heading2,
) {
    Column(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconBackground(icon = icon, backgroundColor = backgroundColor, iconColor = iconColor)

        Spacer(32.dp)

        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.contentPrimary,
            style = titleStyle,
            textAlign = TextAlign.Center,
        )

        // With a null description, the spacer and text are both skipped, so the title is the last
        // child and no trailing gap is left.
        if (description != null) {
            Spacer(12.dp)

            // The two colors are handed only to getBoldTagsAnnotatedString; the Text below sets no
            // color of its own.
            val boldTextColor = LocalColors.current.contentPrimary
            val annotatedDescription =
                getBoldTagsAnnotatedString(description, LocalColors.current.contentSecondary, boldTextColor)

            Text(
                text = annotatedDescription,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyles.body,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
fun TextBlockLargeTitleIllustration(
    @DrawableRes image: Int,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    // The column adds no horizontal padding, so the full-width image spans edge to edge while
    // title and description get their own 32.dp insets. Every child fills the width, so
    // Alignment.Start has no visible effect.
    Column(
        modifier = modifier.padding(
            vertical = 24.dp
        ),
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = image),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(32.dp)

        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.heading2,
            textAlign = TextAlign.Center,
        )

        Spacer(16.dp)

        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.body,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * titleColor defaults from LocalColors in the parameter list, which is read in the caller's
 * composition. A null heading drops the accent-colored heading1 line; there is no spacer between
 * heading and title, only the 8.dp gap before the description.
 */
@Composable
fun TextBlockSmallHeadingTitle(
    modifier: Modifier = Modifier,
    heading: String? = null,
    title: String,
    titleColor: Color = LocalColors.current.contentPrimary,
    description: AnnotatedString
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (heading != null) {
            Text(
                text = heading,
                color = LocalColors.current.contentAccent,
                style = TextStyles.heading1,
                textAlign = TextAlign.Center,
            )
        }

        Text(
            text = title,
            color = titleColor,
            style = TextStyles.body,
            textAlign = TextAlign.Center,
        )

        Spacer(8.dp)

        Text(
            text = description,
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The padding is taken whole from values, which defaults to 24.dp horizontal and 64.dp vertical;
 * passing any PaddingValues replaces both.
 */
@Composable
fun TextBlockSmallTitleIcon(
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    color: Color? = null,
    title: String,
    titleColor: Color = LocalColors.current.contentPrimary,
    description: String,
    descriptionColor: Color = LocalColors.current.contentSecondary,
    contentDescription: String? = null,
    values: PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 64.dp),
    content: @Composable (ColumnScope.() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(values),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null painter skips both the icon and its 16.dp gap, so the title moves to the top. The
        // tint falls back to contentAccent when color is null.
        if (painter != null) {
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                tint = color ?: LocalColors.current.contentAccent,
            )

            Spacer(16.dp)
        }

        Text(
            text = title,
            color = titleColor,
            style = TextStyles.bodyEmphasis,
            textAlign = TextAlign.Center,
        )

        Spacer(8.dp)

        Text(
            text = description,
            color = descriptionColor,
            style = TextStyles.description,
            textAlign = TextAlign.Center,
        )

        // The optional content runs inside this Column's scope after the description, so extra
        // children are centered, share the same padding and can use ColumnScope modifiers.
        content?.invoke(this)
    }
}

/**
 * Same text styles and color defaults as TextBlockSmallTitleIcon, but with a required untinted
 * image, a 32.dp gap under it and fixed 48.dp horizontal and 64.dp vertical padding.
 */
@Composable
fun TextBlockSmallTitleIllustration(
    modifier: Modifier = Modifier,
    image: Painter,
    title: String,
    titleColor: Color = LocalColors.current.contentPrimary,
    description: String,
    descriptionColor: Color = LocalColors.current.contentSecondary,
    contentDescription: String? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 64.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = image,
            contentDescription = contentDescription
        )

        Spacer(32.dp)

        Text(
            text = title,
            color = titleColor,
            style = TextStyles.bodyEmphasis,
            textAlign = TextAlign.Center,
        )

        Spacer(8.dp)

        Text(
            text = description,
            color = descriptionColor,
            style = TextStyles.description,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The icon is drawn as an Image and tinted contentAccent through ColorFilter.tint. It has no
 * content description and there is no modifier parameter, so the block always fills the width with
 * 16.dp side padding.
 */
@Composable
fun TextBlockSubHeading1WithIcon(title: String, description: String, @DrawableRes icon: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalColors.current.contentAccent),
        )

        Spacer(16.dp)

        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading1,
            textAlign = TextAlign.Center,
        )

        Spacer(8.dp)

        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.body,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The Box is aligned TopStart, but the Text's own align(Alignment.Center) overrides that for this
 * child, centering it horizontally because it does not fill the width. No color is passed, so the
 * title color comes from subheading1 or Text's defaults.
 */
@Composable
fun TextBlockTitle(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 4.dp)
                .align(Alignment.Center),
            text = title,
            style = TextStyles.subheading1,
        )
    }
}

/**
 * The same title and description pairing as the icon blocks but with no image; the caller's
 * modifier comes before the 24.dp horizontal and 48.dp vertical padding.
 */
@Composable
fun TextBlockTitleText(title: String, description: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(
            horizontal = 24.dp,
            vertical = 48.dp,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading1,
            textAlign = TextAlign.Center,
        )

        Spacer(12.dp)

        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.body,
            textAlign = TextAlign.Center,
        )
    }
}
