/*
 * Keeps the input as a TokenList and edits it key by key. Each append method looks at the last
 * tokens to decide whether to extend a number, insert an implicit '*', replace operators or ignore
 * the key. It then calls updateDisplay, which shows the joined text and tries to evaluate it for a
 * live result. The constructor sets exactly one of activity and olderActivity, and every display
 * call branches on activity being non-null.
 */
package core;

import com.talverel.voicecalculator.ActivityCalculator;
import com.talverel.voicecalculator.CalculatorActivity;

/**
 * The calculator engine of CalculatorActivity (and its scientific and floating forms) and of the
 * older ActivityCalculator: it keeps the entered tokens, shows them on the primary display and the
 * result so far on the secondary one.
 */
public class Calculator {
    public CalculatorActivity activity;
    /**
     * Set instead of activity when the older screen drives the engine.
     */
    public ActivityCalculator olderActivity;
    public TokenList tokens = new TokenList();
    public Evaluator evaluator = new Evaluator();

    public Calculator(CalculatorActivity activity) {
        this.activity = activity;
    }

    public Calculator(ActivityCalculator olderActivity) {
        this.olderActivity = olderActivity;
    }

    public String getText() {
        return tokens.getText();
    }

    /**
     * Reads the text into tokens (spaces dropped, so "5 00" is 500) and shows it. Text that is no
     * expression, such as "Error...", is shown as it is and leaves the input empty.
     */
    public void setText(String text) {
        tokens = new TokenList();
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c) || c == '.') {
                // A digit joins the current number or a lone sign '-', so '-5' becomes one token.
                if (tokens.isNumeric(0)) {
                    tokens.appendToLast(c);
                } else {
                    tokens.add(String.valueOf(c));
                }
            } else if (c == '-' && !tokens.isOperand(0)) {
                tokens.add("-");
            } else if ("+-*/^!%()\u03c0e".indexOf(c) >= 0) {
                tokens.add(String.valueOf(c));
            } else if ("sctnl\u221a".indexOf(c) >= 0) {
                // Function letters keep a trailing space, which TokenList.isNumeric checks so that
                // a sign may follow a function.
                tokens.add(c + " ");
            } else if (c != ' ') {
                // Resets first so the next key starts from empty input rather than from the tokens
                // read so far.
                tokens = new TokenList();
                showPrimary(text);
                showSecondary("");
                return;
            }
        }
        updateDisplay();
    }

    /**
     * A digit extends the number being typed; after another value it starts a product.
     */
    public void appendDigit(char digit) {
        // '1' then '2' gives '12'; after ')' the key '3' adds '*' and '3', as in ')*3'.
        if (tokens.isNumeric(0)) {
            tokens.appendToLast(digit);
        } else {
            if (tokens.isOperand(0)) {
                tokens.add("*");
            }
            tokens.add(String.valueOf(digit));
        }
        updateDisplay();
    }

    /**
     * 'I' is π, 'e' is e; after another value the constant starts a product.
     */
    public void appendConstant(char constant) {
        if (tokens.isOperand(0)) {
            tokens.add("*");
        }
        tokens.add(constant == 'I' ? "\u03c0" : String.valueOf(constant));
        updateDisplay();
    }

    /**
     * An operator follows a value and replaces the operators before it; a '-' where no value
     * stands is the sign of the next number.
     */
    public void appendOperator(char operator) {
        if (tokens.getLast().endsWith(".")) {
            // A trailing point, as in '5.', is dropped so the operator follows '5'.
            tokens.removeLastChar();
        }
        // With '5*' entered, '-' adds a sign; pressing '-' or '+' after that sign falls through
        // instead, removes both operators and gives '5-' or '5+'. With no value left, as on empty
        // input, nothing is added.
        if (operator == '-' && !tokens.isOperand(0) && !tokens.getLast().equals("-") && !tokens.getLast().equals("+")) {
            tokens.add("-");
        } else {
            while (tokens.isOperator(0)) {
                tokens.removeLast();
            }
            if (tokens.isOperand(0)) {
                tokens.add(String.valueOf(operator));
            }
        }
        updateDisplay();
    }

    /**
     * 's', 'c', 't', 'n', 'l' add "s " ... "l ", 'A' adds "√ "; after a value they start a product.
     */
    public void appendFunction(char function) {
        if (tokens.getLast().endsWith(".")) {
            tokens.removeLastChar();
        }
        if (tokens.isOperand(0)) {
            tokens.add("*");
        }
        // 'A' maps to the root sign; Evaluator's peek skips the trailing space.
        tokens.add((function == 'A' ? '\u221a' : function) + " ");
        updateDisplay();
    }

    /**
     * The postfix '!' after a value (the older screen's form of CalculatorActivity's "!" key).
     */
    public void numOp(char operator) {
        if (tokens.getLast().endsWith(".")) {
            tokens.removeLastChar();
        }
        // Ignored when no value precedes it, so '!' cannot start an expression.
        if (tokens.isOperand(0)) {
            tokens.add(String.valueOf(operator));
        }
        updateDisplay();
    }

    /**
     * Opens a bracket as CalculatorActivity's "()" key does.
     */
    public void parenthesisLeft() {
        if (tokens.getLast().endsWith(".")) {
            tokens.removeLastChar();
        }
        // When the last token is a sign '-', the bracket joins it as '-(', which the evaluator
        // reads as a minus in front of the bracket.
        if (tokens.getLast().equals("-") && tokens.isNumeric(0)) {
            tokens.appendToLast('(');
        } else {
            if (tokens.isOperand(0)) {
                tokens.add("*");
            }
            tokens.add("(");
        }
        updateDisplay();
    }

    public void parenthesisRight() {
        // Added without a check for an open '(', so '5)' fails to evaluate and the live result
        // stays empty.
        tokens.add(")");
        updateDisplay();
    }

    /**
     * Adds a point to the number being typed, with a leading zero where no digit is before it.
     */
    public void decimal() {
        // lastChar gives a space on empty input, so '.' first gives '0.'; after '+' it gives '+',
        // '0.'.
        if (!Character.isDigit(tokens.lastChar())) {
            appendDigit('0');
        }
        if (!tokens.getLast().contains(".")) {
            tokens.appendToLast('.');
        }
        updateDisplay();
    }

    /**
     * A number loses its last character, any other token goes whole.
     */
    public void delete() {
        // Shortens numbers and '-(' tokens: '12' becomes '1' and '-(' becomes '-'; a function
        // token such as 's ' goes whole.
        if (tokens.getLast().length() > 1 && (tokens.isNumeric(0) || tokens.getLast().charAt(0) == '-')) {
            tokens.removeLastChar();
        } else {
            tokens.removeLast();
        }
        updateDisplay();
    }

    /**
     * Shows the result as the new input; an infinite or undefined result is shown but not kept.
     */
    public void equal() {
        String evaluated = "Error";
        try {
            // Any exception, parse errors and NumberFormatException alike, leaves 'Error' as the
            // shown text.
            evaluated = evaluator.format(evaluator.evaluate(getText()));
        } catch (Exception e) {
        }
        if (activity != null) {
            activity.primaryDisplay.setText(activity.formatDisplay(evaluated));
            activity.setSecondaryText("");
        } else {
            olderActivity.displayPrimaryScrollLeft(evaluated);
            olderActivity.displaySecondary("");
        }
        tokens = new TokenList();
        if (!evaluated.contains("\u221e") && !evaluated.contains("Infinity") && !evaluated.contains("NaN")) {
            // Kept as a single token, so the next operator continues from it: '0.5' then '*' gives
            // '0.5*'.
            tokens.add(evaluated);
        }
    }

    /**
     * Shows the tokens on the primary display and their value, when they have one, on the
     * secondary display.
     */
    public void updateDisplay() {
        String text = getText();
        showPrimary(text);
        String result = "";
        try {
            // Evaluated on every key; incomplete input such as '5+' throws and just leaves the
            // live result empty.
            result = evaluator.format(evaluator.evaluate(text));
        } catch (Exception e) {
        }
        showSecondary(result);
    }

    public void showPrimary(String text) {
        if (activity != null) {
            activity.primaryDisplay.setText(activity.formatDisplay(text));
            // Scrolling waits for the next layout pass, when the new text's size is known; each
            // listener removes itself after running once.
            activity.displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(new DisplayLayoutListener(activity));
        } else {
            olderActivity.displayPrimaryScrollRight(text);
        }
    }

    public void showSecondary(String text) {
        if (activity != null) {
            activity.setSecondaryText(text);
        } else {
            olderActivity.displaySecondary(text);
        }
    }
}
