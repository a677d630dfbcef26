/*
 * Holds a locality string with its sno and counter, all as strings, set by the constructor and
 * changed through setters.
 */
package tech.cylato.findworld.other;

public class Localities {
    /**
     * counter is kept as text, so nothing here checks that it is numeric. Package-private access
     * also lets same-package code bypass the setters.
     */
    String sno, locality, counter;

    public Localities(String sno, String locality, String counter) {
        this.sno = sno;
        this.locality = locality;
        this.counter = counter;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getSno() {
        return this.sno;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getLocality() {
        return this.locality;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getCounter() {
        return this.counter;
    }
}
