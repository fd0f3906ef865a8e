/*
 * Runs a four-digit PIN screen that confirms a phone number or e-mail key passed in the launching
 * intent. onCreate reads the key, key type and validation type from extras, binds the
 * ValidatePresenter to the lifecycle and starts it. The activity then answers the presenter's
 * ValidateView callbacks by showing errors, the resend button or the expiry dialog, or by
 * finishing with RESULT_OK. A completed PIN locks input and goes to verifyPin after a short delay.
 * A token extra prefills the PIN on create or on a new intent, and each cancel route tells the
 * presenter before finishing.
 */
package com.zendeno.collo.validate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.zendeno.collo.api.ColloApiException
import com.zendeno.collo.databinding.ActivityValidateBinding
import com.zendeno.collo.register.RegisterBaseActivity
import com.zendeno.common.fonts.highlightOnModal
import com.zendeno.common.translations.R
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.applySystemBarsPadding
import com.zendeno.common.utils.formatPhoneNumber
import com.zendeno.common.views.R as ViewsR
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.ui.TermsActivity
import keyboard.KeyboardUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import subscriptions.Subscription
import timber.log.Timber
import validation.ValidatePresenter
import validation.ValidateView

class ValidateActivity : RegisterBaseActivity(), ValidateView {

    /**
     * Read once on first use; the !! throws if the intent carries no key extra.
     */
    private val key by lazy { intent.getStringExtra(KEY)!! }
    /**
     * Not cached: every access reads the extra again, and the cast throws if the extra is absent.
     */
    private val keyType: KeyType
        get() = intent.getSerializableExtra(KEY_TYPE) as KeyType
    private val validationType by lazy { intent.getSerializableExtra(VALIDATION_TYPE) as ValidationType }

    /**
     * Must be assigned before onCreate reaches bindToLifecycle, or the lateinit access throws.
     */
    lateinit var presenter: ValidatePresenter

    /**
     * Kept so showExpiredDialog builds the dialog only once and reshows the same instance.
     */
    private var dialog: AlertDialog? = null
    private lateinit var binding: ActivityValidateBinding

    /**
     * Registered as a field initializer so registration happens before the activity starts; a
     * RESULT_CANCELED from the terms screen also closes this screen.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            finishOnCancel(result)
        }

    /**
     * Tells the presenter about the cancel first, so it can drop the pending validation for this
     * key before the screen goes away.
     */
    private fun cancelValidation() {
        presenter.cancel(key)
        finish()
    }

