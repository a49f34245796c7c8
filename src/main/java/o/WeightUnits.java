/*
 * Factors are grams per unit: 1 Pound = 453.59237 / 28.349523125 = 16 Ounces, and 1 Stone =
 * 6350.29318 / 453.59237 = 14 Pounds.
 */
package o;

/**
 * Weight units, spelt as the entries of the fromweight array; factors in grams.
 */
public enum WeightUnits {
    Milligram(0.001),
    Gram(1),
    Kilogram(1000),
    Tonne(1000000),
    Ounce(28.349523125),
    Pound(453.59237),
    Stone(6350.29318);

    /** Size of one of this unit on the category's common scale. */
    public final double factor;

    WeightUnits(double factor) {
        this.factor = factor;
    }
}
