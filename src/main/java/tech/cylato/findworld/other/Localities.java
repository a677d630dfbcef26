package tech.cylato.findworld.other;

public class Localities {
    /**
     * counter is kept as a String. A caller that needs a number must parse it, which fails on
     * non-digits or null.
     */
    String sno, localities, counter;

    public Localities(String sno, String localities, String counter) {
        this.sno = sno;
        this.localities = localities;
        this.counter = counter;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getSno() {
        return this.sno;
    }

    public void setLocalities(String localities) {
        this.localities = localities;
    }

    public String getLocalities() {
        return this.localities;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getCounter() {
        return this.counter;
    }
}
