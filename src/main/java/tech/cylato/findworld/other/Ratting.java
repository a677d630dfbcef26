/*
 * Immutable review entry holding comment text, rating and reviewer name, all as strings, so the
 * rating is not parsed here.
 */
package tech.cylato.findworld.other;

public class Ratting {
    String comment, rate, name;

    public Ratting(String comment, String rate, String name) {
        this.comment = comment;
        this.rate = rate;
        this.name = name;
    }

    public String getComment() {
        return this.comment;
    }

    public String getRate() {
        return this.rate;
    }

    public String getName() {
        return this.name;
    }
}
