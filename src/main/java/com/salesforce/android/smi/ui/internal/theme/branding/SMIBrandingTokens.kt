/*
 * Groups the color values that the messaging UI uses for its navigation bar and its form screens
 * into one immutable value object, and builds that object from the app's Android color resources.
 * The factory must run inside Compose, because each color is read with colorResource against the
 * resources of the current composition. Callers read individual colors from the resulting
 * instance. Because every color comes from a resource, a host app can restyle these screens by
 * overriding the matching color resource names, and the factory picks up whichever value the
 * resource system resolves for the current configuration.
 */
package com.salesforce.android.smi.ui.internal.theme.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.salesforce.android.smi.ui.R

/**
 * Every property is a non-null Color with no default, so each constructor call must supply all
 * thirty-five values. Being a data class, equals and hashCode compare every color, and copy can
 * replace a single color, for example copy(formInputBorderError = Color.Red), while keeping the
 * rest.
 */
data class SMIBrandingTokens(
    val navigationBackground: Color,
    val navigationText: Color,
    val formSubmitButton: Color,
    val formSubmitButtonText: Color,
    val formNextButton: Color,
    val formNextButtonText: Color,
    val formBackButton: Color,
    val formBackButtonText: Color,
    val formBackground: Color,
    val formTitleText: Color,
    val formSubTitleText: Color,
    val formOptionTitle: Color,
    val formOptionButtonBackground: Color,
    val formOptionButtonText: Color,
    val formOptionButtonBorder: Color,
    val formOptionButtonBorderSelected: Color,
    val formOptionButtonBorderRequired: Color,
    val formOptionTextError: Color,
    val formInputFooterLabel: Color,
    val formInputBorder: Color,
    val formInputBorderActive: Color,
    val formInputBorderError: Color,
    val formInputTitleText: Color,
    val formInputText: Color,
    val formInputBackground: Color,
    val formConfirmationButtonLeave: Color,
    val formConfirmationButtonLeaveText: Color,
    val formConfirmationButtonCancel: Color,
    val formConfirmationButtonCancelText: Color,
    val formConfirmationButtonCancelBorder: Color,
    val formProgressBarForeground: Color,
    val formCellIconBackgroundDisabled: Color,
    val formCellIconDisabled: Color,
    val formOptionButtonIcon: Color,
    val formDatePickerIcon: Color
) {
    /**
     * Holds the only factory shown here; it needs no instance because the colors come from
     * resources rather than from existing tokens.
     */
    companion object {
        /**
         * Marked composable because colorResource reads the resources of the composition's current
         * context; calling it from ordinary code fails to compile. Nothing here caches the result,
         * so every recomposition of the caller builds a new instance; instances built from
         * unchanged resources are still equal. Each value follows resource qualifiers, so a color
         * defined under a night-mode qualifier is returned in dark mode. A property added to the
         * class must also be passed here, because the constructor has no defaults.
         */
        @Composable
        fun fromResources(): SMIBrandingTokens = SMIBrandingTokens(
            navigationBackground = colorResource(R.color.smi_navigation_background),
            navigationText = colorResource(R.color.smi_navigation_text),
            formSubmitButton = colorResource(R.color.smi_form_submit_button),
            formSubmitButtonText = colorResource(R.color.smi_form_submit_button_text),
            formNextButton = colorResource(R.color.smi_form_next_button),
            formNextButtonText = colorResource(R.color.smi_form_next_button_text),
            formBackButton = colorResource(R.color.smi_form_back_button),
            formBackButtonText = colorResource(R.color.smi_form_back_button_text),
            formBackground = colorResource(R.color.smi_form_background),
            formTitleText = colorResource(R.color.smi_form_title_text),
            formSubTitleText = colorResource(R.color.smi_form_sub_title_text),
            formOptionTitle = colorResource(R.color.smi_form_option_title),
            formOptionButtonBackground = colorResource(R.color.smi_form_option_button_background),
            formOptionButtonText = colorResource(R.color.smi_form_option_button_text),
            formOptionButtonBorder = colorResource(R.color.smi_form_option_button_border),
            formOptionButtonBorderSelected = colorResource(R.color.smi_form_option_button_border_selected),
            formOptionButtonBorderRequired = colorResource(R.color.smi_form_option_button_border_required),
            formOptionTextError = colorResource(R.color.smi_form_option_text_error),
            formInputFooterLabel = colorResource(R.color.smi_form_input_footer_label),
            formInputBorder = colorResource(R.color.smi_form_input_border),
            formInputBorderActive = colorResource(R.color.smi_form_input_border_active),
            formInputBorderError = colorResource(R.color.smi_form_input_border_error),
            formInputTitleText = colorResource(R.color.smi_form_input_title_text),
            formInputText = colorResource(R.color.smi_form_input_text),
            formInputBackground = colorResource(R.color.smi_form_input_background),
            formConfirmationButtonLeave = colorResource(R.color.smi_form_confirmation_button_leave),
            formConfirmationButtonLeaveText = colorResource(R.color.smi_form_confirmation_button_leave_text),
            formConfirmationButtonCancel = colorResource(R.color.smi_form_confirmation_button_cancel),
            formConfirmationButtonCancelText = colorResource(R.color.smi_form_confirmation_button_cancel_text),
            formConfirmationButtonCancelBorder = colorResource(R.color.smi_form_confirmation_button_cancel_border),
            formProgressBarForeground = colorResource(R.color.smi_form_proress_bar_foreground),
            formCellIconBackgroundDisabled = colorResource(R.color.smi_form_cell_icon_background_disabled),
            formCellIconDisabled = colorResource(R.color.smi_form_cell_icon_disabled),
            formOptionButtonIcon = colorResource(R.color.smi_form_option_button_icon),
            formDatePickerIcon = colorResource(R.color.smi_form_date_picker_icon)
        )
    }
}
