/*
 * Receives the four levels chosen in an area picker in a single call.
 */
package unnamed;

/**
 * The area picker's answer: the chosen province, city, county and town; a level that the chosen
 * region does not have is null.
 */
public interface OnAreaSelectedListener {
    void onAreaSelected(ProvinceItem province, CityItem city, CountryItem country, TownItem town);
}
