package co.welterex.eantakshri.dialogs.interfaces;

/**
 * Both callbacks take one string; implementers must handle both.
 */
public interface PlayAntakshriCallbacks {
    void getData(String nextLetter);
    void getDataJoin(String nextLetter);
}
