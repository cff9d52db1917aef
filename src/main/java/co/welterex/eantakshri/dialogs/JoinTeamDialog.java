/*
 * Shows a dialog where the signed-in user enters a team code to join that team. A click on Join
 * builds a Member from the user details stored by DashboardActivity and reads the team's current
 * members. If the user's getFbid value is not listed, it adds the user through joinTeam; otherwise
 * it skips adding. Both paths then load the Team, and a new join also writes a TeamReference for
 * the user first. Only after those asynchronous steps does the dialog clear its field, close, and
 * hand the team to JoinTeamCallbacks.
 */
package co.welterex.eantakshri.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.BaseActivity;
import co.welterex.eantakshri.Constant;
import co.welterex.eantakshri.DashboardActivity;
import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.POJO.Member;
import co.welterex.eantakshri.POJO.Team;
import co.welterex.eantakshri.POJO.TeamReference;
import co.welterex.eantakshri.R;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.dialogs.interfaces.JoinTeamCallbacks;
import co.welterex.eantakshri.firebasedb.TeamOperation;
import co.welterex.eantakshri.firebasedb.repo.TeamRepository;
import co.welterex.eantakshri.utility.CallBack;
import co.welterex.eantakshri.utility.Utility;

import com.google.gson.Gson;

import java.util.ArrayList;

public class JoinTeamDialog {
    @BindView(R.id.edtSearch)
    EditText edtTeamCode;
    @BindView(R.id.txtJoin)
    TextView txtJoin;
    /**
     * Receives the team code and loaded Team once a join or an existing membership has been
     * confirmed.
     */
    JoinTeamCallbacks joinTeamCallbacks;
    private boolean isShowToast;
    AlertDialog.Builder builder;
    View dialogView;
    private Activity activity;
    private TeamRepository teamRepository;
    /**
     * User details parsed once in the constructor; fillTeamReference reads the member id from
     * here.
     */
    private FaceBookUser faceBookUser;

    /**
     * Built once in the constructor and reused, so each showDialog reopens the same dialog with
     * the same bound views.
     */
    AlertDialog alertDialog;

