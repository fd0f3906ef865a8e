package com.zendeno.tutorial.sydatix

/**
 * Enumeration of the possible types of views for the fragment.
 */
enum class BoxTutorialRegisterType {
    /**
     * User needs to register their e-mail address.
     */
    Email,

    /**
     * User needs to register their phone number.
     */
    PhoneNumber,

    /**
     * User needs to register their e-mail address or phone number.
     */
    NumberOrEmail,
}
