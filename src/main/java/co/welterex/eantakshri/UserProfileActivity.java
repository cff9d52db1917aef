/*
 * Fills three text fields from the shared ApplicationManager.faceBookUser when the screen is
 * created. It writes nothing back.
 */
package co.welterex.eantakshri;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.welterex.eantakshri.classes.ApplicationManager;

/**
 * Shows the logged-in user's name, email and phone.
 */
public class UserProfileActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_phone)
    EditText edtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        // A logged-out user, reset by clearAll, has null fields here, and these views then show
        // empty text.
        edtName.setText(ApplicationManager.faceBookUser.getName());
        edtEmail.setText(ApplicationManager.faceBookUser.getEmail());
        edtPhone.setText(ApplicationManager.faceBookUser.getPhone());
    }
}
