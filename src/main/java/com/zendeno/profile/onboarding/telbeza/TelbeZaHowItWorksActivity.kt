package com.zendeno.profile.onboarding.telbeza

/**
 * Intent extra key shared between the sender and the reading activity, so both sides must use this
 * constant.
 */
const val EXTRA_IS_LEVELLED_UP = "extra_is_levelled_up"
