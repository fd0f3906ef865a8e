/*
 * A Compose phone number field that keeps only digits, shows the selected country's flag and
 * calling code as a tappable leading button, and offers a contact picker while the field is empty
 * and not dirty. Tapping the add-contact icon sets a saveable dialog flag; while it is set, the
 * READ_CONTACTS permission status decides whether the picker is launched or a permission dialog is
 * shown. The picked contact's number is read through the ContentResolver and parsed, trying the
 * current country before all others. The result goes back to the caller through onValueChange and
 * onCountryChange, and the flag is cleared after a launch attempt or on dismiss.
 */
package app.phone.input

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.core.Country
import app.core.PNPhoneNumber
import app.logging.ErrorLogger
import app.resources2.StringIds
import app.ui.createAppSettingsIntent
import app.ui.startIntentSafely
import app.ui.compose.AppDialog
import app.ui.compose.AppIconButton
import app.ui.compose.DialogButton
import app.ui.compose.LocalAppColors
import designsystem.HorizontalSpacer
import com.zendeno.ui.compose.inputfield.InputField
import com.zendeno.ui.compose.inputfield.PhoneNumberTransformation
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.zendeno.common.views.DrawableIds

@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun InputFieldAddPhoneNumber(
    modifier: Modifier = Modifier,
    value: String,
    isDirty: Boolean,
    country: Country,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onValueChange: (String) -> Unit,
    onCountryChange: (Country) -> Unit,
    onChangeCountryClicked: () -> Unit,
) {
    val context = LocalContext.current
    // Drives the whole permission and picker flow below, and is saveable so an open flow survives
    // recreation.
    val showDialog = rememberSaveable { mutableStateOf(false) }
    // Starts false, so the first confirm in the denied state asks for the permission, and any
    // later confirm opens the app settings instead.
    val permissionRequested = rememberSaveable { mutableStateOf(false) }
    val storagePermissionState = rememberPermissionState(android.Manifest.permission.READ_CONTACTS)
    val keyboardController = LocalSoftwareKeyboardController.current
    val startForResult =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val uri: Uri? = result.data?.data
            // A cancelled pick, or one without a data URI, changes nothing.
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                val contentResolver = context.contentResolver
                val phoneNumber = getNumber(contentResolver, uri, country)
                // If the current text cannot be parsed for this country this is null, so any
                // parsed pick counts as different and replaces it.
                val phoneFromGivenString = PNPhoneNumber.parseForCountry(value, country)
                // Skips the callback when the picked number's national format equals the current
                // one, for example the same number typed by hand.
                if (phoneNumber != null &&
                    phoneNumber.toNationalFormat() != phoneFromGivenString?.toNationalFormat()
                ) {
                    onValueChange(
                        phoneNumber.toNationalFormat()
                    )
                }
                // Checked apart from the value update, so a pick whose national format matches the
                // text can still switch the country.
                if (phoneNumber != null && phoneNumber.countryOf() != country) {
                    onCountryChange(phoneNumber.countryOf())
                }
            }
        }

    // Evaluated on every recomposition while the flag is true, so each branch below must end by
    // clearing the flag or by showing a dialog.
    if (showDialog.isDialogVisible()) {
        CheckPermission(
            storagePermissionState,
            granted = {
                val intent = Intent(Intent.ACTION_PICK).setDataAndType(
                    ContactsContract.Contacts.CONTENT_URI,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                )
                try {
                    // The flag is cleared in the finally block whether the launch succeeds or
                    // throws, so the granted branch does not launch again on the next
                    // recomposition.
                    startForResult.launch(intent)
                } catch (exception: Exception) {
                    // Only the message is logged; the exception itself is dropped.
                    ErrorLogger.logError("Failed to launch contactPicker")
                } finally {
                    showDialog.setDialogVisible(false)
                }
            },
            denied = {
                PermissionsDialog(onConfirm = {
                    if (permissionRequested.value) {
                        // Reached on a confirm after the permission has already been requested
                        // once in this flow.
                        context.startIntentSafely(
                            context.createAppSettingsIntent()
                        )
                    } else {
                        permissionRequested.value = true
                        // The result arrives through the permission state's status, which re-runs
                        // CheckPermission and picks the granted or rationale branch.
                        storagePermissionState.launchPermissionRequest()
                    }
                }, onDismiss = {
                    showDialog.setDialogVisible(false)
                })
            },
            rationale = {
                PermissionsDialog(
                    onConfirm = {
                        context.startIntentSafely(
                            context.createAppSettingsIntent()
                        )
                    },
                    onDismiss = { showDialog.setDialogVisible(false) }
                )
            }
        )
    }

    val placeholder = country.phoneHint
    // The background turns to the error color while the input is marked dirty.
    val color: Color = if (isDirty) LocalAppColors.current.error else LocalAppColors.current.inputBackground
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done)
    // Any IME action just hides the keyboard; nothing is submitted from here.
    val keyboardActions = KeyboardActions(onAny = { keyboardController?.hide() })
    InputField(
        modifier,
        value,
        placeholder,
        color,
        PhoneNumberTransformation(com.zendeno.common.utils.Country.valueOf(country.name)),
        {
            // Keeps only digit characters, for example "+1 (555) 01" becomes "155501", and calls
            // onValueChange only when that changes the stored value, so formatting added by the
            // transformation never loops back as input.
            val filtered = it.filter { whichever -> whichever.isPhoneDigit() }
            if (filtered != value) onValueChange(filtered) }, focusRequester,
        keyboardOptions,
        keyboardActions,
        {
            HorizontalSpacer(14.dp)
            // The whole flag and calling-code chip opens the country chooser through the caller.
            Row(Modifier
                .clickable(onClick = onChangeCountryClicked)
                .background(LocalAppColors.current.inputBackground, RoundedCornerShape(8.dp))
                .padding(8.dp, 4.dp),
                verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = country.flag), contentDescription = null
                )
                HorizontalSpacer(8.dp)
                Text(
                    text = "+" + country.callingCode,
                    color = LocalAppColors.current.contentPrimary,
                    maxLines = 1,
                    style = TypographyDefaults.headlineLarge.withCappedFontScale()
                )
            }
            HorizontalSpacer(8.dp)
        },
        {
            // Trailing slot: an error icon while dirty, the contact-picker button only when clean
            // and empty, and nothing once clean text is present.
            if (isDirty) {
                Icon(
                    painter = painterResource(id = DrawableIds.ic_exclamation_circle),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp),
                    tint = LocalAppColors.current.error,
                )
            } else if (value.isEmpty()) {
                AppIconButton(painter = painterResource(id = DrawableIds.ic_user_add),
                    contentDescription = null,
                    iconTint = LocalAppColors.current.contentPrimary,
                    onClick = {
                        showDialog.setDialogVisible(true)
                    })
            }
        }
    )
}

