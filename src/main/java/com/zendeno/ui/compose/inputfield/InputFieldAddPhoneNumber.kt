/*
 * Builds a phone-number input with a country chip and a button that fills the number from a picked
 * contact, which needs READ_CONTACTS. Typed text is reduced to digits and passed up through
 * onValueChange, while the country changes only through the caller's callbacks. Tapping the
 * contact button sets a saveable flag, and CheckPermission then picks the granted, denied or
 * rationale branch. The granted branch launches the contact picker. Its result is parsed by
 * getPhoneNumberFromContact and sent back through onValueChange and onCountryChange.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.zendeno.ui.compose.inputfield

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.compose.rememberLauncherForActivityResult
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
import com.melsanor.apputils.common.ui.appSettingsIntent
import com.melsanor.apputils.common.ui.tryOpen
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.zendeno.common.utils.Country
import com.zendeno.common.utils.PNPhoneNumber
import com.zendeno.common.views.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoIconButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors
import timber.log.Timber

/**
 * The caller owns value and country, and this composable only reports changes. A null requester
 * falls back to a FocusRequester remembered inside InputField's arguments.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun InputFieldAddPhoneNumber(
    modifier: Modifier = Modifier,
    value: String,
    isError: Boolean,
    country: Country,
    requester: FocusRequester? = remember { FocusRequester() },
    onValueChange: (String) -> Unit,
    onCountryChange: (Country) -> Unit,
    onChangeCountryClicked: () -> Unit,
) {
    val context = LocalContext.current
    // Keeps the permission flow showing while it is true. Being saveable, it survives
    // configuration changes, so the flow resumes after rotation.
    var showAccessContactsPermissionDialog by rememberSaveable { mutableStateOf(false) }
    // Records whether the in-app permission request was already launched. After that, confirming
    // the denied dialog opens the app settings instead of asking again.
    var permissionRequested by rememberSaveable { mutableStateOf(false) }
    val permissionState = rememberPermissionState(permission = Manifest.permission.READ_CONTACTS)
    val keyboard = LocalSoftwareKeyboardController.current
    // The picker result comes back to this launcher. It acts only on RESULT_OK with a non-null
    // data URI, and any other outcome leaves value and country untouched.
    val contactPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            val data = it.data?.data
            if (it.resultCode == RESULT_OK && data != null) {
                // Returns null when the row cannot be read or no country parses the number. In
                // that case both callbacks below are skipped.
                val contact = getPhoneNumberFromContact(context.contentResolver, data, country)
                val old = PNPhoneNumber.create(value, country)
                // Compares national formatting so that picking the same number already in the
                // field fires no callback. The value sent up keeps its spaces, unlike typed input,
                // which is reduced to digits.
                if (contact != null && contact.nationalWithSpaces != old?.nationalWithSpaces) {
                    onValueChange(contact.nationalWithSpaces)
                }

                // The country moves only when the contact's number parsed under a different
                // country from the one currently selected.
                if (contact != null && contact.country != country) {
                    onCountryChange(contact.country)
                }
            }
        }
    )

    // While the flag is set, CheckPermission runs on every recomposition. After a permission
    // request completes, the new status makes it switch branch, for example from denied to
    // granted.
    if (showAccessContactsPermissionDialog) {
        CheckPermission(
            permissionState = permissionState,
            granted = {
                val contactPickerIntent = Intent(
                    Intent.ACTION_PICK
                ).setDataAndType(
                    ContactsContract.Contacts.CONTENT_URI,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                )
                try {
                    // ACTION_PICK with the Phone content type limits the picker to phone entries.
                    // The returned URI then points at a row whose NUMBER column can be queried.
                    contactPickerLauncher.launch(contactPickerIntent)
                } catch (ex: Exception){
                    // A launch failure, such as no app handling the pick intent, is only logged.
                    // The finally block still clears the flag, so the launch is not retried on the
                    // next recomposition.
                    Timber.e("Failed to launch contactPicker")
                } finally {
                    // dismiss dialog when ready
                    showAccessContactsPermissionDialog = false
                }
            },
            denied = {
                PermissionsDialog(
                    onConfirm = {
                        if (permissionRequested) {
                            // This is the second confirm, after the request was already made once,
                            // so the user is sent to the app's settings screen.
                            context.tryOpen(context.appSettingsIntent)
                        } else {
                            permissionRequested = true
                            // The flag is set before requesting, so a later confirm in this branch
                            // goes to settings.
                            permissionState.launchPermissionRequest()
                        }
                    },
                    onCancel = {
                        showAccessContactsPermissionDialog = false
                    }
                )
            },
            rationale = {
                PermissionsDialog(
                    onConfirm = {
                        context.tryOpen(context.appSettingsIntent)
                    },
                    onCancel = {
                        showAccessContactsPermissionDialog = false
                    }
                )
            }
        )
    }

    // The placeholder comes from the selected country.
    val hint = country.phoneHint
    // An error swaps the field background to the alert colour. The country chip keeps the normal
    // search background either way.
    val backgroundColor = when (isError) {
        true -> localColors.current.contentAlert
        false -> localColors.current.searchBackground
    }
    InputField(
        modifier = modifier,
        value = value,
        hint = hint,
        searchBackground = backgroundColor,
        visualTransformation = PhoneNumberTransformation(country = country),
        onValueChange = {
            val newValue = it.filter { char -> char.isDigit() }
            if (value != newValue) {
                // Every non-digit is dropped, so pasting "06-12 34" sends "061234". The callback
                // is skipped when the filtered text equals the current value, for example when
                // only a dash was typed.
                onValueChange(newValue)
            }
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { keyboard?.hide() }
        ),
        requester = requester ?: remember { FocusRequester() },
        leadingIcon = {
            Spacer(14.dp)
            Row(
                modifier = Modifier
                    .clickable(onClick = onChangeCountryClicked)
                    .background(
                        color = localColors.current.searchBackground,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(vertical = 4.dp, horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The chip shows the country's flag and "+" followed by its calling code. Tapping
                // it only calls onChangeCountryClicked, and the caller decides the new country.
                Image(
                    painter = painterResource(id = country.getFlag()),
                    contentDescription = null,
                )
                // Separates the flag from the calling code.
                Spacer(8.dp)
                // The calling code stays on one line.
                Text(
                    text = country.callingCode.let { "+$it" },
                    color = localColors.current.contentAccent,
                    maxLines = 1,
                    style = TextStyles.buttonLabel
                )
            }
            Spacer(8.dp)
        },
        trailingIcon = {
            when {
                // The error icon takes precedence over the contact button.
                isError -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_exclamation_circle),
                        contentDescription = null,
                        tint = localColors.current.contentAlert,
                        modifier = Modifier.padding(10.dp)
                    )
                }
                // The contact button appears only when the field is empty and has no error.
                // Otherwise there is no trailing icon.
                value.isEmpty() -> {
                    ZendeNoIconButton(
                        painter = painterResource(id = R.drawable.ic_user_add),
                        contentDescription = null,
                        tint = localColors.current.contentAccent,
                        onClick = { showAccessContactsPermissionDialog = true }
                    )
                }
            }
        }
    )
}

/**
 * Maps the permission status to one of three composable branches. Granted runs granted. Denied
 * runs rationale when the system says to show one, and denied otherwise, which covers both a
 * permission never asked for and one refused without rationale.
 */
