/*
 * Texts a verification code to one mobile number by posting a form to an HTTP SMS gateway on a
 * background thread. The constructor only stores the values; execute() runs doInBackground, which
 * encodes the fields, posts them, reads the reply and logs it.
 */
package co.welterex.eantakshri;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Sends the OTP to the user by SMS
 */
public class OtpGenrator extends AsyncTask<Void, Void, Void> {
    private String mobileNumber;
    private String message;
    private String userName;
    private String password;
    private String senderId;

    public OtpGenrator(String mobile, String message, String userName, String password,String sendId) {
        this.mobileNumber = mobile;
        this.message = message;
        this.userName = userName;
        this.password = password;
        this.senderId = sendId;
    }

    @Override
    protected Void doInBackground(Void... args) {
        try {
            // Every value is URL-encoded as UTF-8 and joined with &, so a password such as a&b is
            // sent as a%26b instead of splitting the field.
            String data = "user=" + URLEncoder.encode(userName, "UTF-8");
            data += "&password=" + URLEncoder.encode(password, "UTF-8");
            // message holds only the code; the fixed sentence is added in front of it here.
            data += "&message=" + URLEncoder.encode("Your Eantakshri app verification code is: " + message, "UTF-8");
            data += "&sender=" + URLEncoder.encode(senderId, "UTF-8");
            data += "&mobile=" + URLEncoder.encode(mobileNumber, "UTF-8");
            data += "&type=" + URLEncoder.encode("3", "UTF-8");
            //API
            URL url = new URL("https://login.bulksmsgateway.in/sendmessage.php");
            URLConnection conn = url.openConnection();
            // Enabling output makes the connection send the body as a POST.
            conn.setDoOutput(true);
            //POST data
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String sResult = "";
            String sLine = "";
            while ((sLine = rd.readLine()) != null) {
                // Each reply line is followed by a space, so "OK" and "42" become "OK 42 ".
                sResult = sResult + sLine + " ";
            }
            wr.close();
            rd.close();
            Log.v("SMS : ", sResult);
        } catch (Exception e) {
            Log.v("SMS ERR : ", e.toString());
        }
        return null;
    }
}
