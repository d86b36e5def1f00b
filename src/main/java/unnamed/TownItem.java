/*
 * Plain data holder with public fields and no checks; either field may be null.
 */
package unnamed;

/**
 * A region of the area picker's town level: its administrative code and name.
 */
public class TownItem {
    public String code;
    public String name;
}
