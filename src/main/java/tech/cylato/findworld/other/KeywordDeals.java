/*
 * Pairs an id with a keyword name in private fields, reachable only through the accessors below.
 */
package tech.cylato.findworld.other;

public class KeywordDeals {
    private String keywordName, id;

    /**
     * The id comes before keywordName. Both are Strings, so swapped arguments still compile.
     */
    public KeywordDeals(String id, String keywordName) {
        this.id = id;
        this.keywordName = keywordName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public String getId() {
        return id;
    }

    public String getKeywordName() {
        return keywordName;
    }
}
