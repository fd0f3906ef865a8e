/*
 * Looks up a pending delegate registration by id when the presenter starts, and sends the view to
 * the matching screen: registration when the result has no type, approval for Approval, OTP
 * verification for Otp. initDelegate should be called before onStart, because it supplies the id,
 * the analytics origin and the optional delegate. The lookup runs in viewScope and then sets
 * checkedForAutoOpen. That flag is saved and restored through the parcelable State.
 */
package com.zendeno.profile.registerdelegate.ui.mvp

import analytics.DelegateAnalytics
import android.os.Parcel
import android.os.Parcelable
import com.zendeno.data.Delegate
import delegates.DelegateRegistrationType
import kotlinx.coroutines.launch
import mvp.BasePresenter
import mvp.stateRestoration
import mvp.viewScope
import registerdelegate.RegisterDelegateModel
import registerdelegate.RegisterDelegatePresenter
import registerdelegate.RegisterDelegateView

class RegisterDelegatePresenterImpl(model: RegisterDelegateModel) : BasePresenter<RegisterDelegateView, RegisterDelegateModel>(model), RegisterDelegatePresenter {
    private var pendingDelegateId: String? = null
    private var delegate: Delegate? = null
    private var delegateOrigin: DelegateAnalytics.Origin = DelegateAnalytics.Origin.DelegateList
    /**
     * Becomes true once the lookup returns, whether or not it found a registration.
     */
    private var checkedForAutoOpen = false

    init {
        stateRestoration<State> {
            parcelableState = { State(checked = checkedForAutoOpen) }
            parcelableRestoration = {
                if (it != null) {
                    // A null restored state leaves the flag false, so the lookup can still run.
                    checkedForAutoOpen = (it as State).checked
                }
            }
        }
    }

    /**
     * Parcelable snapshot of the single flag; equals and hashCode compare only checked.
     */
    class State(val checked: Boolean) : Parcelable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            return checked == other.checked
        }

        override fun hashCode(): Int {
            return if (checked) 1 else 0
        }

        override fun toString(): String {
            return "State(hasCheckedForAutoOpenRegistration=$checked)"
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Stored as 1 or 0; createFromParcel treats any non-zero int as true.
            out.writeInt(if (checked) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                val checked = parcel.readInt() != 0
                return State(checked)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun initDelegate(pendingDelegateId: String?, delegateOrigin: DelegateAnalytics.Origin, delegate: Delegate?) {
        this.pendingDelegateId = pendingDelegateId
        this.delegateOrigin = delegateOrigin
        this.delegate = delegate
    }

    override fun onStart() {
        super.onStart()
        val delegateId = this.pendingDelegateId
        // The pending registration is only looked up once, also across state restoration
        if (!checkedForAutoOpen && delegateId != null) {
            viewScope.launch {
                val res = model.findPendingRegistration(delegateId)
                // Set before the null check, so an empty result also counts as checked.
                checkedForAutoOpen = true
                if (res == null) return@launch
                when (res.type) {
                    null -> requireView().openRegistration(
                        delegateName = res.delegateName,
                        delegateId = res.delegateId,
                        registrationOrigin = delegateOrigin
                    )
                    // The approval screen gets res.delegateId as its request id, with the delegate
                    // from initDelegate, which may be null.
                    DelegateRegistrationType.Approval -> requireView().openApproval(requestId = res.delegateId , delegate)
                    DelegateRegistrationType.Otp -> requireView().openOtpVerification(
                        delegateName = res.delegateName,
                        registrationOrigin = delegateOrigin
                    )
                    else -> Unit
                }
            }
        }
    }
}
