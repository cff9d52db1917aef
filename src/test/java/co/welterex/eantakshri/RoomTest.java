/*
 * Exercises the shared singing room by driving RoomSingActivity screens against the empty services
 * that the base class resets, with two logged-in users who each own a team in room R1. Tests build
 * each screen's intent as the team screens would, switch the device user to stand for a different
 * phone, click views, and then check both the shown text and the stored documents. The helpers
 * seed team documents, room-team entries and the room document, and roomTeam reads a team's name
 * back from the store, so a team must be stored before it is opened or placed in a room.
 * switchUser must come before each click so that the acting user matches the phone being tapped.
 */
package co.welterex.eantakshri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.POJO.Member;
import co.welterex.eantakshri.POJO.Room;
import co.welterex.eantakshri.POJO.RoomTeam;
import co.welterex.eantakshri.POJO.RoomTeamMember;
import co.welterex.eantakshri.POJO.Team;
import co.welterex.eantakshri.adapter.RoomTeamMembersAdapter;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.firebasedb.RoomOperation;

import com.google.gson.Gson;

import io.agora.rtc.RtcEngine;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/** Job 18: the room where teams sing in turn, pass words, object, reset and send emoji. */
public class RoomTest extends AppTestBase {

    /**
     * One room id serves every test, and the TEAMS and MEMBERS paths below are built on it, so
     * changing it means changing those paths too.
     */
    private static final String ROOM = "R1";
    /**
     * The collection path of the room's team entries, used by stored() and num() to read them.
     */
    private static final String TEAMS = "rooms/R1/teaminroom";
    /**
     * The member list of team TA inside the room, spelled exactly as the store path is spelled.
     */
    private static final String MEMBERS = TEAMS + "/TA/roomteammebers";

    /**
     * Set anew before each test by logIn, after the base class has emptied the services.
     */
    private FaceBookUser asha;
    private FaceBookUser ravi;

    /** Two teams, each made by its user; a microphone; the tour seen before (but in its own test). */
    @Before
    public void twoTeamsAndAMicrophone() {
        // Logging in Ravi last leaves him as the device user until a test switches.
        asha = logIn("u1", "Asha");
        ravi = logIn("u2", "Ravi");
        // Each team is created by its user, so Asha owns TA and Ravi owns TB.
        team("TA", "Larks", asha);
        team("TB", "Owls", ravi);
        // The room screen needs the recording permission to be granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Marking the tour as seen keeps guide overlays out of the other tests; the tour test
        // removes this value.
        prefs().edit().putString(Constants.SHOW_CASE_ROOM, "Yes").commit();
    }

    @Test
    public void twoTeamsMeetAndTheStoppingTeamPassesAWordForTenPoints() {
        // Opening its own room makes TA the active team with a score of 0; Ravi then joins by code
        // and is given team number 2.
        RoomSingActivity a = open(asha, "TA", false);
        assertEquals("Larks", see(a, R.id.txtTeam1Name));
        assertEquals("Score: 0", see(a, R.id.txtTeam1Score));
        RoomSingActivity b = open(ravi, "TB", true);
        assertEquals(2, num(TEAMS, "TB", "teamnumber"));
        for (Activity screen : new Activity[]{a, b}) {
            assertEquals("Larks", see(screen, R.id.txtTeam1Name));
            assertEquals("Owls", see(screen, R.id.txtTeam2Name));
        }

        // Opening Ravi's screen made him the device user, so Asha must be switched back before she
        // taps.
        switchUser(asha);
        assertEquals("Tap to start", see(a, R.id.txtTapToObjectTeam1));
        // The first tap starts the song and the second stops it, which opens the next-word dialog.
        click(a, R.id.clTap1);
        assertEquals("Stop", see(a, R.id.txtTapToObjectTeam1));
        click(a, R.id.clTap1);
        passWord("Owls", "Sajna");
        // The stopping team gains 10 points and the turn moves on to the team it passed the word
        // to.
        assertEquals(10, num(TEAMS, "TA", "teamscore"));
        assertEquals("TB", stored("rooms", ROOM).get("activeteamid"));
        for (Activity screen : new Activity[]{a, b}) {
            assertEquals("Word for Owls : Sajna", see(screen, R.id.txtword));
        }
        // TA sits in slot 1 on both phones, so Ravi's screen shows Asha's new score through the
        // room listener.
        assertEquals("Score: 10", see(b, R.id.txtTeam1Score));
    }

