/*
 * Shows one team's members and lets the user share the team code or open a game room for the team.
 * onCreate reads the team from a JSON extra or takes a bare team code extra. initView then calls
 * the team repository twice with the same id: once for the team record, which replaces the field
 * team and sets the titles, and once for the members, which go to setAdapter. The Play button
 * opens PlayAntakshriDialog, whose callbacks getData and getDataJoin build Room and RoomTeam
 * objects from team and start RoomSingActivity. These callbacks read team directly, so it must
 * already be set by the extra or by the team lookup.
 */
package co.welterex.eantakshri;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.POJO.Member;
import co.welterex.eantakshri.POJO.Room;
import co.welterex.eantakshri.POJO.RoomTeam;
import co.welterex.eantakshri.POJO.Team;
import co.welterex.eantakshri.adapter.JoinTeamAdapter;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.dialogs.PlayAntakshriDialog;
import co.welterex.eantakshri.dialogs.interfaces.PlayAntakshriCallbacks;
import co.welterex.eantakshri.firebasedb.TeamOperation;
import co.welterex.eantakshri.firebasedb.repo.TeamRepository;
import co.welterex.eantakshri.utility.CallBack;
import co.welterex.eantakshri.utility.Utility;

import com.google.gson.Gson;

import java.util.ArrayList;

public class JoinTeamActivity extends BaseActivity implements PlayAntakshriCallbacks
{

