/*
 * Holds the complete set of theme colors for the messaging UI as one immutable value, and offers
 * two ways to build it. The constructor uses fixed palette colors for any color the caller leaves
 * out. Unless the caller passes branding tokens, it also derives them from the colors it has
 * resolved. The composable factory instead reads every color from Android color resources and gets
 * the branding tokens from their own resource-based factory. Because instances are data class
 * values, equality and copying follow data class rules.
 */
package com.salesforce.android.smi.ui.internal.theme.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.salesforce.android.smi.ui.R

/**
 * The brandingTokens default is worked out on each constructor call from the parameters above it,
 * so it must stay declared after them. For example, SMIColorTokens(secondary = c) gives branding
 * tokens whose conversationBubbleAgent, startConversationButton and chatBubbleBorder are all c,
 * while every color not passed comes from DefaultTokenPalette. Several branding roles share one
 * source color, such as onPrimary feeding the message field, dialog and error overlay entries. The
 * generated copy() does not recompute this default: copy(primary = c) keeps the old
 * brandingTokens, so messageFieldOverlaySurface is left unchanged.
 */
internal data class SMIColorTokens(
    // region ================================ Primary ===================================
    val primary: Color = DefaultTokenPalette.white10,
    val primaryVariant: Color = DefaultTokenPalette.grey30,
    val onPrimary: Color = DefaultTokenPalette.grey80,
    val secondary: Color = DefaultTokenPalette.blue20,
    val onSecondaryVariant: Color = DefaultTokenPalette.white30,
    val onSecondary: Color = DefaultTokenPalette.white0,
    val secondaryActive: Color = DefaultTokenPalette.blue50,
    val secondaryHighlight: Color = DefaultTokenPalette.blue80,
    val onSecondaryTransparent: Color = DefaultTokenPalette.white0,
    val onSecondarySemiTransparent: Color = DefaultTokenPalette.white0,
    // endregion
    // region ================================ Surface ===================================
    val surface: Color = DefaultTokenPalette.white10,
    val surfaceVariant: Color = DefaultTokenPalette.white30,
    val surfaceSecondary: Color = DefaultTokenPalette.white40,
    val surfaceHighlight: Color = DefaultTokenPalette.grey20,
    val onSurface: Color = DefaultTokenPalette.grey80,
    val onSurfaceVariant: Color = DefaultTokenPalette.blue20,
    // endregion
    // region ================================ Background ================================
    val background: Color = DefaultTokenPalette.white20,
    val onBackground: Color = DefaultTokenPalette.grey30,
    val onBackgroundSemiTransparent: Color = DefaultTokenPalette.grey50,
    // endregion
    // region ================================ Common ====================================
    val error: Color = DefaultTokenPalette.red50,
    val warning: Color = DefaultTokenPalette.yellow50,
    val success: Color = DefaultTokenPalette.green50,
    val tertiary: Color = DefaultTokenPalette.black100,
    val highlight: Color = DefaultTokenPalette.yellow30,
    // endregion
    val brandingTokens: SMIBrandingTokens = SMIBrandingTokens(
        conversationMessageFieldFilledIconColor = primary,
        conversationMessageFieldFilledIconBackground = onPrimary,
        conversationBubbleAgent = secondary,
        conversationBubbleAgentPrompt = onSecondary,
        conversationAttachmentTextButton = secondary,
        conversationAttachmentTextButtonSurface = onSecondary,
        conversationAttachmentsIconButton = onSecondary,
        conversationAttachmentsIconButtonSurface = secondary,
        conversationAttachmentsDrawerSurface = background,
        conversationMessageFieldFilledIcon = onPrimary,
        conversationMessageFieldFilledIconSurface = onPrimary,
        conversationMessageFieldFilledSurface = onPrimary,
        messageFieldOverlaySurface = primary,
        messageFieldDialogButton = onPrimary,
        messageFieldDialogDestructiveButton = onPrimary,
        startConversationButton = secondary,
        error = error,
        warning = error,
        errorOverlayButton = onPrimary,
        conversationMessageFieldFilledSurfaceHighlight = onPrimary,
        startConversationButtonSurface = secondary,
        errorOverlayTitle = error,
        errorOverlayButtonSurface = onPrimary,
        errorOverlaySurface = onPrimary,
        chatBackgroundSurface = background,
        chatBubbleBorder = secondary,
        chatBubbleText = onSecondary,
        chatBubbleSurface = surface,
        chatBubbleTextSemiTransparent = onSurface,
        chatBubbleSurfaceSemiTransparent = onSurface,
        chatBubbleSurfaceTransparent = secondary,
        chatListScrollButtonSurface = surfaceHighlight,
        chatListScrollButtonIcon = primary,
        inlineActionButtonSurface = secondary,
        inlineActionSelectedButtonSurface = secondary,
    ),
) {

    // The factory sits on the companion, so callers can build a resource-backed instance without
    // having an existing one.
    companion object {

        /**
         * This must be called during composition, because colorResource is composable and resolves
         * each id against the current context's resources, so the qualifiers for the active
         * configuration decide the values. All twenty-four base colors are passed explicitly, so
         * no DefaultTokenPalette default applies here. The branding tokens come from their own
         * resource factory rather than from the colors loaded in this call, which means the
         * derivation shown in the constructor default is not used on this path.
         */
        @Composable
        fun fromResources(): SMIColorTokens = SMIColorTokens(
            // region ============================== Primary =============================
            primary = colorResource(R.color.smi_color_primary),
            primaryVariant = colorResource(R.color.smi_color_primary_variant),
            onPrimary = colorResource(R.color.smi_color_on_primary),
            secondary = colorResource(R.color.smi_color_secondary),
            onSecondaryVariant = colorResource(R.color.smi_color_on_secondary_variant),
            onSecondary = colorResource(R.color.smi_color_on_secondary),
            secondaryActive = colorResource(R.color.smi_color_secondary_active),
            secondaryHighlight = colorResource(R.color.smi_color_secondary_highlight),
            onSecondaryTransparent = colorResource(R.color.smi_color_on_secondary_transparent),
            onSecondarySemiTransparent = colorResource(R.color.smi_color_on_secondary_semi_transparent),
            // endregion
            // region ============================== Surface =============================
            surface = colorResource(R.color.smi_color_surface),
            surfaceVariant = colorResource(R.color.smi_color_surface_variant),
            surfaceSecondary = colorResource(R.color.smi_color_surface_secondary),
            surfaceHighlight = colorResource(R.color.smi_color_surface_highlight),
            onSurface = colorResource(R.color.smi_color_on_surface),
            onSurfaceVariant = colorResource(R.color.smi_color_on_surface_variant),
            // endregion
            // region ============================== Background ==========================
            background = colorResource(R.color.smi_color_background),
            onBackground = colorResource(R.color.smi_color_on_background),
            onBackgroundSemiTransparent = colorResource(R.color.smi_color_on_background_semi_transparent),
            // endregion
            // region ============================== Common ==============================
            error = colorResource(R.color.smi_color_error),
            warning = colorResource(R.color.smi_color_warning),
            success = colorResource(R.color.smi_color_success),
            tertiary = colorResource(R.color.smi_color_tertiary),
            highlight = colorResource(R.color.smi_color_highlight),
            // endregion
            brandingTokens = SMIBrandingTokens.fromResources(),
        )
    }
}
