/*
 * Exercises the team screens and adapters under Robolectric against the shared store and file
 * storage of the test base. The team helper seeds a team, its members with the first as creator,
 * and one reference per member; the tests then open my teams, create team, the join dialog, the
 * team screen and the play dialog. They check the stored documents, the rows of the lists, the
 * intents each screen starts and the text shared through choosers. Several tests switch the store
 * to unavailable to check that loading ends when reads fail. Adapter tests bind one row to two
 * items in turn, so a reused row must not keep data from the earlier item.
 */
package co.welterex.eantakshri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.view.View.MeasureSpec.EXACTLY;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.welterex.eantakshri.POJO.Member;
import co.welterex.eantakshri.POJO.Room;
import co.welterex.eantakshri.POJO.RoomTeam;
import co.welterex.eantakshri.POJO.Team;
import co.welterex.eantakshri.POJO.TeamReference;
import co.welterex.eantakshri.adapter.CreateTeamAdapter;
import co.welterex.eantakshri.adapter.JoinTeamAdapter;
import co.welterex.eantakshri.adapter.TeamAdapter;
import co.welterex.eantakshri.dialogs.PlayAntakshriDialog;
import co.welterex.eantakshri.dialogs.interfaces.PlayAntakshriCallbacks;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 13 to 17 and the name filters: my teams, create, join, team screen, play dialog. */
public class TeamTest extends AppTestBase {

    /**
     * Opening with no teams shows the empty toast. The teams are seeded afterwards and the list is
     * reloaded.
     */
    @Test
    public void myTeamsListsTheUsersTeamsWithMemberCountAndPictureAndOpensThem() {
        logIn("asha", "Asha");
        MyTeamActivity screen = start(MyTeamActivity.class);
        assertEquals("No Team Available... Create new Team", toast());

        // Asha is a member of TA and TC but not TB, so only two of the three teams may be listed.
        Team singers = team("TA", "Singers", "Asha", "Ravi");
        team("TB", "Rockers", "Ravi");
        team("TC", "Hummers", "Asha");
        // The image name is set after the first write, so the team is stored again to carry it.
        singers.setTeamimage("picA");
        Constant.TEAM_COLLECTION_REF.document("TA").set(singers);
        // A 40x30 PNG is uploaded under the picture's path. Its width later shows that the real
        // file was loaded into the row.
        FirebaseStorage.getInstance().getReference().child("images/team/picA")
                .putStream(new ByteArrayInputStream(png(40, 30)));
        idle();
        // The toolbar icon is clicked so the screen reads the store again after the seeding.
        click(screen, R.id.ivToolbar);

        RecyclerView list = screen.findViewById(R.id.rvTeam);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Singers", text(first, R.id.txtItemTeamName));
        // Two members read "2 members" and one reads "1 member", so the count label must switch to
        // the singular.
        assertEquals("2 members", text(first, R.id.txtItemTeamMembers));
        ImageView picture = first.findViewById(R.id.ivUserItem);
        assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals("Hummers", text(row(list, 1), R.id.txtItemTeamName));
        assertEquals("1 member", text(row(list, 1), R.id.txtItemTeamMembers));

        click(screen, R.id.txtCreateTeam);
        assertEquals(".CreateTeamActivity", nextScreen(screen));
        // Opening a team passes its code and the whole team as JSON, which the team screen reads.
        first.performClick();
        Intent open = started(screen, JoinTeamActivity.class);
        assertEquals("TA", open.getStringExtra("TEAM_CODE"));
        assertEquals("Singers", json(open, "Team", Team.class).getTeamname());
    }

    @Test
    public void myTeamsEndsLoadingWhenTheLookupFailsAndShowsTheTeamsFoundBesideAMissingOne() {
        team("TA", "Singers", "Asha");
        // A reference points to team TZ, which is never stored. The list must skip it and still
        // show TA.
        TeamReference gone = new TeamReference();
        gone.setTeamcode("TZ");
        gone.setTeammerberid("asha");
        Constant.TEAM_REFRENCE_MAPING_REF.document("TZasha").set(gone);
        logIn("asha", "Asha");
        // The store is unavailable before the screen starts, so its first load fails. The loading
        // cover must still be hidden.
        FirebaseFirestore.setUnavailableForTests(true);
        MyTeamActivity screen = start(MyTeamActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.clLoading).getVisibility());