@Composable
private fun CheckPermission(
    permissionState: PermissionState,
    granted: @Composable () -> Unit,
    denied: @Composable () -> Unit,
    rationale: @Composable () -> Unit
) {
    when (val status = permissionState.status) {
        PermissionStatus.Granted -> {
            granted()
        }
        is PermissionStatus.Denied -> {
            if (status.shouldShowRationale) {
                rationale()
            } else {
                denied()
            }
        }
    }
}

/**
 * Shows the contacts-access dialog with cancel first and confirm second, each wired to the given
 * callback.
 */
@Composable
private fun PermissionsDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
    ZendeNoDialog(
        title = stringResource(TranslationsR.string.dialog_and_accessContacts_label),
        message = stringResource(TranslationsR.string.dialog_and_accessContacts_text),
        buttons = listOf(
            DialogButton(
                text = stringResource(TranslationsR.string.general_cancel_action),
                onClick = onCancel
            ),
            DialogButton(
                text = stringResource(TranslationsR.string.dialog_and_accessContacts_action),
                onClick = onConfirm
            )
        )
    )
}

/**
 * Reads the NUMBER column of the picked URI, takes only the first row and trims it. It tries the
 * preferred country first, then the other countries, and returns the first non-null parse. Any
 * exception, an empty cursor, a null column or no parsing country all yield null. The cursor is
 * closed in every path.
 */
private fun getPhoneNumberFromContact(
    contentResolver: ContentResolver,
    contactData: Uri,
    preferredCountry: Country,
): PNPhoneNumber? {
    // The query is wrapped on its own so that a failure here returns before any cursor exists to
    // close.
    val cursor = try {
        contentResolver.query(contactData, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null,  null,  null)
    } catch (ex: Exception) {
        Timber.e(ex, "Failed to get number")
        return null
    }
    return try {
        if (cursor != null && cursor.moveToFirst()) {
            val contactColumnIndex =
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val contact = if (cursor.isNull(contactColumnIndex)) {
                null
            } else {
                cursor.getString(contactColumnIndex)
            }
            var result: PNPhoneNumber? = null
            contact?.let {
                // Prepending and then applying distinct puts the preferred country first without
                // trying it twice. For example, preferred B with values [A, B, C] gives [B, A, B,
                // C], which becomes [B, A, C].
                val countries = listOf(preferredCountry) + Country.values()
                for (country in countries.distinct()) {
                    result = PNPhoneNumber.create(it.trim(), country)
                    // This non-local return leaves the function from inside try, and the finally
                    // block still closes the cursor.
                    result?.let { return result }
                }
            }
            // Null here means the NUMBER column was null or no country produced a parse.
            result
        } else {
            Timber.e("move to first failed")
            null
        }
    } catch (ex: Exception) {
        Timber.e(ex, "Failed to get number")
        null
    } finally {
        // The cursor may be null when the query returned none, hence the safe call.
        cursor?.close()
    }
}
