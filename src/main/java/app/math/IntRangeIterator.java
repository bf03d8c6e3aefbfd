/*
 * Hands out the ints from start toward end by step, one per nextInt call, while hasNext says
 * whether end is still due.
 */
package app.math;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    private final int end;
    private boolean hasMore;
    private int next;
    private final int step;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean nonEmpty = false;
        // A positive step needs start at or below end; any other step needs start at or above it.
        if (step > 0 ? start <= end : start >= end) {
            nonEmpty = true;
        }
        this.hasMore = nonEmpty;
        // An empty range parks next at end with hasMore false, so the first nextInt call throws.
        this.next = !nonEmpty ? this.end : start;
    }

    @Override // kotlin.collections.IntIterator
    public int nextInt() {
        int value = this.next;
        // Only returning end itself clears hasMore: start 1, end 7, step 3 yields 1, 4, 7, and
        // then a further call throws.
        if (value == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
}