    @Test
    public void eachRoomChangeIsHandledOnceAndNoMoreOnceTheScreenIsGone() {
        // The controller is kept so the screen can be destroyed later in the test.
        ActivityController<RoomSingActivity> a = Robolectric.buildActivity(RoomSingActivity.class, intent(asha, "TA", false)).setup();
        idle();
        // The log is cleared after setup, so only the room changes written below are counted.
        ShadowLog.clear();
        room("TB");
        assertEquals(1, handled());
        // Once the screen is destroyed, the next room write must not be handled again, so the
        // count stays at 1.
        a.pause().stop().destroy();
        room("TA");
        assertEquals(1, handled());
    }

    @Test
    public void aFifthTeamIsTurnedAwayWhileATeamOfTheFullRoomMayReturn() {
        // Five teams are made, the first four placed in the room as numbers 1 to 4, so the room is
        // full.
        FaceBookUser[] users = teams(5, 4, 0);
        RoomSingActivity fifth = open(users[4], "T4", true);
        assertEquals("Room is already Full ,Please join another room", toast());
        assertTrue(fifth.isFinishing());
        // The turned-away team gets no entry in the room.
        assertNull(stored(TEAMS, "T4"));

        // T3 already holds number 4, so reopening is allowed and its name shows in the fourth
        // slot.
        RoomSingActivity fourth = open(users[3], "T3", true);
        assertFalse(fourth.isFinishing());
        assertEquals("Team3", see(fourth, R.id.txtTeam4Name));
    }

    @Test
    public void theWordPassesFromTheLastTeamToTheFirst() {
        // Three teams, each with 20 points, all in the room.
        FaceBookUser[] users = teams(3, 3, 20);
        // Making the last team active sets up the wrap-around case.
        room("T2");
        RoomSingActivity last = open(users[2], "T2", true);
        // Slot 3 belongs to team number 3, the active T2.
        click(last, R.id.clTap3);
        click(last, R.id.clTap3);
        passWord("Team0", "Dil");
        assertEquals("T0", stored("rooms", ROOM).get("activeteamid"));
        // 20 points plus 10 for passing the word gives 30.
        assertEquals(30, num(TEAMS, "T2", "teamscore"));
    }

    @Test
    public void anObjectionEndsWithTheTurnItWasMadeIn() {
        FaceBookUser[] users = teams(3, 3, 0);
        // T1, in slot 2, objects while T0 is singing.
        click(open(users[1], "T1", true), R.id.clTap2);
        RoomSingActivity first = open(users[0], "T0", true);
        click(first, R.id.clTap1);
        click(first, R.id.clTap1);
        passWord("Team1", "Dil");
        // The flag raised by that objection is back at 0 once the turn in which it was made ends.
        assertEquals(0, num("rooms", ROOM, "isTeamTap2"));
    }

