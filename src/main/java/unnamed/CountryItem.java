package unnamed;

/**
 * A region of the area picker's county level: its administrative code and name.
 */
public class CountryItem {
    public String code;
    public String name;
}
