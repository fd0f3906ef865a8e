/*
 * Developer screen that inflates ActivityUiTestBinding and hides the keyboard. It then wires the
 * phone, email and pin code views to the handler objects in this package.
 */
package com.zendeno.more.developertools.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.zendeno.base.ui.BaseActivity
import com.zendeno.common.utils.ActivityUtils
import com.zendeno.common.utils.CountryUtil
import com.zendeno.developer.tools.databinding.ActivityUiTestBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UiTestActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityUiTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ActivityUtils.hideKeyBoard(this)

        binding.phoneNumber.initialize(CountryUtil.Country2.SWEDEN, InputSubmittedLogger)
        binding.email.initialize(EmailChangedHandler(binding), EmailSubmittedHandler(binding))
        // The trailing lambda runs a scripted check in lifecycleScope, so it is cancelled along
        // with the activity. It shows progress for 1000 ms, then success, and after 300 ms more,
        // any pin other than "1234" turns into an error and clears the input.
        binding.code.initialize(PinCodeLogger(binding)) {
            lifecycleScope.launch {
                binding.code.showProgress()
                delay(1000)
                binding.code.showSuccess(true)
                delay(300)
                if (binding.code.pinCode != "1234") {
                    binding.code.showError()
                    binding.code.clear()
                }
            }
        }
    }

}
