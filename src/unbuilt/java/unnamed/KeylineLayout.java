/*
 * In the text form, getDrawRange measures a one-line and a two-line sample once, caches the
 * first-line height and the extra-line height, and derives a minimum height for a given line
 * count. In the keyline form, interpolateKeylines maps a scroll offset inside the start or end
 * zone to a progress value. It finds the two neighbouring states whose distance stops surround
 * that value and linearly blends their keylines, returning the default state between the zones.
 * Static helpers build new states by moving one keyline or by shrinking every non-anchor keyline
 * and repacking them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shares its fields between two uses: the first constructor keeps text measuring inputs
 * for {@link #getDrawRange(long, int)}, the second keeps keyline states and their
 * shift distances for {@link #interpolateKeylines(float, float, float)}.
 */
public final class KeylineLayout {
    public static KeylineLayout cachedInstance;
    public final Object defaultKeyline;
    public final Object startKeylines;
    public final Object endKeylines;

    public final Object startDistances;
    public final Object endDistances;

    /**
     * NaN until the text form measures; in the keyline form, the distance the first focal keyline
     * moves between the default state and the chosen start state.
     */
    public float startShift;
    public float endShift;

    public KeylineLayout(DirectionMode direction, StyleSpec style, ScaleDensity density, FontResolver fontResolver){
        // NaN marks the line heights as not yet measured.
        this.startShift=Float.NaN;
        this.endShift=Float.NaN;
        this.defaultKeyline = direction;
        this.startKeylines = style;
        this.endKeylines = density;
        this.startDistances = fontResolver;
        // The style is resolved for the direction once, and measuring uses this resolved style,
        // not the raw one.
        this.endDistances = EntityAdapter.resolveStyle(style, direction);
    }

    /**
     * Keeps the widths of range and its max height, and replaces the min height. For position 1 it
     * reuses the incoming min height; otherwise it uses the first-line height plus (position - 1)
     * extra-line heights, rounded and clamped to 0..max height. For example, heights 20 and 18
     * with position 3 give round(18*2 + 20) = 56.
     */
    public long getDrawRange(long range, int position){
        ScaleDensity density = (ScaleDensity) this.endKeylines;

        float endScrollPx = this.endShift;
        float startScrollPx = this.startShift;

        int startKeylineIndex;
        int itemCount;

        // Line heights are measured once and cached in the shift fields
        if(Float.isNaN(endScrollPx) ||  Float.isNaN(startScrollPx)){
            // One measured line gives the first-line height; two lines minus that height give what
            // each further line adds.
            endScrollPx = ResultUtils
                    .measure(SampleText.singleLine, (StyleSpec)this.endDistances, BoundsPacker.packDefault(0,0,15), density, ((FontResolver)this.startDistances), 1)
                    .getHeight();
            startScrollPx = ResultUtils
                    .measure(SampleText.twoLines, (StyleSpec)this.endDistances, BoundsPacker.packDefault(0,0,15), density, ((FontResolver)this.startDistances), 2)
                    .getHeight() - endScrollPx;
            this.endShift = endScrollPx;
            this.startShift = startScrollPx;
        }

        if(position == 1){
            startKeylineIndex = BoundsReader.getMinHeight(range);
        }else{
            startKeylineIndex = Math.round(startScrollPx * (position - 1) + endScrollPx);
            if(startKeylineIndex < 0){
                startKeylineIndex = 0;
            }
            itemCount = BoundsReader.getMaxHeight(range);
            if(startKeylineIndex > itemCount){
                startKeylineIndex = itemCount;
            }
        }
        return BoundsPacker.pack(BoundsReader.getMinWidth(range), BoundsReader.getMaxWidth(range), startKeylineIndex, BoundsReader.getMaxHeight(range));
    }

    /**
     * Returns the last entry of the start list; an empty list throws IndexOutOfBoundsException.
     */
    public final KeylineSnapshot getStartKeyline(){
        List startKeylines = (List) this.startKeylines;
        return (KeylineSnapshot) startKeylines.get(startKeylines.size() - 1);
    }

