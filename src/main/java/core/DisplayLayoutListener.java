/*
 * A one-shot layout callback: Calculator.showPrimary registers one after changing the text, and on
 * the next layout pass it unregisters itself first, then scrolls the display to the bottom.
 */
package core;

import android.view.View;
import android.view.ViewTreeObserver;

import com.talverel.voicecalculator.CalculatorActivity;

/**
 * Once the new display text is laid out, scrolls CalculatorActivity's display to its end and
 * removes itself.
 */
public class DisplayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public CalculatorActivity activity;

    public DisplayLayoutListener(CalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.displayScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.displayScroll.fullScroll(View.FOCUS_DOWN);
    }
}
