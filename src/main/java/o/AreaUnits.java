package o;

/**
 * Marker for the area converter, whose formulas live in UnitConvertorActivity and go through the
 * unit at position 2 (square metre). The area array lists, by position: square millimetre, square
 * centimetre, square metre, square kilometre, acre, hectare.
 */
public class AreaUnits {
}