    /**
     * Created on the first member result and reused afterwards; setAdapter branches on whether it
     * is still null.
     */
    JoinTeamAdapter joinTeamAdapter;
    @BindView(R.id.rvJoinTeam)
    RecyclerView rvJoinTeam;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ivToolbarHome)
    ImageView ivToolbarHome;
    @BindView(R.id.txtPlay)
    TextView txtPlay;
    @BindView(R.id.txtShareTeamId)
    TextView txtShareTeamId;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.txtSuggestion)
    TextView txtSuggestion;
    PlayAntakshriDialog playAntakshriDialog;
    Gson gson;
    private ArrayList<Member> members;
    private Team team;
    private TeamRepository teamRepository;
    /**
     * Index of the first member with the creator role in the list given to setAdapter, or -1 if
     * none is found; it is searched only on the first call.
     */
    int creatorPosition = -1;
    /**
     * Filled from the "TEAM_CODE" extra; initView uses it only when no team JSON was passed.
     */
    public String teamCode;
    private FaceBookUser faceBookUser;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_team);
        ButterKnife.bind(this);
        gson = new Gson();
        // Built once here and reused by the Play button, which fills in the room team and the room
        // id before each show.
        playAntakshriDialog = new PlayAntakshriDialog(this, this, null, null);
        if (getIntent().getExtras() != null) {
            // When the team JSON under the TEAM key is present, initView prefers its team code
            // over teamCode.
            team = gson.fromJson(getIntent().getExtras().getString(Constant.TEAM), Team.class);
        }
      if(getIntent()!=null)
      teamCode= getIntent().getStringExtra("TEAM_CODE");
        teamRepository = new TeamOperation();
        // Rebuilt from the JSON stored under FB_DETAILS at login.
        faceBookUser = new Gson().fromJson(getStringFromUserDefaults(Constants.FB_DETAILS), FaceBookUser.class);

        initView();
    }



    @Override
    protected void onResume()
    {
        super.onResume();
    }

    void initView()
    {
        tvToolbarTitle.setText("Team");

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rvJoinTeam.setLayoutManager(layoutManager);
        // teamid stays null when neither extra was given, and it is still passed to both
        // repository calls.
        String teamid = null;
        if (team != null)
            teamid = team.getTeamcode();
        else if (teamCode != null)
            teamid = teamCode;

        // The team lookup and the member lookup below run independently, so their callbacks may
        // arrive in either order. onSuccess replaces team with the fetched record, and later
        // clicks and dialog callbacks use that record.
        teamRepository.getTeamData(teamid, new CallBack()
        {
            @Override
            public void onSuccess(Object object)
            {
                team = (Team) object;
                tvToolbarTitle.setText("Team " + team.getTeamname());
                txtSuggestion.setText(getString(R.string.list_of_member) + " " + team.getTeamname());
            }

            @Override
            public void onError(Object object)
            {
            }
        });

        teamRepository.getMyTeamMemberToStart(JoinTeamActivity.this, teamid, new CallBack()
        {
            @Override
            public void onSuccess(Object object)
            {
                // A null result is ignored, so the list stays empty.
                if (object != null)
                {
                    members = (ArrayList<Member>) object;
                    setAdapter(members);
                }
            }

            @Override
            public void onError(Object object)
            {
                // object is used here without a null check, and its toString is logged.
                Log.v("INDEX ", object.toString());

            }
        });
        ivToolbarHome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        txtShareTeamId.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clicks before any team is known do nothing.
                if (team != null)

                    Utility.shareId(JoinTeamActivity.this, team.getTeamcode());
            }
        });
        txtPlay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (team != null)
                {
                    // A team entering a room starts with a score of 0.
                    RoomTeam roomTeam = new RoomTeam();
                    roomTeam.setTeamid(team.getTeamcode());
                    roomTeam.setTeamname(team.getTeamname());
                    roomTeam.setTeamimage(team.getTeamimage());
                    roomTeam.setTeamscore(0);
                    playAntakshriDialog.setRoomTeam(roomTeam);
                    // The dialog gets both the room team and the team's room id, and it reports
                    // back through getData or getDataJoin.
                    playAntakshriDialog.setTeamRoomID(team.getRoomid());
                    playAntakshriDialog.showDialog();

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setAdapter(ArrayList<Member> list) {
        // On the first call the creator is swapped to index 0. For example, [A, B, C] with C as
        // creator becomes [C, B, A]. Only those two slots change, and the swap is skipped for a
        // single-member list or when no creator was found.
        if (joinTeamAdapter == null) {
            // move the team creator (role 1) to the top of the list
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getRole() == Constants.TEAM_CREATER_ROLE_ID) {
                    creatorPosition = i;
                    break;
                }
            }
            if (list.size() > 1 && creatorPosition >= 0) {
                Member teamMember = list.get(creatorPosition);
                list.set(creatorPosition, list.get(0));
                list.set(0, teamMember);
            }
            joinTeamAdapter = new JoinTeamAdapter(this, list);
            rvJoinTeam.setAdapter(joinTeamAdapter);
        } else {
            // Later calls append the new list to both the filtered and the original lists of the
            // adapter. There is no creator swap, and earlier entries are not cleared.
            joinTeamAdapter.filterArrayList.addAll(list);
            joinTeamAdapter.originalArrayList.addAll(list);
            joinTeamAdapter.notifyDataSetChanged();
        }
        // A watcher is added on each call, but all three of its methods have empty bodies, so text
        // changes trigger no action here.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Dialog callback for the team's own room. The Room takes the team's stored room id rather
     * than the roomId argument, uses this team as the active team, and starts with start set to
     * false.
     */
    @Override
    public void getData(String roomId)
    {
        Room myRoom = new Room();
        myRoom.setActiveteamid(team.getTeamcode());
        myRoom.setRoomid(team.getRoomid());
        myRoom.setStart(false);

        RoomTeam myTeam = new RoomTeam();
        myTeam.setTeamid(team.getTeamcode());
        myTeam.setTeamname(team.getTeamname());
        myTeam.setTeamimage(team.getTeamimage());

        Intent intent = new Intent(this, RoomSingActivity.class);
        intent.putExtra("roomData", new Gson().toJson(myRoom));
        intent.putExtra("teamData", new Gson().toJson(myTeam));
        // The creator flag is added only when the logged-in user's id equals the team owner id.
        // This needs ApplicationManager.faceBookUser to be set, which both login screens do.
        if (ApplicationManager.faceBookUser.getFbId().equals(team.getTeamownerid()))
        {
            intent.putExtra("isTeamCreator", true);
        }
        startActivity(intent);
    }

    /**
     * Dialog callback for joining a given room. Unlike getData, the Room takes the roomId argument
     * and sets no active team, and the RoomTeam also records that room id.
     */
    @Override
    public void getDataJoin(String roomId)
    {
        Room myRoom = new Room();
        myRoom.setRoomid(roomId);
        myRoom.setStart(false);
        RoomTeam myTeam = new RoomTeam();
        myTeam.setTeamid(team.getTeamcode());
        myTeam.setTeamname(team.getTeamname());
        myTeam.setTeamimage(team.getTeamimage());
        myTeam.setRoomid(roomId);

        Intent intent = new Intent(this, RoomSingActivity.class);
        intent.putExtra("roomData", new Gson().toJson(myRoom));
        intent.putExtra("teamData", new Gson().toJson(myTeam));
        if (ApplicationManager.faceBookUser.getFbId().equals(team.getTeamownerid()))
        {
            intent.putExtra("isTeamCreator", true);
        }

        startActivity(intent);
    }
}
