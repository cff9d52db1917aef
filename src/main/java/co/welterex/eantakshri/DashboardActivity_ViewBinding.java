/*
 * Binds DashboardActivity's @BindView fields to views found under a root view and releases them on
 * unbind, following ButterKnife's Unbinder contract. Each lookup finds the view by id and checks
 * it against the field's declared type, failing with an exception that names the field when either
 * check fails. unbind sets the held target to null first, then clears every field the constructor
 * assigned.
 */
package co.welterex.eantakshri;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // The single-argument form roots lookups at the window's decor view, so setContentView must
    // run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    target.txtHelloUser = Utils.findRequiredViewAsType(source, R.id.txtHelloUser, "field 'txtHelloUser'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
    target.rlCreateTeam = Utils.findRequiredViewAsType(source, R.id.rlCreateTeam, "field 'rlCreateTeam'", RelativeLayout.class);
    target.rlJoinTeam = Utils.findRequiredViewAsType(source, R.id.rlJoinTeam, "field 'rlJoinTeam'", RelativeLayout.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlay, "field 'rlPlay'", RelativeLayout.class);
    target.ivToolbarHome = Utils.findRequiredViewAsType(source, R.id.ivToolbarHome, "field 'ivToolbarHome'", ImageView.class);
    // The activity later reassigns this field with findViewById on the same id, so both paths look
    // up the view with id drawer_layout.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.clHome = Utils.findRequiredViewAsType(source, R.id.cl_nav_home, "field 'clHome'", ConstraintLayout.class);
    target.clAboutUs = Utils.findRequiredViewAsType(source, R.id.cl_nav_about_us, "field 'clAboutUs'", ConstraintLayout.class);
    target.clTerms = Utils.findRequiredViewAsType(source, R.id.cl_nav_term_condition, "field 'clTerms'", ConstraintLayout.class);
    target.clUserProfile = Utils.findRequiredViewAsType(source, R.id.cl_nav_user_profile, "field 'clUserProfile'", ConstraintLayout.class);
    target.clLogout = Utils.findRequiredViewAsType(source, R.id.cl_nav_logout, "field 'clLogout'", ConstraintLayout.class);
    // Bound as ImageView to match the field's declaration in the activity; changing that view to
    // another type in the layout would fail here at bind time.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", ImageView.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // Clearing happens only once: a second unbind throws IllegalStateException because the target
    // reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHelloUser = null;
    target.ivUser = null;
    target.rlCreateTeam = null;
    target.rlJoinTeam = null;
    target.rlPlay = null;
    target.ivToolbarHome = null;
    target.mDrawerLayout = null;
    target.toolbar = null;
    target.clHome = null;
    target.clAboutUs = null;
    target.clTerms = null;
    target.clUserProfile = null;
    target.clLogout = null;
    target.tvToolbarTitle = null;
  }
}
