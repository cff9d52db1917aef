/*
 * Lets the signed-in user name a team, pick a picture and create the team in Firestore, then share
 * its code or go on to a sing room. The txtPlay label records the screen's state: while it reads
 * "Create Team" a press checks the input and calls createTeam. createTeam builds a Team and one
 * creator Member with ids made on the device and hands them to TeamRepository. Once that succeeds,
 * the image upload, the team reference write and the member load all start, and the label becomes
 * "Play". A press on Play fills a RoomTeam and shows PlayAntakshriDialog, whose getData and
 * getDataJoin callbacks open RoomSingActivity with JSON extras. The image comes from the camera or
 * the gallery through onActivityResult and is kept in teamBitmap.
 */
package co.welterex.eantakshri;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.POJO.Member;
import co.welterex.eantakshri.POJO.Room;
import co.welterex.eantakshri.POJO.RoomTeam;
import co.welterex.eantakshri.POJO.Team;
import co.welterex.eantakshri.POJO.TeamReference;
import co.welterex.eantakshri.adapter.CreateTeamAdapter;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.dialogs.PlayAntakshriDialog;
import co.welterex.eantakshri.dialogs.interfaces.PlayAntakshriCallbacks;
import co.welterex.eantakshri.firebasedb.TeamOperation;
import co.welterex.eantakshri.firebasedb.repo.TeamRepository;
import co.welterex.eantakshri.utility.CallBack;
import co.welterex.eantakshri.utility.Utility;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * PlayAntakshriDialog calls back into getData or getDataJoin once the user picks how to enter a
 * room.
 */
public class CreateTeamActivity extends BaseActivity implements PlayAntakshriCallbacks {

