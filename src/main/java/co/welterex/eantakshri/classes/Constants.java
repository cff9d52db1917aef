/*
 * Holds shared string keys, a role id and a table of emoji code points as public static fields.
 * None of them is final, so any code can reassign them.
 */
package co.welterex.eantakshri.classes;

public class Constants {

    public static String USER_IS_LOGIN = "IS_LOGIN";
    public static String SHOW_CASE_ROOM = "SHOW_CASE_ROOM";
    public static String LOGED_IN_FB = "LOGED_IN_FB";
    public static String FB_UID = "FB_UID";
    public static String FB_DETAILS = "FB_DETAILS";
    public static int TEAM_CREATER_ROLE_ID = 1;

    /**
     * Values are int code points rather than chars, and all exceed 0xFFFF, so each must be
     * converted, for example with Character.toChars, before it can go into text.
     */
    public static int[] emojiArray= new int[]{
            0x1F60A,0x1F601,0x1F601,0x1F602,0x1F603,0x1F604,0x1F605,0x1F606
            ,0x1F609,0x1F60A,0x1F60B,0x1F60C,0x1F60D,0x1F60F,0x1F612,0x1F613,0x1F614,0x1F616,0x1F618
            ,0x1F61A,0x1F61C,0x1F61D,0x1F61E,0x1F620,0x1F621,0x1F622,0x1F623,0x1F624,0x1F625,0x1F628
            ,0x1F629,0x1F62A,0x1F62B,0x1F62D,0x1F630,0x1F631,0x1F632,0x1F633,0x1F635
    };
}
