/*
 * Immutable pair of a city's display name and its id, both kept as the strings given.
 */
package tech.cylato.findworld.other;

public class Cities {
    String cityName, cityId;

    public Cities(String cityName, String cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getCityId() {
        return this.cityId;
    }
}
