/*
 * Gives a view holder default item-animation hooks. Each prepareFor method returns what
 * prepareForAnimation on the matching ViewHolderItemAnimator info object returns. Each create
 * method returns the Animator that the info object builds from the same start delay and duration.
 * The two record methods do nothing by default, so an implementing holder overrides only the steps
 * it wants to change.
 */
package com.melsanor.apputils.recyclerview

import android.animation.Animator
import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView

interface AnimatableViewHolder {

    /**
     * Reuse is allowed only when at least one payload was passed; an empty list returns false.
     */
    fun canReuseUpdatedViewHolder(payloads: List<Any>): Boolean {
        return payloads.isNotEmpty()
    }

    /**
     * Passes startDelay and duration through unchanged; the IntRange annotations ask for
     * non-negative values, but nothing here checks them.
     */
    fun createAdditionAnimator(
        @IntRange(from = 0) startDelay: Long,
        @IntRange(from = 0) duration: Long,
        addInfo: ViewHolderItemAnimator.AddInfo): Animator {
        return addInfo.createAnimator(startDelay, duration)
    }

    fun createChangeInAnimator(
        @IntRange(from = 0) startDelay: Long,
        @IntRange(from = 0) duration: Long,
        changeInfo: ViewHolderItemAnimator.ChangeInInfo): Animator {
        return changeInfo.createAnimator(startDelay, duration)
    }

    fun createChangeOutAnimator(
        @IntRange(from = 0) startDelay: Long,
        @IntRange(from = 0) duration: Long,
        changeInfo: ViewHolderItemAnimator.ChangeOutInfo): Animator {
        return changeInfo.createAnimator(startDelay, duration)
    }

    fun createChangeReuseAnimator(
        @IntRange(from = 0) startDelay: Long,
        @IntRange(from = 0) duration: Long,
        changeInfo: ViewHolderItemAnimator.ChangeReuseInfo): Animator {
        return changeInfo.createAnimator(startDelay, duration)
    }

    fun createMoveAnimator(
        @IntRange(from = 0) startDelay: Long,
        @IntRange(from = 0) duration: Long,
        moveInfo: ViewHolderItemAnimator.MoveInfo): Animator {
        return moveInfo.createAnimator(startDelay, duration)
    }

    fun createRemovalAnimator(
        @IntRange(from = 0) startDelay: Long,
        @IntRange(from = 0) duration: Long,
        removeInfo: ViewHolderItemAnimator.RemoveInfo): Animator {
        return removeInfo.createAnimator(startDelay, duration)
    }

    /**
     * Returns the info object's result as is, so an override can do its own setup or return a
     * different answer.
     */
    fun prepareForAddition(addInfo: ViewHolderItemAnimator.AddInfo): Boolean {
        return addInfo.prepareForAnimation()
    }

    fun prepareForChangeIn(changeInfo: ViewHolderItemAnimator.ChangeInInfo): Boolean {
        return changeInfo.prepareForAnimation()
    }

    fun prepareForChangeOut(changeInfo: ViewHolderItemAnimator.ChangeOutInfo): Boolean {
        return changeInfo.prepareForAnimation()
    }

    fun prepareForChangeReuse(changeInfo: ViewHolderItemAnimator.ChangeReuseInfo): Boolean {
        return changeInfo.prepareForAnimation()
    }

    fun prepareForMove(moveInfo: ViewHolderItemAnimator.MoveInfo): Boolean {
        return moveInfo.prepareForAnimation()
    }

    fun prepareForRemoval(removeInfo: ViewHolderItemAnimator.RemoveInfo): Boolean {
        return removeInfo.prepareForAnimation()
    }

    /**
     * Empty by default, so a holder that keeps no layout details need not override it.
     */
    fun recordPostLayoutInformation(postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo) {
    }

    /**
     * Also a no-op; an override receives the holder info with the RecyclerView state alongside.
     */
    fun recordPreLayoutInformation(
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        state: RecyclerView.State) {
    }
}
