/*
 * Connects OtpActivity's four code boxes, login button and toolbar home icon to their views by id,
 * and releases them on unbind. Lookups start from the decor view unless a root view is passed in.
 */
package co.welterex.eantakshri;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OtpActivity_ViewBinding implements Unbinder {
  private OtpActivity target;

  public OtpActivity_ViewBinding(OtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtpActivity_ViewBinding(OtpActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a wrong view class fails here during
    // binding.
    target.edtOne = Utils.findRequiredViewAsType(source, R.id.edt_1, "field 'edtOne'", EditText.class);
    target.edtTwo = Utils.findRequiredViewAsType(source, R.id.edt_2, "field 'edtTwo'", EditText.class);
    target.edtThree = Utils.findRequiredViewAsType(source, R.id.edt_3, "field 'edtThree'", EditText.class);
    target.edtFour = Utils.findRequiredViewAsType(source, R.id.edt_4, "field 'edtFour'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_web_login, "field 'btnLogin'", Button.class);
    target.ivToolbarHome = Utils.findRequiredViewAsType(source, R.id.ivToolbarHome, "field 'ivToolbarHome'", ImageView.class);
  }

  @Override
  public void unbind() {
    OtpActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOne = null;
    target.edtTwo = null;
    target.edtThree = null;
    target.edtFour = null;
    target.btnLogin = null;
    target.ivToolbarHome = null;
  }
}
