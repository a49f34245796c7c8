/*
 * Feeds expressions to Evaluator and compares the formatted results. The tests fix its grammar:
 * power groups to the right and binds tighter than unary minus, factorial and percent are postfix,
 * single-letter functions take degrees, and brackets may stay open. They also fix which texts
 * throw IllegalArgumentException and which instead give infinity or NaN.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EvaluatorTest {
    final Evaluator evaluator = new Evaluator();

    String result(String text) {
        return evaluator.format(evaluator.evaluate(text));
    }

    @Test
    public void precedenceAndPostfixOperators() {
        assertEquals("33", result("12+7*3"));
        assertEquals("11", result("2+3*4-6/2"));
        // -2^2 is -(2^2) = -4, because the power binds before the minus.
        assertEquals("-4", result("-2^2"));
        // 2^3^2 = 2^9 = 512, so power groups to the right; grouping to the left would give 64.
        assertEquals("512", result("2^3^2"));
        assertEquals("0.5", result("2^-1"));
        assertEquals("-15", result("5*-3"));
        // 3!! is (3!)! = 6! = 720.
        assertEquals("720", result("3!!"));
        assertEquals("0.5", result("50%"));
        // 0.1+0.2 must print as 0.3, so format hides the binary rounding error.
        assertEquals("0.3", result("0.1+0.2"));
        assertEquals("0", result("0*-5"));
    }

    @Test
    public void functionsTakeDegreesAndOpenABracket() {
        assertEquals("0.5", result("s 30"));
        assertEquals("0.5", result("c 60"));
        assertEquals("1", result("t 45"));
        assertEquals("2", result("l 100"));
        assertEquals("1", result("n e"));
        assertEquals("9", result("\u221a 81"));
        // A function opens a bracket that runs to the end or to the next ), so √ 16+9 is √25 = 5,
        // while √ 16)+7 is 4+7 = 11.
        assertEquals("5", result("\u221a 16+9"));
        assertEquals("11", result("\u221a 16)+7"));
        // π prints with ten decimals, and 0.5 prints without trailing zeros.
        assertEquals("3.1415926536", result("\u03c0"));
    }

    @Test
    public void bracketsNestAndMayStayOpen() {
        assertEquals("20", result("(2+3)*4"));
        assertEquals("5", result("(2+3"));
        assertEquals("-5", result("-(2+3)"));
        assertEquals("14", result("2*(3+(4"));
    }

    @Test
    public void badTextThrowsAndImpossibleValuesAreMarked() {
        // Each text must throw; fail(bad) names any text that was accepted.
        for (String bad : new String[]{"", "5+", "()", "2)", "1.2.3", "Error", "2(3)"}) {
            try {
                evaluator.evaluate(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        // Division by zero and a non-integer factorial are not errors: they give ∞ and NaN.
        assertEquals("\u221e", result("9/0"));
        assertEquals("NaN", result("0/0"));
        assertEquals("NaN", result("2.5!"));
    }
}
