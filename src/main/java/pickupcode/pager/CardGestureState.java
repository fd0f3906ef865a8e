package pickupcode.pager;

/**
 * The gesture state of the pickup code card.
 */
public enum CardGestureState {

  /** No gesture is active. */
  NONE,

  /** Horizontal scrolling. */
  HORIZONTAL_SCROLL,

  /** Moving the card. */
  MOVE_CARD
}
