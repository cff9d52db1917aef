/*
 * Gathers, in one place, the Firebase handles and the collection, storage and key names that the
 * rest of the app shares. The Firestore, Auth and Storage instances and the collection references
 * are built once, when the class is first loaded. The plain strings give the same names to code
 * that builds paths or compares results itself.
 */
package co.welterex.eantakshri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class Constant {

    /**
     * Every static field here is set when the class is first touched, and
     * FirebaseFirestore.getInstance needs the default Firebase app to be initialized by then, or
     * loading this class fails.
     */
    public static final FirebaseFirestore FIRESTORE_DATABASE = FirebaseFirestore.getInstance();
    /**
     * A collection reference is only a path, so building one here does not read or write anything.
     */
    public static final CollectionReference TEAM_COLLECTION_REF = FIRESTORE_DATABASE.collection("team");

    public static final CollectionReference TEAM_REFRENCE_MAPING_REF = FIRESTORE_DATABASE.collection("teamreference");

    public static final CollectionReference USER_COLLECTION_REF = FIRESTORE_DATABASE.collection("users");
    public static final CollectionReference ROOM_COLLECTION_REF = FIRESTORE_DATABASE.collection("rooms");
    public static final CollectionReference SMS_CREDENTIAL_COLLECTION_REF = FIRESTORE_DATABASE.collection("smsmetadata");



    public static final FirebaseAuth AUTH = FirebaseAuth.getInstance();

    /**
     * This name must stay equal to ROOM_TEAM_COLLECTION_REF and TEAM_IN_ROOM_COLLECTION_REF below,
     * and ROOM_TEAMS_MEMBERS_COLLECTION_REF must equal ROOM_TEAM_MEMBER_COLLECTION_REF, because
     * code using the strings and code using these references must reach the same data.
     */
    public static final CollectionReference ROOM_TEAMS_COLLECTION_REF = FIRESTORE_DATABASE.collection("teaminroom");
    public static final CollectionReference ROOM_TEAMS_MEMBERS_COLLECTION_REF = FIRESTORE_DATABASE.collection("roomteammebers");
    public static final FirebaseStorage STORAGE = FirebaseStorage.getInstance();
    /**
     * The root of the default Storage bucket.
     */
    public static final StorageReference STORAGE_REFERENCE = STORAGE.getReference();

    //Storage refs
    public static final String TEAM_STORAGE_REF = "images/team";
    public static final String USERS_STORAGE_REF = "images/user";


    public static final String ROOM_COLLECTION_REF_String = "rooms";
    public static final String MEMBER_COLLECTION_REF = "members";
    /**
     * CreateTeamActivity compares a repository callback's String result to this value with
     * equalsIgnoreCase.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String ROOM_TEAM_COLLECTION_REF = "teaminroom";
    public static final String ROOM_TEAM_MEMBER_COLLECTION_REF ="roomteammebers";

    public static final String ROOM_TEAM_WINNER_COLLECTION_REF = "teamwinners";


    /**
     * Holds the same value as ROOM_TEAM_COLLECTION_REF and names the same collection.
     */
    public static final String TEAM_IN_ROOM_COLLECTION_REF = "teaminroom";

    public static final String METADATA = "metadata";

    public static final String SMS_CREDENTAL = "SMS_CREDENTAL";

    public static final String TEAM_COLLECTION = "team";

    public static final String TEAM_REFRENCE = "teamreference";
    public static final String TEAM = "Team";
    public static final String USER_ID = "USER_ID";
    public static final String USER_MOBILE_NO = "USER_MOBILE_NO";

}
