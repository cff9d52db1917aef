// Stand-in for the show-case guide's dismiss modes, for running the app under Robolectric.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    /** A touch on the overlay outside the text box dismisses the guide. */
    outside,
    /** Any touch on the guide dismisses it. */
    anywhere
}
