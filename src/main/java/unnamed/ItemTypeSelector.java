/*
 * Maps an item to an int view type for its list row.
 */
package unnamed;

/**
 * Picks a row's view type, which the list adapters also use as the row's layout id.
 */
public interface ItemTypeSelector<T> {
    int getItemType(T item);
}
