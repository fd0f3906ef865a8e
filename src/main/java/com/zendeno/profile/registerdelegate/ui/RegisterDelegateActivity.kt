/*
 * Hosts the delegate registration screen: it reads its launch options from intent extras and, on
 * first creation only, puts one RegisterDelegateFragment into the base layout. Each extra is read
 * lazily, so it is parsed at first use. Which fragment arguments are used depends on which
 * optional extras are present, and a delegate id takes precedence over a register-confirmation
 * flag. Back presses close the activity.
 */
package com.zendeno.profile.registerdelegate.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.replaceFragment
import com.zendeno.data.RequestInfoType
import com.zendeno.profile.registerdelegate.ui.IamDelegateType as ContactType
import app.resources3.LayoutIds
import com.zendeno.data.DelegateId
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterDelegateActivity : Hilt_RegisterDelegateActivity() {
    /**
     * Required: the !! throws when the extra is missing or is not a DelegateOrigin. Newer API
     * levels use the typed getter; older ones cast the untyped result.
     */
    @Suppress("DEPRECATION")
    private val origin: ProfileAnalytics.DelegateOrigin by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(extraOrigin, ProfileAnalytics.DelegateOrigin::class.java)
        } else {
            intent.getSerializableExtra(extraOrigin) as? ProfileAnalytics.DelegateOrigin
        })!!
    }

    /**
     * Also force-unwrapped, but it is only read in the branches without a delegate id, so an
     * intent carrying a delegate id need not hold a type.
     */
    @Suppress("DEPRECATION")
    private val type: ContactType by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(extraType, ContactType::class.java)
        } else {
            intent.getSerializableExtra(extraType) as? ContactType
        })!!
    }

    /**
     * Optional; when present, onCreate builds the fragment from this id instead of from the type.
     */
    @Suppress("DEPRECATION")
    private val delegateId: DelegateId? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(extraDelegateId, DelegateId::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(extraDelegateId) as? DelegateId
        }
    }

    @Suppress("DEPRECATION")
    private val requestInfoType: RequestInfoType? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(extraRequestInfoType, RequestInfoType::class.java)
        } else {
            intent.getSerializableExtra(extraRequestInfoType) as? RequestInfoType
        }
    }


    /**
     * Read as a serializable boxed Boolean; null means the extra is absent, and then the plain
     * type-and-origin fragment is used.
     */
    @Suppress("DEPRECATION")
    private val registerConfirmation: Boolean? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(extraRegisterConfirmation, Boolean::class.javaObjectType)
        } else {
            intent.getSerializableExtra(extraRegisterConfirmation) as? Boolean
        }
    }

    /**
     * Enabled from the start; it finishes the activity, then detaches itself so a later back press
     * reaches the dispatcher's other handlers.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
            remove()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(backPressedCallback)
        setContentView(LayoutIds.activity_base)

        val delegateId = this.delegateId
        val registerConfirmation = this.registerConfirmation

        // On recreation the fragment manager restores the existing fragment, so replacing only
        // when there is no saved state keeps it. Example: a delegate id present with
        // registerConfirmation true gives the delegate-id fragment, and the flag is ignored.
        if (savedInstanceState == null) supportFragmentManager.replaceFragment(
            when {
                delegateId != null -> RegisterDelegateFragment.newInstance(
                    delegateId.id,
                    origin,
                    requestInfoType = requestInfoType
                )
                registerConfirmation != null -> RegisterDelegateFragment.newInstance(type, origin, registerConfirmation)
                else -> RegisterDelegateFragment.newInstance(type, origin)
            }
        )
    }

    companion object {
        private const val extraDelegateId = "extra_delegate_id"
        private const val extraType = "extra_type"
        private const val extraRegisterConfirmation = "extra_register_confirmation"
        private const val extraOrigin = "extra_origin"
        private const val extraRequestInfoType = "extra_request_info_type"

        /**
         * Sets only the type and origin extras, so an activity started from this intent always
         * takes the last branch of onCreate.
         */
        fun newIntent(context: Context, type: ContactType, origin: ProfileAnalytics.DelegateOrigin) : Intent {
            return Intent(context, RegisterDelegateActivity::class.java).apply {
                putExtra(extraType, type)
                putExtra(extraOrigin, origin)
            }
        }

    }
}
