/*
 * Stores tokens as strings and answers Calculator's questions about the end of the input. Lookups
 * go through get, which counts from the end and returns '' past the start, so checks on an empty
 * list need no bounds tests. The edit methods touch only the last token.
 */
package core;

import java.util.ArrayList;

/**
 * The entered expression as a list of tokens: numbers (a lone "-" is the sign of a number still
 * being typed, "-(" a negated bracket), the operators + - * / ^ and the postfix ! %, brackets,
 * the constants π and e, and the function tokens "s ", "c ", "t ", "n ", "l " and "√ ".
 * Positions given to isNumeric, isOperand and isOperator count from the end: 0 is the last token.
 */
public class TokenList {
    public ArrayList<String> list = new ArrayList<>();

    public void add(String token) {
        list.add(token);
    }

    public int size() {
        return list.size();
    }

    /**
     * The last token, or "" when the list is empty.
     */
    public String getLast() {
        return get(0);
    }

    /**
     * The token at this position from the end, or "" before the first token.
     */
    public String get(int fromEnd) {
        // With three tokens, fromEnd 0 is index 2 and fromEnd 3 is index -1, hence ''.
        int index = list.size() - 1 - fromEnd;
        return index < 0 ? "" : list.get(index);
    }

    /**
     * The last character of the last token, or a space when the list is empty.
     */
    public char lastChar() {
        String last = getLast();
        return last.isEmpty() ? ' ' : last.charAt(last.length() - 1);
    }

    /**
     * A number, or a lone "-" that starts one (at the start, after an operator, a bracket or a
     * function).
     */
    public boolean isNumeric(int fromEnd) {
        String token = get(fromEnd);
        if (token.equals("-")) {
            String before = get(fromEnd + 1);
            // In '5', '-' the '-' is subtraction, while after '*', '(', '-(' or 's ' it is a sign.
            return before.isEmpty() || isOperator(fromEnd + 1) || before.endsWith("(") || before.endsWith(" ");
        }
        // Skips one leading sign, so '-5' and '-.5' count as numbers and '-(' does not.
        int start = token.startsWith("-") ? 1 : 0;
        return token.length() > start
                && (Character.isDigit(token.charAt(start)) || token.charAt(start) == '.');
    }

    /**
     * A value a binary operator may follow: a number with a digit, a constant, ")", "!" or "%".
     */
    public boolean isOperand(int fromEnd) {
        String token = get(fromEnd);
        if (isNumeric(fromEnd)) {
            // A sign still waiting for its digits is numeric but not an operand: '-' gives false
            // and '-5' gives true.
            return token.matches(".*[0-9].*");
        }
        return token.equals("\u03c0") || token.equals("e") || token.equals(")")
                || token.equals("!") || token.equals("%");
    }

    /**
     * One of the binary operators + - * / ^ (a sign "-" counts too).
     */
    public boolean isOperator(int fromEnd) {
        String token = get(fromEnd);
        // A lone '-' passes too, so one sign token can be both an operator and numeric.
        return token.length() == 1 && "+-*/^".contains(token);
    }

    public void removeLast() {
        // Empty input is left alone, so deleting on it does nothing.
        if (!list.isEmpty()) {
            list.remove(list.size() - 1);
        }
    }

    /**
     * Drops the last character of the last token, and the token once it is empty.
     */
    public void removeLastChar() {
        String last = getLast();
        // '12' becomes '1'; a one-character token such as '5' is removed.
        if (last.length() > 1) {
            list.set(list.size() - 1, last.substring(0, last.length() - 1));
        } else {
            removeLast();
        }
    }

    public void appendToLast(char c) {
        if (list.isEmpty()) {
            list.add(String.valueOf(c));
        } else {
            list.set(list.size() - 1, getLast() + c);
        }
    }

    /**
     * The tokens joined without separators, the text the evaluator reads.
     */
    public String getText() {
        // Tokens '2', '*', 's ', '30' give '2*s 30', which Evaluator reads as 2 times the sine of
        // 30 degrees.
        StringBuilder text = new StringBuilder();
        for (String token : list) {
            text.append(token);
        }
        return text.toString();
    }
}
