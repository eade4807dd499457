/*
 * Keeps one ExclusiveInfo in private preferences by turning it into Java-serialized bytes, then
 * Base64 text, and back again on read. All reads and writes go through a single shared instance.
 */
package com.valvovan.app.modulemine.impl.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.valvovan.app.modulemine.impl.myExclusive.model.ExclusiveInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * What the "me" area keeps on the device: the "my exclusive" settings.
 */
public class MineSPUtils {
    private static final String SP_NAME = "xiu_mine";
    private static final String KEY_EXCLUSIVE = "exclusive_info";
    private static final MineSPUtils INSTANCE = new MineSPUtils();

    public static MineSPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(Context context) {
        // Looked up on each call; going through the application context makes the result the same
        // whichever Context the caller passes.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The stored settings, or null when none were saved (or they cannot be read). */
    public ExclusiveInfo getExclusiveInfo(Context context) {
        String saved = sp(context).getString(KEY_EXCLUSIVE, null);
        if (saved == null) {
            return null;
        }
        // Base64.DEFAULT matches the encoding in saveExclusiveInfo; a bad string, a changed class
        // or a failed cast all land in the catch and return null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)))) {
            return (ExclusiveInfo) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void saveExclusiveInfo(Context context, ExclusiveInfo info) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Writing null is allowed and reads back as null.
            out.writeObject(info);
        } catch (Exception e) {
            // On failure nothing is written, so the previously saved value stays.
            return;
        }
        // apply updates memory at once and writes to disk in the background, so a later
        // getExclusiveInfo already sees the new value.
        sp(context).edit().putString(KEY_EXCLUSIVE, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }
}
