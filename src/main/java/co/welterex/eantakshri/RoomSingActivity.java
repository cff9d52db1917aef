/*
 * Runs one room of a team singing game: it joins the room's voice channel through Agora, mirrors
 * the room and its teams (at most four) from the repositories, and lets the local team start,
 * stop, pass a word on or object. Loading is a chain in which getRoomData fetches the room and
 * getTeamRoomData fetches and sorts the teams. getTeamRoomData then registers the local team if it
 * is absent, starts the room listener and writes the local member record. Every room change passes
 * through getRoomDataListner, which redraws all four slots from flags stored on the room, so the
 * shared room, not the local views, holds the game state. Turn changes, objections and emojis are
 * written back with updateRoom or the repository and reach the screen again through that listener.
 */
package co.welterex.eantakshri;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.POJO.Member;
import co.welterex.eantakshri.POJO.Room;
import co.welterex.eantakshri.POJO.RoomTeam;
import co.welterex.eantakshri.POJO.RoomTeamMember;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.dialogs.NextLetterDialog;
import co.welterex.eantakshri.dialogs.SelectEmojiDialog;
import co.welterex.eantakshri.dialogs.ShowTeamList;
import co.welterex.eantakshri.dialogs.interfaces.EmojiCallbacks;
import co.welterex.eantakshri.dialogs.interfaces.NextLetterCallbacks;
import co.welterex.eantakshri.firebasedb.RoomOperation;
import co.welterex.eantakshri.firebasedb.TeamOperation;
import co.welterex.eantakshri.firebasedb.repo.RoomRepository;
import co.welterex.eantakshri.firebasedb.repo.TeamRepository;
import co.welterex.eantakshri.utility.CallBack;
import co.welterex.eantakshri.utility.CaseInterface;
import co.welterex.eantakshri.utility.ShowCaseShow;

import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;

/**
 * Implements NextLetterCallbacks to receive the word picked in NextLetterDialog (getData),
 * EmojiCallbacks to receive the picked emoji (emojiGetData), and CaseInterface to step the guided
 * tour (getShowCaseDetails).
 */
public class RoomSingActivity  extends BaseActivity implements NextLetterCallbacks , EmojiCallbacks , CaseInterface {
    private static final String LOG_TAG = RoomSingActivity.class.getSimpleName();

    /**
     * Request code that onRequestPermissionsResult matches so it knows the answer belongs to the
     * microphone request made in onCreate.
     */
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;

    /**
     * Agora voice engine. It stays null until initializeAgoraEngine runs, and that happens only
     * after microphone permission is granted, so every use checks for null first.
     */
    private RtcEngine mRtcEngine;

    /**
     * Microphone toggle. Its selected state means the local audio stream is muted (see
     * onLocalAudioMuteClicked).
     */
    @BindView(R.id.ivTap)
    ImageView ivTap;
    @BindView(R.id.ivToolbarChat)
    ImageView ivToolbarChat;
    @BindView(R.id.ivToolbarSound)
    ImageView ivToolbarSound;
    @BindView(R.id.ivToolbarRest)
    ImageView ivToolbarRest;

    @BindView(R.id.ivTeam1)
    ImageView ivTeam1;
    @BindView(R.id.ivTeam1Profile)
    ImageView ivTeam1Profile;
    @BindView(R.id.txtTeam1Name)
    TextView txtTeam1Name;
    @BindView(R.id.txtTeam1Score)
    TextView txtTeam1Score;
    @BindView(R.id.clTeam1Timer)
    ConstraintLayout clTeam1Timer;

    @BindView(R.id.ivTeam2)
    ImageView ivTeam2;
    @BindView(R.id.ivTeam2Profile)
    ImageView ivTeam2Profile;
    @BindView(R.id.txtTeam2Name)
    TextView txtTeam2Name;
    @BindView(R.id.txtTeam2Score)
    TextView txtTeam2Score;
    @BindView(R.id.clTeam2Timer)
    ConstraintLayout clTeam2Timer;

    @BindView(R.id.ivTeam3)
    ImageView ivTeam3;
    @BindView(R.id.ivTeam3Profile)
    ImageView ivTeam3Profile;
    @BindView(R.id.txtTeam3Name)
    TextView txtTeam3Name;
    @BindView(R.id.txtTeam3Score)
    TextView txtTeam3Score;
    @BindView(R.id.clTeam3Timer)
    ConstraintLayout clTeam3Timer;

    @BindView(R.id.ivTeam4)
    ImageView ivTeam4;
    @BindView(R.id.ivTeam4Profile)
    ImageView ivTeam4Profile;
    @BindView(R.id.txtTeam4Name)
    TextView txtTeam4Name;
    @BindView(R.id.txtTeam4Score)
    TextView txtTeam4Score;
    @BindView(R.id.clTeam4Timer)
    ConstraintLayout clTeam4Timer;

    /**
     * Tap areas of slots 1 to 4. Their click listener alternates between the start/stop handler
     * set by clickListenerTeamN, for the slot whose turn it is, and the objection toggle set by
     * disableTeamN.
     */
    @BindView(R.id.clTap1)
    ConstraintLayout clTap1;
    @BindView(R.id.clTap2)
    ConstraintLayout clTap2;
    @BindView(R.id.clTap3)
    ConstraintLayout clTap3;
    @BindView(R.id.clTap4)
    ConstraintLayout clTap4;

    /**
     * Whole team slots. onCreate hides them, and enableTeamN shows one once a team fills it.
     */
    @BindView(R.id.clTeam1)
    ConstraintLayout clTeam1;
    @BindView(R.id.clTeam2)
    ConstraintLayout clTeam2;
    @BindView(R.id.clTeam3)
    ConstraintLayout clTeam3;
    @BindView(R.id.clTeam4)
    ConstraintLayout clTeam4;
    /**
     * Shows the word passed to the active team, prefixed with that team's name; hidden while the
     * room has no active word.
     */
    @BindView(R.id.txtword)
    TextView txtword;

    /**
     * Tapping one of these opens the member list of the team currently in that slot.
     */
    @BindView(R.id.clTeamView1)
    ConstraintLayout clTeamView1;
    @BindView(R.id.clTeamView2)
    ConstraintLayout clTeamView2;
    @BindView(R.id.clTeamView3)
    ConstraintLayout clTeamView3;
    @BindView(R.id.clTeamView4)
    ConstraintLayout clTeamView4;

    @BindView(R.id.clToolbarQuit)
    ConstraintLayout clToolbarQuit;
    @BindView(R.id.ivToolbarPlay)
    ImageView ivToolbarPlay;

    @BindView(R.id.ivToolbarShare)
    ImageView ivToolbarShare;

    @BindView(R.id.txtGetEmoji)
    TextView txtGetEmoji;
    @BindView(R.id.txttapSing)
    TextView txttapSing;

    /**
     * Shown while the team in that slot has its objection flag set to 1 on the room.
     */
    @BindView(R.id.txtTeam1objected)
    TextView txtTeam1objected;
    @BindView(R.id.txtTeam2objected)
    TextView txtTeam2objected;
    @BindView(R.id.txtTeam3objected)
    TextView txtTeam3objected;
    @BindView(R.id.txtTeam4objected)
    TextView txtTeam4objected;


    @BindView(R.id.txtTimerCountDownTeam1)
    TextView txtTimerCountDownTeam1;
    @BindView(R.id.txtTimerCountDownTeam2)
    TextView txtTimerCountDownTeam2;
    @BindView(R.id.txtTimerCountDownTeam3)
    TextView txtTimerCountDownTeam3;
    @BindView(R.id.txtTimerCountDownTeam4)
    TextView txtTimerCountDownTeam4;

    /**
     * Label of each tap area. The start/stop handlers read this text to choose an action, so the
     * label is also the slot's local state between taps.
     */
    @BindView(R.id.txtTapToObjectTeam1)
    TextView txtTapToObjectTeam1;
    @BindView(R.id.txtTapToObjectTeam2)
    TextView txtTapToObjectTeam2;
    @BindView(R.id.txtTapToObjectTeam3)
    TextView txtTapToObjectTeam3;
    @BindView(R.id.txtTapToObjectTeam4)
    TextView txtTapToObjectTeam4;

