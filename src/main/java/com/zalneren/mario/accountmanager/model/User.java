/*
 * The signed-in user's profile: store uid, device id (udid), nick, phone, email and gender (0 girl,
 * 1 boy). Serializable so the authenticator can hand it back inside an Intent. String getters return
 * "" for unset fields, since the account screens compare them directly.
 */
package com.zalneren.mario.accountmanager.model;

import java.io.Serializable;

public class User implements Serializable {

    private int uid;

    private String udid;

    private String nick;

    private String phone;

    private String email;

    private int gender;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUdid() {
        return udid == null ? "" : udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getNick() {
        return nick == null ? "" : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
