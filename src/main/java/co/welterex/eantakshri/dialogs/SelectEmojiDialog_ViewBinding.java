/*
 * Wires SelectEmojiDialog's rvEmoji field to its view when ButterKnife.bind runs, and clears that
 * field again on unbind.
 */
package co.welterex.eantakshri.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.welterex.eantakshri.R;

public class SelectEmojiDialog_ViewBinding implements Unbinder {
  private SelectEmojiDialog target;

  @UiThread
  public SelectEmojiDialog_ViewBinding(SelectEmojiDialog target, View source) {
    this.target = target;

    // Throws if dialogView has no rvEmoji view of type RecyclerView.
    target.rvEmoji = Utils.findRequiredViewAsType(source, R.id.rvEmoji, "field 'rvEmoji'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEmojiDialog target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEmoji = null;
  }
}
