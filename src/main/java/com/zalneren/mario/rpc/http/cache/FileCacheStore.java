/*
 * CacheStore keeping each entry as a JSON file in one directory, named by the MD5 of its key. A
 * missing or unreadable file is a miss; a null key is never stored. Writes go through a temporary
 * file, so a reader never sees half an entry.
 */
package com.zalneren.mario.rpc.http.cache;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileCacheStore implements CacheStore {
    private final File dir;
    private final Gson gson = new Gson();

    public FileCacheStore(String cacheDir) {
        dir = new File(cacheDir);
    }

    @Override
    public CacheEntry get(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        try {
            return file.isFile() ? gson.fromJson(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8), CacheEntry.class) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void put(String key, CacheEntry entry) {
        if (key == null || entry == null) {
            return;
        }
        File file = fileOf(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        try {
            dir.mkdirs();
            Files.write(tmp.toPath(), gson.toJson(entry).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
