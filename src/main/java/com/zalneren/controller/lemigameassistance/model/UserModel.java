/*
 * The store's answer to a sign-in or a profile update: the user's profile and, after a sign-in, the
 * auth code issued for this device, on top of the BaseErrorModel fields.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;
import com.zalneren.mario.accountmanager.model.User;

import java.io.Serializable;

public class UserModel extends BaseErrorModel implements Serializable {

    private int uid;

    private String udid;

    private String nick;

    private String phone;

    private String email;

    private int gender;

    private String authCode;

    /**
     * @return authCode
     */
    public String getAuthCode() {
        return authCode;
    }

    public User toUser() {
        User user = new User();
        user.setUid(uid);
        user.setUdid(udid);
        user.setNick(nick);
        user.setPhone(phone);
        user.setEmail(email);
        user.setGender(gender);
        return user;
    }
}
