/*
 * Energy units with fixed joule factors, each the size of one unit in joules, so 2 WattHour is 2 *
 * 3600 = 7200 joules.
 */
package o;

/**
 * Energy units, spelt as the entries of the fromenergy array; factors in joules.
 */
public enum EnergyUnits {
    Joule(1),
    Kilojoule(1000),
    Calorie(4.184),
    Kilocalorie(4184),
    WattHour(3600),
    KilowattHour(3600000),
    BTU(1055.05585262);

    /** Size of one of this unit on the category's common scale. */
    public final double factor;

    EnergyUnits(double factor) {
        this.factor = factor;
    }
}
