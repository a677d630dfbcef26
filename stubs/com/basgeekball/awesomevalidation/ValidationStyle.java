// Stand-in for AwesomeValidation's ValidationStyle (the library is not served here): BASIC only.
package com.basgeekball.awesomevalidation;

/**
 * The library also defines COLORATION, UNDERLABEL and TEXT_INPUT_LAYOUT.
 */
public enum ValidationStyle {
    BASIC
}
