/*
 * Holds shared string constants: server endpoint URLs made from a base address, an API folder and
 * a path name, plus the preferences file name and its keys. Apart from the final ones, the
 * endpoints are static fields computed once when the class loads.
 */
package tech.cylato.findworld.helper;

public class Constants {
    public static final String HOME_CONSTANT = "home_constant";
    public static final String PROFILE_CONSTANT = "profile_constant";
    public static final String COUPON_CONSTANT = "coupon_constant";
    public static final String DEALS_CONSTANT = "deals_constant";
    public static String STARTUP_SCREEN_SF = "startup_screen_sf";
    /**
     * The derived endpoints below copy this value when the class is initialized, so reassigning
     * URL later does not change them.
     */
    public static String URL = "https://listing-portal.example/";
    public static String SUBFOLDER = "API/";
    /**
     * Each endpoint is the base, then "API/", then the path: this one ends in "API/cetagory".
     * Paths are sent exactly as written, so their spelling must match the server's routes.
     */
    public static String CATEGORY = URL + SUBFOLDER + "cetagory";

    public static String CATEGORY_WITH_SUBCATEGORY = URL + SUBFOLDER + "cetagory_with_subcategory";

    public static String ADD_AT_HOME = URL + SUBFOLDER + "add_home";

    public static String CITIES = URL + SUBFOLDER + "citys";

    public static String SUBCATEGORIES = URL + SUBFOLDER + "sub_cetagory";

    public static String GETLIST = URL + SUBFOLDER + "get_list";
    public static String GETDATA = URL + SUBFOLDER + "getdata";
    public static String SIGNUP = URL + SUBFOLDER + "signup";
    public static String LOGIN = URL + SUBFOLDER + "login";
    public static String DEALS = URL + SUBFOLDER + "deals";
    public static String CHANGEPASSWORD = URL + SUBFOLDER + "changepass";
    public static String SEARCH = URL + SUBFOLDER + "search";
    public static String ADDCOMMENT=URL+SUBFOLDER+"add_comment";
    public static String SHARER=URL+SUBFOLDER+"share";
    public static final String ENQUIRY = URL + SUBFOLDER + "query";
    public static String COUPON=URL+SUBFOLDER+"coupon";
    public static String ADDBUSINESS=URL+SUBFOLDER+"add_info";
    /**
     * Name of the preferences file that ProfileFragment and CityDialog both open.
     */
    public static String SHAREDPREFERENCE="ListingPreference";
    public static String SHAREDPREFERENCE_CITYNAME="ListingPreference_cityname";
    public static String SHAREDPREFERENCE_CITYID="ListingPreference_cityid";
    /**
     * ProfileFragment treats the presence of this key as being logged in; logout removes it.
     */
    public static String SHAREDPREFERENCE_USERID="ListingPreference_userid";
    public static String SHAREDPREFERENCE_USERNAME="ListingPreference_username";
    public static String SHAREDPREFERENCE_FIRSTTIME="ListingPreference_firsttime";

}
