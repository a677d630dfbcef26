/*
 * Wraps one keywords string, stored as given and replaceable through the setter, with null kept as
 * is.
 */
package tech.cylato.findworld.other;

public class Keywords {
    private String keywords;

    public Keywords(String keywords) {
        this.keywords = keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return this.keywords;
    }
}
