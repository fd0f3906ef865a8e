/*
 * Returns the same fragment on every call, for APIs that take a fragment producer.
 */
package com.zendeno.tracking.list

import androidx.fragment.app.Fragment

class TrackingListFragmentFragmentProducer(
        private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
