/*
 * Collects a phone number for a chosen country and returns it to the calling activity as a result.
 * The caller starts it with createIntent, which passes only a country code; onCreate turns that
 * code into the edit field's country and wires the submit, back and contact actions. Every submit
 * goes through submitPhoneNumber, which either finishes with RESULT_OK or shows an error and stays
 * open. A picked contact is read in onActivityResult and checked with parsePhoneNumber, but it
 * only fills the edit field, so the user still has to submit it.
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
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.zendeno.base.ui.BaseActivity
import com.zendeno.common.utils.CountryUtil
import com.zendeno.flex.R
import com.zendeno.flex.databinding.ActivityFlexProvidePhoneNumberBinding

class FlexProvidePhoneNumberActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key that holds only the country code string, not the country object;
         * onCreate reads it back under the same key.
         */
        private const val EXTRA_COUNTRY = "extra_country"
        /**
         * Key for the number in the result intent; callers that read the result must use this same
         * string.
         */
        private const val BUNDLE_PHONE_NUMBER = "extra_phone_number"
        private const val REQUEST_CODE_READ_CONTACTS = 17
        /**
         * onActivityResult acts only on this request code.
         */
        private const val REQUEST_CODE_PICK_CONTACT = 18

        fun createIntent(context: Context, country: CountryUtil.ZendenoCountry): Intent {
            val intent = Intent(context, FlexProvidePhoneNumberActivity::class.java)
            intent.putExtra(EXTRA_COUNTRY, country.countryCode)
            return intent
        }
    }

    private lateinit var binding: ActivityFlexProvidePhoneNumberBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFlexProvidePhoneNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the call with READ_CONTACTS returns true, the picker opens at once; otherwise only
        // the permission request is made and the picker does not open.
        binding.phoneNumberEdit.contactInfoClickedCallback = {
            if (com.melsanor.apputils.appcompat.ui.c.c(this, Manifest.permission.READ_CONTACTS)) {
                launchContactPicker()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CODE_READ_CONTACTS)
            }
        }

        // getStringExtra gives null when the extra is missing, and let passes that null straight
        // on to fromCountryCode.
        val country = intent.getStringExtra(EXTRA_COUNTRY).let { CountryUtil.ZendenoCountry.fromCountryCode(it) }
        binding.phoneNumberEdit.setCountry(country)

        // Any edit clears the message left by the last failed submit.
        binding.phoneNumberEdit.onTextChanged = {
            binding.statusText.text = ""
        }

        // The keyboard submit action and the submit button share one path.
        binding.phoneNumberEdit.onSubmitPressed = {
            submitPhoneNumber()
        }

        binding.submitButton.setOnClickListener {
            submitPhoneNumber()
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * This is the only path that returns RESULT_OK, and an empty string also reaches callers this
     * way.
     */
    private fun returnPhoneNumber(phoneNumber: String) {
        val output = Intent().putExtra(BUNDLE_PHONE_NUMBER, phoneNumber)
        setResult(RESULT_OK, output)
        finish()
    }

    private fun submitPhoneNumber() {
        val phoneNumber = binding.phoneNumberEdit.getText()
        // The error state is reset before each attempt, so a valid number never leaves the old
        // error showing.
        binding.phoneNumberEdit.clearError()
        binding.statusText.text = ""

        // Empty input is not parsed and still counts as a successful result.
        if (phoneNumber == "") {
            returnPhoneNumber(phoneNumber)
        } else {
            val pn = parsePhoneNumber(phoneNumber)

            if (pn != null) {
                // Joins pn.c() and pn.f() with no separator, as the "%s%s" format does.
                val e164Phone = String.format("%s%s", pn.c(), pn.f().toString())
                returnPhoneNumber(e164Phone)
            } else {
                binding.phoneNumberEdit.showError()
                binding.statusText.text = getString(R.string.invalid_phonenumber)
            }
        }
    }

    /**
     * Returns null both when NumberParseException is thrown and when pnu.F rejects the number, so
     * callers handle a single failure case. It reads the country currently selected in the edit
     * field, which may differ from the one passed in the intent.
     */
    private fun parsePhoneNumber(str: String): Phonenumber.PhoneNumber? {
        val pnu = PhoneNumberUtil.getInstance()
        return try {
            val number = pnu.T(str, binding.phoneNumberEdit.selectedCountry.countryCode)
            if (pnu.F(number)) {
                number
            } else {
                null
            }
        } catch (npe: NumberParseException) {
            null
        }
    }

    private fun launchContactPicker() {
        try {
            val pickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            // The MIME type limits the picker to phone entries, so the query later in this class
            // can read NUMBER from the returned URI.
            pickerIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            startActivityForResult(pickerIntent, REQUEST_CODE_PICK_CONTACT)
        } catch (e: ActivityNotFoundException) {
            p.a.a.d(e, "Could not find contact intent")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_CODE_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            val contactData = data?.data
            readPhoneNumberFromUri(contactData!!)?.let { nbr ->
                val pn = parsePhoneNumber(nbr)
                // A number that fails parsePhoneNumber is dropped with no message to the user.
                if (pn != null) {
                    binding.phoneNumberEdit.setPhoneNumber(pn)
                }
            }
        }
    }

    /**
     * Reads only the first row's NUMBER column, and use closes the cursor. Any exception is logged
     * and turns into null, as does an empty cursor.
     */
    private fun readPhoneNumberFromUri(emailUri: Uri): String? = try {
        contentResolver.query(emailUri, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)
            .use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                } else {
                    p.a.a.b("move to first failed")
                    null
                }
            }
    } catch (e: Exception) {
        p.a.a.d(e, "Failed to get number")
        null
    }

    /**
     * Back always cancels, so no typed number is returned.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

}
