package com.zendeno.collo.register

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendeno.collo.di.ColloInjector

/**
 * Base of the collo registration screens: their injected fields are filled before the screen is
 * created.
 */
abstract class RegisterBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ColloInjector.inject(this)
        super.onCreate(savedInstanceState)
    }

    /** False once the screen is finishing or gone (a posted call then does nothing). */
    val isActive: Boolean
        get() = !isFinishing && !isDestroyed
}