    /**
     * Uses the start list when scrollOffset is below minScroll + startShift and the end list when
     * it is above maxScroll - endShift. Progress is mapped from 1 toward 0 across the start zone
     * and from 0 toward 1 across the end zone.
     */
    public KeylineSnapshot interpolateKeylines(float scrollOffset, float minScroll, float maxScroll){
        float startShift = this.startShift;
        float startShiftEnd = minScroll + startShift;
        float endShift = this.endShift;
        float endShiftStart = maxScroll - endShift;

        float startPadding = getStartKeyline().getFirstEdgeKeyline().startPaddingShift;
        float endPadding = getEndKeyline().getLastEdgeKeyline().endPaddingShift;

        List interpolateKeyline;
        float[] distances;
        float progress;
        // When the whole shift equals the edge keyline's padding shift, that zone is widened by
        // the padding.
        if(startShift == startPadding){
            startShiftEnd += startPadding;
        }

        if(endShift == endPadding){
            endShiftStart -= endPadding;
        }

        if(scrollOffset < startShiftEnd){
            progress = Interpolation.mapRange(1.0F, 0.0F, minScroll, startShiftEnd, scrollOffset);
            interpolateKeyline = (List) this.startKeylines;
            distances = (float[]) this.startDistances;
        }else {
            // Offsets from startShiftEnd up to endShiftStart, with both ends included, return the
            // default state unchanged.
            if(!(scrollOffset > endShiftStart)){
                return (KeylineSnapshot) this.defaultKeyline;
            }
            progress = Interpolation.mapRange(0.0F, 1.0F, endShiftStart, maxScroll, scrollOffset);
            interpolateKeyline = (List) this.endKeylines;
            distances = (float[]) this.endDistances;
        }

        int size = interpolateKeyline.size();
        float[] range = null;
        float previous = distances[0];
        // Finds the first stop at or above progress; that segment gives a local fraction and the
        // indexes of the two states. For example, stops {0, 0.4, 1} with progress 0.7 select
        // states 1 and 2 with fraction (0.7 - 0.4) / 0.6 = 0.5.
        for(int i = 1; i < size; ++i){
            float current = distances[i];
            if(progress <= current){
                range = new float[]{
                    Interpolation.mapRange(0.0F, 1.0F, previous, current, progress),
                        (float)(i - 1),
                        (float)i
                };
                break;
            }
            previous = current;
        }
        // When no segment matched, for example with a single-state list, state 0 is blended with
        // itself at fraction 0.
        if(range == null){
            range = new float[]{0.0F, 0.0F, 0.0F};
        }
        KeylineSnapshot lastKeyline = (KeylineSnapshot) interpolateKeyline.get((int) range[1]);
        KeylineSnapshot nextLastKeyline = (KeylineSnapshot) interpolateKeyline.get((int) range[2]);
        float nextLastKeylineSize = range[0];
        List lastKeylines = lastKeyline.keylines;
        if(lastKeyline.itemSize != nextLastKeyline.itemSize){
            throw new IllegalArgumentException("Keylines being linearly interpolated must have the same item size.");
        }else {
            List nextKeylines = nextLastKeyline.keylines;
            if(lastKeylines.size() != nextKeylines.size()){
                throw new IllegalArgumentException("Keylines being linearly interpolated must have the same number of keylines.");
            }

            ArrayList interpolated = new ArrayList<>();

            for(int i = 0; i < lastKeylines.size(); ++i){
                KeylineEntry from = (KeylineEntry) lastKeylines.get(i);
                KeylineEntry to = (KeylineEntry) nextKeylines.get(i);
                // Offset, location, mask and masked size are blended; the anchor flag, cutoff and
                // padding shifts are reset to false and zero.
                interpolated.add(new KeylineEntry(Interpolation.lerp(from.offset, to.offset, nextLastKeylineSize), Interpolation.lerp(from.location, to.location, nextLastKeylineSize), Interpolation.lerp(from.mask, to.mask, nextLastKeylineSize), Interpolation.lerp(from.maskedSize, to.maskedSize, nextLastKeylineSize), false, 0.0F, 0.0F, 0.0F));
            }
            // Focal indexes are blended as whole numbers between the two states.
            int firstFocalIndex = Interpolation.lerpIndex(lastKeyline.firstFocalIndex, nextLastKeylineSize, nextLastKeyline.firstFocalIndex);
            int lastFocalIndex = Interpolation.lerpIndex(lastKeyline.lastFocalIndex, nextLastKeylineSize, nextLastKeyline.lastFocalIndex);
            return new KeylineSnapshot(lastKeyline.itemSize, interpolated, firstFocalIndex, lastFocalIndex);
        }
    }

    public final KeylineSnapshot getEndKeyline() {
        List endKeylines = (List) this.endKeylines;
        return (KeylineSnapshot) endKeylines.get(endKeylines.size() - 1);
    }

    /**
     * Builds one cumulative progress stop per state: 0 first, each next stop adding the focal
     * keyline's move divided by shiftRange, and exactly 1 last, so rounding never leaves a gap.
     * For example, moves of 30 and 70 with range 100 give {0, 0.3, 1}. A shiftRange of 0 makes the
     * middle stops infinite or NaN.
     */
    public static float[] computeDistances(float shiftRange, ArrayList states, boolean isStart){
        int size = states.size();
        float[] distances = new float[size];
        distances[0] = 0.0F;

        for(int i = 1; i < size; ++i){
            KeylineSnapshot previous = (KeylineSnapshot) states.get(i - 1);
            KeylineSnapshot current = (KeylineSnapshot) states.get(i);
            float shift;
            if(isStart){
                shift = current.getFirstFocalKeyline().offset - previous.getFirstFocalKeyline().offset;
            }else{
                shift = previous.getLastFocalKeyline().offset - current.getLastFocalKeyline().offset;
            }

            float step = shift / shiftRange;
            if(i == size - 1){
                distances[i] = 1.0F;
            }else{
                distances[i] = distances[i - 1] + step;
            }
        }

        return distances;
    }

