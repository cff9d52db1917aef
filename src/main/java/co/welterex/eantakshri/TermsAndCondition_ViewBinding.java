/*
 * Wires the four views that TermsAndCondition marks with @BindView into its fields and clears them
 * again. The constructors look each id up under a root view and cast it to the field's type.
 * unbind sets the same four fields back to null and can succeed only once per binding.
 */
package co.welterex.eantakshri;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TermsAndCondition_ViewBinding implements Unbinder {
  private TermsAndCondition target;

  @UiThread
  public TermsAndCondition_ViewBinding(TermsAndCondition target) {
    // Uses the window's decor view as the root, so it finds the views only after the activity has
    // set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsAndCondition_ViewBinding(TermsAndCondition target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so a layout change fails at bind time and not later.
    target.txtToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'txtToolbarTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.ivToolbarHome, "field 'imgBack'", ImageView.class);
    target.imgNotification = Utils.findRequiredViewAsType(source, R.id.ivToolbar, "field 'imgNotification'", ImageView.class);
    target.txtTermOfUse = Utils.findRequiredViewAsType(source, R.id.txt_about_us, "field 'txtTermOfUse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsAndCondition target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtToolbarTitle = null;
    target.imgBack = null;
    target.imgNotification = null;
    target.txtTermOfUse = null;
  }
}
