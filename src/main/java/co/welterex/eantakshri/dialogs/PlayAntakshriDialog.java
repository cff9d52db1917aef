/*
 * Shows a two-tab dialog for starting or joining a game room. The create tab shows the current
 * team room code, lets the user share it through the system share sheet, and hands it to
 * PlayAntakshriCallbacks on Send Invite. The join tab takes a typed room id and shows a local
 * progress dialog while RoomRepository checks it. It passes the id on through getDataJoin when the
 * check returns a room. The share and invite listeners read teamRoomID at click time, so
 * setTeamRoomID changes what both send.
 */
package co.welterex.eantakshri.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.POJO.RoomTeam;
import co.welterex.eantakshri.R;
import co.welterex.eantakshri.dialogs.interfaces.PlayAntakshriCallbacks;
import co.welterex.eantakshri.firebasedb.RoomOperation;
import co.welterex.eantakshri.firebasedb.repo.RoomRepository;
import co.welterex.eantakshri.utility.CallBack;

public class PlayAntakshriDialog {
    @BindView(R.id.txtCreateRoomToolbar)
    TextView txtCreateRoomToolbar;
    @BindView(R.id.txtJoinRoomToolbar)
    TextView txtJoinRoomToolbar;
    @BindView(R.id.txtSendInvite)
    TextView txtSendInvite;
    @BindView(R.id.txtCode)
    TextView txtRoomCode;
    @BindView(R.id.edtJoinRoom)
    EditText edtJoinRoom;
    @BindView(R.id.txtJoinRoom)
    TextView txtJoinRoom;
    @BindView(R.id.clJoinRoom)
    ConstraintLayout clJoinRoom;
    @BindView(R.id.clCreateRoom)
    ConstraintLayout clCreateRoom;
    @BindView(R.id.txtShareInvite)
    TextView txtShareInvite;
    /**
     * Replaced on each showProgressDialog call; stopProgressDialog dismisses only the latest one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * roomId is set once in init. Send Invite passes teamRoomID, as setTeamRoomID last set it.
     */
    String teamRoomID, roomId = null;
    PlayAntakshriCallbacks playAntakshriCallbacks;
    AlertDialog.Builder builder;
    RoomTeam roomTeam;
    View dialogView;
    AlertDialog alertDialog;
    /**
     * Used only for the join-tab availability check.
     */
    private RoomRepository roomRepository;

    /**
     * teamRoomId may be null, in which case the code label keeps the layout's text.
     */
    public PlayAntakshriDialog(Activity activity, PlayAntakshriCallbacks playAntakshriCallbacks, RoomTeam roomTeam, String teamRoomId) {
        this.playAntakshriCallbacks = playAntakshriCallbacks;
        this.builder = new AlertDialog.Builder(activity);
        this.roomTeam = roomTeam;
        this.teamRoomID = teamRoomId;
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_play_antakshri, viewGroup, false);
        builder.setView(dialogView);
        ButterKnife.bind(this, dialogView);
        alertDialog = builder.create();
        roomRepository  = new RoomOperation();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init(activity);
    }

    public String getTeamRoomID() {
        return teamRoomID;
    }

    public void setTeamRoomID(String teamRoomID) {
        this.teamRoomID = teamRoomID;
        // Keeps the visible code in step with the value the share and invite buttons send.
        txtRoomCode.setText(teamRoomID);

    }

    void init(Activity activity) {
        if (teamRoomID != null) {
            txtRoomCode.setText(teamRoomID);
        }

        roomId = teamRoomID;
        txtShareInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, not the value held when the listener was set.
                shareId(teamRoomID, activity);
            }
        });

        txtCreateRoomToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toolbar tab darkens its own text, fades the other tab's text and shows only
                // its own panel; the two listeners mirror each other.
                txtJoinRoomToolbar.setTextColor(activity.getResources().getColor(R.color.colorBlackOpacity));
                txtCreateRoomToolbar.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                clCreateRoom.setVisibility(View.VISIBLE);
                clJoinRoom.setVisibility(View.GONE);
            }
        });

        txtJoinRoomToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtCreateRoomToolbar.setTextColor(activity.getResources().getColor(R.color.colorBlackOpacity));
                txtJoinRoomToolbar.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                clJoinRoom.setVisibility(View.VISIBLE);
                clCreateRoom.setVisibility(View.GONE);
            }
        });

        txtJoinRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id only shows a toast and opens no progress dialog, so there is nothing
                // to stop.
                if (TextUtils.isEmpty(edtJoinRoom.getText().toString())) {
                    Toast.makeText(activity, "Please enter room id", Toast.LENGTH_SHORT).show();
                } else {
                    showProgressDialog(activity);
                    checkRoomIsAvailable(activity, edtJoinRoom.getText().toString());
                }
            }
        });
        txtSendInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAntakshriCallbacks.getData(teamRoomID);
                alertDialog.dismiss();
            }
        });

    }

    private void checkRoomIsAvailable(Activity activity, final String roomId) {
        roomRepository.checkRoomIsAvailable(roomId, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                // The progress dialog is stopped before any result handling, on both the success
                // and error paths.
                stopProgressDialog();
                if (object != null) {
                    try {
                        // An exception thrown by the callback is caught and reported with the same
                        // message as a missing room.
                        playAntakshriCallbacks.getDataJoin(roomId);
                    } catch (Exception ex) {
                        Toast.makeText(activity, "Game is not started yet ! Please wait... ", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(activity, "Game is not started yet ! Please wait... ", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes after any successful check, whether or not a room was found;
                // on error it stays open for another try.
                alertDialog.dismiss();

            }

            @Override
            public void onError(Object object) {
                stopProgressDialog();
            }
        });
    }

    /**
     * Sends the room id as plain text through a chooser titled with the invite message.
     */
    private void shareId(String teamRoomId, Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, teamRoomId);
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, "Join our team."));
    }

    public void showDialog() {
        alertDialog.show();
    }

    public RoomTeam getRoomTeam() {
        return roomTeam;
    }

    public void setRoomTeam(RoomTeam roomTeam) {
        this.roomTeam = roomTeam;
    }
    /**
     * Back can cancel the progress dialog, but a touch outside cannot. Each call creates a new
     * ProgressDialog.
     */
    public void showProgressDialog(Context context) {

        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle("Loading ....");
        mProgressDialog.setMessage("Please Wait");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

    }
    /**
     * Requires a prior showProgressDialog call, because mProgressDialog is null until then.
     */
    public void stopProgressDialog() {
        mProgressDialog.dismiss();
    }
}
