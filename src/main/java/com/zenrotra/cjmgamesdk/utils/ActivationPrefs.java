/*
 * Persists activation data in the "ApplicationInfo" shared preferences: a remind counter, a device
 * id, a first-activation flag, and an ActivateEntity serialized with Java serialization and stored
 * as Base64 text. Every write goes through getEditor, which caches the preferences object in a
 * static field on first use, and then commits synchronously. Reads fetch the same file straight
 * from the given context. getActivateEntity reverses the serialization and falls back to a blank
 * entity in several cases, but returns null when nothing was ever stored.
 */
package com.zenrotra.cjmgamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.entity.IdentifityEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ActivationPrefs {

    /**
     * Filled from whichever context reaches getEditor first; later writes reuse it whatever
     * context they pass.
     */
    private static SharedPreferences prefs = null;

    public static void setIdentityRemindNum(Context context, int num) {
        getEditor(context)
                .putInt("ApplicationInfo_IdentityRemindNum", num)
                .commit();
    }


    public static void saveActivateEntity(Context context, ActivateEntity activateEntity) {
        // A null entity fails this test, so nothing is written and any earlier stored value is
        // kept.
        if (activateEntity instanceof Serializable) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(bos);
                out.writeObject(activateEntity);
                // Preferences hold only primitives and strings, so the serialized bytes are turned
                // into Base64 text.
                String activaString = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
                getEditor(context)
                        .putString("ApplicationInfo_Activa", activaString)
                        .commit();
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bos.close();
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    public static void setDeviceId(Context context, String deviceId) {
        getEditor(context).putString("ApplicationInfo_deviceId", deviceId).commit();
    }

    public static void setFirstActivate(Context context, boolean isFirst) {
        getEditor(context).putBoolean("ApplicationInfo_IsFirstActivate", isFirst).commit();
    }

    /**
     * Defaults to true when the flag was never written, so a fresh install counts as a first
     * activation.
     */
    public static boolean isFirstActivate(Context context) {
        return context.getSharedPreferences("ApplicationInfo", 0)
                .getBoolean("ApplicationInfo_IsFirstActivate", true);
    }

    public static String getDeviceId(Context context) {
        return context.getSharedPreferences("ApplicationInfo", 0)
                .getString("ApplicationInfo_deviceId", null);
    }

    /**
     * Falls back to 3 until a count has been saved.
     */
    public static int getIdentityRemindNum(Context context) {
        return context.getSharedPreferences("ApplicationInfo", 0)
                .getInt("ApplicationInfo_IdentityRemindNum", 3);
    }

    public static ActivateEntity getActivateEntity(Context context) {
        ActivateEntity activateEntity = null;
        try {
            // With no context, a blank entity with an empty IdentifityEntity is returned instead
            // of reading storage.
            if (context == null) {
                activateEntity = new ActivateEntity();
                activateEntity.setIdentifityEntity(new IdentifityEntity());
                return activateEntity;
            }
            String activaString = context.getSharedPreferences("ApplicationInfo", 0)
                    .getString("ApplicationInfo_Activa", null);
            // Nothing stored gives null, unlike the null-context and failed-read cases, so callers
            // must handle both outcomes.
            if (activaString == null)
                return null;
            byte[] buffer = Base64.decode(activaString.getBytes(), Base64.NO_PADDING);
            ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;

            try {
                ois = new ObjectInputStream(bis);
                activateEntity = (ActivateEntity) ois.readObject();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (ois != null)
                        ois.close();
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A read or class-lookup failure leaves the entity null; a blank one is substituted
            // here.
            if (activateEntity == null) {
                activateEntity = new ActivateEntity();
                activateEntity.setIdentifityEntity(new IdentifityEntity());
            }

            return activateEntity;
        } catch (Exception e) {
            LogUtil.getInstance().log("Exception: " + e);
            return activateEntity;
        }
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences("ApplicationInfo", 0);
        return prefs.edit();
    }


}
