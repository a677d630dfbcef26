/*
 * Holds one image address, which DetailsPagerAdapter reads when loading a page.
 */
package tech.cylato.findworld.other;

public class Images {
    String url;

    public Images(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
