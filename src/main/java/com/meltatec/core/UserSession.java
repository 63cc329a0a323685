/*
 * Process-wide holder for the logged-in user, the token, the saved email and the device id. The
 * singleton is created on the first getInstance call and loads the user from the JSON stored under
 * "user_info". Setters and update methods change the in-memory value and write it back to Prefs,
 * while the token and saved email are read from Prefs lazily whenever their field is empty. When
 * no user is loaded, getters for user fields return empty text, 0 or the third gender label.
 */
package com.meltatec.core;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.meltatec.momshop.R;
import com.meltatec.simsim.app.SimApplication;
import com.meltatec.simsim.me.model.javabean.User;
import com.meltatec.util.JsonUtil;
import com.meltatec.util.Prefs;

public class UserSession {
    private String email;
    private String token;
    private User user;
    private String deviceId;
    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UserSession instance;

    private UserSession() {
        String userInfo = Prefs.getString2("user_info");
        // An empty string from Prefs means no saved user, so user stays null.
        if (!userInfo.isEmpty()) {
            user = JsonUtil.fromJson(userInfo, User.class);
        }
    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }

        return instance;
    }

    public void setUser(User user) {
        this.user = user;
        // Also registers the customer id with Adjust as the "user id" session parameter; user must
        // be non-null.
        Adjust.addSessionCallbackParameter("user id", String.valueOf(user.getCustomer_id()));
        Prefs.putString2("user_info", JsonUtil.toJson(user));
    }

    /**
     * Requires a loaded user; with none, user is null and this call throws NullPointerException.
     */
    public void updateDisplayName(String displayName) {
        user.setDisplayName(displayName);
        Prefs.putString2("user_info", JsonUtil.toJson(user));
    }

    public int updateGender(String genderText) {
        int genderCode = 0;
        // genderText must equal one of the localized labels that getGenderLabel returns: the male
        // label gives 1, the female label gives 2, and any other text gives 0.
        String male = SimApplication.getInstance().getString(R.string.OM_17_01_09);
        String female = SimApplication.getInstance().getString(R.string.OM_17_01_10);
        if (male.equals(genderText)) {
            genderCode = 1;
        } else if (female.equals(genderText)) {
            genderCode = 2;
        }

        user.setGender(genderCode);
        Prefs.putString2("user_info", JsonUtil.toJson(user));
        return genderCode;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        if (deviceId == null) {
            // Read once from ANDROID_ID and cached for the life of this instance.
            deviceId = Settings.Secure.getString(AppContext.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }

    public int getCustomerId() {
        if (user != null) {
            return user.getCustomer_id();
        }

        return 0;
    }

    public void setToken(String token) {
        this.token = token;
        Prefs.putString2("user_token", token);
    }

    public String getDisplayName() {
        if (user != null) {
            return user.getDisplayName();
        }

        return "";
    }

    public void setEmail(String email) {
        this.email = email;
        Prefs.putString2("user_email", email);
    }

    /**
     * Unlike getSavedEmail, this reads from the stored User, not from the value kept by setEmail.
     */
    public String getEmail() {
        if (user != null) {
            return user.getEmail();
        }

        return "";
    }

    public String getGenderLabel() {
        if (user != null) {
            switch (user.getGender()) {
                case 1:
                    return SimApplication.getInstance().getString(R.string.OM_17_01_09);
                case 2:
                    return SimApplication.getInstance().getString(R.string.OM_17_01_10);
                default:
                    return SimApplication.getInstance().getString(R.string.OM_17_01_11);
            }
        }
        return SimApplication.getInstance().getString(R.string.OM_17_01_11);
    }

    public String getHeadImageUrl() {
        if (user != null) {
            return user.getHeadimgurl();
        }

        return "";
    }

    public String getDateAdded() {
        if (user != null) {
            return user.getDate_added();
        }

        return "";
    }

    public void clearUser() {
        this.user = null;
        Prefs.putString2("user_info", "");
    }

    public void clearToken() {
        token = "";
        // Stores an empty string, so getToken re-reads Prefs and still gets empty text.
        Prefs.putString2("user_token", "");
    }

    public boolean isTokenEmpty() {
        return TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        // An empty field triggers a Prefs read on every call until a non-empty token is stored.
        if (TextUtils.isEmpty(token)) {
            token = Prefs.getStringOrDefault("user_token", "");
        }

        return token;
    }

    public String getSavedEmail() {
        if (TextUtils.isEmpty(email)) {
            email = Prefs.getStringOrDefault("user_email", "");
        }
        return email;
    }
}
