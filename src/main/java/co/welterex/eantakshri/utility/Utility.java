/*
 * Static helpers used across the app: encoding an image as Base64 or as an input stream, text and
 * date formatting, reading assets, a connectivity check, toasts, and sharing a team id. No helper
 * keeps state. Each works only on its arguments and the Android services it is given, except
 * stopProgressDialog, which calls BaseActivity's static method.
 */
package co.welterex.eantakshri.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import co.welterex.eantakshri.BaseActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utility {

    /**
     * JPEG at quality 100. Base64.DEFAULT wraps the output with line breaks.
     */
    public static String toBASE64(Bitmap img) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static String convertToMeter(String sizeInches) {
        // Multiplies by 2.54, so the result is in centimetres: "10" gives "25.40". String.format
        // uses the default locale, so the decimal mark can be a comma, and non-numeric input
        // throws NumberFormatException.
        Double cm = Double.parseDouble(sizeInches) * 2.54;
        return String.format("%.2f", cm);
    }

    public static String readFromAssets(Context context, String filename) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        InputStream inputStream = context.getAssets().open(filename);
        // The asset is decoded as UTF-8 whatever the device charset is.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

        String mLine;
        // readLine drops line endings, so the lines are joined with nothing between them.
        while ((mLine = reader.readLine()) != null) {
            stringBuilder.append(mLine);
        }
        reader.close();

        return stringBuilder.toString();
    }

    public static void changeDateAndSetDate(String string, TextView textView) {
        String inputPattern = "dd MMM yyyy";
        DateFormat inputFormat = new SimpleDateFormat(inputPattern);
        try {
            // Expects the text to start with a yyyy-MM-dd token before any space. A short or
            // non-numeric date throws inside the try, is printed, and leaves the view unchanged.
            String[] items = string.split(" ");
            String date = items[0];

            String[] dateItems = date.split("-");
            String year = dateItems[0];
            String month = dateItems[1];
            String day = dateItems[2];

            // Starts from the current time, so only the date fields change. The dd MMM yyyy output
            // leaves out the time of day, and the month name follows the default locale.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.valueOf(year));
            calendar.set(Calendar.MONTH, Integer.valueOf(month) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));

            textView.setText(inputFormat.format(calendar.getTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context ctx, boolean isToast) {
        boolean retrunVal = false;
        try {
            // Any failure while querying the connectivity service is logged and treated as
            // offline.
            ConnectivityManager connectivity = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            if (activeNetwork != null) {
                // The network must be both available and connected, so one that is still
                // connecting counts as offline.
                if (activeNetwork.isAvailable() && activeNetwork.isConnected())
                    retrunVal = true;
            }
            if (isToast) {
                if (!retrunVal) {
                    showToastLong(ctx, "No Internet Connection");
                }
            }
        } catch (Exception e) {
            Log.e("connectivity", e.toString());
        }
        return retrunVal;
    }

    /**
     * Toggles the dash. Input that contains dashes has every dash removed, so "AB-12" becomes
     * "AB12". Input without one gets a dash after the third character, so "ABC123" becomes
     * "ABC-123".
     */
    public static String getSKUWithDash(String designNo) {
        if (designNo.contains("-")) {
            return designNo.replace("-", "");
        } else {
            return designNo.substring(0, 3) + "-" + designNo.substring(3, designNo.length());
        }
    }

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Returns true whenever the two times differ in either direction. Returns false when they are
     * equal or when either one fails to parse as yyyy-MM-dd HH:mm:ss.
     */
    public static Boolean compareDates(String date1, String date2) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);

            System.out.println("Date1" + sdf.format(d1));
            System.out.println("Date2" + sdf.format(d2));
            System.out.println();


            if (d1.after(d2)) {
                System.out.println("Date1 is after Date2");
                return true;
            } else if (d1.before(d2)) {
                System.out.println("Date1 is before Date2");
                return true;
            } else if (d1.equals(d2)) {
                System.out.println("Date1 is equal Date2");
                return false;
            }
            System.out.println();
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return false;
    }

    /**
     * JPEG at quality 100, for uploading a picked photo to storage.
     */
    public static InputStream returnInputStreamFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    }

    /**
     * Dismisses the progress dialog that BaseActivity shows.
     */
    public static void stopProgressDialog() {
        BaseActivity.stopProgressDialog();
    }

    /**
     * Sends the id as plain text through a chooser, so the user picks the target app.
     */
    public static void shareId(Activity activity, String id) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, id);
        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent, "Join our team."));
    }
}
