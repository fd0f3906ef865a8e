/*
 * Lists every sender input together with the string resource used as its hint; the order shown on
 * screen comes from each mode's field list.
 */
package com.zendeno.ost.address.sender

import androidx.annotation.StringRes
import com.zendeno.common.translations.R

enum class SenderField(
    @StringRes val hint: Int,
) {
    FullName(R.string.ost_address_field_full_name),
    CompanyName(R.string.ost_address_field_company_name),
    CompanyOrgNo(R.string.ost_address_field_company_org_no),
    Address(R.string.ost_address_field_address),
    ZipCode(R.string.general_postalCode_label),
    /**
     * City is in no mode's field list; its value comes from the zip-code state and it only gets
     * errors through validateFields.
     */
    City(R.string.ost_address_field_city),
    Email(R.string.ost_address_field_email),
}
