/*
 * Shows the BankID fragment in an activity under one fixed tag. Any fragment already found under
 * that tag is removed in the same transaction that adds the new one.
 */
package app.injection

import androidx.fragment.app.FragmentActivity
import com.zendeno.bankid.authentication.BankIdFragment

private const val BANK_ID_AUTHENTICATION_FRAGMENT_TAG = "tag_bank_id_authentication"

fun FragmentActivity.showBankIdAuthentication(
    levelUp: Boolean = false,
) {
    val existing = supportFragmentManager.findFragmentByTag(BANK_ID_AUTHENTICATION_FRAGMENT_TAG)
    // Remove and add are committed together, so the old and new fragment never share the tag.
    supportFragmentManager.beginTransaction()
        .also { if (existing != null) it.remove(existing) }
        .add(BankIdFragment.newInstance(levelUp), BANK_ID_AUTHENTICATION_FRAGMENT_TAG)
        .commit()
}
