/*
 * Carries seven string values for one listing: text, enquiry, image, locality, phone, sno and
 * verified. The constructor sets them together, and each can then be read or replaced on its own.
 * Nothing is parsed or validated, so verified stays plain text.
 */
package tech.cylato.findworld.other;

public class Listings {
    /**
     * These fields are package-private, so classes in this package can change them without going
     * through the setters.
     */
    String text, enquiry, image, locality, phone, sno, verified;

    /**
     * Parameter order differs from field order, because image comes before enquiry. Every
     * parameter is a String, so a swap compiles silently.
     */
    public Listings(String text, String image, String enquiry, String locality, String phone, String sno, String verified) {
        this.text = text;

        this.enquiry = enquiry;
        this.image = image;
        this.locality = locality;
        this.phone = phone;
        this.sno = sno;
        this.verified = verified;

    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setEnquiry(String enquiry) {
        this.enquiry = enquiry;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getText() {
        return this.text;
    }

    public String getImage() {
        return image;
    }

    public String getEnquiry() {
        return enquiry;
    }

    public String getLocality() {
        return locality;
    }

    public String getPhone() {
        return phone;

    }

    public String getSno() {
        return sno;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
