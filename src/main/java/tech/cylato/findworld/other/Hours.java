/*
 * Immutable day and time pair, both display strings that HoursAdapter shows as given.
 */
package tech.cylato.findworld.other;

public class Hours {
    String day, time;

    public Hours(String day, String time) {
        this.day = day;
        this.time = time;
    }

    public String getDay() {
        return this.day;
    }

    public String getTime() {
        return this.time;
    }
}