    @Test
    public void whenEveryOtherTeamObjectedStoppingPassesTheTurnWithoutScore() {
        // Only two teams are in the room, so TB is the only team that can object.
        inRoom("TA", 1, 0);
        inRoom("TB", 2, 0);
        room("TA");
        RoomSingActivity a = open(asha, "TA", false);
        RoomSingActivity b = open(ravi, "TB", true);

        assertEquals("Tap to object", see(b, R.id.txtTapToObjectTeam2));
        click(b, R.id.clTap2);
        assertEquals(1, num("rooms", ROOM, "isTeamTap2"));
        // Asha's phone sees Ravi's objection through the room document.
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtTeam2objected).getVisibility());

        switchUser(asha);
        click(a, R.id.clTap1);
        click(a, R.id.clTap1);
        // With every other team objecting, stopping shows no next-word dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("TB", stored("rooms", ROOM).get("activeteamid"));
        assertEquals(0, num("rooms", ROOM, "isTeamTap2"));
        // The turn still moves to TB, but TA earns nothing.
        assertEquals(0, num(TEAMS, "TA", "teamscore"));
        assertEquals("Tap to start", see(b, R.id.txtTapToObjectTeam2));
    }

    @Test
    public void aTeamWithoutAPictureMayObjectToo() {
        inRoom("TA", 1, 0);
        // The entry is built from the stored team, and its picture is then removed to show that an
        // objection works without one.
        RoomTeam owls = roomTeam("TB");
        owls.setTeamimage(null);
        owls.setRoomid(ROOM);
        owls.setTeamnumber(2);
        Constant.ROOM_COLLECTION_REF.document(ROOM).collection("teaminroom").document("TB").set(owls);
        room("TA");
        click(open(ravi, "TB", true), R.id.clTap2);
        assertEquals(1, num("rooms", ROOM, "isTeamTap2"));
    }

    @Test
    public void membersAreListedAndOnlyTheTeamCreatorResetsTheScores() {
        // Kiran joins Larks as a plain member; calling team() again rewrites TA with Asha as
        // creator and adds member TAm1.
        FaceBookUser kiran = logIn("u3", "Kiran");
        team("TA", "Larks", asha, kiran);
        inRoom("TA", 1, 20);
        inRoom("TB", 2, 10);
        room("TB");
        RoomSingActivity creator = open(asha, "TA", false);
        // Only the intent of the creator carries isTeamCreator, which decides whether the reset
        // icon is shown.
        assertEquals(View.VISIBLE, creator.findViewById(R.id.ivToolbarRest).getVisibility());
        RoomSingActivity player = open(kiran, "TA", false);
        assertEquals(View.GONE, player.findViewById(R.id.ivToolbarRest).getVisibility());

        click(player, R.id.clTeamView1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The member list fills after the dialog is shown, so pending work is run before reading
        // its rows.
        idle();
        assertTrue(sheet.isShowing());
        assertEquals(List.of("Asha", "Kiran"), names(sheet.findViewById(R.id.rvTeamList)));

        switchUser(asha);
        // Asha taps her own screen, so she is switched back after Kiran's screen was opened.
        click(creator, R.id.ivToolbarRest);
        yes();
        assertEquals("Resetting Data", toast());
        assertEquals(0, num(TEAMS, "TA", "teamscore"));
        assertEquals(0, num(TEAMS, "TB", "teamscore"));
        // After the reset, scores are 0 and TA is the active team, even though TB was active
        // before.
        assertEquals("TA", stored("rooms", ROOM).get("activeteamid"));
        // Kiran's screen receives the zeroed scores without any tap of its own.
        assertEquals("Score: 0", see(player, R.id.txtTeam1Score));
        assertEquals("Score: 0", see(player, R.id.txtTeam2Score));
    }

    @Test
    public void aResetDuringASongShowsTapToStartAgain() {
        // Only the tap that starts the song is made before resetting, so the reset happens
        // mid-song.
        RoomSingActivity a = open(asha, "TA", false);
        open(ravi, "TB", true);
        switchUser(asha);
        click(a, R.id.clTap1);
        click(a, R.id.ivToolbarRest);
        yes();
        assertEquals("Tap to start", see(a, R.id.txtTapToObjectTeam1));
    }

    @Test
    public void clearingTheMemberFilterShowsEveryMemberAgain() throws InterruptedException {
        // Members carry only names; the adapter is given null as its first argument and binds no
        // views here.
        List<RoomTeamMember> members = new ArrayList<>();
        for (FaceBookUser user : new FaceBookUser[]{asha, ravi}) {
            RoomTeamMember member = new RoomTeamMember();
            member.setName(user.getName());
            members.add(member);
        }
        RoomTeamMembersAdapter list = new RoomTeamMembersAdapter(null, members);
        // Filtering runs on a worker thread and publishes on the main thread, hence the polling
        // waits; "sh" matches Asha but not Ravi.
        list.getFilter().filter("sh");
        awaitBackground(() -> list.getItemCount() == 1);
        // An empty filter must bring back the full list of two.
        list.getFilter().filter("");
        awaitBackground(() -> list.getItemCount() == 2);
        assertEquals(2, list.getItemCount());
    }

    @Test
    public void emojiNeedsTwoTeamsAndShowsOnTheOtherPhone() {
        RoomSingActivity a = open(asha, "TA", false);
        // With a single team in the room, the chat icon opens no picker.
        click(a, R.id.ivToolbarChat);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        RoomSingActivity b = open(ravi, "TB", true);
        switchUser(asha);
        click(a, R.id.ivToolbarChat);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        RecyclerView grid = picker.findViewById(R.id.rvEmoji);
        // Picking the fourth entry of the grid sends it to the room.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.txtEmoji).performClick();
        idle();
        assertEquals(View.VISIBLE, b.findViewById(R.id.txtGetEmoji).getVisibility());
        // The other phone shows the character built from this code point.
        assertEquals(new String(Character.toChars(0x1F602)), see(b, R.id.txtGetEmoji));
    }

    @Test
    public void theVoiceChannelIsTheRoomAndTheMicAndSpeakerButtonsReachIt() {
        RoomSingActivity a = open(asha, "TA", false);
        // Joining the voice channel happens on delayed main-thread work, so three seconds are run
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RtcEngine voice = RtcEngine.current();
        assertEquals(ROOM, voice.getChannel());

        // The first tap mutes the local audio and shows the tap-to-sing hint; the second tap
        // unmutes it.
        click(a, R.id.ivTap);
        assertTrue(voice.isLocalAudioMuted());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txttapSing).getVisibility());
        click(a, R.id.ivTap);
        assertFalse(voice.isLocalAudioMuted());
        click(a, R.id.ivToolbarSound);
        assertTrue(voice.isSpeakerphoneEnabled());
    }

    @Test
    public void leavingBeforeTheVoiceChannelIsJoinedDoesNotCrash() {
        // The screen is destroyed before the delayed join would run.
        ActivityController<RoomSingActivity> a = Robolectric.buildActivity(RoomSingActivity.class, intent(asha, "TA", false)).setup();
        idle();
        a.pause().stop().destroy();
        // Running past the delay shows that no engine is created after the screen is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(RtcEngine.current());
    }

    @Test
    public void quittingRemovesTheMemberFromTheRoomAndCloses() {
        RoomSingActivity a = open(asha, "TA", false);
        // Opening the room writes the user's member entry under TA.
        assertEquals("Asha", stored(MEMBERS, "u1").get("name"));
        click(a, R.id.clToolbarQuit);
        // The quit button asks first, and only the positive answer removes the entry and closes
        // the screen.
        yes();
        assertNull(stored(MEMBERS, "u1"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTeamThatQuitsLeavesTheRoomsTeamList() {
        inRoom("TA", 1, 0);
        // Called directly, without a screen, to check only the stored effect.
        new RoomOperation().quitTeamFromRoom("TA", ROOM);
        idle();
        assertNull(stored(TEAMS, "TA"));
    }

    @Test
    public void theTourStepsThroughOnTouchesAndIsStoredAfterTheLastStep() {
        // Removing the seen flag makes the tour run again.
        prefs().edit().remove(Constants.SHOW_CASE_ROOM).commit();
        RoomSingActivity a = open(asha, "TA", false);
        List<String> titles = new ArrayList<>();
        for (View guide = guide(a); guide != null; guide = guide(a)) {
            // A guide's title is the first child of its first child.
            titles.add(((TextView) ((ViewGroup) ((ViewGroup) guide).getChildAt(0)).getChildAt(0)).getText().toString());
            // The flag stays empty until the tenth guide is showing and is already "Yes" while
            // that guide is up.
            assertEquals(titles.size() < 10 ? "" : "Yes", prefs().getString(Constants.SHOW_CASE_ROOM, ""));
            // A touch on the guide moves on to the next step, and after the tenth step no guide
            // remains.
            guide.performClick();
            idle();
        }
        assertEquals(List.of("Quit Game", "Emoji", "Reset Game", "Speaker Mode", "Start Game", "Stop Singing",
                "Object on Singing", "Object on Singing", "Display Team", "Enable Mic"), titles);
        // A later opening shows no tour.
        assertNull(guide(open(asha, "TA", false)));
    }

    // ---- helpers ----

    /** n more teams T0.. of users p0.., the first inRoom of them in the room with the score, T0 active. */
    private static FaceBookUser[] teams(int n, int inRoom, int score) {
        // Each team's creator is its own user, p0 to p(n-1).
        FaceBookUser[] users = new FaceBookUser[n];
        for (int i = 0; i < n; i++) {
            users[i] = logIn("p" + i, "Player" + i);
            team("T" + i, "Team" + i, users[i]);
            if (i < inRoom) {
                // Team numbers start at 1, so T0 is number 1.
                inRoom("T" + i, i + 1, score);
            }
        }
        // Written last, so T0 is active no matter what inRoom stored.
        room("T0");
        return users;
    }

    private static SharedPreferences prefs() {
        // The same preferences file that the base class writes the login into.
        return context().getSharedPreferences("eantakshri_user_defaults", Context.MODE_PRIVATE);
    }

    /** A team as team creation stores it; the first user is its creator (role 1). */
    private static void team(String code, String name, FaceBookUser... users) {
        Team team = new Team();
        team.setTeamcode(code);
        team.setTeamname(name);
        // The picture name is derived from the code, matching what roomTeam sets.
        team.setTeamimage(code + ".png");
        team.setRoomid(ROOM);
        // The first user is the owner, and intent() compares against this id to decide who the
        // creator is.
        team.setTeamownerid(users[0].getFbId());
        Constant.TEAM_COLLECTION_REF.document(code).set(team);
        for (int i = 0; i < users.length; i++) {
            Member member = new Member();
            // Member ids are the code plus "m" plus the index, so calling again for the same team
            // overwrites the same entries.
            member.setMemberid(code + "m" + i);
            // Only the first user gets role 1.
            member.setRole(i == 0 ? 1 : 0);
            member.setName(users[i].getName());
            member.setFbid(users[i].getFbId());
            member.setTeamcode(code);
            Constant.TEAM_COLLECTION_REF.document(code).collection("members").document(member.getMemberid()).set(member);
        }
    }

    /** A team already in the room, as the room stores it. */
    private static void inRoom(String code, int number, int score) {
        // The name comes from the stored team document, so team() must have run for this code
        // first.
        RoomTeam team = roomTeam(code);
        team.setRoomid(ROOM);
        team.setTeamnumber(number);
        team.setTeamscore(score);
        // Stored under the team code, which is the id that the TEAMS reads use.
        Constant.ROOM_COLLECTION_REF.document(ROOM).collection("teaminroom").document(code).set(team);
    }

    private static void room(String activeTeam) {
        Room room = new Room();
        room.setRoomid(ROOM);
        room.setActiveteamid(activeTeam);
        // set replaces the whole room document with this object.
        Constant.ROOM_COLLECTION_REF.document(ROOM).set(room);
    }

    /** The team's entry as the team screens build it from the team document. */
    private static RoomTeam roomTeam(String code) {
        RoomTeam team = new RoomTeam();
        team.setTeamid(code);
        // stored returns null for a missing team, so this line throws when the team was never
        // created.
        team.setTeamname((String) stored("team", code).get("teamname"));
        team.setTeamimage(code + ".png");
        return team;
    }

    /** The user's phone opens the room as the team screens do: its own room, or another by code. */
    private static RoomSingActivity open(FaceBookUser user, String code, boolean join) {
        // start runs pending main-thread work after setup, so listeners have delivered before the
        // test asserts.
        return start(RoomSingActivity.class, intent(user, code, join));
    }

    private static Intent intent(FaceBookUser user, String code, boolean join) {
        // The intent's user becomes the device user before anything is read.
        switchUser(user);
        Room room = new Room();
        room.setRoomid(ROOM);
        RoomTeam team = roomTeam(code);
        // Joining by code sends the room without an active team; opening one's own room names this
        // team active with a score of 0.
        if (join) {
            team.setRoomid(ROOM);
        } else {
            room.setActiveteamid(code);
            team.setTeamscore(0);
        }
        Intent intent = new Intent(context(), RoomSingActivity.class)
                .putExtra("roomData", new Gson().toJson(room))
                .putExtra("teamData", new Gson().toJson(team));
        // Only the stored owner of the team gets the creator flag; other users go without it.
        if (user.getFbId().equals(stored("team", code).get("teamownerid"))) {
            intent.putExtra("isTeamCreator", true);
        }
        return intent;
    }

    /** Types the word into the shown next-word dialog, checking whom it is for, and submits it. */
    private static void passWord(String nextTeam, String word) {
        // Relies on the next-word dialog being the most recently shown alert.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The label is read through the decor view, together with the team the word is for.
        assertEquals("Give a word to the next team: " + nextTeam, text(dialog.getWindow().getDecorView(), R.id.txtLetterLabel));
        ((TextView) dialog.findViewById(R.id.edtLetter)).setText(word);
        dialog.findViewById(R.id.txtSubmit).performClick();
        idle();
        // A successful submit closes the dialog.
        assertFalse(dialog.isShowing());
    }

    private static void yes() {
        // Confirms the latest alert, such as the reset or quit question.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String see(Activity activity, int id) {
        // Reading from the decor view finds views anywhere in the window.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** How many times the room screens handled a room change since the log was cleared. */
    private static long handled() {
        // Pending listener callbacks run first, so changes already written are counted.
        idle();
        // Counts only messages under the "Room" tag that exactly match this text, including its
        // leading space.
        return ShadowLog.getLogsForTag("Room").stream().filter(log -> log.msg.equals(" Called Room changes")).count();
    }

    private static int num(String collection, String id, String field) {
        // Whole numbers come back from the store as Long, so they are read as Number and narrowed
        // to int.
        return ((Number) stored(collection, id).get(field)).intValue();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Counts the laid-out child rows rather than adapter items, so only rows that are on
        // screen are listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.txtItemUserName));
        }
        return names;
    }

    private static View guide(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A guide is added on top of the window, so only the last child of the decor view is
        // checked.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof GuideView ? last : null;
    }
}
