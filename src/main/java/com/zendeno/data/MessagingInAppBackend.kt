package com.zendeno.data

/**
 * The Salesforce messaging-in-app backend is one enum, declared in app.delivery3; this name lets
 * the com.zendeno code refer to it beside [FaqBackend].
 */
typealias MessagingInAppBackend = app.delivery3.MessagingInAppBackend
