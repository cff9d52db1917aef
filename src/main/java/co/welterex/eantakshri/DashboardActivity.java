/*
 * Runs the current user's home screen: a greeting with a profile picture, three actions (create,
 * join, play) and a side navigation drawer. onCreate inflates and binds the layout, builds the
 * join and play dialogs with this activity as their callback, and sets up the drawer before
 * attaching click listeners. Each onResume refreshes the greeting from
 * ApplicationManager.faceBookUser and, when record-audio permission is granted, creates an Agora
 * RTC engine; a pending permission request instead finishes in onRequestPermissionsResult. The
 * join dialog reports a chosen team back through joinTeamGetData, which opens the join screen with
 * that team.
 */
package co.welterex.eantakshri;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.POJO.Team;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.dialogs.JoinTeamDialog;
import co.welterex.eantakshri.dialogs.PlayAntakshriDialog;
import co.welterex.eantakshri.dialogs.interfaces.JoinTeamCallbacks;
import co.welterex.eantakshri.dialogs.interfaces.PlayAntakshriCallbacks;

import com.facebook.CallbackManager;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class DashboardActivity extends BaseActivity implements PlayAntakshriCallbacks, JoinTeamCallbacks {

    private static final String LOG_TAG = RoomSingActivity.class.getSimpleName();
    /**
     * Request code that ties the record-audio request to its answer in onRequestPermissionsResult;
     * any other code is ignored there.
     */
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;

    @BindView(R.id.txtHelloUser)
    TextView txtHelloUser;
    @BindView(R.id.ivUser)
    ImageView ivUser;
    @BindView(R.id.rlCreateTeam)
    RelativeLayout rlCreateTeam;
    @BindView(R.id.rlJoinTeam)
    RelativeLayout rlJoinTeam;
    @BindView(R.id.rlPlay)
    RelativeLayout rlPlay;
    @BindView(R.id.ivToolbarHome)
    ImageView ivToolbarHome;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cl_nav_home)
    ConstraintLayout clHome;
    @BindView(R.id.cl_nav_about_us)
    ConstraintLayout clAboutUs;
    @BindView(R.id.cl_nav_term_condition)
    ConstraintLayout clTerms;
    @BindView(R.id.cl_nav_user_profile)
    ConstraintLayout clUserProfile;
    @BindView(R.id.cl_nav_logout)
    ConstraintLayout clLogout;
    @BindView(R.id.tvToolbarTitle)
    ImageView tvToolbarTitle;

    private ActionBarDrawerToggle mDrawerToggle;
    private CallbackManager mCallbackManager;

    JoinTeamDialog joinTeamDialog;
    PlayAntakshriDialog playAntakshriDialog;
    private RtcEngine mRtcEngine;
    /**
     * Set on the first request, so the system prompt appears at most once per activity instance
     * even though onResume checks on every resume.
     */
    private boolean permissionAsked;

    /**
     * Engine callbacks: each override here does nothing beyond the base class, so joining, users
     * going offline and mute changes have no effect on this screen.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Binding has to follow setContentView and come before init and the listeners below, which
        // use the bound toolbar, drawer and layout fields.
        ButterKnife.bind(this);
        playAntakshriDialog = new PlayAntakshriDialog(DashboardActivity.this, this, null, null);
        joinTeamDialog = new JoinTeamDialog(DashboardActivity.this, this);
        // Created before any result can arrive, because onActivityResult forwards every result to
        // it.
        mCallbackManager = CallbackManager.Factory.create();

        init();
        onClickNav();


        rlCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iMyTeam = new Intent(DashboardActivity.this, MyTeamActivity.class);
                startActivity(iMyTeam);
            }
        });
        rlJoinTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinTeamDialog.showDialog();
            }
        });
        rlPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DashboardActivity.this, HowToPlayActivity.class);
                startActivity(i);
            }
        });
    }

    private void initAgoraEngineAndJoinChannel() {
        try {
            // If creation throws, the error is only printed and mRtcEngine keeps its previous
            // value, which is null on the first attempt.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the start-side drawer only when it is open, so navigation items can call it
     * unconditionally after starting another screen.
     */
    public void closeDrawaer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    private void onClickNav() {
        // Home only closes the drawer, since this screen is already showing.
        clHome.setOnClickListener(view -> closeDrawaer());
        clAboutUs.setOnClickListener(view -> {
            Intent i = new Intent(DashboardActivity.this, AboutUsActivity.class);
            startActivity(i);
            closeDrawaer();

        });
        clTerms.setOnClickListener(view -> {
            Intent i = new Intent(DashboardActivity.this, TermsAndCondition.class);
            startActivity(i);
            closeDrawaer();
        });

        clUserProfile.setOnClickListener(view -> {
            Intent iUpdate = new Intent(DashboardActivity.this, SignUpActivity.class);
            // The profile screen receives the current user as Gson JSON under the key USER_DATA.
            iUpdate.putExtra("USER_DATA", new Gson().toJson(ApplicationManager.faceBookUser));
            startActivity(iUpdate);
            closeDrawaer();
        });
        clLogout.setOnClickListener(view -> {
            clearAll();
            closeDrawaer();
        });
    }

    private void init() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The lookup uses the same drawer_layout id as the bound field. The transparent scrim
        // keeps the content from being dimmed while the drawer is open.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        setupActionBarDrawerToggle();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires ApplicationManager.faceBookUser to be set. The profile image string picks one of
     * three paths: a valid URL is loaded with Glide, null leaves ivUser as it is, and anything
     * else is treated as a file name under the users folder in Firebase Storage. For example, a
     * value of abc.jpg becomes child(USERS_STORAGE_REF).child(abc.jpg).
     */
    void setupDetails() {
        txtHelloUser.setText("Hello " + ApplicationManager.faceBookUser.getName() + "!");
        if (ApplicationManager.faceBookUser.getProfileImage() != null && URLUtil.isValidUrl(ApplicationManager.faceBookUser.getProfileImage())) {
            try {
                setImageUsingGlide(ApplicationManager.faceBookUser.getProfileImage(), ivUser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ApplicationManager.faceBookUser.getProfileImage() == null) {
            // no profile image to show
        } else {
            StorageReference mDownloadRef = Constant.STORAGE_REFERENCE.child(Constant.USERS_STORAGE_REF).child(ApplicationManager.faceBookUser.getProfileImage());
            setImageUsingStorage(this, ivUser, mDownloadRef);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the permission is missing, this call also asks for it once for this screen, and the
        // engine is created later in onRequestPermissionsResult. setupDetails runs on every
        // resume, so profile changes show on return.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO)) {
            initAgoraEngineAndJoinChannel();
        }
        setupDetails();
    }

    //CUSTOM TOOLBAR/DRAWER
    private void setupActionBarDrawerToggle() {
        // The toolbar passed here is the one bound by ButterKnife. The toggle's own indicator is
        // turned off below and replaced with ic_menu, whose click opens the start drawer.
        mDrawerToggle = new ActionBarDrawerToggle(DashboardActivity.this, mDrawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                closeKeypad(drawerView);
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu);
        mDrawerToggle.setToolbarNavigationClickListener(view ->
                mDrawerLayout.openDrawer(Gravity.START)
        );
        // syncState must follow the listener and indicator setup so the toolbar shows the custom
        // icon from the start.
        mDrawerToggle.syncState();
        alignToolBarTitle(toolbar, tvToolbarTitle);
    }

    /**
     * These two callbacks are left empty, so any data they deliver is dropped.
     */
    @Override
    public void getData(String data) {

    }

    @Override
    public void getDataJoin(String data) {

    }

    @Override
    public void joinTeamGetData(String teamCode, Team team) {
        // TEAM_CODE carries the team code reported by the callback alongside the team itself.
        Intent i = new Intent(DashboardActivity.this, JoinTeamActivity.class);
        i.putExtra("TEAM_CODE", teamCode);
        // JoinTeamActivity reads the team as Gson JSON, as TeamAdapter passes it.
        i.putExtra(Constant.TEAM, new Gson().toJson(team));
        startActivity(i);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it returns false and,
     * the first time only, requests the permission; the answer arrives asynchronously.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.i(LOG_TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            if (!permissionAsked) {
                permissionAsked = true;
                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        requestCode);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since exactly one permission is requested with this
        // code. A denial leaves the engine uncreated, and permissionAsked stops further prompts
        // from onResume.
        if (requestCode == PERMISSION_REQ_ID_RECORD_AUDIO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initAgoraEngineAndJoinChannel();
            }
        }
    }
}
