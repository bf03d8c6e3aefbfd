/*
 * Checks the MathKt range and clamp helpers and the bounds of IntRangeIterator.
 */
package app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class MathKtTest {
    @Test
    public void rangesAndSteps() {
        List<Integer> stepped = new ArrayList<>();
        // Stepping from 0 by 3 gives 0, 3, 6 and 9; the next value, 12, is past 10.
        MathKt.intRangeStep(MathKt.intRange(0, 10), 3).forEach(stepped::add);
        assertEquals(List.of(0, 3, 6, 9), stepped);
        assertTrue(MathKt.intSet(1, 3).contains(3));
        assertEquals(5, MathKt.clampLong(9L, 0L, 5L));
        assertEquals(2, MathKt.maxInt(MathKt.minInt(4, 2), 1));
    }

    @Test
    public void iteratorStopsAfterEnd() {
        // Counting down from 6 to 0 by -3 includes the end value 0, then stops and throws on the
        // next call. A range whose start is already past its end with a positive step has no
        // values.
        IntRangeIterator down = new IntRangeIterator(6, 0, -3);
        assertEquals(List.of(6, 3, 0), List.of(down.nextInt(), down.nextInt(), down.nextInt()));
        assertFalse(down.hasNext());
        assertThrows(NoSuchElementException.class, down::nextInt);
        assertFalse(new IntRangeIterator(1, 0, 1).hasNext());
    }
}
