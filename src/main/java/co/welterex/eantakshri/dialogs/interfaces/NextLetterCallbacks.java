/*
 * Delivers the next letter as a String through getData.
 */
package co.welterex.eantakshri.dialogs.interfaces;

public interface NextLetterCallbacks {
    void getData(String nextLetter);

}
