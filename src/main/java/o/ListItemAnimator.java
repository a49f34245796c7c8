package o;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the period dropdown's list: RecyclerView's default add, remove, move and
 * change animations.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
