/*
 * Serializable bean holding the gateway's username, password and sender id. It has only getters
 * and setters.
 */
package co.welterex.eantakshri.POJO;

import java.io.Serializable;

/**
 * The SMS gateway account stored at smsmetadata/metadata.
 */
public class SmsCredential implements Serializable {

    private String username;

    private String password;

    /**
     * The sender id field, separate from the account's username.
     */
    private String senderId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
}
