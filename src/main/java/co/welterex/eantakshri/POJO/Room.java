/*
 * Carries one room's state as a serializable bean of string ids and words, a boolean start flag
 * and boxed Integer fields, each with a plain getter and setter that does no checking. toMap
 * copies most of these fields into a fresh map keyed by the field names. Strings and Integers
 * cannot be changed, so later setter calls on the room leave an earlier map as it was.
 */
package co.welterex.eantakshri.POJO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Room implements Serializable {

    private String roomid;

    private boolean isStart;

    private String activeteamid;

    private String activeword;

    /**
     * isTimer is a String rather than a flag type, so toMap stores it as text.
     */
    private String isTimer;

    private Integer isTeamTap1;

    private Integer isTeamTap2;

    private Integer isTeamTap3;

    private Integer isTeamTap4;

    private Integer isPlaying;

    private Integer emojiSet;

    private Integer isTapToStart;

    private Integer isTaptoStop;

    /**
     * Builds a new HashMap with eleven entries on each call. HashMap accepts null values, so an
     * unset field still appears as its key mapped to null. isStart is autoboxed to Boolean.
     * isTapToStart and isTaptoStop get no entry, so a reader of the map sees neither.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("roomid", roomid);
        result.put("isStart", isStart);
        result.put("activeteamid", activeteamid);
        result.put("activeword", activeword);
        result.put("isTimer", isTimer);
        result.put("isTeamTap1", isTeamTap1);
        result.put("isTeamTap2", isTeamTap2);
        result.put("isTeamTap3", isTeamTap3);
        result.put("isTeamTap4", isTeamTap4);
        result.put("isPlaying", isPlaying);
        result.put("emojiSet", emojiSet);
        return result;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    /**
     * Under bean naming this pair makes the property "start": isStart() and setStart. toMap still
     * keys the value "isStart".
     */
    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public String getActiveteamid() {
        return activeteamid;
    }

    public void setActiveteamid(String activeteamid) {
        this.activeteamid = activeteamid;
    }

    public String getActiveword() {
        return activeword;
    }

    public void setActiveword(String activeword) {
        this.activeword = activeword;
    }

    public String getIsTimer() {
        return isTimer;
    }

    public void setIsTimer(String isTimer) {
        this.isTimer = isTimer;
    }

    public Integer getIsTeamTap1() {
        return isTeamTap1;
    }

    public void setIsTeamTap1(Integer isTeamTap1) {
        this.isTeamTap1 = isTeamTap1;
    }

    public Integer getIsTeamTap2() {
        return isTeamTap2;
    }

    public void setIsTeamTap2(Integer isTeamTap2) {
        this.isTeamTap2 = isTeamTap2;
    }

    public Integer getIsTeamTap3() {
        return isTeamTap3;
    }

    public void setIsTeamTap3(Integer isTeamTap3) {
        this.isTeamTap3 = isTeamTap3;
    }

    public Integer getIsTeamTap4() {
        return isTeamTap4;
    }

    public void setIsTeamTap4(Integer isTeamTap4) {
        this.isTeamTap4 = isTeamTap4;
    }

    public Integer getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(Integer isPlaying) {
        this.isPlaying = isPlaying;
    }

    public Integer getEmojiSet() {
        return emojiSet;
    }

    public void setEmojiSet(Integer emojiSet) {
        this.emojiSet = emojiSet;
    }

    public Integer getIsTapToStart() {
        return isTapToStart;
    }

    public void setIsTapToStart(Integer isTapToStart) {
        this.isTapToStart = isTapToStart;
    }

    public Integer getIsTaptoStop() {
        return isTaptoStop;
    }

    public void setIsTaptoStop(Integer isTaptoStop) {
        this.isTaptoStop = isTaptoStop;
    }
}
