/*
 * Serializable bean for one user record, with a getter and setter per field. toMap copies all
 * eight fields into a map for writing.
 */
package co.welterex.eantakshri.POJO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One user of the users collection, signed up here or through Facebook (isFromFacebook 1).
 */
public class FaceBookUser implements Serializable {

    private String name;

    private String fbId;

    private String email;

    private String phone;

    private String password;

    private String profileImage;

    /**
     * Defaults to 0. AccountTest expects 0 for a user added through the sign-up form.
     */
    private int isFromFacebook;

    private String otp;

    /**
     * Map keys match the field names exactly, as the users collection stores them.
     */
    public Map<String, Object> toMap() {
        // Every field is put, even when it is null, so the map always holds all eight keys. A null
        // field becomes a null entry rather than a missing one.
        HashMap<String, Object> result = new HashMap<>();
        result.put("name", name);
        result.put("fbId", fbId);
        result.put("email", email);
        result.put("phone", phone);
        result.put("password", password);
        result.put("profileImage", profileImage);
        // Autoboxed to Integer, so readers of the map get a number, not a string.
        result.put("isFromFacebook", isFromFacebook);
        result.put("otp", otp);
        return result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public int getIsFromFacebook() {
        return isFromFacebook;
    }

    public void setIsFromFacebook(int isFromFacebook) {
        this.isFromFacebook = isFromFacebook;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
