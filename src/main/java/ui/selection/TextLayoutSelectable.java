/*
 * Exposes one text layout to the selection code: every query calls layoutProvider afresh and falls
 * back to -1, 0, null or an n2 or n3 constant when it yields null. Offset and line bounds come
 * from updateLastLine, which caches its result per layout object so repeated queries on the same
 * layout skip the scan. textProvider supplies the s_2 coordinates, which count only while C() is
 * true.
 */
package ui.selection;

import e3.s_2;

import kotlin.jvm.functions.Function0;

public final class TextLayoutSelectable implements Selectable {
  private final long textId;

  /**
   * Its result is cast to s_2 and used as layout coordinates, not text.
   */
  private final Function0 textProvider;

  private final Function0 layoutProvider;

  /**
   * Starts at -1 and is only read back once layoutCache matches a layout.
   */
  private int lastLine;

  private n3.l0_2 layoutCache;

  @Override
  public float getLineTop(int index) {
    n3.l0_2 result = (n3.l0_2) layoutProvider.invoke();
    if (result == null) {
      return -1f;
    }
    int idx = result.q(index);
    // An index whose q() line is at or past n() gives -1, the same as having no layout.
    if (idx >= result.n()) {
      return -1f;
    }
    return result.t(idx);
  }

  @Override
  public long getOffsetForPosition(Selection state, boolean isStartHandle) {
    // Returns n2.g_2.b.b() when the requested handle's anchor belongs to another selectable, or
    // when coordinates or layout are missing.
    if (isStartHandle && state.getStart().getSelectableId() != getTextId()
        || !isStartHandle && state.getEnd().getSelectableId() != getTextId()) {
      return n2.g_2.b.b();
    }

    s_2 srcCoordinates = getLayoutCoordinates();
    if (srcCoordinates == null) {
      return n2.g_2.b.b();
    }

    n3.l0_2 layout = (n3.l0_2) layoutProvider.invoke();
    if (layout == null) {
      return n2.g_2.b.b();
    }

    Selection.Anchor anchor = isStartHandle ? state.getStart() : state.getEnd();
    // The anchor offset goes to v60.n_2.n with 0 and the cached updateLastLine value as bounds.
    return TextLayoutOffsets.getHandlePosition(layout,
            v60.n_2.n(anchor.getOffset(), 0, updateLastLine(layout)), isStartHandle,
            state.getHandlesCrossed());
  }

  @Override
  public void draw(SelectionInfoBuilder builder) {
    s_2 coords = getLayoutCoordinates();
    if (coords == null) {
      return;
    }

    n3.l0_2 layout = (n3.l0_2) layoutProvider.invoke();
    if (layout == null) {
      return;
    }

    // layoutOffset comes from builder.getCoordinates().D with these coordinates; both builder
    // positions are combined with it through n2.g_2.q, and a previous position that n2.h_2.d flags
    // becomes n2.g_2.b.b().
    long layoutOffset =
            builder.getCoordinates().D(coords, n2.g_2.b.c());

    TextLayoutDrawer.draw(builder, layout,
            n2.g_2.q(builder.getPosition(), layoutOffset),
            n2.h_2.d(builder.getPreviousPosition())
                    ? n2.g_2.b.b()
                    : n2.g_2.q(builder.getPreviousPosition(), layoutOffset),
            getTextId());
  }

  @Override
  public int getLineCount() {
    n3.l0_2 layout = (n3.l0_2) layoutProvider.invoke();
    if (layout == null) {
      return 0;
    }
    // Returns updateLastLine's value, which is layout.o(lastLine, true) rather than the line count
    // n().
    return updateLastLine(layout);
  }

  @Override
  public float getLineBottom(int index) {
    n3.l0_2 result = (n3.l0_2) layoutProvider.invoke();

    if (result == null) {
      return -1f;
    }
    int value = result.q(index);

    if (value >= result.n()) {
      return -1f;
    }
    return result.s(value);
  }

