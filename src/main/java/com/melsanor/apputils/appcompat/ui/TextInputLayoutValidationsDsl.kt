package com.melsanor.apputils.appcompat.ui

import kotlin.DslMarker

/**
 * Only allow declarations from [TextInputLayoutValidations] in [validations]'s DSL.
 */
@DslMarker
annotation class TextInputLayoutValidationsDsl
