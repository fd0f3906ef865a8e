/*
 * A Compose phone-number field for EU countries, with a tappable country prefix and a button that
 * fills the number from a picked contact. The caller owns the digits and the country and only
 * hears of changes through the callbacks. Tapping the contact button sets showPermissionsDialog,
 * and CheckPermission then either launches the picker or shows PermissionsDialog. A picked
 * contact's number is read through resolvePhoneNumber, which tries the current country first and
 * then the others, and is reported back in national format along with any country change. Both
 * dialog flags are kept with rememberSaveable, so they survive configuration changes.
 */
package app.phone.input

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.database.getStringOrNull
import c60.h0
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.zendeno.common.utils.EUCountry
import com.zendeno.common.views.DrawableIds
import components.AppDialog
import components.AppIconButton
import app.ui.compose.DialogButton
import components.HorizontalSpacer
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import components.withCappedFontScale
import ib0.a_2
import intents.createAppSettingsIntent
import intents.startIntentSafely
import phone.EUCountries
import app.core.PhoneNumber
import app.resources2.StringIds

// Shows the content that fits the current status of the permission.
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun CheckPermission(
    permissionState: PermissionState,
    onGranted: @Composable () -> Unit,
    onDenied: @Composable () -> Unit,
    onRationale: @Composable () -> Unit,
) {
    // The status is read during composition, so the shown branch switches by itself when the user
    // grants or revokes READ_CONTACTS.
    when (val permission = permissionState.status) {
        PermissionStatus.Granted -> onGranted()
        is PermissionStatus.Denied -> {
            // On Android, shouldShowRationale is false both before the first request and after a
            // permanent denial. The caller therefore tracks its own flag to tell these two cases
            // apart.
            if (permission.shouldShowRationale) {
                onRationale()
            } else {
                onDenied()
            }
        }
    }
}

/**
 * The field holds digits only, and the visual transformation adds the formatting. A new contact
 * number or country reaches the caller through onValueChange and onCountryChange rather than being
 * stored here.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun InputFieldEUPhoneNumber(
    modifier: Modifier = Modifier,
    value: String,
    isError: Boolean,
    country: EUCountry,
    euCountries: List<EUCountry>,
    destination: FocusRequester = remember { FocusRequester() },
    onValueChange: (String) -> Unit,
    onCountryChange: (EUCountry) -> Unit,
    onChangeCountryClicked: () -> Unit,
) {
    val context = LocalContext.current
    // This becomes true from the contact button in the suffix and false once the picker is
    // launched or the dialog is cancelled. While it is true, CheckPermission is composed on every
    // recomposition.
    var showPermissionsDialog by rememberSaveable { mutableStateOf(false) }
    // This separates "never asked" from "permanently denied", because both show as Denied without
    // a rationale. The first confirm requests the permission, and later confirms open the app
    // settings.
    var contactPermissionRequested by rememberSaveable { mutableStateOf(false) }

    val contactPermissionState = rememberPermissionState(
        permission = Manifest.permission.READ_CONTACTS,
    )

    val keyboardController = LocalSoftwareKeyboardController.current

    val contactPicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result -> // This is a blocking call.
        val uri = result.data?.data

        // A cancelled picker returns a result code other than RESULT_OK or no data URI, and then
        // nothing changes.
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            val number = context.contentResolver.resolvePhoneNumber(uri, country, euCountries)
            // Both sides are compared in national format, so picking a contact whose number equals
            // the current value fires no callback. If the current value does not parse,
            // nationalNumber is null and any parsed contact number is sent.
            val nationalNumber = PhoneNumber.parse(value, country)?.toNationalFormat()

            if (number?.toNationalFormat() != nationalNumber) {
                number?.toNationalFormat()?.let {
                    onValueChange(it)
                }
            }

            // The country changes only when the picked number maps to a different EU country. This
            // comes after onValueChange, so the caller gets the new digits first.
            val parsedCountry = number?.euCountryOf()
            if (parsedCountry != null && parsedCountry != country) {
                onCountryChange(parsedCountry)
            }
        }
    }

    // This branch runs inside composition, so the picker launch in onGranted happens during
    // recomposition. Without the finally that resets the flag, every later recomposition would
    // launch it again, even after an exception.
    if (showPermissionsDialog) {
        CheckPermission(
            permissionState = contactPermissionState,
            onGranted = {
                val pickContactIntent =
                    Intent(Intent.ACTION_PICK).setDataAndType(
                        ContactsContract.Contacts.CONTENT_URI,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE,
                    )

                try {
                    contactPicker.launch(pickContactIntent)
                } catch (e: Exception) {
                    a_2.a.b("Failed to launch contactPicker")
                } finally {
                    showPermissionsDialog = false
                }
            },
            onDenied = {
                PermissionsDialog(
                    {
                        if (contactPermissionRequested) {
                            context.startIntentSafely(context.createAppSettingsIntent())
                        } else {
                            contactPermissionRequested = true
                            // showPermissionsDialog stays true here. If the user grants the
                            // permission, the next recomposition takes the Granted branch and
                            // opens the picker at once.
                            contactPermissionState.launchPermissionRequest()
                        }
                    },
                    { showPermissionsDialog = false },
                )
            },
            onRationale = {
                PermissionsDialog(
                    { context.startIntentSafely(context.createAppSettingsIntent()) },
                    { showPermissionsDialog = false },
                )
            },
        )
    }

    val colorScheme = ThemeColors.schemeLazy.current
    val placeholder = EUCountries.getPhoneExample(country.countryCode)
    val color = if (isError) colorScheme.errorColor() else colorScheme.neutralColor()
    val keyboardActions = KeyboardActions(onAny = {
        keyboardController?.b()
    })
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.g(),
        imeAction = ImeAction.b(),
    )
    // Formatting lives only in the display layer, so value itself never contains separators.
    val visualTransformation = PhoneVisualTransformation(country.countryCode)
    // The lambda is remembered with value and onValueChange as keys, so it always compares against
    // the current value. For example, with value "0612", typing a space gives "0612 ", which
    // filters back to "0612" and fires no callback. Pasting "+31 6-12" gives "31612".
    val onChange = remember(value, onValueChange) {
        { new: String ->
            val newValue = new.filter { it.isDigit() }
            if (value != newValue) {
                onValueChange(newValue)
            }
        }
    }

    InputField(
        modifier = modifier,
        value = value,
        placeholder = placeholder,
        color = color,
        visualTransformation = visualTransformation,
        onValueChange = onChange,
        destination = destination,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        prefix = {
            HorizontalSpacer(14.dp)
            Row(
                modifier = Modifier.clickable(onClick = onChangeCountryClicked)
                    .background(colorScheme.neutralColor(), shape = RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.i(),
            ) {
                Image(
                    painter = painterResource(country.flagIcon),
                    contentDescription = null,
                )
                HorizontalSpacer(8.dp)
                Text(
                    text = "+${country.callingCode}",
                    color = colorScheme.secondaryColor(),
                    maxLines = 1,
                    style = TypographyDefaults.headlineLarge.withCappedFontScale(),
                )
            }
            HorizontalSpacer(8.dp)
        },
        suffix = {
            when {
                // The error icon takes priority, so the contact button appears only for an empty
                // value without an error. A non-empty, valid value shows no suffix.
                isError -> Icon(
                    painter = painterResource(DrawableIds.ic_exclamation_circle),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp),
                    tint = colorScheme.errorColor(),
                )
                value.isEmpty() -> {
                    AppIconButton(
                        painter = painterResource(DrawableIds.ic_user_add),
                        contentDescription = null,
                        tint = colorScheme.secondaryColor(),
                        onClick = { showPermissionsDialog = true },
                    )
                }
            }
        },
    )
}

/**
 * The cancel button calls onDismiss and the action button calls onConfirm. The denied and
 * rationale branches reuse this dialog with different confirm actions.
 */
