/*
 * Immutable home category entry holding an id, a display name and an image address, all kept
 * exactly as the given strings, with no checks.
 */
package tech.cylato.findworld.other;

public class HomeCategories {
    String id, categoryName, imageUrl;

    public HomeCategories(String id, String categoryName, String imageUrl) {
        this.id = id;
        this.categoryName = categoryName;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }
}
