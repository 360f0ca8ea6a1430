/*
 * Reads and writes one private preferences file, choosing the typed SharedPreferences call from
 * the runtime class of the value put or the default given. put and get handle booleans, longs,
 * ints and floats natively and anything else as text. putObject and getObject carry a Serializable
 * object through Java serialization and Base64 text. Every write uses apply, so the in-memory
 * values change at once and the disk write follows in the background.
 */
package com.privinor.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.privinor.baseframe.app.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's own preferences file. A value's type follows the value put, or the default given when
 * reading. A null Context falls back to the application.
 */
public class SharedPreferenceUtil {
    public static final String FILE_NAME = "car_client";

    private static SharedPreferences prefs(Context context) {
        if (context == null) {
            context = BaseApplication.getInstance();
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // The instanceof order decides the stored type. A Double falls through to the last branch,
        // so 2.5d is stored as the text "2.5", and get returns it as a String even when given a
        // Double default.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // Read a key with a default of the type it was put with. SharedPreferences throws
        // ClassCastException when the stored type differs, for example when a Long is read with an
        // Integer default.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** Stores a Serializable object as Base64 text. */
    public static void putObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // writeObject throws for an object that is not Serializable; the catch then prints the
            // trace and nothing is stored.
            out.writeObject(object);
            out.close();
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads back an object stored by putObject; null when absent or unreadable. */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = in.readObject();
            in.close();
            // A stored object of another class gives null instead of a ClassCastException. An
            // object whose class's serialized form changed after it was stored fails in readObject
            // and also gives null through the catch.
            return clazz.isInstance(object) ? clazz.cast(object) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
