package com.melsanor.apputils.appcompat.ui

/**
 * Experimental extensions for adding validation to TextInputLayout elements.
 */
@Retention(AnnotationRetention.RUNTIME)
@RequiresOptIn
annotation class ExperimentalTextInputLayoutValidations
