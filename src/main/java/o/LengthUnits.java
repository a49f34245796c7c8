package o;

/**
 * Marker for the length converter, whose formulas live in UnitConvertorActivity and go through
 * the unit at position 3 (metre). The length array lists, by position: nanometre, millimetre,
 * centimetre, metre, kilometre, inch, foot, yard, mile.
 */
public class LengthUnits {
}
