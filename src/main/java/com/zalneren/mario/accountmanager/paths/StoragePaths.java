/*
 * Builds the account directory path once, at class initialization, by appending lemi/mario/account
 * to the external storage root using the platform separator.
 */
package com.zalneren.mario.accountmanager.paths;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String accountSubPath = "lemi" + File.separator + "mario" + File.separator + "account";
    public static final String accountDir = externalStorageDir + File.separator + accountSubPath;

}
