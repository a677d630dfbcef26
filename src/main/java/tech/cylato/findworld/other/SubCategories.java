package tech.cylato.findworld.other;

public class SubCategories {
    String id;
    String subCatText;

    /**
     * Both values are stored as given. id comes first, and since both are Strings, a
     * swap would still compile.
     */
    public SubCategories(String id, String subCatText) {
        this.id = id;
        this.subCatText = subCatText;
    }

    public void setId(String id){
        this.id=id;
    }

    public void setSubCatText(String subCatText){
        this.subCatText=subCatText;
    }

    public String getId(){
        return this.id;
    }

    public String getSubCatText(){
        return this.subCatText;
    }
}
