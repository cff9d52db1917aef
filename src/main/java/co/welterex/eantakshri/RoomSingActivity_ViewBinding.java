/*
 * Wires the views of the singing room screen into fields of a RoomSingActivity, and later releases
 * them. A constructor walks one root view, looks up each required view by its resource id and
 * assigns it, with its expected class, to the matching activity field. unbind then sets every one
 * of those fields back to null. The only shared state is the target reference, which is set at
 * construction and cleared on the first unbind, so construction must come first and unbind may run
 * only once.
 */
package co.welterex.eantakshri;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;

/**
 * Implements the library's Unbinder contract, so the owner can keep this object and call unbind
 * when its views should be let go.
 */
public class RoomSingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; it stays non-null from construction until the first
   * unbind, and a null value here marks the bindings as cleared.
   */
  private RoomSingActivity target;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window; the
   * activity's content must already be set, or the required lookups below fail.
   */
  public RoomSingActivity_ViewBinding(RoomSingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each assignment writes straight into an activity field, so those fields cannot be private.
   * Lookups run in sequence and stop at the first failure: for example, if the layout has no view
   * with R.id.ivTap, construction throws on that line and every field after it stays unassigned.
   */
  public RoomSingActivity_ViewBinding(RoomSingActivity target, View source) {
    this.target = target;

    // The lookup searches under source by id and casts to the given class; a missing view, or one
    // of another class, raises an exception whose message carries the quoted field description.
    target.layout_ripplepulse = Utils.findRequiredViewAsType(source, R.id.layout_ripplepulse, "field 'layout_ripplepulse'", RipplePulseLayout.class);
    target.clToolbarQuit = Utils.findRequiredViewAsType(source, R.id.clToolbarQuit, "field 'clToolbarQuit'", ConstraintLayout.class);
    target.ivTap = Utils.findRequiredViewAsType(source, R.id.ivTap, "field 'ivTap'", ImageView.class);
    target.ivToolbarChat = Utils.findRequiredViewAsType(source, R.id.ivToolbarChat, "field 'ivToolbarChat'", ImageView.class);
    target.ivToolbarSound = Utils.findRequiredViewAsType(source, R.id.ivToolbarSound, "field 'ivToolbarSound'", ImageView.class);
    target.txtGetEmoji = Utils.findRequiredViewAsType(source, R.id.txtGetEmoji, "field 'txtGetEmoji'", TextView.class);
    // Four parallel sets of team views follow, numbered one to four, each giving a container,
    // profile image, name text and score text for one team slot.
    target.clTeam1 = Utils.findRequiredViewAsType(source, R.id.clTeam1, "field 'clTeam1'", ConstraintLayout.class);
    target.clTeam2 = Utils.findRequiredViewAsType(source, R.id.clTeam2, "field 'clTeam2'", ConstraintLayout.class);
    target.clTeam3 = Utils.findRequiredViewAsType(source, R.id.clTeam3, "field 'clTeam3'", ConstraintLayout.class);
    target.clTeam4 = Utils.findRequiredViewAsType(source, R.id.clTeam4, "field 'clTeam4'", ConstraintLayout.class);
    target.ivTeam1Profile = Utils.findRequiredViewAsType(source, R.id.ivTeam1Profile, "field 'ivTeam1Profile'", ImageView.class);
    target.ivTeam2Profile = Utils.findRequiredViewAsType(source, R.id.ivTeam2Profile, "field 'ivTeam2Profile'", ImageView.class);
    target.ivTeam3Profile = Utils.findRequiredViewAsType(source, R.id.ivTeam3Profile, "field 'ivTeam3Profile'", ImageView.class);
    target.ivTeam4Profile = Utils.findRequiredViewAsType(source, R.id.ivTeam4Profile, "field 'ivTeam4Profile'", ImageView.class);
    target.txtTeam1Name = Utils.findRequiredViewAsType(source, R.id.txtTeam1Name, "field 'txtTeam1Name'", TextView.class);
    target.txtTeam2Name = Utils.findRequiredViewAsType(source, R.id.txtTeam2Name, "field 'txtTeam2Name'", TextView.class);
    target.txtTeam3Name = Utils.findRequiredViewAsType(source, R.id.txtTeam3Name, "field 'txtTeam3Name'", TextView.class);
    target.txtTeam4Name = Utils.findRequiredViewAsType(source, R.id.txtTeam4Name, "field 'txtTeam4Name'", TextView.class);
    target.txtTeam1Score = Utils.findRequiredViewAsType(source, R.id.txtTeam1Score, "field 'txtTeam1Score'", TextView.class);
    target.txtTeam2Score = Utils.findRequiredViewAsType(source, R.id.txtTeam2Score, "field 'txtTeam2Score'", TextView.class);
    target.txtTeam3Score = Utils.findRequiredViewAsType(source, R.id.txtTeam3Score, "field 'txtTeam3Score'", TextView.class);
    target.txtTeam4Score = Utils.findRequiredViewAsType(source, R.id.txtTeam4Score, "field 'txtTeam4Score'", TextView.class);
    // Tap containers and team images, again one per team slot.
    target.clTap1 = Utils.findRequiredViewAsType(source, R.id.clTap1, "field 'clTap1'", ConstraintLayout.class);
    target.clTap2 = Utils.findRequiredViewAsType(source, R.id.clTap2, "field 'clTap2'", ConstraintLayout.class);
    target.clTap3 = Utils.findRequiredViewAsType(source, R.id.clTap3, "field 'clTap3'", ConstraintLayout.class);
    target.clTap4 = Utils.findRequiredViewAsType(source, R.id.clTap4, "field 'clTap4'", ConstraintLayout.class);
    target.ivTeam1 = Utils.findRequiredViewAsType(source, R.id.ivTeam1, "field 'ivTeam1'", ImageView.class);
    target.ivTeam2 = Utils.findRequiredViewAsType(source, R.id.ivTeam2, "field 'ivTeam2'", ImageView.class);
    target.ivTeam3 = Utils.findRequiredViewAsType(source, R.id.ivTeam3, "field 'ivTeam3'", ImageView.class);
    target.ivTeam4 = Utils.findRequiredViewAsType(source, R.id.ivTeam4, "field 'ivTeam4'", ImageView.class);
    target.ivToolbarRest = Utils.findRequiredViewAsType(source, R.id.ivToolbarRest, "field 'ivToolbarRest'", ImageView.class);
    // Per-team objection prompt texts, one for each of the four slots.
    target.txtTapToObjectTeam1 = Utils.findRequiredViewAsType(source, R.id.txtTapToObjectTeam1, "field 'txtTapToObjectTeam1'", TextView.class);
    target.txtTapToObjectTeam2 = Utils.findRequiredViewAsType(source, R.id.txtTapToObjectTeam2, "field 'txtTapToObjectTeam2'", TextView.class);
    target.txtTapToObjectTeam3 = Utils.findRequiredViewAsType(source, R.id.txtTapToObjectTeam3, "field 'txtTapToObjectTeam3'", TextView.class);
    target.txtTapToObjectTeam4 = Utils.findRequiredViewAsType(source, R.id.txtTapToObjectTeam4, "field 'txtTapToObjectTeam4'", TextView.class);
    // Timer containers are bound in the order 3, 1, 2, 4; each lookup stands alone, so reordering
    // them changes nothing except which missing view is reported first.
    target.clTeam3Timer = Utils.findRequiredViewAsType(source, R.id.clTeam3Timer, "field 'clTeam3Timer'", ConstraintLayout.class);
    target.clTeam1Timer = Utils.findRequiredViewAsType(source, R.id.clTeam1Timer, "field 'clTeam1Timer'", ConstraintLayout.class);
    target.clTeam2Timer = Utils.findRequiredViewAsType(source, R.id.clTeam2Timer, "field 'clTeam2Timer'", ConstraintLayout.class);
    target.clTeam4Timer = Utils.findRequiredViewAsType(source, R.id.clTeam4Timer, "field 'clTeam4Timer'", ConstraintLayout.class);
    target.txtTimerCountDownTeam1 = Utils.findRequiredViewAsType(source, R.id.txtTimerCountDownTeam1, "field 'txtTimerCountDownTeam1'", TextView.class);
    target.txtTimerCountDownTeam2 = Utils.findRequiredViewAsType(source, R.id.txtTimerCountDownTeam2, "field 'txtTimerCountDownTeam2'", TextView.class);
    target.txtTimerCountDownTeam3 = Utils.findRequiredViewAsType(source, R.id.txtTimerCountDownTeam3, "field 'txtTimerCountDownTeam3'", TextView.class);
    target.txtTimerCountDownTeam4 = Utils.findRequiredViewAsType(source, R.id.txtTimerCountDownTeam4, "field 'txtTimerCountDownTeam4'", TextView.class);
    target.txtword = Utils.findRequiredViewAsType(source, R.id.txtword, "field 'txtword'", TextView.class);
    target.txttapSing = Utils.findRequiredViewAsType(source, R.id.txttapSing, "field 'txttapSing'", TextView.class);
    // Team view containers are bound from 4 down to 1, again with no dependence between the
    // lookups.
    target.clTeamView4 = Utils.findRequiredViewAsType(source, R.id.clTeamView4, "field 'clTeamView4'", ConstraintLayout.class);
    target.clTeamView3 = Utils.findRequiredViewAsType(source, R.id.clTeamView3, "field 'clTeamView3'", ConstraintLayout.class);
    target.clTeamView2 = Utils.findRequiredViewAsType(source, R.id.clTeamView2, "field 'clTeamView2'", ConstraintLayout.class);
    target.clTeamView1 = Utils.findRequiredViewAsType(source, R.id.clTeamView1, "field 'clTeamView1'", ConstraintLayout.class);
    target.ivToolbarPlay = Utils.findRequiredViewAsType(source, R.id.ivToolbarPlay, "field 'ivToolbarPlay'", ImageView.class);
    // Objected-state texts for each team slot come next, and the share icon is the last view
    // bound.
    target.txtTeam1objected = Utils.findRequiredViewAsType(source, R.id.txtTeam1objected, "field 'txtTeam1objected'", TextView.class);
    target.txtTeam2objected = Utils.findRequiredViewAsType(source, R.id.txtTeam2objected, "field 'txtTeam2objected'", TextView.class);
    target.txtTeam3objected = Utils.findRequiredViewAsType(source, R.id.txtTeam3objected, "field 'txtTeam3objected'", TextView.class);
    target.txtTeam4objected = Utils.findRequiredViewAsType(source, R.id.txtTeam4objected, "field 'txtTeam4objected'", TextView.class);
    target.ivToolbarShare = Utils.findRequiredViewAsType(source, R.id.ivToolbarShare, "field 'ivToolbarShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the reference into a local before clearing it, so the field can be nulled first while
    // the rest of the method still reaches the activity.
    RoomSingActivity target = this.target;
    // A second call finds the reference null and throws, which makes unbind a one-shot operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor, so afterwards the activity holds none of
    // these views, and any later use of them meets null rather than a stale view.
    target.layout_ripplepulse = null;
    target.clToolbarQuit = null;
    target.ivTap = null;
    target.ivToolbarChat = null;
    target.ivToolbarSound = null;
    target.txtGetEmoji = null;
    target.clTeam1 = null;
    target.clTeam2 = null;
    target.clTeam3 = null;
    target.clTeam4 = null;
    target.ivTeam1Profile = null;
    target.ivTeam2Profile = null;
    target.ivTeam3Profile = null;
    target.ivTeam4Profile = null;
    target.txtTeam1Name = null;
    target.txtTeam2Name = null;
    target.txtTeam3Name = null;
    target.txtTeam4Name = null;
    target.txtTeam1Score = null;
    target.txtTeam2Score = null;
    target.txtTeam3Score = null;
    target.txtTeam4Score = null;
    target.clTap1 = null;
    target.clTap2 = null;
    target.clTap3 = null;
    target.clTap4 = null;
    target.ivTeam1 = null;
    target.ivTeam2 = null;
    target.ivTeam3 = null;
    target.ivTeam4 = null;
    target.ivToolbarRest = null;
    target.txtTapToObjectTeam1 = null;
    target.txtTapToObjectTeam2 = null;
    target.txtTapToObjectTeam3 = null;
    target.txtTapToObjectTeam4 = null;
    target.clTeam3Timer = null;
    target.clTeam1Timer = null;
    target.clTeam2Timer = null;
    target.clTeam4Timer = null;
    target.txtTimerCountDownTeam1 = null;
    target.txtTimerCountDownTeam2 = null;
    target.txtTimerCountDownTeam3 = null;
    target.txtTimerCountDownTeam4 = null;
    target.txtword = null;
    target.txttapSing = null;
    target.clTeamView4 = null;
    target.clTeamView3 = null;
    target.clTeamView2 = null;
    target.clTeamView1 = null;
    target.ivToolbarPlay = null;
    target.txtTeam1objected = null;
    target.txtTeam2objected = null;
    target.txtTeam3objected = null;
    target.txtTeam4objected = null;
    target.ivToolbarShare = null;
  }
}
