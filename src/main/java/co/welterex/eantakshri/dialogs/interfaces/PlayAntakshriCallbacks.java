package co.welterex.eantakshri.dialogs.interfaces;

/**
 * Both callbacks take a room id; implementers must handle both.
 */
public interface PlayAntakshriCallbacks {
    void getData(String roomId);
    void getDataJoin(String roomId);
}
