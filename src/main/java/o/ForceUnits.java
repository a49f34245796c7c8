/*
 * Force units with fixed newton factors, each the size of one unit in newtons, so 10 Kilonewton is
 * 10 * 1000 = 10000 newtons.
 */
package o;

/**
 * Force units, spelt as the entries of the fromforce array; factors in newtons.
 */
public enum ForceUnits {
    Newton(1),
    Kilonewton(1000),
    Dyne(0.00001),
    KilogramForce(9.80665),
    PoundForce(4.4482216152605);

    /** Size of one of this unit on the category's common scale. */
    public final double factor;

    ForceUnits(double factor) {
        this.factor = factor;
    }
}