// Shows [rationale] when the permission is denied and a rationale should be shown, [denied] otherwise.
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun CheckPermission(
    permissionState: PermissionState,
    granted: @Composable () -> Unit,
    denied: @Composable () -> Unit,
    rationale: @Composable () -> Unit,
) {
    // A denied status with shouldShowRationale set shows the rationale content; any other denial
    // shows the denied content.
    when (val status = permissionState.status) {
        PermissionStatus.Granted -> granted()
        is PermissionStatus.Denied -> if (status.shouldShowRationale) rationale() else denied()
    }
}

private fun MutableState<Boolean>.isDialogVisible() = value

private fun MutableState<Boolean>.setDialogVisible(boolean: Boolean) {
    value = boolean
}

@Composable
private fun PermissionsDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AppDialog(title = stringResource(id = StringIds.dialog_and_accessContacts_label),
        message = stringResource(id = StringIds.dialog_and_accessContacts_text),
        buttons = listOf(DialogButton(text = stringResource(id = StringIds.general_cancel_action),
            onClick = onDismiss),
            DialogButton(text = stringResource(id = StringIds.dialog_and_accessContacts_action),
                onClick = onConfirm)))
}

/**
 * Kotlin's isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
 */
private fun Char.isPhoneDigit(): Boolean = isDigit()

private fun getNumber(
    contentResolver: ContentResolver,
    uri: Uri,
    selectedCountry: Country
): PNPhoneNumber? {

    return try {
        // Only the NUMBER column is asked for on the picked URI.
        contentResolver.query(
            uri,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            null,
            null,
            null,
        ).use { cursor ->
            val moveToFirst = cursor?.moveToFirst()
            // A null cursor or an empty result both end here; the return leaves getNumber itself,
            // and use still closes the cursor.
            if (moveToFirst == false || moveToFirst == null) {
                ErrorLogger.logError("move to first failed")
                return null
            }
            val columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            // A null column value leaves phoneNumber null, so parsedNumber stays null.
            val phoneNumber: String? = if (cursor.isNull(columnIndex)) {
                null
            } else {
                cursor.getString(columnIndex)
            }
            var parsedNumber: PNPhoneNumber? = null
            if (phoneNumber != null) {
                // The selected country is tried first, then every other country.
                parsedNumber = (listOf(selectedCountry) + Country.values()).distinct().firstNotNullOfOrNull {
                    PNPhoneNumber.parseForCountry(phoneNumber.trim(), it)
                }
            }
            parsedNumber
        }
    } catch (e: Exception) {
        ErrorLogger.logException(e, "Failed to get number")
        return null
    }
}
