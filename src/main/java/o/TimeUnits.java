/*
 * Factors are seconds per unit: 1 Week = 604800 s = 604800 / 86400 = 7 Days, and 1 Minute = 60 /
 * 0.001 = 60000 Milliseconds.
 */
package o;

/**
 * Time units, spelt as the entries of the fromtime array; factors in seconds.
 */
public enum TimeUnits {
    Millisecond(0.001),
    Second(1),
    Minute(60),
    Hour(3600),
    Day(86400),
    Week(604800);

    /** Size of one of this unit on the category's common scale. */
    public final double factor;

    TimeUnits(double factor) {
        this.factor = factor;
    }
}
