package tech.cylato.findworld.other;

public class SubCategories {
    String parentLinear;
    String subCatText;

    /**
     * Both values are stored as given. parentLinear comes first, and since both are Strings, a
     * swap would still compile.
     */
    public SubCategories(String parentLinear, String subCatText) {
        this.parentLinear = parentLinear;
        this.subCatText = subCatText;
    }

    public void setParentLinear(String parentLinear){
        this.parentLinear=parentLinear;
    }

    public void setSubCatText(String subCatText){
        this.subCatText=subCatText;
    }

    public String getParentLinear(){
        return this.parentLinear;
    }

    public String getSubCatText(){
        return this.subCatText;
    }
}