    @BindView(R.id.layout_ripplepulse)
    RipplePulseLayout layout_ripplepulse;
    /**
     * Shared Gson instance, used to read the intent extras and to log room contents.
     */
    Gson gson;
    /**
     * Picker for emojis; it reports the choice to emojiGetData.
     */
    SelectEmojiDialog selectEmojiDialog;
    NextLetterDialog nextLetterDialog;
    ShowTeamList showTeamList;
    private TeamRepository teamRepository;
    /**
     * Per-slot flags, 0 until disableTeamN has requested that slot's team image and 1 afterwards,
     * so each image is loaded at most once per activity.
     */
    int set1 = 0;
    int set2 = 0;
    int set3 = 0;
    int set4 = 0;
    /**
     * Seconds left on the settimer countdown, shown as "0:ss". It holds -1 before any countdown
     * has started.
     */
    int time=-1;

    /**
     * Local copy of the room. Repository reads and the room listener replace it whole, and local
     * edits reach storage only through updateRoom.
     */
    Room room;
    /**
     * The local player's team. getTeamRoomData swaps it for the stored copy once it finds the team
     * in the room, so its score stays current.
     */
    RoomTeam roomTeam;
    RoomTeamMember roomTeamMember;
    /**
     * Read from the intent. When true, setupRoomTeamMember gives the local member the team creator
     * role.
     */
    boolean isTeamCreator = false;

    /**
     * Holds only the local team, added in initView. CreateRoom receives it, and index 0 is where
     * getTeamRoomData sets the new team's number and zero score.
     */
    ArrayList<RoomTeam> roomTeamArrayList = new ArrayList<>();
    /**
     * All teams of the room, sorted by team number in getTeamRoomData, so index i is drawn in slot
     * i+1 and turn order follows this order.
     */
    ArrayList<RoomTeam> teamArrayList = new ArrayList<>();
    RoomRepository roomRepository;
    /**
     * The live room listener; each new one replaces the last, and onDestroy removes it.
     */
    ListenerRegistration roomListener;

