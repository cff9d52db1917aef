/*
 * Lists the teams the signed-in user belongs to. onCreate builds the team repository and reads the
 * stored user from preferences JSON before calling initView, because initView calls getTeamData
 * right away and that needs both. getTeamData shows the loading overlay, fetches the user's team
 * references and turns them into team codes. It then sends one team request per code, and each
 * reply appends to the shared teamArrayList and rebuilds the adapter. The reset icon in the
 * toolbar runs the same load again.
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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.POJO.Team;
import co.welterex.eantakshri.POJO.TeamReference;
import co.welterex.eantakshri.adapter.TeamAdapter;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.firebasedb.TeamOperation;
import co.welterex.eantakshri.firebasedb.repo.TeamRepository;
import co.welterex.eantakshri.utility.CallBack;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MyTeamActivity extends BaseActivity {
    @BindView(R.id.rvTeam)
    RecyclerView rvTeam;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ivToolbar)
    ImageView ivToolbar;
    @BindView(R.id.ivToolbarHome)
    ImageView ivToolbarHome;
    @BindView(R.id.txtCreateTeam)
    TextView txtCreateTeam;
    @BindView(R.id.txtSuggestion)
    TextView txtSuggestion;
    @BindView(R.id.clLoading)
    ConstraintLayout clLoading;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    private ArrayList<String> teamCodes;
    private ArrayList<Team> teamArrayList;
    private TeamRepository teamRepository;
    TeamAdapter teamAdapter;
    private FaceBookUser faceBookUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        ButterKnife.bind(this);

        teamRepository = new TeamOperation();
        // Gson turns the cached JSON stored under FB_DETAILS back into the user; its fbId keys the
        // team lookup below.
        faceBookUser = new Gson().fromJson(getStringFromUserDefaults(Constants.FB_DETAILS), FaceBookUser.class);

        // Created before initView because the first load appends into this list.
        teamArrayList = new ArrayList<>();


        initView();
    }

    void initView() {
        tvToolbarTitle.setText(getString(R.string.my_teams));
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvTeam.setLayoutManager(linearLayoutManager);

        txtCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MyTeamActivity.this, CreateTeamActivity.class);
                startActivity(i);
            }
        });
        ivToolbarHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Loads once on open; the reset click below repeats the same call.
        getTeamData();

        ivToolbar.setImageDrawable(getDrawable(R.drawable.ic_reset));
        ivToolbar.setVisibility(View.VISIBLE);
        ivToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTeamData();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getTeamData() {
        // The overlay covers the list while loading. It is hidden by the empty-list branch, by an
        // error, or when any single team request returns.
        clLoading.setVisibility(View.VISIBLE);
        teamRepository.getTeamWasParticipate(faceBookUser.getFbId(), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    // Unchecked cast: the repository must return an ArrayList of TeamReference,
                    // otherwise this throws ClassCastException.
                    ArrayList<TeamReference> teams = (ArrayList<TeamReference>) object;
                    if (teams.size() == 0) { // no team yet, ask the user to create one
                        clLoading.setVisibility(View.GONE);
                        Toast.makeText(MyTeamActivity.this, "No Team Available... Create new Team", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Example: references for codes A, B and C become the list [A, B, C], in the
                    // same order.
                    teamCodes = getAllTeamsIJoined(teams);
                    // Cleared so that a refresh replaces the teams from the previous load instead
                    // of adding to them.
                    teamArrayList.clear();



                    getTeamsData(teamCodes);
                }
            }

            @Override
            public void onError(Object object) {
                Log.v("INDEX ", object.toString());
                clLoading.setVisibility(View.GONE);
            }
        });
    }

    //get the list of teams which user participated in
    private void getTeamsData(ArrayList<String> teamCodes) {
        // Starts one request per code without waiting for earlier ones, so the list order follows
        // the order replies arrive in, not the order of the codes.
        for (int i = 0; i < teamCodes.size(); i++) {
            callRepoTogetData(i, teamCodes.get(i));
        }
    }

    // get the teams one by one
    private void callRepoTogetData(final int index, String teamCode) {
        teamRepository.getTeamData(teamCode, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    Team team = (Team) object;
                    // With three codes the list grows to one, two and then three teams as replies
                    // come in, and the view is rebuilt after each one.
                    teamArrayList.add(team);
                    setToAdapter(teamArrayList);
                }
                // Hidden after the first reply, so later teams can still appear after the overlay
                // is gone.
                clLoading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Object object) {
                clLoading.setVisibility(View.GONE);
            }
        });
    }

    // return the list of team codes from the  list of Team references
    private ArrayList<String> getAllTeamsIJoined(ArrayList<TeamReference> teamsIJoined) {
        ArrayList<String> possibleTeamCodes = new ArrayList<>();
        for (TeamReference teamReference : teamsIJoined) {
            // One code per reference; duplicate codes are kept.
            possibleTeamCodes.add(teamReference.getTeamcode());
        }
        return possibleTeamCodes;
    }

    private void setToAdapter(ArrayList<Team> teams) {
        // A new adapter is built over the same list object on every call, and it replaces the
        // RecyclerView's adapter each time.
        teamAdapter = new TeamAdapter(this, teams);
        rvTeam.setAdapter(teamAdapter);
    }
}