  @Override
  public float getLineCenter(int index) {
    n3.l0_2 result = (n3.l0_2) layoutProvider.invoke();
    if (result == null) {
      return -1f;
    }
    int line = result.q(index);
    if (line >= result.n()) {
      return -1f;
    }
    float start = result.v(line);
    float end = result.m(line);
    // Midpoint of v(line) and m(line): for 10 and 30 it gives (30 - 10) / 2 + 10 = 20.
    return (end - start) / 2 + start;
  }

  @Override
  public n2.i_2 getBoundingBox(int index) {
    n3.l0_2 layout = (n3.l0_2) layoutProvider.invoke();
    if (layout == null) {
      return n2.i_2.e.a();
    } else {
      int textLength = layout.l().j().length();
      // Empty text gives n2.i_2.e.a(); otherwise index goes to v60.n_2.n with 0 and length - 1,
      // that is 0 and 4 for a five-character text.
      return textLength < 1
          ? n2.i_2.e.a()
          : layout.d(v60.n_2.n(index, 0, textLength - 1));
    }
  }

  @Override
  public n3.d_2 getText() {
    n3.l0_2 result = (n3.l0_2) layoutProvider.invoke();
    // Without a layout a new n3.d_2 is built from an empty string on each call.
    return (result == null) ? new n3.d_2("", null, null, 6, null)
        : result.l().j();
  }

  @Override
  public s_2 getLayoutCoordinates() {
    s_2 coords = (s_2) textProvider.invoke();
    // Coordinates whose C() is false are reported as null, the same as having none.
    if (coords != null && coords.C()) {
      return coords;
    } else {
      return null;
    }
  }

  @Override
  public long getTextId() {
    return this.textId;
  }

  @Override
  public Selection getSelection() {
    n3.l0_2 result = (n3.l0_2) layoutProvider.invoke();
    if (result == null) {
      return null;
    }

    int length = result.l().j().length();
    long id = getTextId();
    // Spans the whole text: start anchor at offset 0, end anchor at length, handles not crossed;
    // Math.max keeps c() from receiving -1 when the text is empty.
    return new Selection(
            new Selection.Anchor(result.c(0), 0, id),
            new Selection.Anchor(result.c(Math.max(length - 1, 0)), length, id),
            false);
  }

  @Override
  public long getWordRange(int index) {
    n3.l0_2 result = (n3.l0_2) layoutProvider.invoke();

    if (result == null) {
      return n3.o0_2.b.a();
    } else {
      int lineCount = updateLastLine(result);
      // A value below 1 leaves no upper bound of at least 0 for the index, so the n3.o0_2.b.a()
      // fallback is returned.
      if (lineCount < 1) {
        return n3.o0_2.b.a();
      }

      int line = result.q(v60.n_2.n(index, 0, lineCount - 1));
      return n3.p0_2.b(result.u(line), result.o(line, true));
    }
  }

  public TextLayoutSelectable(long textId, Function0 textProvider,
      Function0 layoutProvider) {
    this.textId = textId;
    this.textProvider = textProvider;
    this.layoutProvider = layoutProvider;
    this.lastLine = -1;
  }

  /**
   * synchronized so the layoutCache check and the writes of lastLine and layoutCache happen
   * together for concurrent callers; the cache matches by identity, so every new layout object
   * triggers a new scan.
   */
  private final synchronized int updateLastLine(n3.l0_2 layout) {
    if (layoutCache == layout) {
      return this.lastLine;
    } else {
      int lastLine;
      // The scan runs only when layout.f() is true and layout.w().f() is false; otherwise the last
      // line, n() - 1, is used directly.
      if (layout.f() && !layout.w().f()) {
        int i;
        // Step back to the last line whose top lies above the layout's visible bottom.
        for (i = v60.n_2.j(layout.r(z3.r_2.f(layout.B())), layout.n() - 1);
            i >= 0 && layout.v(i) >= z3.r_2.f(layout.B()); i--) {
        }
        // The loop can take i down to -1, so the result goes through v60.n_2.g with 0.
        lastLine = v60.n_2.g(i, 0);
      } else {
        lastLine = layout.n() - 1;
      }

      // The stored value is layout.o(lastLine, true), not the line index itself.
      this.lastLine = layout.o(lastLine, true);
      this.layoutCache = layout;
      return this.lastLine;
    }
  }

}
