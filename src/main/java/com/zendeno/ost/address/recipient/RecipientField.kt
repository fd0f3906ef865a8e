/*
 * Lists the recipient address fields that can be edited, each tied to the string resource shown as
 * its input hint.
 */
package com.zendeno.ost.address.recipient

import androidx.annotation.StringRes
import com.zendeno.common.translations.R

enum class RecipientField(@StringRes val hint: Int) {
    FullName(R.string.ost_address_field_full_name),
    CompanyName(R.string.ost_address_field_company_name),
    Address(R.string.ost_address_field_address),
    Address2(R.string.ost_address_field_address_2),
    ZipCode(R.string.ost_address_field_zip_code),
    City(R.string.ost_address_field_city),
    Country(R.string.ost_address_field_country),
    Co(R.string.ost_address_field_co),
    Attn(R.string.ost_address_field_attn),
}