@Composable
private fun PermissionsDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AppDialog(
        title = stringResource(StringIds.dialog_and_accessContacts_label),
        description = stringResource(StringIds.dialog_and_accessContacts_text),
        buttons = listOf(
            DialogButton(
                text = stringResource(StringIds.general_cancel_action),
                onClick = onDismiss,
            ),
            DialogButton(
                text = stringResource(StringIds.dialog_and_accessContacts_action),
                onClick = onConfirm,
            ),
        ),
    )
}

/**
 * Only the NUMBER column of the first row is read. It is trimmed and then parsed. The result is
 * null when the cursor is null or empty, when the value is null, when no country parses it, or
 * when an exception is thrown.
 */
private fun ContentResolver.resolvePhoneNumber(
    uri: Uri,
    country: EUCountry,
    otherCountries: List<EUCountry>,
): PhoneNumber? {
    // Tries the given country first, then the other countries.
    fun PhoneNumber.Companion.parse(string: String): PhoneNumber? {
        // The current country comes first, so a number valid in several countries is read with the
        // user's current selection, and the first successful parse wins.
        val numbers = listOf(country) + otherCountries.h0()

        for (number in numbers) {
            val phoneNumber = PhoneNumber.parse(string, number)
            if (phoneNumber != null) {
                return phoneNumber
            }
        }
        return null
    }
    try {
        // use closes the cursor on every path, including the early return with the parsed number.
        // The null check is needed because query may return no cursor.
        query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val number = cursor.getStringOrNull(columnIndex)?.trim()

                if (number != null) {
                    return PhoneNumber.parse(number)
                }
            } else {
                a_2.a.b("move to first failed")
            }
        }
    } catch (e: Exception) {
        // Any failure in the query or the parse leaves the function to return null, so the picker
        // result changes nothing.
        a_2.a.d(e, "Failed to get number")
    }

    return null
}