        FirebaseFirestore.setUnavailableForTests(false);
        click(screen, R.id.ivToolbar);
        // After the reload, only the team that exists is counted.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvTeam)).getAdapter().getItemCount());
    }

    @Test
    public void teamRowBoundToAnotherTeamKeepsOutTheFirstTeamsLateCount() {
        ArrayList<Team> teams = new ArrayList<>(List.of(team("TA", "Singers", "Asha", "Ravi"), team("TC", "Hummers", "Asha")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TeamAdapter adapter = new TeamAdapter(activity, teams);
        TeamAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding TA starts a member count lookup for that row.
        adapter.onBindViewHolder(row, 0);
        FirebaseFirestore.setUnavailableForTests(true); // the second team's count doesn't come
        // The same row is rebound to TC while reads fail. TA's count, arriving late, must not be
        // written into a row that now shows TC, so the text stays empty.
        adapter.onBindViewHolder(row, 1);
        idle();
        assertEquals("", row.txtItemTeamMembers.getText().toString());
    }

    @Test
    public void createTeamNeedsNameAndPictureThenStoresTeamCreatorReferenceAndPicture() {
        logIn("asha", "Asha");
        CreateTeamActivity screen = start(CreateTeamActivity.class);
        // The screen asks for a permission when it opens. That start is dropped so later checks
        // see only the pick and share intents.
        shadowOf(screen).clearNextStartedActivities(); // the permission request
        // Inviting, naming and the picture are checked in that order, and nothing is stored until
        // all three pass.
        click(screen, R.id.txtSendInvite);
        assertEquals("Please create team first", toast());
        click(screen, R.id.txtPlay);
        assertEquals("Please enter team name", ((TextView) screen.findViewById(R.id.edtSearch)).getError().toString());
        type(screen, R.id.edtSearch, "Singers");
        click(screen, R.id.txtPlay);
        assertEquals("Please select team image", toast());
        assertTrue(storedAll("team", Team.class).isEmpty());

        click(screen, R.id.ivCamera);
        AlertDialog photo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Photo!", shadowOf(photo).getTitle().toString());
        assertArrayEquals(new CharSequence[]{"Take Photo", "Choose from Library", "Cancel"}, shadowOf(photo).getItems());
        // Item 1 is "Choose from Library". It must start a chooser around a get-content request
        // with request code 100.
        shadowOf(photo).clickOnItem(1);
        idle();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, inner(pick.intent).getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked picture is made to report 1024x768, so the shown 512x384 proves the screen
        // halves both sides and keeps the 4:3 shape.
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 1024, 768); // a 1024x768 picture
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivCamera)).getDrawable()).getBitmap();
        assertEquals(512, shown.getWidth());
        assertEquals(384, shown.getHeight());

        // Pressing Play with a name and picture creates the team. The button keeps the label
        // "Play" for the next step.
        click(screen, R.id.txtPlay);
        assertEquals("Play", text(screen.getWindow().getDecorView(), R.id.txtPlay));
        List<Team> teams = storedAll("team", Team.class);
        assertEquals(1, teams.size());
        Team team = teams.get(0);
        assertEquals("Singers", team.getTeamname());
        assertEquals("asha", team.getTeamownerid());
        assertNotNull(team.getRoomid());
        // The upload sits under images/team/ with the stored image name. It is the halved
        // 512-pixel picture, not the original.
        byte[] upload = file("images/team/" + team.getTeamimage());
        assertEquals(512, BitmapFactory.decodeByteArray(upload, 0, upload.length).getWidth());
        // The creator is the team's only member, with role 1, and has one team reference.
        List<Member> members = storedAll("team/" + team.getTeamcode() + "/members", Member.class);
        assertEquals(1, members.size());
        assertEquals("asha", members.get(0).getFbid());
        assertEquals(1, members.get(0).getRole());
        List<TeamReference> refs = storedAll("teamreference", TeamReference.class);
        assertEquals(1, refs.size());
        assertEquals(team.getTeamcode(), refs.get(0).getTeamcode());
        assertEquals("asha", refs.get(0).getTeammerberid());

        View creator = row(screen.findViewById(R.id.rvCreateTeam), 0);
        assertEquals("Asha", text(creator, R.id.txtItemUserName));
        assertEquals("Team Creator", text(creator, R.id.txtPlayerStatus));
        // Once the team exists, inviting shares its team code.
        click(screen, R.id.txtSendInvite);
        assertEquals(team.getTeamcode(), sharedText(screen));
        // A second press on Play now opens the play dialog with the team's room id.
        click(screen, R.id.txtPlay);
        AlertDialog play = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(play.isShowing());
        assertEquals(team.getRoomid(), text(play.getWindow().getDecorView(), R.id.txtCode));
    }

    @Test
    public void createTeamRowReusedForAMemberDropsTheCreatorLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Member> people = new ArrayList<>(List.of(new Member(), new Member()));
        // Only the first member gets role 1. The second keeps its default role, so rebinding must
        // replace "Team Creator" with "Player".
        people.get(0).setRole(1);
        CreateTeamAdapter adapter = new CreateTeamAdapter(activity, people);
        CreateTeamAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("Player", row.txtPlayerStatus.getText().toString());
    }

    @Test
    public void joinTeamAddsTheUserOnceAndOpensTheTeam() {
        // T1 starts with Ravi alone, so a join by Asha should bring it to two members and two
        // references.
        team("T1", "Singers", "Ravi");
        logIn("asha", "Asha");
        DashboardActivity dashboard = start(DashboardActivity.class);
        // The dashboard's permission request is dropped so the next started screen is the team
        // screen.
        shadowOf(dashboard).clearNextStartedActivities(); // the permission request
        click(dashboard, R.id.rlJoinTeam);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty team id gives a toast, and nothing opens.
        tap(dialog, R.id.txtJoin);
        assertEquals("Please enter Team ID", toast());
        assertNull(nextScreen(dashboard));

        enter(dialog, R.id.edtSearch, "T1");
        tap(dialog, R.id.txtJoin);
        List<Member> members = storedAll("team/T1/members", Member.class);
        assertEquals(2, members.size());
        // Member order is not fixed, so the joined member is picked by Facebook id.
        Member joined = members.get(0).getFbid().equals("asha") ? members.get(0) : members.get(1);
        assertEquals(0, joined.getRole());
        assertEquals("T1", joined.getTeamcode());
        List<TeamReference> refs = storedAll("teamreference", TeamReference.class);
        assertEquals(2, refs.size());
        assertTrue(refs.stream().anyMatch(r -> "asha".equals(r.getTeammerberid()) && "T1".equals(r.getTeamcode())));
        assertEquals("T1", started(dashboard, JoinTeamActivity.class).getStringExtra("TEAM_CODE"));

        // Joining a second time opens the team again, but the member and reference counts stay at
        // 2.
        click(dashboard, R.id.rlJoinTeam);
        enter(dialog, R.id.edtSearch, "T1");
        tap(dialog, R.id.txtJoin);
        assertEquals(2, storedAll("team/T1/members", Member.class).size());
        assertEquals(2, storedAll("teamreference", TeamReference.class).size());
        assertEquals("T1", started(dashboard, JoinTeamActivity.class).getStringExtra("TEAM_CODE"));
    }

    @Test
    public void joinTeamStopsLoadingWhenTheTeamCannotBeRead() {
        logIn("asha", "Asha");
        DashboardActivity dashboard = start(DashboardActivity.class);
        click(dashboard, R.id.rlJoinTeam);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reads fail from here on, so the team lookup after the tap cannot succeed.
        FirebaseFirestore.setUnavailableForTests(true);
        enter(dialog, R.id.edtSearch, "T1");
        tap(dialog, R.id.txtJoin);
        // The newest dialog must be closed again, so a failed read does not leave the screen
        // waiting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void teamScreenShowsNameAndCreatorFirstAndSharesTheCode() {
        // Ravi is stored first and so is the creator. He must be listed first and labelled as
        // creator.
        Team team = team("T1", "Singers", "Ravi", "Asha");
        logIn("asha", "Asha");
        JoinTeamActivity screen = start(JoinTeamActivity.class, teamIntent(team));
        assertEquals("Team Singers", text(screen.getWindow().getDecorView(), R.id.tvToolbarTitle));
        RecyclerView list = screen.findViewById(R.id.rvJoinTeam);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ravi", text(row(list, 0), R.id.txtItemUserName));
        assertEquals("Team Creator", text(row(list, 0), R.id.txtPlayerStatus));
        assertEquals("Asha", text(row(list, 1), R.id.txtItemUserName));

        click(screen, R.id.txtShareTeamId);
        assertEquals("T1", sharedText(screen));
        // its Play button is the next test's way into the play dialog
    }

    @Test
    public void teamScreenOpenedWithTheTeamAloneSharesItsCodeAndPlaysBeforeItsMembersLoad() {
        Team team = team("T1", "Singers", "Asha");
        logIn("asha", "Asha");
        // The screen is only created, never started or resumed, and gets no team code extra.
        // Sharing and playing must work from the team JSON alone.
        JoinTeamActivity screen = Robolectric.buildActivity(JoinTeamActivity.class,
                new Intent(context(), JoinTeamActivity.class).putExtra("Team", new Gson().toJson(team))).create().get();
        screen.findViewById(R.id.txtShareTeamId).performClick();
        assertEquals("T1", sharedText(screen));
        screen.findViewById(R.id.txtPlay).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtSendInvite).performClick();
        // Asha owns T1, so the room opens with her marked as team creator.
        assertTrue(started(screen, RoomSingActivity.class).getBooleanExtra("isTeamCreator", false));
    }

    @Test
    public void playDialogFromTheTeamScreenSharesAndOpensTheTeamRoomOrAnExistingOtherRoom() {
        // R9 is a stored room. R5 is never stored, so joining it gives the not-started toast.
        Team team = team("T1", "Singers", "Asha");
        Room other = new Room();
        other.setRoomid("R9");
        Constant.ROOM_COLLECTION_REF.document("R9").set(other);
        logIn("asha", "Asha");
        JoinTeamActivity screen = start(JoinTeamActivity.class, teamIntent(team));

        click(screen, R.id.txtPlay);
        AlertDialog play = ShadowAlertDialog.getLatestAlertDialog();
        // team() gives T1 the room id "R" + code, which is RT1.
        assertEquals("RT1", text(play.getWindow().getDecorView(), R.id.txtCode));
        tap(play, R.id.txtShareInvite);
        assertEquals("RT1", sharedText(screen));
        // Sending the invite opens the team's own room, passing the room and the team as JSON.
        tap(play, R.id.txtSendInvite);
        Intent room = started(screen, RoomSingActivity.class);
        assertEquals("RT1", json(room, "roomData", Room.class).getRoomid());
        assertEquals("T1", json(room, "teamData", RoomTeam.class).getTeamid());

        click(screen, R.id.txtPlay);
        // The join view is opened before entering a room id. Joining with the field empty gives a
        // toast.
        tap(play, R.id.txtJoinRoomToolbar);
        tap(play, R.id.txtJoinRoom);
        assertEquals("Please enter room id", toast());
        enter(play, R.id.edtJoinRoom, "R5");
        tap(play, R.id.txtJoinRoom);
        assertEquals("Game is not started yet ! Please wait... ", toast());
        assertNull(nextScreen(screen));

        click(screen, R.id.txtPlay);
        enter(play, R.id.edtJoinRoom, "R9");
        tap(play, R.id.txtJoinRoom);
        room = started(screen, RoomSingActivity.class);
        assertEquals("R9", json(room, "roomData", Room.class).getRoomid());
        // When joining another room, the team data passed on carries that room's id, R9.
        assertEquals("R9", json(room, "teamData", RoomTeam.class).getRoomid());
    }

    @Test
    public void sendInvitePassesOnTheRoomCodeTheDialogShows() {
        String[] sent = new String[1];
        // The dialog only needs the send-invite callback here. The other callback ignores its
        // argument and the last two arguments are null.
        PlayAntakshriDialog dialog = new PlayAntakshriDialog(Robolectric.buildActivity(Activity.class).setup().get(), new PlayAntakshriCallbacks() {
            public void getData(String roomId) { sent[0] = roomId; }
            public void getDataJoin(String roomId) { }
        }, null, null);
        // The room id is set before the dialog is shown, and the callback must receive that same
        // id.
        dialog.setTeamRoomID("RT1");
        dialog.showDialog();
        tap(ShadowAlertDialog.getLatestAlertDialog(), R.id.txtSendInvite);
        assertEquals("RT1", sent[0]);
    }

    @Test
    public void nameFiltersKeepCaseInsensitiveTrimmedSubstringMatchesAndAClearedQueryAll() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Member> people = new ArrayList<>();
        ArrayList<Team> teams = new ArrayList<>();
        // Names Abhi, Cab and Ravi. Teams are the same names followed by " Band".
        for (String name : new String[]{"Abhi", "Cab", "Ravi"}) {
            Member member = new Member();
            member.setName(name);
            people.add(member);
            Team team = new Team();
            team.setTeamname(name + " Band");
            teams.add(team);
        }
        JoinTeamAdapter members = new JoinTeamAdapter(activity, people);
        TeamAdapter teamList = new TeamAdapter(activity, teams);

        // " aB " is trimmed and compared without case, as "ab". It matches Abhi and Cab, but not
        // Ravi, so 2 remain.
        filter(members.getFilter(), " aB ");
        assertEquals(2, members.getItemCount());
        // "AB" also matches "Abhi Band" and "Cab Band". "Ravi Band" contains no "ab", so 2 remain.
        filter(teamList.getFilter(), "AB");
        assertEquals(2, teamList.getItemCount());
        // An empty query brings back all three items in each list.
        filter(members.getFilter(), "");
        assertEquals(3, members.getItemCount());
        filter(teamList.getFilter(), "");
        assertEquals(3, teamList.getItemCount());
    }

    /** A stored team (room "R"+code) whose first member is its creator; each member has a team reference. */
    private static Team team(String code, String name, String... memberNames) {
        // At least one member name is needed, because memberNames[0] becomes the owner.
        Team team = new Team();
        team.setTeamcode(code);
        team.setTeamname(name);
        // The room id is always "R" + code, which is how later tests know RT1 and RTA.
        team.setRoomid("R" + code);
        // Owner, member and reference ids all use the lowercased name, so "Asha" matches the login
        // id "asha".
        team.setTeamownerid(memberNames[0].toLowerCase());
        Constant.TEAM_COLLECTION_REF.document(code).set(team);
        for (int i = 0; i < memberNames.length; i++) {
            String fbId = memberNames[i].toLowerCase();
            Member member = new Member();
            member.setMemberid("m" + fbId);
            member.setFbid(fbId);
            member.setName(memberNames[i]);
            // The first member gets role 1 and the rest get role 0, which is why the lists show
            // the first as creator.
            member.setRole(i == 0 ? 1 : 0);
            member.setTeamcode(code);
            Constant.TEAM_COLLECTION_REF.document(code).collection("members").document(member.getMemberid()).set(member);
            TeamReference ref = new TeamReference();
            ref.setTeamcode(code);
            ref.setTeammerberid(fbId);
            ref.setTeamownerid(team.getTeamownerid());
            // The reference id is code + member id, so seeding the same pair twice overwrites
            // rather than adds.
            Constant.TEAM_REFRENCE_MAPING_REF.document(code + fbId).set(ref);
        }
        // Waiting lets the writes land before a screen reads them.
        idle();
        return team;
    }

    /** The intent with which the team lists open a team. */
    private static Intent teamIntent(Team team) {
        return new Intent(context(), JoinTeamActivity.class).putExtra("TEAM_CODE", team.getTeamcode())
                .putExtra("Team", new Gson().toJson(team));
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The picture is a blank ARGB bitmap of the given size. PNG is lossless, so the quality
        // 100 argument has no effect.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static byte[] file(String path) {
        // Long.MAX_VALUE lifts the download size limit. The task completes only on the loop, so
        // idle runs before getResult.
        Task<byte[]> read = FirebaseStorage.getInstance().getReference().child(path).getBytes(Long.MAX_VALUE);
        idle();
        return read.getResult();
    }

    /** A laid-out row of the list, its asynchronous parts loaded. */
    private static View row(RecyclerView list, int index) {
        // Measuring and laying out at 1000x2000 makes the list create its rows. getChildAt counts
        // laid-out children, so the index must fit on screen.
        list.measure(MeasureSpec.makeMeasureSpec(1000, EXACTLY), MeasureSpec.makeMeasureSpec(2000, EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Waiting after layout lets a row's asynchronous parts load, such as the member count and
        // picture.
        idle();
        return list.getChildAt(index);
    }

    /**
     * The text is set without waiting, because the tap that follows waits.
     */
    private static void enter(AlertDialog dialog, int id, String value) {
        ((TextView) dialog.findViewById(id)).setText(value);
    }

    private static <T> T json(Intent intent, String extra, Class<T> type) {
        return new Gson().fromJson(intent.getStringExtra(extra), type);
    }

    private static void tap(AlertDialog dialog, int id) {
        // Waiting after the click lets any writes, toasts and starts it triggers finish before the
        // checks.
        dialog.findViewById(id).performClick();
        idle();
    }

    private static Intent inner(Intent chooser) {
        // Shares and picks go through a chooser. The real request is the intent nested in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The text the activity shared last through a chooser. */
    private static String sharedText(Activity from) {
        // This reads the next started intent, so each share must be checked before something else
        // starts.
        Intent send = inner(shadowOf(from).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Comparing class names fails the test if a different screen opened.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs a filter query and waits for its result on the main thread. */
    private static void filter(Filter filter, String query) throws InterruptedException {
        // A one-element array lets the listener lambda record completion. The listener runs once
        // the filter has published its result.
        boolean[] done = {false};
        filter.filter(query, count -> done[0] = true);
        awaitBackground(() -> done[0]);
        // Asserting after the wait makes a filter that never finished fail the test, not pass
        // silently.
        assertTrue("filter finished", done[0]);
    }
}