    @BindView(R.id.edtSearch)
    EditText edtTeamName;
    @BindView(R.id.ivCamera)
    ImageView imgTeamImage;
    CreateTeamAdapter createTeamAdapter;
    @BindView(R.id.ivToolbarHome)
    ImageView ivToolbarHome;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.rvCreateTeam)
    RecyclerView rvCreateTeam;
    @BindView(R.id.txtPlay)
    TextView txtPlay;
    /**
     * Request codes tell the camera result apart from the gallery result in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 2;
    /**
     * Set by createImageFile before the camera opens and read again in onActivityResult, since the
     * camera writes to this file and returns no data.
     */
    private String mCurrentPhotoPath;
    @BindView(R.id.txtMessage)
    TextView txtMessage;
    @BindView(R.id.share)
    ConstraintLayout share;
    @BindView(R.id.txtSendInvite)
    TextView txtSendInvite;
    private FaceBookUser faceBookUser;
    private ArrayList<Member> members;

    /**
     * Stays null until createTeam assigns it, which happens before the repository answers. The
     * Play and Send Invite handlers check it for null.
     */
    Team team = null;
    RoomTeam roomTeam;


    private final static int MULTIPLE_PERMISSIONS = 1;
    private String[] permissions = {Manifest.permission.CAMERA ,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The Storage file name for the team image, also stored on the Team as its image. It is only
     * generated when an image has been picked.
     */
    private String uuid;
    private static final int REQUEST_READ_EXTERNAL = 100;
    /**
     * Holds the scaled image from onActivityResult. isvalid refuses to create a team while it is
     * null.
     */
    private Bitmap teamBitmap = null;


    PlayAntakshriDialog playAntakshriDialog;
    private TeamRepository teamRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        ButterKnife.bind(this);
        teamRepository = new TeamOperation();

        // The stored user JSON supplies the owner id for the team and for the team reference, so a
        // team can only be created once that value has been saved.
        faceBookUser= new Gson().fromJson(getStringFromUserDefaults(Constants.FB_DETAILS), FaceBookUser.class);

        // The dialog is built once. Each Play press gives it a fresh room team and room id before
        // showing it.
        playAntakshriDialog = new PlayAntakshriDialog(this, CreateTeamActivity.this, null, null);
        initView();
        onClickCreateTeam();

        // Camera and storage permissions are asked for up front, because the picker flows later
        // assume they have been granted.
        if (!hasPermissions(CreateTeamActivity.this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, MULTIPLE_PERMISSIONS);
        }
    }

    private void onClickCreateTeam() {
        // The label doubles as the screen's mode. createTeam switches it to "Play" after a
        // successful create.
        txtPlay.setText("Create Team");
        txtPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.matches needs the whole label to match, so the label must read exactly
                // "Create Team".
                if (txtPlay.getText().toString().matches("Create Team")) {
                    if (isvalid()) {
                        createTeam();
                    }
                } else {
                    if (team!=null) {
                        // A new RoomTeam is built on every press with score 0. getData later sends
                        // this same object to the room.
                        roomTeam=new RoomTeam();
                        roomTeam.setTeamid(team.getTeamcode());
                        roomTeam.setTeamname(team.getTeamname());
                        roomTeam.setTeamimage(team.getTeamimage());
                        roomTeam.setTeamscore(0);
                        playAntakshriDialog.setRoomTeam(roomTeam);
                        // The room id was reserved when the team was built, so the creator's own
                        // room is known before any room exists in Firestore.
                        playAntakshriDialog.setTeamRoomID(team.getRoomid());
                        playAntakshriDialog.showDialog();

                    }
                }
            }
        });

        txtSendInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (team!=null) {
                    shareId(team.getTeamcode());
                }
                else
                {
                    Toast.makeText(CreateTeamActivity.this,"Please create team first",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }



    /**
     * Checks the name first and then the image, so only one problem is reported per press, and an
     * empty name takes priority.
     */
    private boolean isvalid() {
        boolean isValid = false;
        if (edtTeamName.getText().toString().trim().isEmpty()) {
            edtTeamName.setError("Please enter team name");
            edtTeamName.requestFocus();
        } else if (teamBitmap != null) {
            isValid = true;
        } else {
            Utility.showToastShort(this, "Please select team image");
        }
        return isValid;
    }

    private void createTeam() {

        showProgressDialog(CreateTeamActivity.this);
        // Each create attempt gets a new 32-character hex name. Removing the hyphens turns the
        // 36-character UUID text into 32 characters.
        if (teamBitmap!=null){
            uuid = UUID.randomUUID().toString().replaceAll("-", "");
        }
        // The team is stored in the field here so the callback below and the later Play and invite
        // handlers can reach its generated ids.
        team = fillTeamDataToCreate(uuid);
        ArrayList<Member> members = fillMemberCollections(team);
        teamRepository.createTeam(team, members, new CallBack() {
            @Override
            public void onSuccess(Object success) {
                stopProgressDialog();
                // The repository reports its result as a String, and only a match with
                // Constant.SUCCESS moves the screen into Play mode. Any other string leaves it in
                // create mode.
                if (success != null) {
                    String responseString = (String) success;
                    if (responseString.equalsIgnoreCase(Constant.SUCCESS)) {
                        // The image upload, the reference write and the member read are started
                        // together, and none of them waits for another.
                        if (teamBitmap!=null)
                        uploadImage(uuid, team.getTeamcode());
                        makeTeamRefrence(team.getTeamcode());
                        Toast.makeText(CreateTeamActivity.this, "Team Created Successfully", Toast.LENGTH_SHORT).show();
                        readMembers(team.getTeamcode());
                        txtPlay.setText("Play");
                        // The name is locked once the team exists, so the shown name keeps
                        // matching the stored team.
                        edtTeamName.setClickable(false);
                        edtTeamName.setEnabled(false);
                        txtMessage.setVisibility(View.GONE);

                    }
                } else {
                    stopProgressDialog();
                }

            }

            @Override
            public void onError(Object error) {
                stopProgressDialog();
            }
        });

    }

    /**
     * Records the creator as both owner and member of the new team. A failure is only logged and
     * does not change the screen.
     */
    private void makeTeamRefrence(String teamcode) {
        TeamReference teamReference=fillTeamReference(teamcode);
        teamRepository.updateTeamReference(teamReference, new CallBack() {
            @Override
            public void onSuccess(Object success) {

            }

            @Override
            public void onError(Object error) {
                Log.v("INDEX : ",error.toString());

            }
        });
    }

    private TeamReference fillTeamReference(String teamcode) {
        TeamReference teamReference=new TeamReference();
        teamReference.setTeamcode(teamcode);
        teamReference.setTeammerberid(faceBookUser.getFbId());
        teamReference.setTeamownerid(faceBookUser.getFbId());
        return teamReference;

    }

    /**
     * Shares the team code as plain text through the system chooser. The team code is what
     * recipients need in order to join.
     */
    private void shareId(String teamcode) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,teamcode);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Join our team."));

    }

    /**
     * The bitmap is turned into a stream and stored under the team image path, named by uuid. Only
     * after the upload succeeds is the team's image field updated, so a failed upload leaves the
     * team without a recorded image.
     */
    private void uploadImage(String uuid, String teamid) {
        InputStream inputStream = Utility.returnInputStreamFromBitmap(teamBitmap);
        teamRepository.uploadTeamImage(uuid, inputStream, Constant.TEAM_STORAGE_REF, new CallBack() {
            @Override
            public void onSuccess(Object success) {
                updateTeamImgRef(uuid,teamid);
                stopProgressDialog();

            }

            @Override
            public void onError(Object error) {
                stopProgressDialog();
            }
        });
    }

    private void updateTeamImgRef(String uuid, String teamid) {
        teamRepository.updateTeamImageRef(uuid,teamid);
    }

    /**
     * document().getId() makes a random id on the device without writing anything. That gives the
     * team code and a room id before either document is saved.
     */
    private Team fillTeamDataToCreate(String  fileName) {
        Team team = new Team();
        team.setTeamcode(Constant.TEAM_COLLECTION_REF.document().getId());
        team.setTeamname(this.edtTeamName.getText().toString());
        team.setTeamimage(fileName);
        team.setRoomid(Constant.ROOM_COLLECTION_REF.document().getId());
        team.setTeamownerid(faceBookUser.getFbId());
        return team;

    }

    /**
     * Builds the starting member list, which holds only the creator with the creator role. The
     * member id comes from the team's members subcollection path.
     */
    private ArrayList<Member> fillMemberCollections(Team team) {
        ArrayList<Member> memberList = new ArrayList<>();
        // The stored user JSON is parsed again here, and this local value hides the field of the
        // same name.
        FaceBookUser faceBookUser = new Gson().fromJson(getStringFromUserDefaults(Constants.FB_DETAILS), FaceBookUser.class);
        Member member = new Member();
        member.setMemberid(Constant.TEAM_COLLECTION_REF.document(team.getTeamcode()).collection(Constant.MEMBER_COLLECTION_REF).document().getId());
        member.setName(faceBookUser.getName());
        member.setRole(Constants.TEAM_CREATER_ROLE_ID);
        member.setPhone(faceBookUser.getPhone());
        member.setProfileimage(faceBookUser.getProfileImage());
        member.setTeamcode(team.getTeamcode());
        member.setEmail(faceBookUser.getEmail());
        member.setFbid(faceBookUser.getFbId());
        memberList.add(member);
        return memberList;
    }

    /**
     * Sets the title, the list layout and the back action. The list stays empty until readMembers
     * loads the members.
     */
    void initView() {
        tvToolbarTitle.setText(getString(R.string.create_team));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCreateTeam.setLayoutManager(linearLayoutManager);
        ivToolbarHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //setting adapter to recyclerview
    private void setAdapter(ArrayList<Member> arrayList) {
        // The first call creates the adapter over the given list. Later calls append the members
        // field to the adapter's list and refresh it.
        if (createTeamAdapter == null) {
            createTeamAdapter = new CreateTeamAdapter(this, arrayList);
            rvCreateTeam.setAdapter(createTeamAdapter);
            txtMessage.setVisibility(View.GONE);
        }
        else {
            createTeamAdapter.arrayList.addAll(members);
            createTeamAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Swaps the first role-1 member to index 0, so the list shows the creator first. Example:
     * [B(0), A(1), C(0)] becomes [A, B, C].
     */
    private void readMembers(String teamId) {
        // The list is fetched only after the team has been created, so it holds at least the
        // creator written by createTeam.
        teamRepository.getMyTeamMemberToStart(this, teamId, new CallBack() {
            @Override
            public void onSuccess(Object success) {
                if (success != null){
                    members = (ArrayList<Member>) success;
                    // The scan stops at the first creator match, so if there are several creators
                    // the later ones stay where they are.
                    for (int i=0; i<members.size(); i++)
                    {
                        if (members.get(i).getRole() == Constants.TEAM_CREATER_ROLE_ID)
                        {
                            creatorPosition=i;
                            break;
                        }
                    }
                    // A one-member list is already in order, so no swap is needed.
                    if (members.size()>1)
                    {
                        Member member=members.get(creatorPosition);
                        members.set(creatorPosition,members.get(0));
                        members.set(0,member);
                    }

                    setAdapter(members);
                }
            }

            @Override
            public void onError(Object error) {
                Log.v("INDEX ",error.toString());
            }
        });
    }


    /**
     * Set by readMembers to the index of the creator it found. It starts at -1.
     */
    int creatorPosition= -1;


    /**
     * Compresses the bitmap to JPEG at quality 90 in memory, writes it as fileName.jpg in the
     * EAntakshry folder on external storage, and asks the media scanner to index it so galleries
     * can show it. Returns the file's absolute path, or an empty string if writing fails.
     */
    public static String saveImage(Activity myContext, Bitmap bitmapToSave, String fileName) {
        Log.e("name", fileName);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // Calling the external storage directory requires the permission we've
        // setup So if it errors, we haven't give it yet.
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + "/EAntakshry");

        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, fileName + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(myContext,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            fo.close();

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";

    }
    /**
     * The chosen row is found by comparing its text, so the labels here must match the strings in
     * the branches.
     */
    public void takePhoto(){
        final CharSequence[] items = { "Take Photo", "Choose from Library",
                "Cancel" };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals("Take Photo")) {
                captureImage();
            } else if (items[item].equals("Choose from Library")) {
                galleryIntent();
            } else if (items[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * If a front camera exists, the intent asks the camera app to open it. Otherwise it asks for
     * the back camera. These extras are unofficial hints that a camera app may ignore.
     */
    private void captureImage() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Utility.showToastShort(this, "No camera on this device");
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            int cameraId = findFrontFacingCamera();
            if (cameraId < 0) {
                Utility.showToastShort(this, "No front facing camera found. Opening back camera");
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", CameraInfo.CAMERA_FACING_BACK);
                openCamera(cameraIntent);
            } else {
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", CameraInfo.CAMERA_FACING_FRONT);
                cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                openCamera(cameraIntent);

            }
        }
    }

    /**
     * From Android N on, the camera app must get a content URI from FileProvider, because passing
     * a file URI to another app throws FileUriExposedException. The authority string must match
     * the provider that the manifest declares. If the file cannot be made, no camera is started.
     */
    private void openCamera(Intent cameraIntent) {
        Uri photoURI = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoURI = FileProvider.getUriForFile(CreateTeamActivity.this,
                        "co.welterex.eantakshri.provider",
                        createImageFile());
            } else {
                photoURI = Uri.fromFile(createImageFile());
            }
        } catch (IOException e) {
            e.printStackTrace();
            Utility.showToastShort(this, "Could not create the photo file");
            return;
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    /**
     * Returns the index of the first front-facing camera, or -1 when there is none. captureImage
     * uses -1 to fall back to the back camera.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * The file name is JPEG_ followed by the yyyyMMdd_HHmmss time, then a unique suffix that
     * createTempFile adds. This keeps quick repeated shots from overwriting each other.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The photo goes in DCIM/Camera. mkdir makes only the last folder, so DCIM itself must
        // already exist.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
    /**
     * Opens any app that can supply an image. The result comes back through onActivityResult with
     * the image URI in data.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), REQUEST_READ_EXTERNAL);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are only logged, and the bitmap picked earlier is kept.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_READ_EXTERNAL) {
                if (data == null)
                    return;
                try{
                    Uri imageUri = data.getData();
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        // The image is scaled to 512 pixels wide and keeps its aspect ratio. For
                        // example, 1024x768 gives a height of 768 times 0.5, so the result is
                        // 512x384.
                        bitmap = Bitmap.createScaledBitmap(bitmap, 512, (int)(bitmap.getHeight()*(512.0/bitmap.getWidth())), true);
                        teamBitmap = bitmap;
                        imgTeamImage.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_CAMERA) {
                try{
                    // createImageFile stored a plain path, so the file scheme is added to make a
                    // URI that the content resolver can open.
                    mCurrentPhotoPath = "file://" + mCurrentPhotoPath;
                    Uri imageUri = Uri.parse(mCurrentPhotoPath);
                    if(imageUri.getPath() == null)
                        return;
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        bitmap = Bitmap.createScaledBitmap(bitmap, 512, (int)(bitmap.getHeight()*(512.0/bitmap.getWidth())), true);
                        teamBitmap = bitmap;
                        imgTeamImage.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        // If the photo cannot be decoded, the earlier teamBitmap and preview stay
                        // as they were.
                        return;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }else{
            try{
                Log.d("in else","-->yes");
            }catch(Exception e){

                e.printStackTrace();
            }
        }
    }
    /**
     * Scales so the longer side equals maxSize and the aspect ratio is kept. With maxSize 512, an
     * 800x400 image (ratio 2) becomes 512x256, and a 300x600 image (ratio 0.5) becomes 256x512.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Before Android M, permissions are granted at install time, so this returns true there. A
     * null context or a null array also gives true. Otherwise it returns false at the first
     * permission that has not been granted.
     */
    @Override
    public boolean hasPermissions(Context context, String[] permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
            }
        }
    }

    public void onClickTakeImage(View view) {
        takePhoto();
    }

    /**
     * Starts the creator's own room: the room id is the one reserved at creation, this team is the
     * active team, and start is false. It sends the RoomTeam built by the last Play press.
     */
    @Override
    public void getData(String roomId) {
        Room room= new Room();
        room.setActiveteamid(team.getTeamcode());
        room.setRoomid(team.getRoomid());
        room.setStart(false);
        Intent i= new Intent(this, RoomSingActivity.class);
        i.putExtra("roomData", new Gson().toJson(room));
        i.putExtra("teamData", new Gson().toJson(roomTeam));
        // The team's owner is its creator, so this holds before the member list has loaded too.
        if(ApplicationManager.faceBookUser.getFbId().equals(team.getTeamownerid()))
            i.putExtra("isTeamCreator",true);
        startActivity(i);

    }

    /**
     * Joins the room whose id the dialog passes in. It builds a new RoomTeam carrying that room id
     * in place of the one from the Play press, and leaves its score unset.
     */
    @Override
    public void getDataJoin(String roomId) {
        Room room=new Room();
        room.setRoomid(roomId);
        room.setStart(false);

        roomTeam=new RoomTeam();
        roomTeam.setTeamid(team.getTeamcode());
        roomTeam.setTeamname(team.getTeamname());
        roomTeam.setTeamimage(team.getTeamimage());
        roomTeam.setRoomid(roomId);
        Intent i= new Intent(this, RoomSingActivity.class);
        i.putExtra("roomData", new Gson().toJson(room));
        i.putExtra("teamData", new Gson().toJson(roomTeam));
        // The creator flag depends only on the stored owner id, so the room can tell whether the
        // user owns the team without the member list.
        if(ApplicationManager.faceBookUser.getFbId().equals(team.getTeamownerid()))
            i.putExtra("isTeamCreator",true);
        startActivity(i);

    }

    public void onClickShare(View view) {

    }
}
