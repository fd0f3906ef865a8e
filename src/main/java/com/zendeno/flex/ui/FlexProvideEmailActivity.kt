/*
 * An activity that collects an email address, typed or picked from contacts, and returns it to the
 * caller. Submitting validates the input and finishes with RESULT_OK and the address. Back
 * finishes with RESULT_CANCELED and no data. Tapping the contact control opens a picker if
 * READ_CONTACTS is granted and requests the permission with code 17 if not. A picker result with
 * code 18 is resolved by querying its URI for the address column, and the address found is written
 * into the input.
 */
package com.zendeno.flex.ui

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.core.app.ActivityCompat
import com.zendeno.common.activity.BaseActivity
import com.zendeno.flex.R
import com.zendeno.flex.databinding.ActivityFlexProvideEmailBinding
import permissions.android.core.base.util.PermissionUtils

class FlexProvideEmailActivity : BaseActivity() {
    private lateinit var binding: ActivityFlexProvideEmailBinding

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FlexProvideEmailActivity::class.java)
        }
    }

    /**
     * Callers read the address from the "extra_email" extra; it may be an empty string.
     */
    private fun finishWithEmail(email: String) {
        val resultData = Intent()
        resultData.putExtra("extra_email", email)
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    /**
     * Returns the address from the first row, or null when the cursor is null or empty or the
     * query throws; use closes the cursor on every path.
     */
    private fun getEmailFromUri(emailUri: Uri): String? {
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Email.ADDRESS
        )

        try {
            contentResolver.query(
                emailUri,
                projection,
                null,
                null,
                null
            ).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    // The projection holds only ADDRESS, so this column is the cursor's sole
                    // column.
                    return cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS))
                } else {
                    p.a.a.b("move to first failed")
                    return null
                }
            }
        } catch (e: Exception) {
            p.a.a.d(e, "Failed to get email")
        }

        return null
    }

    private fun submitEmail() {
        val email = binding.emailInput.getEmailText()
        // Error state and status text are cleared first, so a message from an earlier failed
        // submit does not linger after a valid one.
        binding.emailInput.clearError()
        binding.statusText.text = ""

        // An empty address is accepted as-is
        if (email == "" || emailValidator().isValid(email)) {
            finishWithEmail(email)
        } else {
            // On a rejected address the activity stays open with the error shown; nothing is
            // returned.
            binding.emailInput.showError()
            binding.statusText.text = getString(R.string.invalid_email)
        }
    }

    private fun pickContact() {
        try {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            // The email content type asks for an email entry, whose URI getEmailFromUri then
            // queries for ADDRESS.
            intent.type = ContactsContract.CommonDataKinds.Email.CONTENT_TYPE
            // 18: request code of the contact picker
            startActivityForResult(intent, 18)
        } catch (e: ActivityNotFoundException) {
            // No app handles the pick intent; the failure is logged and the input is left
            // unchanged.
            p.a.a.d(e, "Could not find contact intent")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick or another request code leaves the input untouched; data and its URI
        // are assumed non-null here.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            val emailUri = data!!.data!!
            // When no address is found, the input keeps its current text.
            getEmailFromUri(emailUri)?.let { email ->
                binding.emailInput.setEmail(email)
            }
        }
    }

    override fun onBackPressed() {
        // Back always cancels, even when an address has been typed.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFlexProvideEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.emailInput.setContactInfoClickedCallback {
            val hasReadContactsPermission = PermissionUtils.hasPermission(this, Manifest.permission.READ_CONTACTS)

            if (hasReadContactsPermission) {
                pickContact()
            } else {
                // On this tap the picker is not opened; only the permission request with code 17
                // is made.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), 17)
            }
        }

        with(binding) {
            submitButton.setOnClickListener { submitEmail() }
            // Any edit clears the status line, so the invalid-email message goes away as soon as
            // the user types.
            emailInput.setOnTextChanged { statusText.text = "" }
            emailInput.setOnSubmitPressed { submitEmail() }
            backButton.setOnClickListener { onBackPressed() }
        }
    }
}
