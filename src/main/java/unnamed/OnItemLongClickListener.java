/*
 * Callback for a long press on a list row, given the row's adapter position.
 */
package unnamed;

/**
 * A long press on a list row; true consumes it.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}
