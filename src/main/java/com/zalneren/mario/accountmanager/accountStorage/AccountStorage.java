/*
 * Contract every account backend implements: read and write the user and auth code, and clear the
 * auth code when a logout is dispatched.
 */
package com.zalneren.mario.accountmanager.accountStorage;

import com.zalneren.mario.accountmanager.model.User;

public interface AccountStorage {

    User getUser();

    String getAuthCode();

    void saveUser(User user);

    void saveAuthCode(String authCode);

    void clearAuthCode();
}
