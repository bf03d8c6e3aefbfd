/*
 * Gathers static min, max, clamp and int-range helpers, each of which passes its arguments
 * unchanged to the matching method inherited from RangeMath and returns that result.
 */
package app.math;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Being abstract, the class cannot be instantiated, so its members are reached statically.
 */
public abstract class MathKt extends RangeMath {
    public static float minFloat(float a, float b) {
        return RangeMath.minFloatImpl(a, b);
    }

    public static int minInt(int a, int b) {
        return RangeMath.minIntImpl(a, b);
    }

    public static int maxInt(int a, int b) {
        return RangeMath.maxIntImpl(a, b);
    }

    public static long minLong(long a, long b) {
        return RangeMath.minLongImpl(a, b);
    }

    /**
     * The clamp helpers take the value first, then the lower and upper bounds; what happens when
     * the bounds are out of order is decided in RangeMath.
     */
    public static float clampFloat(float a, float minimumValue, float maximumValue) {
        return RangeMath.clampFloatImpl(a, minimumValue, maximumValue);
    }

    public static int clampInt(int a, int minimumValue, int maximumValue) {
        return RangeMath.clampIntImpl(a, minimumValue, maximumValue);
    }

    public static long clampLong(long a, long minimumValue, long maximumValue) {
        return RangeMath.clampLongImpl(a, minimumValue, maximumValue);
    }

    public static IntProgression intRange(int start, int end) {
        return RangeMath.intRangeImpl(start, end);
    }

    /**
     * Takes an existing progression and a step rather than a start and an end, so its input can
     * come from intRange.
     */
    public static IntProgression intRangeStep(IntProgression range, int step) {
        return RangeMath.intRangeStepImpl(range, step);
    }

    /**
     * Gives an IntRange, not an IntProgression, for the same start and end pair.
     */
    public static IntRange intSet(int start, int end) {
        return RangeMath.intSetImpl(start, end);
    }
}
