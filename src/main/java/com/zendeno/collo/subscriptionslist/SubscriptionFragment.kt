/*
 * Lists the keys this device registered, each with its current service status, and reopens the
 * code check for keys that are not yet active. onCreate takes the model from ColloInjector. On a
 * first creation with a contact type argument, it also launches the matching registration screen.
 * That screen's OK result, carrying an "email-address" or "phone-number" extra, opens
 * ValidateActivity for the new key. Each onResume rebuilds the list: it reads the stored keys,
 * asks the service about each, and fills subscriptions_list with one row per answer.
 */
package com.zendeno.collo.subscriptionslist

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zendeno.collo.di.ColloInjector
import com.zendeno.collo.register.ColloRegisterModel
import com.zendeno.collo.register.RegisterEmailActivity
import com.zendeno.collo.register.RegisterMobileActivity
import com.zendeno.collo.validate.ValidateActivity
import com.zendeno.collo.validate.ValidationType
import com.zendeno.common.translations.R
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The collo subscriptions of this device: each registered key and whether its code was validated;
 * a key that waits for its code opens its code check. Opened for a contact type, it first runs
 * that type's registration (RegisterEmailActivity, RegisterMobileActivity, which give back the
 * registered key) and then the new key's code check.
 */
class SubscriptionFragment : Fragment(R.layout.fragment_subscriptions) {

    enum class ContactType { Phone, Email }

    private lateinit var model: ColloRegisterModel

    /**
     * Registered while the fragment is constructed, as registerForActivityResult must be called
     * before the fragment starts.
     */
    private val registration = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val email = result.data?.getStringExtra("email-address")
        // The e-mail extra wins when both are present; with neither, key is null and nothing
        // opens, as for a cancelled result.
        val key = email ?: result.data?.getStringExtra("phone-number")
        if (result.resultCode == Activity.RESULT_OK && key != null) {
            // The key type follows which extra was found, not what the key looks like.
            val keyType = if (email != null) ValidateActivity.KeyType.EMAIL else ValidateActivity.KeyType.PHONE
            startActivity(ValidateActivity.createIntent(requireContext(), ValidationType.CREATE, keyType, key))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ColloInjector.registerModel(requireContext())
        // Only on a first creation, so recreating the fragment after a rotation does not launch
        // the registration screen a second time.
        if (savedInstanceState == null) {
            // A missing argument reads as null, which launches nothing and leaves only the list.
            when (requireArguments().getSerializable(ARG_CONTACT_TYPE) as ContactType?) {
                ContactType.Email -> registration.launch(RegisterEmailActivity.companion.createIntent(requireContext()))
                ContactType.Phone -> registration.launch(RegisterMobileActivity.Factory.createIntent(requireContext()))
                null -> Unit
            }
        }
    }

    // Each time the list shows: a code check (opened here or by the activity) may have changed it.
    override fun onResume() {
        super.onResume()
        showSubscriptions()
    }

    private fun showSubscriptions() {
        val view = view ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // Keys arrive sorted from subscriptionKeys. A key whose lookup throws, or that the
            // service no longer has (subscription returns null), is dropped. The list can
            // therefore be shorter than the stored keys.
            val subscriptions = model.subscriptionKeys().mapNotNull { key ->
                runCatching { model.subscription(key) }.onFailure { Timber.d(it, "Failed to get subscription %s", key) }.getOrNull()
            }
            // A layout without the list view ends the update quietly.
            val list: LinearLayout = view.findViewById(R.id.subscriptions_list) ?: return@launch
            // Cleared first because every resume rebuilds all rows from scratch.
            list.removeAllViews()
            subscriptions.forEach { subscription ->
                list.addView(TextView(view.context).apply {
                    // setPadding takes pixels, so the gap is 24 px regardless of screen density.
                    setPadding(0, 24, 0, 24)
                    // isValidated is true only when the service status is ACTIVE, as
                    // ColloRegisterModel.subscription sets it. The key fills the string's format
                    // argument.
                    text = getString(if (subscription.isValidated) R.string.collo_subscription_validated else R.string.collo_subscription_pending, subscription.key)
                    // Only pending rows are clickable; they pass the whole subscription to the
                    // code check.
                    if (!subscription.isValidated) setOnClickListener {
                        startActivity(ValidateActivity.createSubscriptionIntent(view.context, ValidationType.CREATE, subscription))
                    }
                })
            }
            // Shown only when no row was added, which also covers every lookup failing.
            view.findViewById<View>(R.id.subscriptions_empty)?.isVisible = subscriptions.isEmpty()
        }
    }

    companion object {
        private const val ARG_CONTACT_TYPE = "contactType"

        /**
         * A null contact type opens just the list; bundleOf stores the enum as a Serializable,
         * which onCreate reads back.
         */
        fun newInstance(contactType: ContactType?) = SubscriptionFragment().apply {
            arguments = bundleOf(ARG_CONTACT_TYPE to contactType)
        }
    }
}
