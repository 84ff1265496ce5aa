/*
 * Maps a StorageType to a new AccountStorage implementation. Each call constructs a fresh object,
 * so callers own what they get.
 */
package com.zalneren.mario.accountmanager.accountStorage;

public class AccountStorageFactory {

    public enum StorageType {
        TYPE_SYSTEM, TYPE_SHAREDPREF
    }

    public static AccountStorage create(StorageType type) {
        AccountStorage storage = null;
        switch (type) {
            case TYPE_SYSTEM:
                storage = new SystemAccountStorage();
                break;
            case TYPE_SHAREDPREF:
                storage = new SharedPrefsAccountStorage();
                break;
            // No current constant reaches this branch. A null type throws NullPointerException at
            // the switch instead of falling back here.
            default:
                storage = new SharedPrefsAccountStorage();
                break;
        }
        return storage;
    }
}
