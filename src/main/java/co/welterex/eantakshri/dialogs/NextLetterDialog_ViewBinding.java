/*
 * Looks up the four views of NextLetterDialog by id in its inflated layout, assigns them to its
 * fields, and sets them back to null when unbound.
 */
package co.welterex.eantakshri.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.welterex.eantakshri.R;

public class NextLetterDialog_ViewBinding implements Unbinder {
  private NextLetterDialog target;

  /**
   * Every lookup is required, so a layout without one of these ids fails while binding, before the
   * dialog's init runs.
   */
  public NextLetterDialog_ViewBinding(NextLetterDialog target, View source) {
    this.target = target;

    target.edtLetter = Utils.findRequiredViewAsType(source, R.id.edtLetter, "field 'edtLetter'", EditText.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txtSubmit, "field 'txtSubmit'", TextView.class);
    target.txtLetterLabel = Utils.findRequiredViewAsType(source, R.id.txtLetterLabel, "field 'txtLetterLabel'", TextView.class);
    target.ivPlayAntakshriTeam = Utils.findRequiredViewAsType(source, R.id.ivPlayAntakshriTeam, "field 'ivPlayAntakshriTeam'", ImageView.class);
  }

  @Override
  public void unbind() {
    NextLetterDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtLetter = null;
    target.txtSubmit = null;
    target.txtLetterLabel = null;
    target.ivPlayAntakshriTeam = null;
  }
}
