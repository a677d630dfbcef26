/*
 * Holds the image, details and listing id strings for one deal. The constructor sets all three,
 * and each can then be read or replaced on its own. No value is checked, so null passes through.
 */
package tech.cylato.findworld.other;

public class Deals {
    String image, details, listingId;

    /**
     * Arguments go image, details, listingId. All are Strings, so a swapped order still compiles.
     */
    public Deals(String image, String details, String listingId) {
        this.image = image;
        this.details = details;
        this.listingId = listingId;
    }

    public void setImage(String image){
        this.image = image;
    }

    public void setDetails(String details){
        this.details=details;
    }

    public void setListingId(String listingId){
        this.listingId=listingId;
    }

    public String getListingId(){
        return this.listingId;
    }

    public String getImage(){
        return this.image;
    }

    public String getDetails(){
        return  this.details;
    }

}
