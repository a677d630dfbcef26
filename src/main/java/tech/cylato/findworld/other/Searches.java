/*
 * Records a search string with its idn and type, all stored unchanged by the constructor and
 * setters.
 */
package tech.cylato.findworld.other;

public class Searches {
    /**
     * These fields are public, so any class can read or overwrite them directly and the accessors
     * below are optional.
     */
    public String search, idn, type;

    public Searches(String search, String idn, String type) {
        this.search = search;
        this.idn = idn;
        this.type = type;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setIdn(String idn) {
        this.idn = idn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearch() {
        return this.search;
    }

    public String getIdn() {
        return this.idn;
    }

    public String getType() {
        return this.type;
    }
}
