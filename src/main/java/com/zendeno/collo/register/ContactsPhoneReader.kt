/*
 * Looks up the number column of a picked phone-data URI and returns the first row's number, or
 * null when there is no row or any step throws.
 */
package com.zendeno.collo.register

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import timber.log.Timber

/** Reads the phone number of a contact picked from the phone numbers list. */
object ContactsPhoneReader {
    @JvmStatic
    fun readPhoneNumber(contentResolver: ContentResolver, uri: Uri): String? = try {
        // use closes the cursor even when reading it throws; a null cursor from query falls to the
        // null branch.
        contentResolver.query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
            } else {
                null
            }
        }
    } catch (e: Exception) {
        // getColumnIndexOrThrow and query failures both end here.
        Timber.d(e, "Failed to read the picked contact's number")
        null
    }
}
