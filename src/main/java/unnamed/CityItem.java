package unnamed;

/**
 * A region of the area picker's city level: its administrative code and name.
 */
public class CityItem {
    public String code;
    public String name;
}
