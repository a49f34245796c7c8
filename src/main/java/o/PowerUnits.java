/*
 * Factors are watts per unit, so 2 Kilowatt is 2 × 1000 = 2000 watts, which is about 2000 /
 * 745.69987158227 ≈ 2.68 Horsepower.
 */
package o;

/**
 * Power units, spelt as the entries of the frompower array; factors in watts.
 */
public enum PowerUnits {
    Watt(1),
    Kilowatt(1000),
    Megawatt(1000000),
    Horsepower(745.69987158227),
    BTUPerHour(0.29307107);

    /** Size of one of this unit on the category's common scale. */
    public final double factor;

    PowerUnits(double factor) {
        this.factor = factor;
    }
}
