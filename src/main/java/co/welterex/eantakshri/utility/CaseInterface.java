/*
 * Lets a guide overlay report which showcase step was dismissed.
 */
package co.welterex.eantakshri.utility;

public interface CaseInterface {
  String getShowCaseDetails(String title, Boolean isStartSpan);
}
