/*
 * A recursive-descent parser that computes while it reads. evaluate resets text and pos, and each
 * parse method handles one precedence level by calling the next higher one and looping over its
 * own operators, all moving the shared pos forward. Because text and pos are fields, one evaluate
 * must finish before another starts on the same instance.
 */
package core;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Evaluates the calculator's text. Precedence from low to high: + and -, * and /, a leading
 * minus, ^ (right to left), the postfix ! and % (a hundredth). A function token ("s ", "c ", "t ",
 * "n ", "l ", "√ ") opens a bracket as its display "sin(" shows; it and "(" may be left open at the
 * end. Angles are in degrees. Malformed text throws IllegalArgumentException (or
 * NumberFormatException for a number with two points); division by zero gives an infinite result.
 */
public class Evaluator {
    public String text;
    public int pos;

    public double evaluate(String expression) {
        text = expression;
        pos = 0;
        double value = parseSum();
        // Anything left unread, such as the ')' of '5)', means the text is not one whole
        // expression.
        if (peek() != 0) {
            throw new IllegalArgumentException("Unexpected '" + peek() + "' in " + expression);
        }
        return value;
    }

    /**
     * Up to ten decimals, no grouping, a point as separator; infinity is "∞", zero never "-0".
     */
    public String format(double value) {
        // Locale.US keeps '.' as the separator on any device; 1/3 prints as 0.3333333333.
        DecimalFormat decimalFormat = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.US));
        String formatted = decimalFormat.format(value);
        return formatted.equals("-0") ? "0" : formatted;
    }

    /**
     * The next character that is not a space, or 0 at the end.
     */
    public char peek() {
        while (pos < text.length() && text.charAt(pos) == ' ') {
            pos++;
        }
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    public double parseSum() {
        // A loop rather than recursion makes these left-associative: 8-3-2 is (8-3)-2 = 3, and
        // likewise 8/4/2 is 1.
        double value = parseProduct();
        while (true) {
            if (peek() == '+') {
                pos++;
                value += parseProduct();
            } else if (peek() == '-') {
                pos++;
                value -= parseProduct();
            } else {
                return value;
            }
        }
    }

    public double parseProduct() {
        double value = parseSigned();
        while (true) {
            if (peek() == '*') {
                pos++;
                value *= parseSigned();
            } else if (peek() == '/') {
                pos++;
                value /= parseSigned();
            } else {
                return value;
            }
        }
    }

    public double parseSigned() {
        // The sign binds looser than ^, so -2^2 is -(2^2) = -4; products call here, so 2*-3 works.
        if (peek() == '-') {
            pos++;
            return -parseSigned();
        }
        double value = parsePostfix();
        if (peek() == '^') {
            // The exponent is parsed by parseSigned again, so 2^3^2 is 2^9 = 512 and 2^-1 = 0.5.
            pos++;
            value = Math.pow(value, parseSigned());
        }
        return value;
    }

    public double parsePostfix() {
        double value = parsePrimary();
        while (true) {
            // Postfix operators chain: 3!! is 6! = 720, and 50% is 0.5.
            if (peek() == '!') {
                pos++;
                value = factorial(value);
            } else if (peek() == '%') {
                pos++;
                value = value / 100;
            } else {
                return value;
            }
        }
    }

    public double parsePrimary() {
        char c = peek();
        if (Character.isDigit(c) || c == '.') {
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            return Double.parseDouble(text.substring(start, pos));
        }
        // The character is consumed whatever it is; at the end of the text c is 0 and reaches the
        // throw.
        pos++;
        if (c == '\u03c0' || c == 'I') {
            return Math.PI;
        } else if (c == 'e') {
            return Math.E;
        } else if (c == '(') {
            return closeBracket(parseSum());
        } else if (c != 0 && "sctnl\u221a".indexOf(c) >= 0) {
            // 's 30)*2' is sin(30°) times 2, which formats as 1.
            return function(c, closeBracket(parseSum()));
        }
        throw new IllegalArgumentException("Unexpected '" + c + "' in " + text);
    }

    /**
     * Takes the ")" that closes a bracket when there is one.
     */
    public double closeBracket(double value) {
        if (peek() == ')') {
            pos++;
        }
        return value;
    }

    public double function(char name, double value) {
        switch (name) {
            case 's':
                return Math.sin(Math.toRadians(value));
            case 'c':
                return Math.cos(Math.toRadians(value));
            case 't':
                return Math.tan(Math.toRadians(value));
            case 'n':
                // Both logs give NaN below 0 and negative infinity at 0.
                return Math.log(value);
            case 'l':
                return Math.log10(value);
            default:
                // The root sign lands here; the root of a negative is NaN.
                return Math.sqrt(value);
        }
    }

    /**
     * n! for a whole n from 0; other values give NaN, and above 170 the result is infinite.
     */
    public double factorial(double value) {
        if (value < 0 || value != Math.floor(value)) {
            return Double.NaN;
        }
        double result = 1;
        // The loop stops once the product overflows to infinity, so a huge n does not keep
        // running: 170! still fits in a double, 171! does not.
        for (int i = 2; i <= value && !Double.isInfinite(result); i++) {
            result *= i;
        }
        return result;
    }
}
