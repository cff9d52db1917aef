/*
 * Connects LoginWithApiActivity's mobile-number field, password field and login button to their
 * views, and clears them again on unbind. The one-argument constructor searches from the activity
 * window's decor view.
 */
package co.welterex.eantakshri;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginWithApiActivity_ViewBinding implements Unbinder {
  private LoginWithApiActivity target;

  public LoginWithApiActivity_ViewBinding(LoginWithApiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginWithApiActivity_ViewBinding(LoginWithApiActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so an absent id, or a view of another class at that id,
    // fails here during binding.
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edt_mobile_number, "field 'edtMobileNumber'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_web_login, "field 'btnLogin'", Button.class);
  }

  @Override
  public void unbind() {
    LoginWithApiActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMobileNumber = null;
    target.edt_password = null;
    target.btnLogin = null;
  }
}
