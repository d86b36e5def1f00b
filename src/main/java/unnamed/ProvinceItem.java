/*
 * Plain data holder with public fields and no checks; either field may be null.
 */
package unnamed;

/**
 * A region of the area picker's province level: its administrative code and name.
 */
public class ProvinceItem {
    public String code;
    public String name;
}
