/*
 * Shows a bottom sheet that lists the members of one team in a room, read from Firestore through
 * RoomOperation. Callers must call setTeamId before showDialog. setTeamId stores the room and team
 * that both the member query and the share button read, sets the title, and shows the share option
 * only for admins. showDialog displays the sheet at once and fills the list when the asynchronous
 * read returns, with a progress bar shown while it waits.
 */
package co.welterex.eantakshri.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.POJO.Room;
import co.welterex.eantakshri.POJO.RoomTeam;
import co.welterex.eantakshri.POJO.RoomTeamMember;
import co.welterex.eantakshri.R;
import co.welterex.eantakshri.adapter.RoomTeamMembersAdapter;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.dialogs.interfaces.JoinTeamCallbacks;
import co.welterex.eantakshri.firebasedb.RoomOperation;
import co.welterex.eantakshri.firebasedb.repo.RoomRepository;
import co.welterex.eantakshri.utility.CallBack;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class ShowTeamList {
    BottomSheetDialog alertDialog;
    private Activity activity;
    View dialogView;
    @BindView(R.id.rvTeamList)RecyclerView rvTeamList;
    @BindView(R.id.progress_bar)ProgressBar progress_bar;
    @BindView(R.id.txtLable)TextView txtLable;
    @BindView(R.id.txtShare)TextView txtShare;
    private RoomRepository roomRepository;
    JoinTeamCallbacks joinTeamCallbacks;
    RoomTeam roomTeam;
    Room room;
    public ShowTeamList(Activity activity, String tournamentcode) {
        this.activity = activity;
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_show_team, viewGroup, false);
        // Views must be bound before init, which attaches a listener to txtShare.
        ButterKnife.bind(this, dialogView);
        alertDialog = new BottomSheetDialog(activity,R.style.MyBottomSheetDialogTheme);
        alertDialog.setContentView(dialogView);
        roomRepository = new RoomOperation();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init(activity);
    }
    /**
     * isAdmin only decides whether the share option is visible; GONE also removes the space it
     * takes in the layout.
     */
    public void setTeamId(Room room,RoomTeam roomTeam,Boolean isAdmin){
        this.room = room;
        this.roomTeam = roomTeam;
        txtLable.setText("Team " + roomTeam.getTeamname());
        if(isAdmin){
            txtShare.setVisibility(View.VISIBLE);
        }else{
            txtShare.setVisibility(View.GONE);
        }
    }
    void init(Activity activity){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rvTeamList.setLayoutManager(linearLayoutManager);
        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is shared until setTeamId has supplied both the room and the team.
                if(roomTeam != null && room != null){
                    // The invite text carries the signed-in user's name, the room id and the team
                    // id, separated by blank lines.
                    shareId(ApplicationManager.faceBookUser.getName()+" is inviting you to join his team on E-antakshari app  \n\nRoom Code - "+room.getRoomid()+ "\n\nTeam Code - "+ roomTeam.getTeamid(),activity);
                }
            }
        });
    }

    public void showDialog() {
        progress_bar.setVisibility(View.VISIBLE);
       // The read runs asynchronously, so the dialog is shown below before any members arrive.
       // When no room has been set, getRoomTeamMemberData reports an error and only the progress
       // bar is hidden.
       roomRepository.getRoomTeamMemberData(room, roomTeam, new CallBack() {
           @Override
           public void onSuccess(Object data) {
               if (data != null) {
                   ArrayList<RoomTeamMember> roomTeams = (ArrayList) data;
                   // A new adapter replaces any list left from an earlier showDialog call.
                   RoomTeamMembersAdapter roomTeamsAdapter = new RoomTeamMembersAdapter(activity, roomTeams);
                   rvTeamList.setAdapter(roomTeamsAdapter);
               }
               // The progress bar is hidden on both success and error, including a null result
               // that leaves the list unchanged.
               progress_bar.setVisibility(View.GONE);
           }

           @Override
           public void onError(Object error) {
               progress_bar.setVisibility(View.GONE);
           }
       });
        alertDialog.show();
    }
    /**
     * Sends the text as a plain-text ACTION_SEND through the system chooser, so the user picks
     * which app to share with.
     */
    private void shareId(String text, Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent, "Join our team."));
    }
}
