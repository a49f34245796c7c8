package o;

/**
 * Marker for the temperature converter, whose formulas live in UnitConvertorActivity and go
 * through the unit at position 2 (Kelvin). The temperature array lists, by position: Celsius,
 * Fahrenheit, Kelvin.
 */
public class TemperatureUnits {
}
