/*
 * Shows a dialog that asks a player to enter a word, with the image and name of a room team.
 * setupTeam fills the label at once from the RoomTeam and loads the team image asynchronously,
 * falling back to a default drawable when the team has no image. Submit passes a non-empty entry
 * to NextLetterCallbacks, then clears the field and closes the dialog so it can be shown again.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.BaseActivity;
import co.welterex.eantakshri.Constant;
import co.welterex.eantakshri.POJO.RoomTeam;
import co.welterex.eantakshri.POJO.Team;
import co.welterex.eantakshri.R;
import co.welterex.eantakshri.dialogs.interfaces.NextLetterCallbacks;
import co.welterex.eantakshri.firebasedb.TeamOperation;
import co.welterex.eantakshri.firebasedb.repo.TeamRepository;
import co.welterex.eantakshri.utility.CallBack;

import com.google.firebase.storage.StorageReference;

public class NextLetterDialog {
    @BindView(R.id.edtLetter)
    EditText edtLetter;
    @BindView(R.id.txtSubmit)
    TextView txtSubmit;
    @BindView(R.id.txtLetterLabel)
    TextView txtLetterLabel;
    @BindView(R.id.ivPlayAntakshriTeam)
    ImageView ivPlayAntakshriTeam;
    NextLetterCallbacks nextLetterCallbacks;
    /**
     * Last team passed to setupTeam; null until that call.
     */
    RoomTeam roomTeam;
    Activity activity;
    AlertDialog.Builder builder;
    View dialogView;
    AlertDialog alertDialog;
    TeamRepository teamRepository;

    public NextLetterDialog(Activity activity, NextLetterCallbacks nextLetterCallbacks) {
        this.nextLetterCallbacks = nextLetterCallbacks;
        this.activity = activity;
        builder = new AlertDialog.Builder(activity);
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_next_letter, viewGroup, false);
        builder.setView(dialogView);
        // Binding must precede init, which sets a listener on txtSubmit.
        ButterKnife.bind(this, dialogView);
        alertDialog = builder.create();
        teamRepository  = new TeamOperation();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init(activity);
    }

    void init(Activity activity) {
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edtLetter.getText().toString())) {
                    Toast.makeText(activity, "Please enter some word", Toast.LENGTH_SHORT).show();
                } else {
                    // The text is passed exactly as typed, before the field is cleared.
                    nextLetterCallbacks.getData(edtLetter.getText().toString());
                    edtLetter.setText("");
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * Can be called before each showing to point the dialog at another team. The label updates
     * immediately, while the image arrives when getTeamData returns.
     */
    public void setupTeam(RoomTeam roomTeam) {
        this.roomTeam = roomTeam;
        teamRepository.getTeamData(roomTeam.getTeamid(), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                Team myTeam = (Team) object;
                // A Team with no image name gets the bundled profile drawable instead of a storage
                // lookup.
                if (myTeam.getTeamimage() != null) {
                    StorageReference mStorageRef = Constant.STORAGE_REFERENCE.child(Constant.TEAM_STORAGE_REF).child(myTeam.getTeamimage());
                    BaseActivity.getInstance().setImageUsingStorage(activity, ivPlayAntakshriTeam, mStorageRef);
                } else {
                    ivPlayAntakshriTeam.setImageDrawable(activity.getDrawable(R.drawable.profile));
                }
            }

            @Override
            public void onError(Object object) {

            }
        });
        // Label text is the give_letter_lable string, a space, then the team name, for example
        // "<label> Rockers".
        txtLetterLabel.setText(activity.getString(R.string.give_letter_lable) + " " + roomTeam.getTeamname());
    }

    public void showDialog() {
        alertDialog.show();

    }
}
