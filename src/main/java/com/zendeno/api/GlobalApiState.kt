package com.zendeno.api

/**
 * The backend environment the app talks to: production or the acceptance test stage. The
 * developer menu lists the entries in declaration order and stores the choice by name.
 */
enum class GlobalApiState {
    PROD,
    AT,
}
