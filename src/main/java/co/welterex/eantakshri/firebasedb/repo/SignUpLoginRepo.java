/*
 * Declares the sign-up and login operations: checking whether a user is registered by mobile
 * number or email, registering or updating a Facebook user, verifying an OTP and storing a profile
 * image. Results arrive through CallBack.
 */
package co.welterex.eantakshri.firebasedb.repo;

import co.welterex.eantakshri.POJO.FaceBookUser;
import co.welterex.eantakshri.utility.CallBack;

import java.io.InputStream;

public interface SignUpLoginRepo {
  void checkUserIsRegister(String mobileNumber, CallBack callBack);

  void updateUserData(FaceBookUser faceBookUser, CallBack callBack);

  void addFaceBookUser(FaceBookUser faceBookUser, CallBack callBack);

  void updateUser(String otp, String userId, CallBack callBack);

  void checkAndRegisterUser(FaceBookUser facebookUser, CallBack callBack);

  void checkUserIsRegisterEmail(String email, CallBack callBack);

  void verifyOtp(String mobileNumber, String otp, CallBack callBack);

  void uploadUserImage(String imageName, InputStream stream, String folder, CallBack callBack);

  /**
   * The only method here with no callback, so the caller cannot tell whether the update succeeded.
   */
  void updateImageId(String userId, String imageId);
}
