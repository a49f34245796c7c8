/*
 * Factors are pascals per unit, so 1 Atmosphere = 101325 Pa = 101325 / 100000 = 1.01325 Bar, or
 * about 101325 / 6894.757 ≈ 14.70 PSI.
 */
package o;

/**
 * Pressure units, spelt as the entries of the frompressure array; factors in pascals.
 */
public enum PressureUnits {
    Pascal(1),
    Kilopascal(1000),
    Bar(100000),
    Atmosphere(101325),
    PSI(6894.757293168),
    Torr(133.322368421);

    /** Size of one of this unit on the category's common scale. */
    public final double factor;

    PressureUnits(double factor) {
        this.factor = factor;
    }
}
