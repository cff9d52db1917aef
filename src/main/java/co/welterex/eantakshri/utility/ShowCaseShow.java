/*
 * Shows a GuideView overlay around one target view on an activity. Its title is set from the
 * content argument and its body text from the title argument. The overlay closes on a touch
 * outside it.
 */
package co.welterex.eantakshri.utility;

import android.app.Activity;
import android.view.View;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class ShowCaseShow {
  public static void showViewCase(Activity activity, View v, String title, String key, String content, CaseInterface caseInterface) {
    new GuideView.Builder(activity)
      .setTitle(content)
      .setContentText(title)
      .setTargetView(v)
      .setDismissType(DismissType.outside)
      .setGuideListener(new GuideListener() {
        @Override
        public void onDismiss(View view) {
          // On dismissal, the key is handed to caseInterface with true, and the returned String is
          // ignored.
          caseInterface.getShowCaseDetails(key,true);
        }
      })
      .build()
      .show();

  }
}
