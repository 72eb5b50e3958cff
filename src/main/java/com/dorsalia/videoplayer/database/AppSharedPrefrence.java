/*
 * Wraps one private SharedPreferences file, ApplicationPrefrence, behind paired string getters and
 * setters, each pair bound to one key and to a default that the getter returns until that key is
 * written. The constructor opens the file and keeps a single editor that every setter reuses, and
 * each setter writes with commit, so a getter called right afterwards sees the new value.
 */
package com.dorsalia.videoplayer.database;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPrefrence {

    /**
     * Created once in the constructor and shared by all setters; each put waits on it until that
     * setter's commit.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sh;

    public AppSharedPrefrence(Context context) {
        sh = context.getSharedPreferences(
                "ApplicationPrefrence", Context.MODE_PRIVATE);

        editor = sh.edit();

        editor.apply();

        editor.apply();
    }
    public String getPassVal() {

        // Key "pattern" holds whatever setPassVal stored, and "Unsafe" comes back until it has
        // been written once.
        return sh.getString("pattern", "Unsafe");
    }
    public void setPassVal(String data) {

        editor.putString("pattern", data);
        editor.commit();
    }
    public String getPattren() {
            return sh.getString("code", "Removed");
    }
    public void setPattern(String data) {


        editor.putString("code", data);
        editor.commit();
    }
    public String getChangePass() {

        return sh.getString("ChangePassword", "GoToChange");
    }
    public void setChangePass(String data) {
        editor.putString("ChangePassword", data);
        editor.commit();
    }

    public String getPause2() {

        return sh.getString("RadeoImgActyvity1", "OK");
    }
    public void setPause2(String data) {
        editor.putString("RadeoImgActyvity1", data);
        editor.commit();
    }
    public String getSdPath() {

        // The default is the four-letter text "null", not a Java null, so callers must compare
        // against that string.
        return sh.getString("SdPath", "null");
    }
    public void setSdPath(String data) {
        editor.putString("SdPath", data);
        editor.commit();
    }




    public String getVideoFocus() {

        return sh.getString("Focus", "NoFocus");
    }
    public void setVideoFocus(String data) {

        editor.putString("Focus", data);
        editor.commit();
    }

    public String getLockState() {

        return sh.getString("LockState", "LockState2");
    }
    public void setLockState(String data) {

        editor.putString("LockState", data);
        editor.commit();
    }



}
