package app.math;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * The implementations behind MathKt, on the Kotlin standard library's ranges.
 */
public abstract class RangeMath {
    protected static float minFloatImpl(float a, float b) {
        return RangesKt.coerceAtMost(a, b);
    }

    protected static int minIntImpl(int a, int b) {
        return RangesKt.coerceAtMost(a, b);
    }

    protected static int maxIntImpl(int a, int b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    protected static long minLongImpl(long a, long b) {
        return RangesKt.coerceAtMost(a, b);
    }

    /**
     * The clamps throw IllegalArgumentException when the lower bound is above the upper one.
     */
    protected static float clampFloatImpl(float a, float minimumValue, float maximumValue) {
        return RangesKt.coerceIn(a, minimumValue, maximumValue);
    }

    protected static int clampIntImpl(int a, int minimumValue, int maximumValue) {
        return RangesKt.coerceIn(a, minimumValue, maximumValue);
    }

    protected static long clampLongImpl(long a, long minimumValue, long maximumValue) {
        return RangesKt.coerceIn(a, minimumValue, maximumValue);
    }

    /**
     * start..end with step 1, both ends included; empty when start is above end.
     */
    protected static IntProgression intRangeImpl(int start, int end) {
        return new IntRange(start, end);
    }

    /**
     * step must be positive; the range keeps its first element and direction.
     */
    protected static IntProgression intRangeStepImpl(IntProgression range, int step) {
        return RangesKt.step(range, step);
    }

    protected static IntRange intSetImpl(int start, int end) {
        return new IntRange(start, end);
    }
}
