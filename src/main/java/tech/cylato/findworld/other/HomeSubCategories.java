/*
 * Ties an id and a name to a list of HomeCategories, each replaceable through its setter.
 */
package tech.cylato.findworld.other;

import java.util.List;

public class HomeSubCategories {

    String name, id;
    /**
     * Only the reference is stored, so the caller and this object share one list, and changes
     * through either side show in both.
     */
    List<HomeCategories> homeCategoriesList;

    /**
     * The id comes before the name here, although the fields are declared name first.
     */
    public HomeSubCategories(String id, String name, List<HomeCategories> homeCategoriesList) {
        this.name = name;
        this.homeCategoriesList = homeCategoriesList;
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setHomeCategoriesList(List<HomeCategories> homeCategoriesList) {
        this.homeCategoriesList = homeCategoriesList;
    }

    public List<HomeCategories> getHomeCategoriesList() {
        return this.homeCategoriesList;
    }

    /**
     * These accessors use the uppercase ID spelling, unlike the getId and setId of the sibling
     * classes.
     */
    public void setID(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }
}