    public KeylineLayout(KeylineSnapshot defaultState, ArrayList startStates, ArrayList endStates){
        this.defaultKeyline = defaultState;
        // unmodifiableList returns a read-only view, so later changes to the caller's list still
        // show through.
        this.startKeylines = Collections.unmodifiableList(startStates);
        this.endKeylines = Collections.unmodifiableList(endStates);
        // The start and end shifts are also the ranges that normalise the distance stops, so the
        // last start state and the last end state each land on progress 1.
        float startRange = this.startShift = ((KeylineSnapshot) ServiceFactory.getFromEnd(1, startStates)).getFirstFocalKeyline().offset
                - defaultState.getFirstFocalKeyline().offset;
        float endRange = this.endShift = defaultState.getLastFocalKeyline().offset
                - ((KeylineSnapshot) ServiceFactory.getFromEnd(1, endStates)).getLastFocalKeyline().offset;
        this.startDistances = computeDistances(startRange, startStates, true);
        this.endDistances = computeDistances(endRange, endStates, false);
    }

    /**
     * Moves one keyline, then lays all keylines out end to end from startOffset: each is centred
     * at half its masked size past the running offset. For example, startOffset 0 with sizes 40
     * and 60 gives centres 20 and 70. Focal flags come from the given index range, not from the
     * old state.
     */
    public static KeylineSnapshot moveKeyline(KeylineSnapshot state, int fromIndex, int toIndex, float startOffset,
                                              int firstFocalIndex, int lastFocalIndex, float availableSpace){
        ArrayList keylines = new ArrayList<>(state.keylines);
        // The keyline is removed first, so toIndex counts positions in the list without it.
        keylines.add(toIndex, (KeylineEntry) keylines.remove(fromIndex));
        KeylineSnapshotBuilder builder = new KeylineSnapshotBuilder(state.itemSize, availableSpace);

        for(int i = 0; i < keylines.size(); ++i){
            KeylineEntry keyline = (KeylineEntry) keylines.get(i);
            float maskedSize = keyline.maskedSize;
            boolean isFocal = i >= firstFocalIndex && i <= lastFocalIndex;
            builder.addKeyline(maskedSize / 2.0F + startOffset, keyline.mask, maskedSize, isFocal, keyline.isAnchor, keyline.cutoff, 0.0F, 0.0F);
            startOffset += keyline.maskedSize;
        }

        return builder.build();
    }

    /**
     * Shrinks each non-anchor keyline by an equal share of shrink and repacks them end to end;
     * anchors keep their values and are never focal. With isStart the packing begins at shrink and
     * the move is recorded as a start padding shift; otherwise it begins at 0 and the move is
     * recorded as an end padding shift.
     */
    public static KeylineSnapshot adjustKeylines(KeylineSnapshot state, float shrink, float availableSpace, boolean isStart, float minSize){
        List keylines;
        ArrayList copy = new ArrayList<>(keylines = state.keylines);
        float itemSize;
        KeylineSnapshotBuilder builder = new KeylineSnapshotBuilder(itemSize = state.itemSize, availableSpace);

        int anchorCount = 0;
        for(KeylineEntry e : (List<KeylineEntry>) keylines){
            if(e.isAnchor){
                ++anchorCount;
            }
        }

        // For example, shrink 30 over 4 keylines with 1 anchor removes 10 from each of the other
        // 3. If every keyline is an anchor, the float division yields infinity or NaN, but no
        // keyline then uses the result.
        float shrinkPerItem = shrink / (keylines.size() - anchorCount);
        float offset = isStart ? shrink : 0.0F;

        for(int i = 0; i < copy.size(); ++i){
            KeylineEntry keyline = (KeylineEntry) copy.get(i);
            if(!keyline.isAnchor){
                boolean isFocal = i >= state.firstFocalIndex && i <= state.lastFocalIndex;
                float size = keyline.maskedSize - shrinkPerItem;
                // The mask is recomputed from the new size against the full item size and minSize.
                float mask = KeylineMath.maskFor(size, itemSize, minSize);
                float location = size / 2.0F + offset;
                float startPaddingShift = location - keyline.location;
                float cutoff = keyline.cutoff;
                float endPaddingShift = startPaddingShift;
                if(!isStart){
                    startPaddingShift = 0.0F;
                }
                if(isStart){
                    endPaddingShift = 0.0F;
                }

                builder.addKeyline(location, mask, size, isFocal, false, cutoff, startPaddingShift, endPaddingShift);
                offset += size;
            }else{
                builder.addKeyline(keyline.location, keyline.mask, keyline.maskedSize, false, true, keyline.cutoff, 0.0F, 0.0F);
            }
        }

        return builder.build();
    }
}
