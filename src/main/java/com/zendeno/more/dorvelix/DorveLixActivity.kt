/*
 * Runs a sign-up flow in which fragments are swapped into one container and form values are
 * gathered in a key-value Bundle. submit combines those values with a placement text into a
 * request and sends it off the main thread. The Bundle is written to saved instance state under
 * one key and read back from it, so the values survive recreation. On success the activity opens
 * the receipt screen with part of the request and finishes itself. On failure it hides the spinner
 * and shows a toast. Every string field must be put before submit, because buildRequest asserts
 * that each one is non-null.
 */
package com.zendeno.more.dorvelix

import android.os.Bundle
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.View
import android.widget.Toast
import androidx.fragment.app.commit
import com.melsanor.apputils.rxjava.util.ExponentialBackoff
import com.melsanor.apputils.rxjava.util.retryWithBackoff
import com.melsanor.apputils.rxjava.util.safeDispose
import com.zendeno.common.analytics.Reporter
import com.zendeno.common.base.BaseActivity
import com.zendeno.common.dagger.ComponentProvider
import com.zendeno.common.logging.ErrorLogger
import com.zendeno.more.dorvelix.api.DorveLixApiService
import com.zendeno.more.dorvelix.api.DorveLixRequest
import com.zendeno.more.dorvelix.binding.ActivityDorvelixBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DorveLixActivity : BaseActivity() {

    @Inject
    lateinit var dorvelixApiService: DorveLixApiService

    private var requestDisposable: Disposable? = null
    private var processing = false

    private lateinit var binding: ActivityDorvelixBinding

    /**
     * These keys name the entries in extraInfoBundle. Renaming a key string means a value saved
     * under the old name is no longer found.
     */
    enum class FormField(val key: String) {
        MULTI_FLOOR("multiFloor"),
        FULL_NAME("fullName"),
        ROAD("road"),
        HOUSE_NUMBER("houseNumber"),
        ZIP_CODE("zipCode"),
        CITY_NAME("cityName"),
        EMAIL_ADDRESS("emailAddress"),
        PLACEMENT("placement")
    }

    /**
     * This is a var because onRestoreInstanceState swaps in the restored Bundle in place of this
     * one.
     */
    private var extraInfoBundle = Bundle()

    public fun putExtraBoolean(key: String, value: Boolean) {
        extraInfoBundle.putBoolean(key, value)
    }

    public fun putExtraString(key: String, value: String) {
        extraInfoBundle.putString(key, value)
    }

    /**
     * Returns true when the key was never put, so MULTI_FLOOR counts as multi-floor unless
     * something stored false.
     */
    fun getExtraBoolean(key: String): Boolean {
        return extraInfoBundle.getBoolean(key, true)
    }

    private fun getExtraString(key: String): String? {
        return extraInfoBundle.getString(key)
    }

    /**
     * Throws a NullPointerException if any of the six string fields is missing. The PLACEMENT key
     * is never read here; the placement comes from the argument instead.
     */
    public fun buildRequest(placementText: String): DorveLixRequest {
        val isMultiFloor = getExtraBoolean(FormField.MULTI_FLOOR.key)
        val fullName = getExtraString(FormField.FULL_NAME.key)!!
        val road = getExtraString(FormField.ROAD.key)!!
        val houseNumber = getExtraString(FormField.HOUSE_NUMBER.key)!!
        val zipCode = getExtraString(FormField.ZIP_CODE.key)!!
        val cityName = getExtraString(FormField.CITY_NAME.key)!!
        val emailAddress = getExtraString(FormField.EMAIL_ADDRESS.key)!!

        return DorveLixRequest(
            multiFloor = isMultiFloor,
            fullName = fullName,
            road = road,
            houseNumber = houseNumber,
            zipCode = zipCode,
            city = cityName,
            email = emailAddress,
            placement = placementText
        )
    }

    fun submit(placementText: String) {
        // The trim predicate removes spaces and control characters, so input such as "  \n" counts
        // as empty. It returns before the processing flag is touched.
        if (TextUtils.isEmpty(placementText.trim { it <= ' ' })) {
            showInvalidPlacement()
            return
        }

        // Blocks a second submit while a request is in flight; the flag is cleared in the error
        // handler and in onStop, since success finishes the activity.
        if (processing) {
            showProcessingToast()
            return
        }
        processing = true

        // This is reported before the request is built, so attempts that later fail are counted
        // too.
        DorveLixReporter.reportSubmit(placementText)

        TransitionManager.beginDelayedTransition(binding.root)
        binding.spinner.visibility = View.VISIBLE

        val req = buildRequest(placementText)

        // The earlier subscription is disposed before the new one replaces it, so only one
        // request's callbacks can reach the UI.
        requestDisposable = requestDisposable.safeDispose()
        requestDisposable = dorvelixApiService.createRegisterRequest(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // Retries up to 3 times, only on network (IO) errors
            .retryWithBackoff(3, ExponentialBackoff(1, TimeUnit.SECONDS, 5, 30), predicate = { it is IOException })
            .subscribe(
                { openReceipt(req.toReceiptData()) },
                { error ->
                    ErrorLogger.logError(DorveLixException(error), "Failed to sign up")
                    // Both the error logger and the analytics event get the failure once retries
                    // are exhausted, or immediately for non-IO errors.
                    Reporter.logEvent("DORVELIX_ERROR", "error", error.message)

                    processing = false
                    TransitionManager.beginDelayedTransition(binding.root)
                    binding.spinner.visibility = View.GONE
                    // An IOException gets the network message, and any other error gets the
                    // generic message.
                    val message = if (error is IOException) R.string.error_message_network else R.string.error_message_generic
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                }
            )
    }

    /**
     * Drops multiFloor and email, keeping only the six fields the receipt displays.
     */
    fun DorveLixRequest.toReceiptData() =
        DorveLixReceiptData(fullName, road, houseNumber, zipCode, city, placement)

    public fun showStartFragment() {
        supportFragmentManager.commit {
            replace(R.id.fragment_container, DorveLixStartFragment.newInstance())
        }
    }

    public fun showOtherFragment() {
        supportFragmentManager.commit {
            replace(R.id.fragment_container, DorveLixOtherFragment.newInstance())
        }
    }

    /**
     * Injection comes before super.onCreate, so dorvelixApiService is set before fragments
     * restored by the superclass can call into this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as ComponentProvider).getComponent(DorveLixComponent::class.java).inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityDorvelixBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only the first creation shows the intro. After recreation the fragment manager restores
        // the fragment that was shown, and replacing it would restart the flow.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.fragment_container, DorveLixIntroFragment.newInstance())
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // If no Bundle was saved under this key, the current extraInfoBundle is kept.
        savedInstanceState.getBundle("EXTRA_INFO_BUNDLE")?.let {
            extraInfoBundle = it
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("EXTRA_INFO_BUNDLE", extraInfoBundle)
    }

    override fun onStop() {
        super.onStop()
        // Stopping disposes the pending request and resets processing and the spinner, so a later
        // submit can send the request again.
        requestDisposable = requestDisposable.safeDispose()
        processing = false
        binding.spinner.visibility = View.GONE
    }

    private fun showInvalidPlacement() {
        Toast.makeText(this, R.string.dorvelix_invalid_placement, Toast.LENGTH_LONG).show()
    }

    private fun showProcessingToast() {
        Toast.makeText(this, R.string.dorvelix_processing_request, Toast.LENGTH_LONG).show()
    }

    /**
     * finish removes the form from the back stack, so pressing back on the receipt does not return
     * to a submitted form.
     */
    private fun openReceipt(data: DorveLixReceiptData) {
        val intent = DorveLixReceiptActivity.createIntent(this, data)
        startActivity(intent)
        finish()
    }
}
