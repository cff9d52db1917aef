package co.welterex.eantakshri.POJO;

import java.io.Serializable;

/**
 * A Serializable holder for one entry of a room's teamwinners collection. No field of it is read.
 */
public class RoomTeamWinner implements Serializable {
}
