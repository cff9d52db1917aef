/*
 * Looks up the two views LoginFacebook needs, the clickable layout and the login button, in the
 * given root or in the window's decor view, and assigns them to its fields. unbind clears both
 * fields and throws if the binding was already cleared.
 */
package co.welterex.eantakshri;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginFacebook_ViewBinding implements Unbinder {
  private LoginFacebook target;

  public LoginFacebook_ViewBinding(LoginFacebook target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginFacebook_ViewBinding(LoginFacebook target, View source) {
    this.target = target;

    target.clFB = Utils.findRequiredViewAsType(source, R.id.clFB, "field 'clFB'", ConstraintLayout.class);
    target.btn_login_fb = Utils.findRequiredViewAsType(source, R.id.btn_login_fb, "field 'btn_login_fb'", Button.class);
  }

  @Override
  public void unbind() {
    LoginFacebook target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clFB = null;
    target.btn_login_fb = null;
  }
}
