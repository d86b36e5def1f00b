/*
 * Callback for a tap on a list row, given the row's adapter position.
 */
package unnamed;

/**
 * A tap on a list row.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
