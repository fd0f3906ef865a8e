/*
 * Immutable axis-aligned rectangle with point and rectangle containment and overlap tests. The
 * tests treat top as the smaller y and bottom as the larger, so y grows downward. Containment
 * includes the edges, while overlap excludes them.
 */
package geometry2;

public class Bounds {

  public final double left;
  public final double top;
  public final double right;
  public final double bottom;
  public final double centerX;
  public final double centerY;

  /**
   * Arguments come in the order left, right, top, bottom, not in field order. The tests assume
   * left <= right and top <= bottom. The centres are computed once here, so 0, 10, 0, 4 gives
   * centerX 5.0 and centerY 2.0.
   */
  public Bounds(double left, double right, double top, double bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.centerX = (left + right) / 2.0;
    this.centerY = (top + bottom) / 2.0;
  }

  public boolean contains(double x, double y) {
    return left <= x && x <= right && top <= y && y <= bottom;
  }

  public boolean containsBounds(Bounds bounds) {
    // The comparisons are inclusive on all sides, so a rectangle contains itself.
    return bounds.left >= left && bounds.right <= right && bounds.top >= top && bounds.bottom <= bottom;
  }

  public boolean containsPoint(Point point) {
    return contains(point.x, point.y);
  }

  public boolean intersects(double left, double right, double top, double bottom) {
    // The comparisons are strict, so rectangles that only share an edge do not intersect. For
    // bounds spanning 0..10 and another rectangle with left 10, the test 10 < 10 is false.
    return left < this.right && this.left < right && top < this.bottom && this.top < bottom;
  }

  public boolean intersectsBounds(Bounds bounds) {
    return intersects(bounds.left, bounds.right, bounds.top, bounds.bottom);
  }
}
