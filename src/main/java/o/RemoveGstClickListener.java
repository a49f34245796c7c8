/*
 * Sets both radio buttons directly, so remove ends up checked and add unchecked whatever they were
 * before. resultLayout goes GONE, while the amount and rate fields keep their text.
 */
package o;

import android.view.View;

import com.talverel.voicecalculator.GSTActivity;

/**
 * Puts the GST screen in remove mode: the amount entered already includes GST, which is taken
 * out. A result shown for the other mode is hidden.
 */
public class RemoveGstClickListener implements View.OnClickListener {
    public GSTActivity activity;

    public RemoveGstClickListener(GSTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addRadio.setChecked(false);
        activity.removeRadio.setChecked(true);
        activity.resultLayout.setVisibility(View.GONE);
    }
}