    private fun animateResendHide() {
        // Taps are blocked at once, while the view only becomes GONE when the 100 ms fade ends.
        binding.resend.isClickable = false
        binding.resend.animate()
            .alpha(0f)
            .setDuration(DESTROY_ANIMATION_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.resend.visibility = View.GONE
                }
            })
            .start()
    }

    private fun finishOnCancel(result: ActivityResult) {
        if (result.resultCode == RESULT_CANCELED) finish()
    }

    private fun submitPinCode() {
        // Restarts entry after a resend: input is unlocked, the old digits are cleared and a new
        // code is requested for the same key and validation type.
        binding.pinInput.setInputEnabled(true)
        KeyboardUtils.showKeyboard(binding.pinInput)
        animateResendHide()
        binding.pinInput.clearPin()
        presenter.requestCode(key, validationType)
    }

    override fun openTerms() {
        val intent = TermsActivity.newIntent(this, TermsType.Collo, TermsMode.Edit)
        resultLauncher.launch(intent)
    }

    override fun setPinCode(code: String) {
        // Codes pushed by the presenter are applied only for phone keys; for e-mail keys the call
        // does nothing.
        if (keyType == KeyType.PHONE) {
            binding.pinInput.setPin(code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityValidateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyEdgeToEdge()
        binding.root.applySystemBarsPadding()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(binding.toolbar) {
            setNavigationIconTint(
                ContextCompat.getColor(this@ValidateActivity, ViewsR.color.contentOnModalPrimary)
            )
        }

        binding.resend.setOnClickListener { submitPinCode() }

        // Focus the pin field after a short delay
        binding.pinInput.postDelayed({
            // The callback runs 200 ms later, so the activity may already be destroyed by then.
            if (!isDestroyed) {
                with(binding.pinInput) {
                    requestFocus()
                    KeyboardUtils.showKeyboard(this)
                }
            }
        }, DEFAULT_DELAY_MS)

        // Fires on every change, and only a full four-digit PIN starts verification.
        binding.pinInput.setOnPinChanged { pin ->
            if (pin.length != 4) return@setOnPinChanged

            animateResendHide()
            binding.helpText.visibility = View.GONE
            binding.pinInput.setInputEnabled(false)
            KeyboardUtils.hideKeyboard(binding.pinInput)

            // The block suspends while the activity is not resumed, so verifyPin waits for the
            // screen to be in the foreground, plus a further 200 ms before the loading animation
            // starts.
            lifecycleScope.launchWhenResumed {
                delay(DEFAULT_DELAY_MS)
                binding.pinInput.animateLoading()
                presenter.verifyPin(pin)
            }
        }

        binding.pinInput.setOnLongClickListener {
            binding.pinInput.showInputMenu(supportFragmentManager)
            true
        }

        // Binding must come before start so the presenter's saved state, stored under this
        // registry key, is restored first.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        presenter.start(key, validationType)

        // Phone keys are shown formatted and e-mail keys as given; the same string is then
        // highlighted inside the description.
        val keyWithFormat = when (keyType) {
            KeyType.PHONE -> key.formatPhoneNumber()
            KeyType.EMAIL -> key
        }
        binding.helpText.text = highlightOnModal(
            this,
            getString(R.string.validate_description, keyWithFormat),
            keyWithFormat
        )
        binding.helpText.visibility = View.VISIBLE

        binding.title.setText(
            if (keyType == KeyType.PHONE) R.string.collo_verify_mobile_number else R.string.collo_verify_email_address
        )

        // Uses the same 200 ms delay as the focus request, so the token is set after the field has
        // been focused.
        intent.getStringExtra(TOKEN)?.let { token ->
            binding.pinInput.postDelayed({
                if (!isDestroyed) binding.pinInput.setPin(token)
            }, DEFAULT_DELAY_MS)
        }
    }

    /**
     * Only the token is taken from the new intent; it is posted without delay because the view
     * already exists.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra(TOKEN)?.let { token ->
            binding.pinInput.post { if (!isDestroyed) binding.pinInput.setPin(token) }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button cancels validation but still lets the superclass handle the item.
        if (item.itemId == android.R.id.home) {
            cancelValidation()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The dialog is built once and then reused. Dismissing it by any route except the resend
     * button cancels validation and closes the screen.
     */
    override fun showExpiredDialog(key: String) {
        if (dialog == null) {
            dialog = MaterialAlertDialogBuilder(this)
                .setTitle(R.string.subscription_validation_expired_title)
                .setMessage(getString(R.string.subscription_validation_expired_desc, key))
                .setPositiveButton(R.string.send_validation_code_again) { _, _ -> submitPinCode() }
                .setNegativeButton(R.string.info_dialog_cancel) { _, _ -> cancelValidation() }
                .setOnCancelListener { cancelValidation() }
                .show()
        } else {
            // The message keeps the key text from the first call, because the dialog is not
            // rebuilt.
            dialog!!.show()
        }
    }

    override fun showValidationError(e: Throwable) {
        // Only an invalid-code error reveals the resend button; other failures just show their
        // message.
        val isInvalidCode = e is ColloApiException.InvalidValidationCode

        // A ColloApiException supplies its own user message; any other Throwable, or a null
        // message, falls back to the generic error text.
        binding.helpText.text = (e as? ColloApiException)?.getUserMessage(this) ?: getString(R.string.collo_error_generic)
        binding.helpText.visibility = View.VISIBLE
        binding.pinInput.setInputEnabled(false)

        // Sequence: loading animation, then 300 ms, then error animation, cleared digits and
        // re-enabled input; the isDestroyed check covers a finish during the wait.
        lifecycleScope.launchWhenCreated {
            binding.pinInput.animateLoading(true)
            KeyboardUtils.showKeyboard(binding.pinInput)

            delay(PROGRESS_ANIMATION_DURATION_MS)
            if (!isDestroyed) {
                binding.pinInput.animateError()
                binding.pinInput.clearPin()
                binding.pinInput.setInputEnabled(true)
            }
        }

        if (isInvalidCode) showResendButton()
    }

    override fun showResendButton() {
        Timber.d("Show resend button")

        binding.resend.visibility = View.VISIBLE
        binding.resend.isClickable = true
        // The listener is set again, so resend still works after any earlier hide.
        binding.resend.setOnClickListener { submitPinCode() }

        binding.resend.animate()
            .alpha(1f)
            .setDuration(INITIALIZE_ANIMATION_DURATION)
            .setListener(null)
            .start()
    }

    override fun onValidationDone() {
        // The result is set only after the 300 ms loading animation, just before the screen
        // closes.
        lifecycleScope.launch {
            binding.pinInput.animateLoading(true)
            delay(PROGRESS_ANIMATION_DURATION_MS)
            setResult(RESULT_OK, null)
            finish()
        }
    }

    override fun hidePinKeyboard() {
        KeyboardUtils.hideKeyboard(binding.pinInput)
    }

    /**
     * Chooses the title text, how the key is formatted, and whether setPinCode applies.
     */
    enum class KeyType {
        PHONE,
        EMAIL
    }

    companion object {
        private const val KEY = "key"
        private const val KEY_TYPE = "keyType"
        private const val VALIDATION_TYPE = "validationType"
        private const val TOKEN = "token"

        /**
         * The 200 ms delay is used both for the focus and token prefill and before verification
         * starts.
         */
        private const val DEFAULT_DELAY_MS = 200L
        private const val PROGRESS_ANIMATION_DURATION_MS = 300L
        private const val DESTROY_ANIMATION_DURATION = 100L
        private const val INITIALIZE_ANIMATION_DURATION = 100L

        /**
         * When token is null the extra is stored as null, so getStringExtra returns null later and
         * nothing is prefilled.
         */
        fun createIntent(
            context: Context,
            validationType: ValidationType,
            keyType: KeyType,
            colloKey: String,
            token: String? = null
        ): Intent {
            val intent = Intent(context, ValidateActivity::class.java)

            return intent.apply {
                putExtra(VALIDATION_TYPE, validationType)
                putExtra(KEY_TYPE, keyType)
                putExtra(KEY, colloKey)
                putExtra(TOKEN, token)
            }
        }

        fun createSubscriptionIntent(
            context: Context,
            validationType: ValidationType,
            subscription: Subscription
        ): Intent {
            val intent = Intent(context, ValidateActivity::class.java)

            return intent.apply {
                putExtra(VALIDATION_TYPE, validationType)
                // The key type is derived from the key text, and this intent carries no token.
                putExtra(KEY_TYPE, subscription.key.isEmail())
                putExtra(KEY, subscription.key)
            }
        }

        // Keys containing "@" are treated as e-mail addresses, everything else as phone numbers
        private fun String?.isEmail(): KeyType {
            // For example "name@host" gives EMAIL, while a digits-only key or a null key gives
            // PHONE.
            return if (this != null && contains("@")) KeyType.EMAIL else KeyType.PHONE
        }
    }
}
