/*
 * Keeps all of CalculatorActivity's behaviour and changes only which layout it inflates, through
 * the layoutId override.
 */
package com.talverel.voicecalculator;

/**
 * The scientific calculator: CalculatorActivity with the layout that adds the scientific keys
 * (sin, cos, tan, ln, log, !, I for π, e, ^, brackets, A for the square root), which its key
 * listener already handles.
 */
public class ScientificCalActivity extends CalculatorActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_scientific;
    }
}