    /**
     * Agora reports events on its own thread, so the handlers below post their work to the UI
     * thread before touching the activity.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserLeft(uid, reason);
                }
            });
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserVoiceMuted(uid, muted);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_sing);
        ButterKnife.bind(this);
        // Ripple behind the screen runs for the whole life of the activity.
        layout_ripplepulse.startRippleAnimation();
        // Slots stay hidden until getTeamRoomData knows how many teams exist.
        clTeam1.setVisibility(View.GONE);
        clTeam2.setVisibility(View.GONE);
        clTeam3.setVisibility(View.GONE);
        clTeam4.setVisibility(View.GONE);

        gson = new Gson();
        showTeamList = new ShowTeamList(this,"");
        teamRepository = new TeamOperation();
        // Both extras must be present: Gson turns a missing string into null, and the next lines
        // read room and roomTeam without checks.
        room = gson.fromJson(getIntent().getStringExtra("roomData"),Room.class);
        roomTeam = gson.fromJson(getIntent().getStringExtra("teamData"),RoomTeam.class);
        // A caller that omits the flag joins as an ordinary member.
        isTeamCreator=getIntent().getBooleanExtra("isTeamCreator",false);

        // The local team gets the room id before initView puts it into roomTeamArrayList, which
        // CreateRoom receives.
        roomTeam.setRoomid(room.getRoomid());
        // initView starts the load chain, so it must run after room, roomTeam and isTeamCreator
        // are set above.
        initView();
        // If permission is already granted the engine starts here. Otherwise a request is made,
        // and onRequestPermissionsResult either starts the engine or closes the screen.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO)) {
            initAgoraEngineAndJoinChannel(room.getRoomid());
        }

        // Starts the guided tour on the quit button. The string passed after the message names the
        // next step in getShowCaseDetails, and the last step stores SHOW_CASE_ROOM.
        if(getStringFromUserDefaults(Constants.SHOW_CASE_ROOM)==""){
            ShowCaseShow.showViewCase(this,clToolbarQuit,"Tap to quit the game","Emoji","Quit Game",this);
        }

    }

    void initView(){

        ivToolbarPlay.setOnClickListener(view ->{
            Intent intent = new Intent(this, HowToPlayActivity.class);
            startActivity(intent);
        });

        // RoomOperation also needs the activity, which the RoomRepository interface does not take,
        // hence the cast.
        roomRepository = new RoomOperation();
        ((RoomOperation) roomRepository).setActivity(RoomSingActivity.this);
        // Only element of roomTeamArrayList. getTeamRoomData later sets its team number before it
        // is written.
        roomTeamArrayList.add(roomTeam);
        // Begins the chain getRoomData, then getTeamRoomData, then the room listener and the
        // member write.
        getRoomData();
        selectEmojiDialog = new SelectEmojiDialog(RoomSingActivity.this,this);

        ivToolbarChat.setOnClickListener(v -> {
            // Emojis can be sent only once the room holds at least two teams.
            if(teamArrayList.size()>1){
                selectEmojiDialog.showDialog();
            }
        });

        // The dialog calls back getData with the chosen word, which ends the local team's turn.
        nextLetterDialog = new NextLetterDialog(this,this);

        // Tag 2 makes yesNoAlertDialogPositiveResponse call onEncCallClicked, which removes the
        // member and then closes the screen.
        clToolbarQuit.setOnClickListener(view -> showYesNoAlertDialog("Leave Game?","Do you want to leave the Game?","Yes","No",2));

        ivToolbarSound.setOnClickListener(view -> onSwitchSpeakerphoneClicked(view));

        ivTap.setOnClickListener(view -> onLocalAudioMuteClicked(view));

        // Shares the user's name followed by a space as plain text. Nothing is shared while room
        // is null.
        ivToolbarShare.setOnClickListener(view ->{
            if (room!=null){
                shareId(ApplicationManager.faceBookUser.getName()+" ",RoomSingActivity.this);
            }
        });

    }

    /**
     * Replaces the live room listener. Each event rebuilds room from stored data and redraws every
     * slot, so the stored room flags are what each client shows.
     */
    private void getRoomDataListner() {
        // getTeamRoomData calls this on every team reload, so the old registration is removed
        // first and only one listener stays active.
        if (roomListener != null) {
            roomListener.remove();
        }
        roomListener = roomRepository.getRoomListner( room.getRoomid(), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e("Room", " Called Room changes");
                Gson gson= new Gson();
                // The listener returns untyped data. A round trip through a Gson JSON tree maps it
                // onto Room.
                Room roomLocal = gson.fromJson(gson.toJsonTree(data), Room.class);
                // A non-zero emojiSet means someone sent an emoji. emojiGetData writes it back to
                // 0 after three seconds, which ends the display.
                if (roomLocal.getEmojiSet()!=null&&roomLocal.getEmojiSet()!=0){
                    showEmoji(roomLocal.getEmojiSet());
                }

                // Local edits to room not yet written are replaced by the stored state here.
                room=roomLocal;
                Log.e("room listener", gson.toJson(roomLocal));
                // Every slot is first drawn in its objection state, which also hides the turn
                // marker. Then only the active team's slot is redrawn with its start/stop look.
                // Reversing the order would hide the active marker again.
                disableTeam1();
                disableTeam2();
                disableTeam3();
                disableTeam4();
                clickListenerTeam1(roomLocal.getActiveteamid());
                clickListenerTeam2(roomLocal.getActiveteamid());
                clickListenerTeam3(roomLocal.getActiveteamid());
                clickListenerTeam4(roomLocal.getActiveteamid());
                // Reads the local team's members again on each change to decide whether to show
                // the reset button.
                enableResetButton();

                // With an active word the text names the active team. If no loaded team has the
                // active id, the label becomes visible with its previous text.
                if (room.getActiveword()!=null)
                {
                    txtword.setVisibility(View.VISIBLE);
                    for (int i = 0; i <teamArrayList.size() ; i++) {
                        // String.matches reads the id as a regular expression, so this is an
                        // equality test while ids contain only letters and digits.
                        if (teamArrayList.get(i).getTeamid().matches(room.getActiveteamid()))
                        {
                            txtword.setText("Word for " +teamArrayList.get(i).getTeamname()+ " : "+room.getActiveword());
                            break;
                        }
                    }
                }
                else
                {
                    txtword.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Object data) {
                Log.e("Room", " get error for fetch room ");
            }
        });
    }

    /**
     * Writes the local member into the local team of this room. The repository takes a list, so
     * the single member is wrapped in one. The outcome is only logged.
     */
    private void addMemberTeamRoom(RoomTeamMember roomTeamMember) {
        ArrayList<RoomTeamMember> roomTeamMemberArrayList = new ArrayList<>();
        roomTeamMemberArrayList.add(roomTeamMember);
        roomRepository.addRoomTeamMember(room, roomTeam, roomTeamMemberArrayList, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                if(data!=null){
                    Log.e("Member Add","Success");
                }
            }

            @Override
            public void onError(Object data) {
                Log.e("Member Add","Failed");
            }
        });
    }

    /**
     * Writes the room together with the local team (roomTeamArrayList), then reloads the teams so
     * the new team is found and drawn.
     */
    private void createRoomData() {
        roomRepository.CreateRoom(room,roomTeamArrayList,new CallBack() {
            @Override
            public void onSuccess(Object data) {
                showLongToast("Room and Team Created successfully");
                // This reload finds the local team, so it skips registration and draws the slots
                // again.
                getTeamRoomData();
            }

            @Override
            public void onError(Object data) {
                showLongToast("error");
            }
        });
    }

                /**
                 * Fetches the stored room, then loads the teams and starts listening for team
                 * changes.
                 */
                private void getRoomData() {
                    roomRepository.getRoomData(room.getRoomid(), new CallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            Room roomLocal = (Room) data;
                            // A stored room without an active team id is ignored, and the room
                            // from the intent is kept, so a room not created yet still has its id
                            // and settings.
                            if (roomLocal!=null && roomLocal.getActiveteamid()!=null){
                                room = roomLocal;
                            }
                            Log.e("Room get",gson.toJson(room));
                            // getTeamRoomData may create the room. TeamAddedLisner then reloads
                            // the teams whenever the team set changes.
                            getTeamRoomData();
                            TeamAddedLisner();
                        }

                        @Override
                        public void onError(Object data) {
                            showLongToast("error");
                        }
                    });
    }
    /**
     * Loads the room's teams, adds the local team if there is a free slot, draws the slots and
     * starts the room listener. It runs after getRoomData, after createRoomData, and on every team
     * change event.
     */
    private void getTeamRoomData() {
        roomRepository.getRoomTeamData( room.getRoomid(), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                // Replaces the whole list. Earlier references to teamArrayList in pending
                // callbacks still point at the old list.
                teamArrayList = (ArrayList<RoomTeam>) data;

                // Bubble sort ascending by team number, so slot order is join order. Example:
                // numbers [3, 1, 2] become [1, 2, 3] after two passes.
                for (int i = 0; i <teamArrayList.size()-1 ; i++) {
                    for (int j = 0; j <teamArrayList.size()-i-1 ; j++) {
                        if (teamArrayList.get(j).getTeamnumber()>teamArrayList.get(j+1).getTeamnumber()){
                            RoomTeam t2 = teamArrayList.get(j);
                            teamArrayList.set(j, teamArrayList.get(j+1));
                            teamArrayList.set(j+1, t2);
                        }
                    }
                }

                // Looks for the local team among the stored teams by id.
                Boolean found = false;
                for (RoomTeam teamLocal : teamArrayList){
                        if (teamLocal.getTeamid().matches(roomTeam.getTeamid())){
                            // The stored copy replaces the intent copy so scores and fields come
                            // from storage.
                            roomTeam=teamLocal;
                            found=true;
                            break;
                        }
                }
                // Four teams is the limit. A fifth team is turned away and the screen closes
                // before anything is drawn or written.
                if (teamArrayList.size()==4&&!found){
                    showLongToast("Room is already Full ,Please join another room");
                    finish();
                    return;
                }else if (!found){
                    // The new team number is one more than the current count. Example: with two
                    // stored teams the local team becomes number 3. The first team also becomes
                    // the active team, and the game is marked not started.
                    int teamNumber=0;
                    if (teamArrayList.size()==0){
                        room.setActiveteamid(roomTeam.getTeamid());
                        room.setStart(false);
                        teamNumber = 1;
                    }else if (teamArrayList.size()==1){
                        teamNumber = 2;
                    } else if (teamArrayList.size()==2){
                        teamNumber = 3;
                    } else if (teamArrayList.size()==3){
                        teamNumber = 4;
                    }
                    // Index 0 is the team object from the intent, which stays in use while it is
                    // absent from storage.
                    roomTeamArrayList.get(0).setTeamnumber(teamNumber);
                    roomTeamArrayList.get(0).setTeamscore(0);
                    // Runs asynchronously. This pass goes on to draw the slots without the local
                    // team, and the reload after creation draws it.
                    createRoomData();
                }

                // Fills slots in list order. With zero teams no slot is shown.
                switch (teamArrayList.size()){
                    case 1:
                        enableTeam1(teamArrayList.get(0));
                        break;
                    case 2:
                        enableTeam1(teamArrayList.get(0));
                        enableTeam2(teamArrayList.get(1));
                        break;
                    case 3:
                        enableTeam1(teamArrayList.get(0));
                        enableTeam2(teamArrayList.get(1));
                        enableTeam3(teamArrayList.get(2));
                        break;
                    case 4:
                        enableTeam1(teamArrayList.get(0));
                        enableTeam2(teamArrayList.get(1));
                        enableTeam3(teamArrayList.get(2));
                        enableTeam4(teamArrayList.get(3));
                        break;
                }
                // The listener starts only after teamArrayList is loaded, because its redraw
                // indexes into the list.
                getRoomDataListner();
                // A fresh member record is built and written on every pass of this method,
                // including each reload caused by a team change.
                setupRoomTeamMember();
                addMemberTeamRoom(roomTeamMember);
            }

            @Override
            public void onError(Object data) {
                showLongToast("error");
            }
        });
    }

   /**
    * Registers a listener on the room's teams, and each event reloads them through
    * getTeamRoomData. Errors are ignored.
    */
   private void TeamAddedLisner() {
        roomRepository.getRoomTeamDataListner(room.getRoomid(), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                getTeamRoomData();
            }

            @Override
            public void onError(Object data) {

            }
        });
    }

    /**
     * Called by NextLetterDialog with the word for the next team. The local team gains 10 points,
     * the turn passes on, and the word is stored for the new active team.
     */
    @Override
    public void getData(String word) {
        Log.e("Word to next = ", word);
        // Example: a score of 20 becomes 30. Only this team's record is updated, and the callbacks
        // ignore the result.
        roomTeam.setTeamscore(roomTeam.getTeamscore()+10);
        // Clears the start state and every objection flag so the next turn begins clean. These
        // edits reach storage through updateRoom at the end.
        room.setIsTapToStart(0);
        room.setIsTeamTap1(0);
        room.setIsTeamTap2(0);
        room.setIsTeamTap3(0);
        room.setIsTeamTap4(0);
        roomRepository.updateRoomTeamData(room.getRoomid(), roomTeam, new CallBack() {
            @Override
            public void onSuccess(Object data) {
            }
            @Override
            public void onError(Object data) { }
        });


        // currentIndex stays -1 when no loaded team has the active id.
        int currentIndex=-1;
        for (int i = 0; i <teamArrayList.size() ; i++) {
            if (teamArrayList.get(i).getTeamid().matches(room.getActiveteamid()))
            {
                currentIndex=i;
                break;
            }
        }

        // The next index wraps to the first team after the last one. Example: with 3 teams and
        // active index 2 the turn goes to index 0. With currentIndex -1 the turn goes to index 0
        // as well.
        if (currentIndex==teamArrayList.size()-1)
        {
            room.setActiveteamid(teamArrayList.get(0).getTeamid());
        }
        else
        {
            room.setActiveteamid(teamArrayList.get(currentIndex+1).getTeamid());
        }
        if (roomTeam.getTeamid().matches(room.getActiveteamid())){
            if (currentIndex==teamArrayList.size()-1)
            {
                room.setActiveteamid(teamArrayList.get(0).getTeamid());
            }
            else
            {
                room.setActiveteamid(teamArrayList.get(currentIndex+1).getTeamid());
            }
        }

        // Stored as the active word, so the room listener shows "Word for <team> : <word>" on
        // every screen.
        room.setActiveword(word);
        Log.e("teamarray",teamArrayList.toString());
        Log.e("setactiveteamid",room.getActiveteamid());
        Log.e("myteamid",roomTeam.getTeamid());
        // The whole room object is written, so any field changed locally since the last listener
        // event is stored too.
        updateRoom(room);
    }
    /**
     * Writes the full room through the repository. Success and failure are only logged, so callers
     * get no result.
     */
    private void updateRoom(Room room) {
        roomRepository.updateRoom(room, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e("success","data upload ok");
            }

            @Override
            public void onError(Object data) {
                Log.e("Error upload data "," Error ");
            }
        });
    }

    /**
     * Sends an emoji by writing its code point to the room, then writes 0 after 3000 ms so
     * listeners stop showing it.
     */
    @Override
    public void emojiGetData(int emoji) {
        room.setEmojiSet(emoji);
        updateRoom(room);
        // The delayed write uses the room field as it is when the delay ends, which the listener
        // may have replaced by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                room.setEmojiSet(0);
                updateRoom(room);
            }
        }, 3000);
    }

    /**
     * Shows the received emoji with a zoom-in animation for one second.
     */
    public void showEmoji(int emoji) {
        txtGetEmoji.setVisibility(View.VISIBLE);
        // The stored int is a Unicode code point. Character.toChars returns two chars for code
        // points above 0xFFFF, for example 0x1F600, and one char otherwise.
        txtGetEmoji.setText(new String(Character.toChars(emoji)));
        Animation animAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        txtGetEmoji.startAnimation(animAlpha);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtGetEmoji.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Starts the engine. Joining the channel named by the room id happens later, in the delayed
     * step of initializeAgoraEngine.
     */
    private void initAgoraEngineAndJoinChannel(String roomId) {
        initializeAgoraEngine(roomId);
    }

    /**
     * Returns true when the permission is already held. Otherwise it asks for it and returns
     * false, and the answer arrives in onRequestPermissionsResult with the given request code.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.i(LOG_TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }
        return true;
    }

    /**
     * Only the microphone request code is handled. Other codes fall through the switch unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                              String[] permissions,
                                              int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQ_ID_RECORD_AUDIO: {
                // An empty result, which is what Android gives when the request is cancelled,
                // counts as a denial. A denial closes the screen, because the game needs audio.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initAgoraEngineAndJoinChannel(room.getRoomid());
                } else {
                    showLongToast("No permission for " + Manifest.permission.RECORD_AUDIO);
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Repository callbacks may call this from other threads, so the toast is posted to the UI
     * thread.
     */
    public final void showLongToast(String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Leave the channel before destroying the engine. Setting mRtcEngine to null makes the button
     * handlers and a still pending join skip engine calls afterwards. The room listener ends here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (roomListener != null) {
            roomListener.remove();
        }
        leaveChannel();
        RtcEngine.destroy();
        mRtcEngine = null;
    }

    /**
     * Toggles the local microphone. Selected means muted: it shows the red drawable and the "tap
     * to sing" hint. The first tap mutes. Without an engine only the button changes.
     */
    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.setImageDrawable(getDrawable(R.drawable.rounded_white_corner_green));
            txttapSing.setVisibility(View.GONE);
        } else {
            iv.setSelected(true);
            iv.setImageDrawable(getDrawable(R.drawable.rounded_white_corner_red));
            iv.clearColorFilter();
            txttapSing.setVisibility(View.VISIBLE);
        }
        if(mRtcEngine!=null){
            mRtcEngine.muteLocalAudioStream(iv.isSelected());
        }
    }

    /**
     * Toggles the speakerphone. Selected means on, drawn green with a black tint, and unselected
     * is drawn orange with a white tint. The engine is told only when it exists.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.setBackgroundResource(R.drawable.button_rounded_orange);
            iv.setColorFilter(getResources().getColor(R.color.colorWhite));
        } else {
            iv.setSelected(true);
            iv.setBackgroundResource(R.drawable.button_rounded_green);
            iv.setColorFilter(getResources().getColor(R.color.colorBlack));
        }
        if(mRtcEngine!=null){
            mRtcEngine.setEnableSpeakerphone(view.isSelected());
        }
    }

    /**
     * Removes the local member from the room's team, then closes the screen whether the removal
     * succeeds or fails.
     */
    public void onEncCallClicked() {
        roomRepository.removeRoomTeamMember(room, roomTeam, roomTeamMember, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e("Remove Sucees", "Done");
                finish();
            }

            @Override
            public void onError(Object data) {
                Log.e("Remove Error", "Done");
                finish();
            }
        });
    }
    /**
     * Called on the UI thread from mRtcEventHandler when a remote user drops out. Its body is
     * empty, so nothing changes on screen.
     */
    private void onRemoteUserLeft(int uid, int reason) {
    }
    /**
     * Called on the UI thread when a remote user mutes or unmutes. Its body is empty.
     */
    private void onRemoteUserVoiceMuted(int uid, boolean muted) {
    }

    /**
     * Shows slot 1 with the team's name and "Score: n". Slots 2 to 4 below do the same for their
     * views.
     */
    private void enableTeam1(RoomTeam roomTeam){
        clTeam1.setVisibility(View.VISIBLE);
        txtTeam1Name.setText(roomTeam.getTeamname());
        txtTeam1Score.setText("Score: "+roomTeam.getTeamscore());
    }
    private void enableTeam2(RoomTeam roomTeam){
        clTeam2.setVisibility(View.VISIBLE);
        txtTeam2Name.setText(roomTeam.getTeamname());
        txtTeam2Score.setText("Score: "+roomTeam.getTeamscore());
    }
    private void enableTeam3(RoomTeam roomTeam){
        clTeam3.setVisibility(View.VISIBLE);
        txtTeam3Name.setText(roomTeam.getTeamname());
        txtTeam3Score.setText("Score: "+roomTeam.getTeamscore());
    }
    private void enableTeam4(RoomTeam roomTeam){
        clTeam4.setVisibility(View.VISIBLE);
        txtTeam4Name.setText(roomTeam.getTeamname());
        txtTeam4Score.setText("Score: "+roomTeam.getTeamscore());
    }

    /**
     * Creates the engine with the app id from resources. The channel is joined 3000 ms later, and
     * joinChannel checks for null in case onDestroy has cleared the engine in between.
     */
    private void initializeAgoraEngine(final String roomId) {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
            // 4 is passed to the engine as its channel profile.
            mRtcEngine.setChannelProfile(4);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    joinChannel(roomId);
                }
            }, 3000);


        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
            // A failure to create the engine ends the app with a RuntimeException that carries the
            // stack trace.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Joins the channel named by the room id. Uid 0 lets the Agora engine assign one.
     */
    private void joinChannel(String roomId) {
        String accessToken = getString(R.string.agora_access_token);
        // An empty token, or the placeholder text, is replaced by null, so the join is made
        // without a token.
        if (TextUtils.equals(accessToken, "") || TextUtils.equals(accessToken, "#YOUR ACCESS TOKEN#")) {
            accessToken = null;
        }
        if(mRtcEngine!=null){
            mRtcEngine.joinChannel(accessToken, roomId, "Extra Optional Data", 0);
        }
    }
    /**
     * Leaves the voice channel only if the engine exists. onDestroy calls this before destroying
     * the engine.
     */
    private void leaveChannel() {
        if(mRtcEngine!=null){
            mRtcEngine.leaveChannel();
        }
    }

    /**
     * Reads the local team's members, and if the signed-in user is among them with the creator
     * role, shows the reset button. The button is never hidden again here once shown.
     */
    void enableResetButton(){
        teamRepository.getTeamMembers(roomTeam.getTeamid(), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                ArrayList<Member> members = (ArrayList<Member>) data;
                for (int i = 0; i < members.size(); i++) {
                    // Matches the signed-in Facebook id against each member's id. A member that
                    // matches without the creator role does not stop the loop.
                    if (ApplicationManager.faceBookUser.getFbId().matches(members.get(i).getFbid())) {
                            // The reset button opens a confirmation with tag 5.
                            // yesNoAlertDialogPositiveResponse then runs resetGame.
                            if (members.get(i).getRole() == Constants.TEAM_CREATER_ROLE_ID) {
                                ivToolbarRest.setVisibility(View.VISIBLE);
                                ivToolbarRest.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showLongToast("Reset");
                                        showYesNoAlertDialog("Reset Game?", "The current game " + "will be reset and a fresh game will start."+ "\n" + "Do you want to " + "continue?", "Yes", "No", 5);
                                    }
                                });
                                break;
                            }
                        }
                }
            }

            @Override
            public void onError(Object data) {

            }
        });
    }

    /**
     * Draws slot 1 as the active slot when its team holds the turn, and installs the start/stop
     * handler. Slots 2 to 4 below follow the same pattern.
     */
    void clickListenerTeam1(String activeteamid){
        if (teamArrayList.size()>0&&teamArrayList.get(0).getTeamid().matches(activeteamid)){
            // Shows the turn marker. disableTeam1 has already hidden it on this same redraw.
            ivTeam1.setVisibility(View.VISIBLE);
            clTap1.setBackground(getDrawable(R.drawable.button_rounded_half_low_orange));
            // isTapToStart 0 or null shows "tap to start", and 1 shows "stop". Other values leave
            // the label as it was.
            if(room.getIsTapToStart()!=null&&room.getIsTapToStart()==0) {
                txtTapToObjectTeam1.setText(getString(R.string.tap_to_start));
            }else if(room.getIsTapToStart()!=null&&room.getIsTapToStart()==1) {
                txtTapToObjectTeam1.setText(getString(R.string.stop));
            }
            if (room.getIsTapToStart()==null){
                txtTapToObjectTeam1.setText(getString(R.string.tap_to_start));
            }

            // The listener reads teamArrayList and room when tapped, not when installed, so it
            // acts on the latest data.
            clTap1.setOnClickListener(view -> {
                // Only the team in this slot may start or stop its own turn. A tap from any other
                // team's device does nothing.
                if (teamArrayList.size()>0&&!roomTeam.getTeamid().matches(teamArrayList.get(0).getTeamid())){
                return; }

                // A game needs at least two teams. A single team only gets a toast.
                if (teamArrayList.size()<2) {
                    showLongToast("Minimum 2 team to play the game");
                } else if (txtTapToObjectTeam1.getText().toString().matches(getString(R.string.tap_to_start))) {
                    room.setIsTapToStart(1);
                    updateRoom(room);
                    txtTapToObjectTeam1.setText(getString(R.string.stop));
                } else if (txtTapToObjectTeam1.getText().toString().matches(getString(R.string.stop))) {
                    room.setStart(true);
                    // the word dialog is shown unless every other team has objected
                    boolean status = true;
                    switch (teamArrayList.size()) {
                        case 2:
                            if (room.getIsTeamTap2() != null && room.getIsTeamTap2() == 1) {
                                status = false;
                            }
                            break;
                        case 3:
                            if (room.getIsTeamTap2() != null && room.getIsTeamTap2() == 1 && room.getIsTeamTap3() != null && room.getIsTeamTap3() == 1) {
                                status = false;
                            }
                            break;
                        case 4:
                            if (room.getIsTeamTap2() != null && room.getIsTeamTap2() == 1 && room.getIsTeamTap3() != null && room.getIsTeamTap3() == 1 && room.getIsTeamTap4() != null && room.getIsTeamTap4() == 1) {
                                status = false;
                            }
                            break;
                    }
                    if (status) {
                        nextLetterDialog.setupTeam(getNextTeam());
                        nextLetterDialog.showDialog();
                    } else {
                        // Every other team has objected. The turn passes without the word dialog
                        // and without points. Example: with three teams and teams 2 and 3 both
                        // flagged 1, this branch runs.
                        pushNextTeam();
                    }
                }
            });
        }
    }

    /**
     * Same as clickListenerTeam1 for slot 2, without marking the game started. The objection check
     * looks at the flags of teams 1, 3 and 4.
     */
    void clickListenerTeam2(String activeteamid){
        if (teamArrayList.size()>1&&teamArrayList.get(1).getTeamid().matches(activeteamid)){
            ivTeam2.setVisibility(View.VISIBLE);
            clTap2.setBackground(getDrawable(R.drawable.button_rounded_half_low_orange));

            if(room.getIsTapToStart()!=null&&room.getIsTapToStart()==0) {
                txtTapToObjectTeam2.setText(getString(R.string.tap_to_start));
            }else if(room.getIsTapToStart()!=null&&room.getIsTapToStart()==1) {
                txtTapToObjectTeam2.setText(getString(R.string.stop));
            }
            if (room.getIsTapToStart()==null){
                txtTapToObjectTeam2.setText(getString(R.string.tap_to_start));
            }

            clTap2.setOnClickListener(view -> {
                if (teamArrayList.size()>1&&!roomTeam.getTeamid().matches(teamArrayList.get(1).getTeamid())){
                return; }

                if (teamArrayList.size()<2) {
                    showLongToast("Minimum 2 team to play the game");
                } else if (txtTapToObjectTeam2.getText().toString().matches(getString(R.string.tap_to_start))) {
                    txtTapToObjectTeam2.setText(getString(R.string.stop));
                    room.setIsTapToStart(1);
                    updateRoom(room);
                } else if (txtTapToObjectTeam2.getText().toString().matches(getString(R.string.stop))) {
                    // The word dialog appears unless every other team has objected. With two teams
                    // only team 1's flag matters.
                    boolean status = true;
                    switch (teamArrayList.size()) {
                        case 2:
                            if (room.getIsTeamTap1() != null && room.getIsTeamTap1() == 1) {
                                status = false;
                            }
                            break;
                        case 3:
                            if (room.getIsTeamTap1() != null && room.getIsTeamTap1() == 1 && room.getIsTeamTap3() != null && room.getIsTeamTap3() == 1)
                                status = false;
                            break;
                        case 4:
                            if (room.getIsTeamTap1() != null && room.getIsTeamTap1() == 1 && room.getIsTeamTap3() != null && room.getIsTeamTap3() == 1 && room.getIsTeamTap4() != null && room.getIsTeamTap4() == 1)
                                status = false;
                            break;
                    }
                    if (status) {
                        nextLetterDialog.setupTeam(getNextTeam());
                        nextLetterDialog.showDialog();
                    } else {
                        pushNextTeam();
                    }

                }
            });

        }
    }
    /**
     * Same as clickListenerTeam1 for slot 3. A tap from a team not in slot 3 returns before the
     * minimum-team check.
     */
    void clickListenerTeam3(String activeteamid){
        if (teamArrayList.size()>2&&teamArrayList.get(2).getTeamid().matches(activeteamid)) {
            ivTeam3.setVisibility(View.VISIBLE);
            clTap3.setBackground(getDrawable(R.drawable.button_rounded_half_low_orange));
            if(room.getIsTapToStart()!=null&&room.getIsTapToStart()==0) {
                txtTapToObjectTeam3.setText(getString(R.string.tap_to_start));
            }else if(room.getIsTapToStart()!=null&&room.getIsTapToStart()==1) {
                txtTapToObjectTeam3.setText(getString(R.string.stop));
            }
            if (room.getIsTapToStart()==null){
                txtTapToObjectTeam3.setText(getString(R.string.tap_to_start));
            }

            clTap3.setOnClickListener(view -> {
                if (teamArrayList.size()>2&&!roomTeam.getTeamid().matches(teamArrayList.get(2).getTeamid()))
                {
                    return;
                }else if (teamArrayList.size() < 2) {
                    showLongToast("Minimum 2 team to play the game");}
                else if (txtTapToObjectTeam3.getText().toString().matches(getString(R.string.tap_to_start))) {
                    txtTapToObjectTeam3.setText(getString(R.string.stop));
                    room.setIsTapToStart(1);
                    updateRoom(room);
                } else if (txtTapToObjectTeam3.getText().toString().matches(getString(R.string.stop))) {
                    // With four teams the turn is passed without a word only if teams 1, 2 and 4
                    // have all objected.
                    boolean status = true;
                    switch (teamArrayList.size()) {
                        case 2:
                            if (room.getIsTeamTap2() != null && room.getIsTeamTap2() == 1)
                                status = false;
                            break;
                        case 3:
                            if (room.getIsTeamTap2() != null && room.getIsTeamTap2() == 1 && room.getIsTeamTap1() != null && room.getIsTeamTap1() == 1)
                                status = false;
                            break;
                        case 4:
                            if (room.getIsTeamTap2() != null && room.getIsTeamTap2() == 1 && room.getIsTeamTap1() != null && room.getIsTeamTap1() == 1 && room.getIsTeamTap4() != null && room.getIsTeamTap4() == 1)
                                status = false;
                            break;
                    }
                    if (status) {
                        nextLetterDialog.setupTeam(getNextTeam());
                        nextLetterDialog.showDialog();
                    } else {
                        pushNextTeam();
                    }
                }
            });
        }
    }
    /**
     * Same as clickListenerTeam1 for slot 4. It installs a handler only when four teams are
     * loaded.
     */
    void clickListenerTeam4(String activeteamid){
        if (teamArrayList.size()>3&&teamArrayList.get(3).getTeamid().matches(activeteamid)) {

            ivTeam4.setVisibility(View.VISIBLE);
            clTap4.setBackground(getDrawable(R.drawable.button_rounded_half_low_orange));
            if(room.getIsTapToStart()!=null&&room.getIsTapToStart()==0) {
                txtTapToObjectTeam4.setText(getString(R.string.tap_to_start));
            }else if(room.getIsTapToStart()!=null&&room.getIsTapToStart()==1) {
                txtTapToObjectTeam4.setText(getString(R.string.stop));
            }

            if (room.getIsTapToStart()==null){
                txtTapToObjectTeam4.setText(getString(R.string.tap_to_start));
            }

            clTap4.setOnClickListener(view -> {
                if (teamArrayList.size()>3&&!roomTeam.getTeamid().matches(teamArrayList.get(3).getTeamid())) {
                    return;
                }else if (teamArrayList.size() < 2) {
                    showLongToast("Minimum 2 team to play the game");
                } else if (txtTapToObjectTeam4.getText().toString().matches(getString(R.string.tap_to_start))) {
                    txtTapToObjectTeam4.setText(getString(R.string.stop));
                    room.setIsTapToStart(1);
                    updateRoom(room);
                } else if (txtTapToObjectTeam4.getText().toString().matches(getString(R.string.stop))) {
                    // With four teams the turn is passed without a word only if teams 1, 2 and 3
                    // have all objected.
                    boolean status = true;
                    switch (teamArrayList.size()) {
                        case 2:
                            if (room.getIsTeamTap2() != null && room.getIsTeamTap2() == 1)
                                status = false;
                            break;
                        case 3:
                            if (room.getIsTeamTap2() != null && room.getIsTeamTap2() == 1 && room.getIsTeamTap3() != null && room.getIsTeamTap3() == 1)
                                status = false;
                            break;
                        case 4:
                            if (room.getIsTeamTap2() != null && room.getIsTeamTap2() == 1 && room.getIsTeamTap3() != null && room.getIsTeamTap3() == 1 && room.getIsTeamTap1() != null && room.getIsTeamTap1() == 1)
                                status = false;
                            break;

                    }
                    if (status) {
                        nextLetterDialog.setupTeam(getNextTeam());
                        nextLetterDialog.showDialog();
                    } else {
                        pushNextTeam();
                    }
                }
            });
        }
    }


    public void disableTeam1() {
        try {
            // With fewer teams than this slot needs, get() throws and the catch lets the method go
            // on. The listeners below read the list again when they run.
            // The team image is loaded only once per slot for the life of the activity, even
            // though the room listener calls this on every change.
            if (set1==0 && teamArrayList.get(0).getTeamimage() != null){
                StorageReference storageReference = Constant.STORAGE_REFERENCE.child(Constant.TEAM_STORAGE_REF).child(teamArrayList.get(0).getTeamimage());
                setImageUsingStorage(this, ivTeam1Profile, storageReference);
                set1=1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Opens the member list for slot 1. The flag passed along tells the dialog whether this
        // slot is the local team's.
        clTeamView1.setOnClickListener(view -> {
            showTeamList.setTeamId(room,teamArrayList.get(0), teamArrayList.get(0).getTeamid().matches(roomTeam.getTeamid()));
            showTeamList.showDialog();
        });
        // Only the local team's own slot gets the objection toggle. Other slots keep their earlier
        // click listener, whose checks make it ignore the local team.
        if (teamArrayList.size()>0&&roomTeam.getTeamid().matches(teamArrayList.get(0).getTeamid())) {

            txtTapToObjectTeam1.setText(getString(R.string.tap_to_object));

            // Objection toggle for the local team's own slot. 0 or null (not objected yet) becomes 1
            // (objected), and 1 becomes 0. The room listener then redraws the slot from the stored value.
            clTap1.setOnClickListener(view -> {
                if (teamArrayList.size()>0&&!roomTeam.getTeamid().matches(teamArrayList.get(0).getTeamid())){
                return; }
                if(room.getIsTeamTap1()==null||room.getIsTeamTap1()==0){
                    roomRepository.enableDisableTeam(1,1,teamArrayList.get(0).getRoomid());
                }
                else{
                    roomRepository.enableDisableTeam(1,0,teamArrayList.get(0).getRoomid());
                }
            });
        }
        // First resets slot 1 to the waiting look. It then draws the objection state from
        // isTeamTap1: 1 shows red with "reset" and the objected label, and 0 or null shows gray
        // with "tap to object".
        ivTeam1.setVisibility(View.GONE);
        txtTeam1objected.setVisibility(View.GONE);
        if(room.getIsTeamTap1()!=null&&room.getIsTeamTap1()==0){
            clTap1.setBackground(getDrawable(R.drawable.button_rounded_half_gray));
            txtTapToObjectTeam1.setText(getString(R.string.tap_to_object));
        }
        else if(room.getIsTeamTap1()!=null&&room.getIsTeamTap1()==1){
            clTap1.setBackground(getDrawable(R.drawable.button_rounded_half_red));
            txtTapToObjectTeam1.setText(getString(R.string.reset));
            txtTeam1objected.setVisibility(View.VISIBLE);
        }
        else {
            clTap1.setBackground(getDrawable(R.drawable.button_rounded_half_gray));
            txtTapToObjectTeam1.setText(getString(R.string.tap_to_object));
        }
    }
    /**
     * Same as disableTeam1 for slot 2, using isTeamTap2 and the slot 2 views.
     */
    public void disableTeam2() {
        try {
            if (set2==0 && teamArrayList.get(1).getTeamimage() != null){
                StorageReference storageReference = Constant.STORAGE_REFERENCE.child(Constant.TEAM_STORAGE_REF).child(teamArrayList.get(1).getTeamimage());
                setImageUsingStorage(this, ivTeam2Profile, storageReference);
                set2=1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        clTeamView2.setOnClickListener(view -> {
            showTeamList.setTeamId(room,teamArrayList.get(1), teamArrayList.get(1).getTeamid().matches(roomTeam.getTeamid()));
            showTeamList.showDialog();
        });

        if (teamArrayList.size()>1&&roomTeam.getTeamid().matches(teamArrayList.get(1).getTeamid())) {

            txtTapToObjectTeam2.setText(getString(R.string.tap_to_object));

            clTap2.setOnClickListener(view -> {
                if (teamArrayList.size()>1&&!roomTeam.getTeamid().matches(teamArrayList.get(1).getTeamid())){
                return; }

                if(room.getIsTeamTap2()==null||room.getIsTeamTap2()==0){
                    // The first argument is the slot number whose flag is set. The room id is read
                    // from the team in slot 1, since every team in the list belongs to this room.
                    roomRepository.enableDisableTeam(2,1,teamArrayList.get(0).getRoomid());

                }
                else{
                    roomRepository.enableDisableTeam(2,0,teamArrayList.get(0).getRoomid());
                }
            });
        }
        ivTeam2.setVisibility(View.GONE);
        txtTeam2objected.setVisibility(View.GONE);
        if(room.getIsTeamTap2()!=null&&room.getIsTeamTap2()==0){
            clTap2.setBackground(getDrawable(R.drawable.button_rounded_half_gray));
            txtTapToObjectTeam2.setText(getString(R.string.tap_to_object));
        }
        else if(room.getIsTeamTap2()!=null&&room.getIsTeamTap2()==1){
            clTap2.setBackground(getDrawable(R.drawable.button_rounded_half_red));
            txtTapToObjectTeam2.setText(getString(R.string.reset));
            txtTeam2objected.setVisibility(View.VISIBLE);
        }
        else {
            clTap2.setBackground(getDrawable(R.drawable.button_rounded_half_gray));
            txtTapToObjectTeam2.setText(getString(R.string.tap_to_object));
        }

    }
    /**
     * Same as disableTeam1 for slot 3. The local branch leaves the label to the flag-based drawing
     * below.
     */
    public void disableTeam3() {
        try {
            if (set3 == 0 && teamArrayList.get(2).getTeamimage() != null){
                StorageReference storageReference = Constant.STORAGE_REFERENCE.child(Constant.TEAM_STORAGE_REF).child(teamArrayList.get(2).getTeamimage());
                setImageUsingStorage(this, ivTeam3Profile, storageReference);
                set3 = 1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        clTeamView3.setOnClickListener(view -> {
            showTeamList.setTeamId(room, teamArrayList.get(2), teamArrayList.get(2).getTeamid().matches(roomTeam.getTeamid()));
            showTeamList.showDialog();
        });
        if (teamArrayList.size()>2&&roomTeam.getTeamid().matches(teamArrayList.get(2).getTeamid())) {

            clTap3.setOnClickListener(view -> {
                if (teamArrayList.size()>2&&!roomTeam.getTeamid().matches(teamArrayList.get(2).getTeamid())){
                return; }

                if(room.getIsTeamTap3()==null||room.getIsTeamTap3()==0){
                    roomRepository.enableDisableTeam(3,1, teamArrayList.get(0).getRoomid());
                }
                else{
                    roomRepository.enableDisableTeam(3,0, teamArrayList.get(0).getRoomid());
                }
            });
        }
        ivTeam3.setVisibility(View.GONE);
        txtTeam3objected.setVisibility(View.GONE);
        if(room.getIsTeamTap3()!=null&&room.getIsTeamTap3()==0){
            clTap3.setBackground(getDrawable(R.drawable.button_rounded_half_gray));
            txtTapToObjectTeam3.setText(getString(R.string.tap_to_object));
        }
        else if(room.getIsTeamTap3()!=null&&room.getIsTeamTap3()==1){
            clTap3.setBackground(getDrawable(R.drawable.button_rounded_half_red));
            txtTapToObjectTeam3.setText(getString(R.string.reset));
            txtTeam3objected.setVisibility(View.VISIBLE);
        }
        else {
            clTap3.setBackground(getDrawable(R.drawable.button_rounded_half_gray));
            txtTapToObjectTeam3.setText(getString(R.string.tap_to_object));
        }
    }
    /**
     * Same as disableTeam1 for slot 4, using isTeamTap4 and the slot 4 views.
     */
    public void disableTeam4() {
        try {
            if (set4==0 && teamArrayList.get(3).getTeamimage() != null){
                StorageReference storageReference = Constant.STORAGE_REFERENCE.child(Constant.TEAM_STORAGE_REF).child(teamArrayList.get(3).getTeamimage());
                setImageUsingStorage(this, ivTeam4Profile, storageReference);
                set4=1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        clTeamView4.setOnClickListener(view -> {
            showTeamList.setTeamId(room,teamArrayList.get(3), teamArrayList.get(3).getTeamid().matches(roomTeam.getTeamid()));
            showTeamList.showDialog();
        });

        if (teamArrayList.size()>3&&roomTeam.getTeamid().matches(teamArrayList.get(3).getTeamid())) {
            txtTapToObjectTeam4.setText(getString(R.string.tap_to_object));

            clTap4.setOnClickListener(view -> {
                if (teamArrayList.size()>3&&!roomTeam.getTeamid().matches(teamArrayList.get(3).getTeamid())){
                return; }

                if(room.getIsTeamTap4()==null||room.getIsTeamTap4()==0){
                    roomRepository.enableDisableTeam(4,1, teamArrayList.get(0).getRoomid());
                }
                else{
                    roomRepository.enableDisableTeam(4,0,teamArrayList.get(0).getRoomid());
                }
            });
        }
        ivTeam4.setVisibility(View.GONE);
        txtTeam4objected.setVisibility(View.GONE);
        if(room.getIsTeamTap4()!=null&&room.getIsTeamTap4()==0){
            clTap4.setBackground(getDrawable(R.drawable.button_rounded_half_gray));
            txtTapToObjectTeam4.setText(getString(R.string.tap_to_object));
        }
        else if(room.getIsTeamTap4()!=null&&room.getIsTeamTap4()==1){
            clTap4.setBackground(getDrawable(R.drawable.button_rounded_half_red));
            txtTapToObjectTeam4.setText(getString(R.string.reset));
            txtTeam4objected.setVisibility(View.VISIBLE);
        }
        else {
            clTap4.setBackground(getDrawable(R.drawable.button_rounded_half_gray));
            txtTapToObjectTeam4.setText(getString(R.string.tap_to_object));
        }
    }

    /**
     * Shows the given timer view and counts 30 seconds down in one-second ticks. When the count
     * ends it passes the turn to the next team and writes the room with isTimer set to "1".
     */
    public void settimer(ConstraintLayout clTimer, TextView txtTimer){

        time=30;
        clTimer.setVisibility(View.VISIBLE);
        new CountDownTimer(30000, 1000) {

            // The label is shown before time drops, so the first tick reads "0:30" and the next
            // "0:29".
            public void onTick(long millisUntilFinished) {
                txtTimer.setText("0:"+checkDigit(time));
                time--;
            }

            // Resets the label for the next use and hides the timer. The turn then moves one step
            // with wrap-around, from the last team to the first. If no team has the active id, the
            // turn does not change.
            public void onFinish() {
                txtTimer.setText("0:30");
                clTimer.setVisibility(View.GONE);
                for (int i = 0; i <teamArrayList.size() ; i++) {
                    if (teamArrayList.get(i).getTeamid().matches(room.getActiveteamid()))
                    {
                        if (i==teamArrayList.size()-1)
                        {
                            room.setActiveteamid(teamArrayList.get(0).getTeamid());
                        }
                        else
                        {
                            room.setActiveteamid(teamArrayList.get(i+1).getTeamid());
                        }
                        break;
                    }
                }
                room.setIsTimer("1");
                updateRoom(room);
            }
        }.start();
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12". Any value of 9 or less is prefixed, so
     * -1 gives "0-1".
     */
    public String checkDigit(int number)
    {
        return number<=9?"0"+number:String.valueOf(number);
    }

    /**
     * Returns the team after the active one, wrapping from the last to the first. Example: with 4
     * teams and active index 3 it returns index 0. An unknown active id returns index 0. The list
     * must not be empty.
     */
    RoomTeam getNextTeam(){
        int currentIndex=-1;
        for (int i = 0; i <teamArrayList.size() ; i++) {
            if (teamArrayList.get(i).getTeamid().matches(room.getActiveteamid()))
            {
                currentIndex=i;
                break;
            }
        }
        if (currentIndex==teamArrayList.size()-1)
        {
            return teamArrayList.get(0);
        }
        else
        {
            return teamArrayList.get(currentIndex+1);
        }
    }

    /**
     * Passes the turn without a word or points: the turn advances with wrap-around as in getData,
     * all flags are cleared, and the room is written.
     */
    private void pushNextTeam() {
        int currentIndex=-1;
        for (int i = 0; i <teamArrayList.size() ; i++) {
            if (teamArrayList.get(i).getTeamid().matches(room.getActiveteamid()))
            {
                currentIndex=i;
                break;
            }
        }
        if (currentIndex==teamArrayList.size()-1)
        {
            room.setActiveteamid(teamArrayList.get(0).getTeamid());
        }
        else
        {
            room.setActiveteamid(teamArrayList.get(currentIndex+1).getTeamid());
        }
        if (roomTeam.getTeamid().matches(room.getActiveteamid())){
            if (currentIndex==teamArrayList.size()-1)
            {
                room.setActiveteamid(teamArrayList.get(0).getTeamid());
            }
            else
            {
                room.setActiveteamid(teamArrayList.get(currentIndex+1).getTeamid());
            }
        }
        // Clears every objection flag and the start state so the new active team begins from "tap
        // to start".
        room.setIsTeamTap1(0);
        room.setIsTeamTap2(0);
        room.setIsTeamTap3(0);
        room.setIsTeamTap4(0);
        room.setIsTapToStart(0);
        Log.e("teamarray",teamArrayList.toString());
        Log.e("setactiveteamid",room.getActiveteamid());
        Log.e("myteamid",roomTeam.getTeamid());
        updateRoom(room);
    }

    /**
     * Builds the member record for the signed-in user that addMemberTeamRoom writes. It is tied to
     * the local team by team id and marked online.
     */
    void setupRoomTeamMember(){
        roomTeamMember = new RoomTeamMember();
        // Only the team creator gets an explicit role. Other members keep whatever RoomTeamMember
        // sets by default.
        if (isTeamCreator){
            roomTeamMember.setRole(Constants.TEAM_CREATER_ROLE_ID);
        }
        roomTeamMember.setEmail(ApplicationManager.faceBookUser.getEmail());
        roomTeamMember.setName(ApplicationManager.faceBookUser.getName());
        roomTeamMember.setPhone(ApplicationManager.faceBookUser.getPhone());
        roomTeamMember.setFbid(ApplicationManager.faceBookUser.getFbId());
        // A missing profile image leaves the field as it was, rather than writing null.
        if(ApplicationManager.faceBookUser.getProfileImage()!=null){
            roomTeamMember.setProfileimage(ApplicationManager.faceBookUser.getProfileImage());
        }
        roomTeamMember.setTeamcode(roomTeam.getTeamid());
        roomTeamMember.setIsOnline(1);
    }

    /**
     * Dialog tags map to actions: 5 resets the game and 2 leaves the room. Other tags are left to
     * the base class.
     */
    @Override
    public void yesNoAlertDialogPositiveResponse(int tag)
    {
        super.yesNoAlertDialogPositiveResponse(tag);
        if(tag==5){
            showLongToast("Resetting Data");
            resetGame();
        }

        if(tag==2){
            onEncCallClicked();
        }
    }

    /**
     * Back does not close the screen directly. It asks first, and leaving goes through
     * onEncCallClicked so the member is removed.
     */
    @Override
    public void onBackPressed(){
        showYesNoAlertDialog("Leave Game?","Do you want to leave the Game?","Yes","No",2);
    }

    /**
     * Restarts the game: the turn goes to the team in slot 1, the word and all flags are cleared,
     * and every team's score is set to 0. At least one team must be loaded.
     */
    private void resetGame(){
        room.setStart(false);
        room.setActiveteamid(teamArrayList.get(0).getTeamid());
        room.setActiveword(null);
        room.setIsTeamTap1(0);
        room.setIsTeamTap2(0);
        room.setIsTeamTap3(0);
        room.setIsTeamTap4(0);
        room.setIsTapToStart(0);
        // Each team's zero score is written on its own record. The room is written once, after the
        // loop.
        for (int i = 0; i <teamArrayList.size() ; i++) {
            teamArrayList.get(i).setTeamscore(0);
            roomRepository.updateRoomTeamData(room.getRoomid(), teamArrayList.get(i), new CallBack() {
                @Override
                public void onSuccess(Object data) {
                }
                @Override
                public void onError(Object data) {
                }
            });
        }
        updateRoom(room);
    }

        /**
         * Runs one guided tour step per key. Each step names the key of the next, in the order
         * Emoji, reset, sound, tapStart, stop, tapobject, tapobjectstop, showteam, play. It always
         * returns null.
         */
        @Override
        public String getShowCaseDetails (String screenFrom, Boolean flag){
            switch (screenFrom) {
                case "Quit":
                    ShowCaseShow.showViewCase(this, ivToolbarChat, "Tap for Send Emoji", "Emoji", "Quit", RoomSingActivity.this);
                    break;

                case "Emoji":
                    ShowCaseShow.showViewCase(this, ivToolbarChat, "Tap to send emojis", "reset", "Emoji", RoomSingActivity.this);
                    break;

                case "reset":
                    ShowCaseShow.showViewCase(this, ivToolbarRest, "Tap to reset score", "sound", "Reset Game", RoomSingActivity.this);
                    break;

                case "sound":
                    ShowCaseShow.showViewCase(this, ivToolbarSound, "Tap to enable/disable the speaker sound", "tapStart", "Speaker Mode", RoomSingActivity.this);
                    break;

                case "tapStart":
                    ShowCaseShow.showViewCase(this, clTap1, "Tap to start on your turn to begin", "stop", "Start Game", RoomSingActivity.this);
                    break;

                case "stop":
                    // These steps set slot 1's label and background to show each state. The
                    // showteam step restores the start look, and the next room change redraws the
                    // slot anyway.
                    txtTapToObjectTeam1.setText(getString(R.string.stop));
                    ShowCaseShow.showViewCase(this, clTap1, "Tap to stop your singing and give word to next team", "tapobject", "Stop Singing", RoomSingActivity.this);
                    break;

                case "tapobject":
                    txtTapToObjectTeam1.setText(getString(R.string.tap_to_object));
                    clTap1.setBackground(getDrawable(R.drawable.button_rounded_half_gray));
                    ShowCaseShow.showViewCase(this, clTap1, "Tap to Object for team singing wrong song", "tapobjectstop", "Object on Singing", RoomSingActivity.this);
                    break;

                case "tapobjectstop":
                    txtTapToObjectTeam1.setText(getString(R.string.reset));
                    clTap1.setBackground(getDrawable(R.drawable.button_rounded_half_red));
                    ShowCaseShow.showViewCase(this, clTap1, "Tap to reset if team again start with correct song", "showteam", "Object on Singing", RoomSingActivity.this);
                    break;

                case "showteam":
                    clTap1.setBackground(getDrawable(R.drawable.button_rounded_half_low_orange));
                    txtTapToObjectTeam1.setText(getString(R.string.tap_to_start));
                    ShowCaseShow.showViewCase(this, clTeamView1, "Tap to show all team members", "play", "Display Team", RoomSingActivity.this);
                    break;

                case "play":
                    // The last step passes an empty next key and stores SHOW_CASE_ROOM, which
                    // onCreate checks before starting the tour.
                    ShowCaseShow.showViewCase(this, ivTap, "Tap & turn the button green to sing \n  Tap to stop when you are done singing", "", "Enable Mic", RoomSingActivity.this);
                    storeStringInUserDefaults(Constants.SHOW_CASE_ROOM, "Yes");
                    break;
            }
            return null;
        }
        /**
         * Opens the system share chooser, titled "Join our Room.", with the given text as plain
         * text.
         */
        private void shareId(String name, Activity activity){
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,name );
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, "Join our Room.");
            activity.startActivity(shareIntent);
        }
}
