/*
 * Connects the activity to its layout. The constructor looks up each view by id under a root view,
 * checks its type, and assigns it to the matching field on SignUpActivity. unbind clears those
 * fields again. A view missing from the layout, or of the wrong type, fails at binding time
 * through the named field description rather than later as a null field. SignUpActivity reaches
 * this class only through ButterKnife.bind(this).
 */
package co.welterex.eantakshri;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignUpActivity_ViewBinding implements Unbinder {
    private SignUpActivity target;

    public SignUpActivity_ViewBinding(SignUpActivity target) {
        // The activity form binds against the window's decor view, so every view id in the set
        // content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
        this.target = target;

        // Each field description names the field in the error if its view cannot be found.
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
        target.edt_confirm_password = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'edt_confirm_password'", EditText.class);
        target.ivToolbarHome = Utils.findRequiredViewAsType(source, R.id.ivToolbarHome, "field 'ivToolbarHome'", ImageView.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header_sign_up, "field 'txtHeader'", TextView.class);
        target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_sign_, "field 'txtSubTitle'", TextView.class);
        target.txtSignUp = Utils.findRequiredViewAsType(source, R.id.txt_sign_up, "field 'txtSignUp'", TextView.class);
        target.txtDontHaveAccount = Utils.findRequiredViewAsType(source, R.id.dont_have_account, "field 'txtDontHaveAccount'", TextView.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'btnUpdate'", Button.class);
    }

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        // A second unbind is rejected because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtName = null;
        target.edtEmail = null;
        target.edtPhone = null;
        target.edt_password = null;
        target.edt_confirm_password = null;
        target.ivToolbarHome = null;
        target.imgProfile = null;
        target.txtHeader = null;
        target.txtSubTitle = null;
        target.txtSignUp = null;
        target.txtDontHaveAccount = null;
        target.btnUpdate = null;
    }
}