    public JoinTeamDialog(DashboardActivity activity, JoinTeamCallbacks joinTeamCallbacks) {
        this.joinTeamCallbacks = joinTeamCallbacks;
         this.activity = activity;
        isShowToast = true;
        builder = new AlertDialog.Builder(activity);
        // The content view only supplies layout params for inflation; attachToRoot is false, so
        // the dialog layout is not added to the activity.
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_join_team, viewGroup, false);
        builder.setView(dialogView);
        // Binding must run before init, because init sets a listener on txtJoin, which is null
        // until bound.
        ButterKnife.bind(this, dialogView);
        alertDialog = builder.create();
        teamRepository  = new TeamOperation();
        faceBookUser = new Gson().fromJson(activity.getStringFromUserDefaults(Constants.FB_DETAILS), FaceBookUser.class);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init(activity);
    }

    void init(Activity activity){
        txtJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String teamCode = edtTeamCode.getText().toString();
                if(TextUtils.isEmpty(teamCode)){
                    Toast.makeText(activity, "Please enter Team ID", Toast.LENGTH_SHORT).show();
                }else {
                    // The member, including its new id, is built before any network call, so the
                    // duplicate check and joinTeam use the same object.
                    Member member = fillData(teamCode);
                    BaseActivity.getInstance().showProgressDialog(activity);
                    teamRepository.getTeamMembers(teamCode, new CallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            BaseActivity.getInstance().stopProgressDialog();
                            // A null member list only stops the progress indicator; the dialog
                            // stays open with the code still entered.
                            if (object != null) {
                                ArrayList<Member> listMember = (ArrayList<Member>) object;
                                Boolean isContain = false;
                                for(Member mem:listMember){
                                    // String.matches reads the argument as a regular expression
                                    // that must match the whole id.
                                    if(mem.getFbid().matches(member.getFbid())){
                                        isContain = true;
                                        Toast.makeText(activity,"You are already added in this team", Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                }
                                if(!isContain) {
                                    teamRepository.joinTeam(member, teamCode, new CallBack() {
                                        @Override
                                        public void onSuccess(Object object) {
                                            isShowToast = false;
                                            BaseActivity.stopProgressDialog();
                                            // false selects the branch that also writes a
                                            // TeamReference before notifying the caller.
                                            getJoiningTeamData(teamCode,false);

                                        }

                                        @Override
                                        public void onError(Object object) {
                                            Utility.stopProgressDialog();
                                            // A failed join closes the dialog without calling
                                            // joinTeamCallbacks.
                                            alertDialog.dismiss();
                                            Utility.showToastShort(activity,"Team not found");

                                        }
                                    });
                                }else {
                                    // The user is already a member, so the team is loaded and
                                    // returned to the caller without writing a new TeamReference.
                                    getJoiningTeamData(teamCode,true);
                                }
                            }
                        }

                        @Override
                        public void onError(Object object) {
                            BaseActivity.getInstance().stopProgressDialog();
                        }
                    });


                }
            }
        });

    }

    /**
     * Loads the Team for teamCode. When isJoin is true, the user was already a member, so the
     * dialog closes and the caller gets the team at once. When it is false, the flow continues to
     * insertTeamRef, which closes the dialog only after the reference is stored.
     */
    private void getJoiningTeamData(String teamCode, boolean isJoin){
        teamRepository.getTeamData(teamCode, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    Team joiningTeam = (Team) object;
                    if(!isJoin) {
                        TeamReference teamRef = fillTeamReference(joiningTeam);
                       insertTeamRef(teamRef, joiningTeam);
                    }else {
                        edtTeamCode.setText("");
                        alertDialog.dismiss();
                        joinTeamCallbacks.joinTeamGetData(teamCode, joiningTeam);
                    }
                }
            }

            @Override
            public void onError(Object object) {

            }
        });
    }

    /**
     * Stores the reference linking this user to the team. The caller is notified, and the dialog
     * cleared and closed, only on success; on failure it stays open.
     */
    private void insertTeamRef(TeamReference teamRef, Team team) {
        teamRepository.updateTeamReference(teamRef, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                Utility.showToastShort(activity, "Team join successfully");
                joinTeamCallbacks.joinTeamGetData(teamRef.getTeamcode(), team);
                edtTeamCode.setText("");
                alertDialog.dismiss();
            }

            @Override
            public void onError(Object object) {

            }
        });
    }
    private void makeTeamRefrence(String teamID, Member member){

    }


    /**
     * Pairs the team code and owner with the member id taken from the user details read at
     * construction.
     */
    private TeamReference fillTeamReference(Team team) {
        TeamReference teamReference = new TeamReference();
        teamReference.setTeamcode(team.getTeamcode());
        teamReference.setTeammerberid(faceBookUser.getFbId());
        teamReference.setTeamownerid(team.getTeamownerid());
        return teamReference;
    }

    private TeamReference fillTeamReference(Team team, String memberId) {
        TeamReference teamReference = new TeamReference();
        teamReference.setTeamcode(team.getTeamcode());
        teamReference.setTeammerberid(memberId);
        return teamReference;
    }

    /**
     * Copies the stored user details into a Member with role 0 for the given team. The member id
     * comes from a new document reference under the team's member collection. The cast holds
     * because the constructor accepts only a DashboardActivity.
     */
    private Member fillData(String teamCode){
        Member member = new Member();
        FaceBookUser faceBookUser= new Gson().fromJson(((DashboardActivity) activity).getStringFromUserDefaults(Constants.FB_DETAILS), FaceBookUser.class);
        member.setMemberid(Constant.TEAM_COLLECTION_REF.document(teamCode).collection(Constant.MEMBER_COLLECTION_REF).document().getId());
        member.setRole(0);
        member.setName(faceBookUser.getName());
        member.setPhone(faceBookUser.getPhone());
        member.setEmail(faceBookUser.getEmail());
        member.setProfileimage(faceBookUser.getProfileImage());
        member.setFbid(faceBookUser.getFbId());
        member.setTeamcode(teamCode);
        return member;
    }

    public void showDialog() {
        alertDialog.show();
    }
}
