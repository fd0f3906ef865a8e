/*
 * Drives the product preparation flow as a small state machine over Step, which is held in a
 * BehaviorSubject. Every new step value is mapped to a view call on the main thread. goBack
 * computes the previous step, and proceedToNextStep reads the current step together with the
 * selected product and emits the next one. The current step is persisted through State, so the
 * flow resumes where it was after recreation.
 */
package com.zendeno.ost.productpreparationflow.mvp

import android.os.Parcelable
import com.melsanor.apputils.rxjava.util.RxSchedulers
import com.zendeno.base.logging.Logger
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.shipping.selection.OstSelectionHelper
import com.zendeno.topic.TopicEvent
import com.zendeno.topic.TopicManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.parcel.Parcelize
import lib.core.common.arch.presenter.BasePresenter
import lib.core.common.arch.presenter.addTo
import lib.core.common.arch.presenter.lifecycleDisposables
import lib.core.common.arch.presenter.persistState

internal class OstProductPreparationFlowPresenterImpl(
        model: OstProductPreparationFlowModel,
        private val topicManager: TopicManager
) : BasePresenter<OstProductPreparationFlowView, OstProductPreparationFlowModel>(model), OstProductPreparationFlowPresenter {

    enum class Step {
        PRODUCT_DETAILS, SENDER, RECIPIENT, SUCCESS, CANCEL
    }

    /*
     * Presenter state
     */

    @Parcelize
    internal data class State(val step: Step) : Parcelable

    /*
     * Presenter dependencies
     */

    override val country: Country = model.country

    /*
     * Internal state managed by the presenter.
     */

    private val stepSubject: BehaviorSubject<Step> = BehaviorSubject.create()

    init {
        persistState<State> {
            // Saving reads the current step, which restore has already seeded.
            save { State(stepSubject.value!!) }
            // With no saved state the flow starts at PRODUCT_DETAILS.
            restore { stepSubject.onNext(it?.step ?: Step.PRODUCT_DETAILS) }
        }
    }

    /*
     * Lifecycle
     */

    override fun onViewAttached() {
        // Each attach subscribes again, and the subject replays the current step, so the view is
        // brought back to that step.
        super.onViewAttached()

        // Set up fragment navigation
        stepSubject
                .observeOn(RxSchedulers.mainThread)
                .subscribe(::navigateToStep, ErrorRethrower)
                .addTo(lifecycleDisposables)
    }

    /**
     * PRODUCT_DETAILS shows the product step, RECIPIENT shows the product details fragment, and
     * SUCCESS or CANCEL finish the activity.
     */
    private fun navigateToStep(step: Step) = when (step) {
        Step.PRODUCT_DETAILS -> view.showProductStep()
        Step.SENDER -> view.showSenderStep()
        Step.RECIPIENT -> view.showProductDetailsStep()
        Step.SUCCESS -> view.finishWithResult(success = true)
        Step.CANCEL -> view.finishWithResult(success = false)
    }

    /*
     * View actions
     */

    override fun goBack() {

        // For example, RECIPIENT goes back to SENDER and SENDER goes back to PRODUCT_DETAILS.
        // PRODUCT_DETAILS, SUCCESS, CANCEL or no step at all cancel the flow.
        val nextStep = stepSubject.value?.let { step ->
            when (step) {
                Step.RECIPIENT -> Step.SENDER
                Step.SENDER -> Step.PRODUCT_DETAILS
                else -> Step.CANCEL
        }

        } ?: Step.CANCEL

        stepSubject.onNext(nextStep)

    }

    /**
     * firstOrError takes one pair of current step and current selection, so each call advances at
     * most once.
     */
    override fun proceedToNextStep() = Observable.combineLatest(stepSubject, model.selectedProducts(), StepProductCombiner)
            .firstOrError()
            .flatMap { (step, selectedProduct) ->
                when {
                    // An empty selection cancels the flow.
                    selectedProduct == null -> Single.just(Step.CANCEL)
                    step == Step.PRODUCT_DETAILS -> when (selectedProduct) {
                        is OstDkSelectedProduct.Letter, is OstSeSelectedProduct.Letter -> {
                            view.showLoading()
                            topicManager.publish(TopicEvent.SHIPPING_ADDED)
                            model.saveShipping().andThen(Single.just(Step.SUCCESS))
                        }
                        else -> {
                            // Packages and SE products are reported to OstSelectionHelper before
                            // the flow moves on to the sender step.
                            if (selectedProduct is OstDkSelectedProduct.Package) {
                                OstSelectionHelper.onDkPackageSelected(selectedProduct.deliveryOption?.id, selectedProduct.packageType)
                            } else if (selectedProduct is OstSeSelectedProduct) {
                                OstSelectionHelper.onSeProductSelected(selectedProduct)
                            }
                            Single.just(Step.SENDER)
                        }
                    }
                    step == Step.SENDER -> Single.just(Step.RECIPIENT)
                    step == Step.RECIPIENT -> {
                        view.showLoading()
                        topicManager.publish(TopicEvent.SHIPPING_ADDED)
                        // SUCCESS is emitted only after saveShipping completes. A failure skips it
                        // and reaches the error handler below.
                        model.saveShipping().andThen(Single.just(Step.SUCCESS))
                    }
                    else -> Single.just(Step.CANCEL)
                }
            }
            .subscribe({ stepSubject.onNext(it) }) { e ->
                Logger.error(e, "Failed to move to next step!")
                // showError dismisses the loading dialog, and the step is left unchanged.
                view.showError(e)
            }
            .addTo(lifecycleDisposables)
}
