/*
 * Shows one form that either registers a new account or edits the current user, choosing the mode
 * in onCreate by whether ApplicationManager.faceBookUser holds an fbId. onClickSignUp runs
 * isValid, then passes the form values to createUser or updateUser, which save the record through
 * signUpLoginRepo. A profile picture is optional. takePhoto leads to the camera (captureImage,
 * openCamera, createImageFile) or the gallery (galleryIntent). onActivityResult scales the picture
 * and keeps it in teamBitmap. After the record is saved, a non-null teamBitmap sends the flow
 * through uploadImage, and a null one ends it at once. mCurrentPhotoPath and teamBitmap carry
 * state across the trip to the camera or gallery, and ApplicationManager.faceBookUser is read and
 * rewritten as the shared current user.
 */
package co.welterex.eantakshri;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.classes.ApplicationManager;
import co.welterex.eantakshri.classes.Constants;
import co.welterex.eantakshri.classes.Validation;
import co.welterex.eantakshri.firebasedb.SignUpLoginRepoImpl;
import co.welterex.eantakshri.firebasedb.repo.SignUpLoginRepo;
import co.welterex.eantakshri.utility.CallBack;
import co.welterex.eantakshri.utility.Utility;

import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class SignUpActivity extends BaseActivity {


    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.edt_confirm_password)
    EditText edt_confirm_password;
    @BindView(R.id.ivToolbarHome)
    ImageView ivToolbarHome;
    @BindView(R.id.img_profile)
    CircleImageView imgProfile;
    @BindView(R.id.txt_header_sign_up)
    TextView txtHeader;
    @BindView(R.id.txt_sign_)
    TextView txtSubTitle;
    @BindView(R.id.txt_sign_up)
    TextView txtSignUp;
    @BindView(R.id.dont_have_account)
    TextView txtDontHaveAccount;
    @BindView(R.id.btn_sign_up)
    Button btnUpdate;
    /**
     * Holds the same reference as ApplicationManager.faceBookUser, taken in onCreate. Non-null
     * with an fbId means update mode, and in that mode the setters in onClickSignUp change the
     * shared object directly.
     */
    public FaceBookUser faceBookUser;
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_READ_EXTERNAL = 100;
    private static final int REQUEST_CAMERA = 2;
    /**
     * Absolute path of the file the camera is told to write to, set by createImageFile before
     * launch and read back in onActivityResult.
     */
    private String mCurrentPhotoPath;
    private static final int MULTIPLE_PERMISSIONS = 1;
    /**
     * Requested together in onCreate when any one of them is not yet granted.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private SignUpLoginRepo signUpLoginRepo;
    /**
     * Scaled picture picked by the user, null until one is decoded; when set, saving the record is
     * followed by uploadImage.
     */
    private Bitmap teamBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_layout);
        ButterKnife.bind(this);
        faceBookUser = ApplicationManager.faceBookUser;
        // An fbId marks an existing record, so the form is prefilled for editing; a null user or
        // null id gives the empty sign-up form.
        if (faceBookUser != null && faceBookUser.getFbId() != null) {
            initUiForUpdate(faceBookUser);
        } else {
            initUiForSignUp();
        }

        signUpLoginRepo = new SignUpLoginRepoImpl();
        // The request is fire-and-forget; onRequestPermissionsResult does nothing with the answer,
        // and picture capture is offered either way.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, MULTIPLE_PERMISSIONS);
        }
        ivToolbarHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        onClickTakePhoto();
    }

    /**
     * Sign-up mode only relabels the button and shows the header and login-link texts that update
     * mode hides.
     */
    private void initUiForSignUp() {
        btnUpdate.setText("Submit");
        txtDontHaveAccount.setVisibility(View.VISIBLE);
        txtHeader.setVisibility(View.VISIBLE);
        txtSubTitle.setVisibility(View.VISIBLE);
        txtSignUp.setVisibility(View.VISIBLE);
    }

    /**
     * Prefills the form from the stored user. Phone and email are made non-focusable, so they
     * cannot be edited; only name, password and picture can change for an email account.
     */
    private void initUiForUpdate(FaceBookUser faceBookUser) {
        btnUpdate.setText("Update");
        txtDontHaveAccount.setVisibility(View.INVISIBLE);
        txtHeader.setVisibility(View.INVISIBLE);
        txtSubTitle.setVisibility(View.INVISIBLE);
        txtSignUp.setVisibility(View.INVISIBLE);

        if (faceBookUser != null) {
            edtName.setText(faceBookUser.getName());

            if (faceBookUser.getPhone() != null) {
                edtPhone.setText(faceBookUser.getPhone());
            }
            edtPhone.setFocusable(false);

            if (faceBookUser.getEmail() != null) {
                edtEmail.setText(faceBookUser.getEmail());
            }
            edtEmail.setFocusable(false);
            // Writing the password into both fields lets isValid's match check pass when the user
            // leaves the password unchanged.
            if (faceBookUser.getPassword() != null) {
                edt_password.setText(faceBookUser.getPassword());
                edt_confirm_password.setText(faceBookUser.getPassword());
            }
            // isFromFacebook decides the picture source: 0 loads a stored image name from the
            // users folder in storage, and 1 hands the value straight to Glide.
            if (faceBookUser.getIsFromFacebook() == 0) {
                if (ApplicationManager.faceBookUser.getProfileImage() == null) {
                    // With no stored image the early return skips only the picture load, because
                    // every text field is already filled above.
                    return;
                }
                StorageReference referenceRead = Constant.STORAGE_REFERENCE.child(Constant.USERS_STORAGE_REF).
                        child((ApplicationManager.faceBookUser.getProfileImage() != null) ? ApplicationManager.faceBookUser.getProfileImage() : "");


                setImageUsingStorage(this, imgProfile, referenceRead);

            } else if (faceBookUser.getIsFromFacebook() == 1) {
                // For a Facebook account the screen becomes read-only: password fields and the
                // save button are hidden and name and email lose focus.
                setImageUsingGlide(faceBookUser.getProfileImage(), imgProfile);
                edtEmail.setFocusable(false);
                edtName.setFocusable(false);
                edtPhone.setFocusable(false);
                edtPhone.setVisibility(View.GONE);
                edt_password.setVisibility(View.GONE);
                edt_confirm_password.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A tap on the picture opens the chooser for no current user or an email account
     * (isFromFacebook other than 1), and is ignored for a Facebook account.
     */
    private void onClickTakePhoto() {
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ApplicationManager.faceBookUser != null) {
                    if (ApplicationManager.faceBookUser.getIsFromFacebook() == 1) {
                        return;
                    } else {
                        takePhoto();
                    }
                } else {
                    takePhoto();
                }
            }
        });
    }

    /**
     * Nothing is saved unless isValid passes. In update mode the trimmed fields go into the
     * existing object, so the shared user changes before the save is even attempted; otherwise a
     * fresh object goes to createUser.
     */
    public void onClickSignUp(View view) {
        if (isValid()) {
            showProgressDialog(this);
            FaceBookUser faceBookUser = new FaceBookUser();
            if (this.faceBookUser != null && this.faceBookUser.getFbId() != null) {
                FaceBookUser faceBookUser1 = this.faceBookUser;
                faceBookUser1.setName(edtName.getText().toString().trim());
                faceBookUser1.setPhone(edtPhone.getText().toString().trim());
                faceBookUser1.setEmail(edtEmail.getText().toString().trim());
                faceBookUser1.setPassword(edt_password.getText().toString().trim());
                updateUser(faceBookUser1);
            } else {
                faceBookUser.setName(edtName.getText().toString().trim());
                faceBookUser.setPhone(edtPhone.getText().toString().trim());
                faceBookUser.setEmail(edtEmail.getText().toString().trim());
                faceBookUser.setPassword(edt_password.getText().toString().trim());
                createUser(faceBookUser);
            }
        }
    }

    /**
     * Create user by using signUpLoginRepo
     */
    private void createUser(FaceBookUser faceBookUser) {
        // The new document id is generated locally before the email check and becomes the user's
        // fbId. uploadImage later uses it to attach the picture to this record.
        faceBookUser.setFbId(Constant.USER_COLLECTION_REF.document().getId());
        // The callback receives null when no record has this email, otherwise a list of the
        // records that have it.
        signUpLoginRepo.checkUserIsRegisterEmail(faceBookUser.getEmail(), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                BaseActivity.stopProgressDialog();
                if (object == null) {
                    // With a picture, the screen is closed by uploadImage after the upload;
                    // without one, it finishes as soon as the record is added.
                    if (teamBitmap != null) {
                        signUpLoginRepo.addFaceBookUser(faceBookUser, new CallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                uploadImage(faceBookUser.getFbId(), null);
                            }

                            @Override
                            public void onError(Object object) {
                                Toast.makeText(SignUpActivity.this, "Your account could not be created", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        signUpLoginRepo.addFaceBookUser(faceBookUser, new CallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                stopProgressDialog();
                                finish();
                            }

                            @Override
                            public void onError(Object object) {
                                Toast.makeText(SignUpActivity.this, "Your account could not be created", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    BaseActivity.stopProgressDialog();
                    // Only a record with isFromFacebook 0 blocks sign-up, so an email seen only on
                    // Facebook records can still get an email account. Example: records with flags
                    // [1, 1] leave tempUser null and the account is added; flags [1, 0] find the
                    // second and show the already-registered toast.
                    ArrayList<FaceBookUser> faceBookUserArrayList = (ArrayList<FaceBookUser>) object;
                    FaceBookUser tempUser = null;
                    for (int i = 0; i < faceBookUserArrayList.size(); i++) {
                        if (faceBookUserArrayList.get(i).getIsFromFacebook() == 0) {
                            tempUser = faceBookUserArrayList.get(i);
                            break;
                        }
                    }
                    if (tempUser == null) {
                        if (teamBitmap != null) {
                            signUpLoginRepo.addFaceBookUser(faceBookUser, new CallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    uploadImage(faceBookUser.getFbId(), null);
                                }

                                @Override
                                public void onError(Object object) {
                                    Toast.makeText(SignUpActivity.this, "Your account could not be created", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            signUpLoginRepo.addFaceBookUser(faceBookUser, new CallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    stopProgressDialog();
                                    finish();
                                }

                                @Override
                                public void onError(Object object) {
                                    Toast.makeText(SignUpActivity.this, "Your account could not be created", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        Toast.makeText(SignUpActivity.this, "Yours Email address is already registered", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Object object) {
                BaseActivity.stopProgressDialog();
            }
        });


    }

    /**
     * User can also update its records
     */
    private void updateUser(FaceBookUser faceBookUser) {
        // Carries the current image name into the saved record, so an update without a new picture
        // keeps the old one; uploadImage replaces it when a new picture exists.
        faceBookUser.setProfileImage(ApplicationManager.faceBookUser.getProfileImage());

        // A null callback means the save is not awaited; the code below runs right away whether or
        // not the write succeeds.
        signUpLoginRepo.updateUserData(faceBookUser, null);
        if (teamBitmap != null) {
            uploadImage(faceBookUser.getFbId(), faceBookUser);
        } else {
            stopProgressDialog();
            // Updates the in-memory user and its JSON under FB_DETAILS, which SplashActivity reads
            // back on the next launch.
            ApplicationManager.faceBookUser = faceBookUser;
            storeStringInUserDefaults(Constants.FB_DETAILS, new Gson().toJson(faceBookUser));
            Toast.makeText(this, "Your profile updated successfully", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    /**
     * Form Validation
     * return false if form not fill with correct credentials.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            edtName.setError("Please enter your name");
            return false;
        } else if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
            edtPhone.setError("Please enter phone number");
            return false;
        } else if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
            edtEmail.setError("Please enter Email Address");
            return false;
        } else if (TextUtils.isEmpty(edt_password.getText().toString().trim())) {
            edt_password.setError("Please enter password");
            return false;
        } else if (TextUtils.isEmpty(edt_confirm_password.getText().toString().trim())) {
            edt_confirm_password.setError("Please enter confirm Password");
            return false;
        } else if (!Validation.isValidEmail(edtEmail.getText().toString().trim())) {
            edtEmail.setError("Please enter Valid Email Address");
            return false;
        } else if (!edt_password.getText().toString().equals(edt_confirm_password.getText().toString())) {
            edt_confirm_password.setError("Password Doesn't match ...Please try again");
            return false;
        } else if (edt_password.getText().toString().length() < 8) {
            edt_password.setError("Password must be 8 characters");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Going back returns to whatever screen opened this one.
     */
    public void onClickToLogin(View view) {
        onBackPressed();
    }

    /**
     * The picture gets a fresh storage name: a random UUID with its 4 dashes removed, leaving 32
     * hex characters. fbUser is non-null only from updateUser. In that case the new name is also
     * put into the in-memory and saved user; in the sign-up path only the stored record gets the
     * name.
     */
    public void uploadImage(final String userId, final FaceBookUser fbUser) {
        String imageName = UUID.randomUUID().toString().replaceAll("-", "");
        InputStream inputStream = Utility.returnInputStreamFromBitmap(teamBitmap);
        signUpLoginRepo.uploadUserImage(imageName, inputStream, Constant.USERS_STORAGE_REF, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                BaseActivity.stopProgressDialog();
                // Runs only after a successful upload, so a record never points at an image that
                // failed to upload.
                updateUserImage(userId, imageName);
                if (fbUser != null) {
                    fbUser.setProfileImage(imageName);
                    ApplicationManager.faceBookUser = fbUser;
                    storeStringInUserDefaults(Constants.FB_DETAILS, new Gson().toJson(fbUser));

                    Toast.makeText(SignUpActivity.this, "Your profile updated successfully", Toast.LENGTH_SHORT).show();
                    Log.e("Onback", "Called");
                    onBackPressed();
                } else {
                    Log.e("Onback", "Called");
                    onBackPressed();
                }
            }

            @Override
            public void onError(Object object) {
                BaseActivity.stopProgressDialog();
                Toast.makeText(SignUpActivity.this, "Your photo could not be uploaded", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Records the uploaded image name on the user document with the given id.
     */
    private void updateUserImage(String userId, String imageName) {
        signUpLoginRepo.updateImageId(userId, imageName);
    }

    /**
     * Choices are matched by their label text, so changing a label in items also requires changing
     * the matching comparison.
     */
    public void takePhoto() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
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
     * Any camera is enough to proceed. The front camera is preferred, and the CAMERA_FACING-style
     * extras are only hints that a camera app may honour or ignore.
     */
    private void captureImage() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Utility.showToastShort(this, "No camera on this device");
        } else {
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            int cameraId = findFrontFacingCamera();
            if (cameraId < 0) {
                Utility.showToastShort(this, "No front facing camera found. Opening back camera");
                intentCamera.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
                openCamera(intentCamera);
            } else {
                intentCamera.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                intentCamera.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                intentCamera.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                openCamera(intentCamera);
            }
        }
    }


    /**
     * From API 24 (N) a content URI from FileProvider is used, and its authority string must match
     * the provider declared for the app. Older versions get a plain file URI. If the file cannot
     * be created, the camera is not launched.
     */
    private void openCamera(Intent intentCamera) {
        Uri photoURI = null;
        try {
            photoURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(this,
                            "co.welterex.eantakshri.provider",
                            createImageFile()) :
                    Uri.fromFile(createImageFile());
        } catch (IOException e) {
            e.printStackTrace();
            Utility.showToastShort(this, "Could not create the photo file");
            return;
        }
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(intentCamera, REQUEST_CAMERA);
    }

    /**
     * Returns the index of the first front-facing camera, or -1 when there is none; captureImage
     * uses -1 to fall back to the back camera.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * The file goes in the public DCIM/Camera folder, created if absent. createTempFile adds a
     * unique suffix after the "JPEG_<timestamp>_" prefix, so two shots in the same second do not
     * collide. Saving the path here is what lets onActivityResult find the photo.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/");
        if (!storageDir.exists())
            storageDir.mkdir();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Lets the user pick any image type through a chooser; the result comes back under
     * REQUEST_READ_EXTERNAL.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), REQUEST_READ_EXTERNAL);

    }

    /**
     * Cancelled results and any other request codes leave teamBitmap unchanged. Both picture paths
     * decode a bitmap and scale it to 512 pixels wide, keeping the aspect ratio, before showing it
     * and storing it for upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode != REQUEST_READ_EXTERNAL) {
                    Uri photoUri;
                    try {
                        if (requestCode != REQUEST_CAMERA)
                            return;
                        // The bare path from createImageFile needs a file scheme before it can be
                        // parsed into a URI that the content resolver can open.
                        mCurrentPhotoPath = "file://" + mCurrentPhotoPath;
                        photoUri = Uri.parse(mCurrentPhotoPath);
                        if (photoUri.getPath() == null)
                            return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                        // The height follows the width ratio: a 2048x1536 photo gives 1536 * (512
                        // / 2048) = 384, so the result is 512x384.
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth())), true);
                        teamBitmap = scaled;
                        imgProfile.setImageBitmap(scaled);
                    } catch (Exception ex) {
                        // a failed decode leaves the current picture as it is
                    }
                } else {
                    // A successful gallery result still needs an Intent carrying the chosen URI;
                    // without one, nothing is decoded.
                    if (data == null)
                        return;
                    try {
                        Uri selectedImageUri = data.getData();
                        try {

                            Bitmap newBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                            int scaledHeight = (int) (newBitmap.getHeight() * (512.0 / newBitmap.getWidth()));
                            Bitmap scaled = Bitmap.createScaledBitmap(newBitmap, 512, scaledHeight, true);
                            teamBitmap = scaled;
                            imgProfile.setImageBitmap(scaled);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                Log.d("in else", "-->yes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 23 (M) permissions are granted at install, so this returns true; it also returns
     * true for a null context or list. Otherwise it returns false at the first permission not
     * granted.
     */
    @Override
    public boolean hasPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                break;
            }
        }
    }

    /**
     * Opens the same chooser as a tap on the picture, but without the Facebook-account check.
     */
    public void onClickTakeImage(View view) {
        takePhoto();
    }

}
