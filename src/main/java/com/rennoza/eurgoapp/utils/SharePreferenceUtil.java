/*
 * Persists app state in one private preferences file through a singleton: an ApiUrl and the user
 * as Gson JSON, search keywords and login accounts as comma-joined most-recent-first lists of at
 * most ten, and a first-launch flag. init must run before getInstance, and every write goes
 * through the one shared editor with commit, so it reaches storage before the method returns.
 */
package com.rennoza.eurgoapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rennoza.eurgoapp.entities.apis.url.ApiUrl;
import com.rennoza.eurgoapp.entities.member.User;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.LinkedList;

public class SharePreferenceUtil {

    private static final String KEY_URL = "URL_JSON";
    private static final String KEY_USER_JSON = "USER_JSON";
    private static final String KEY_SEARCH = "SEARCH_GOODS";
    private static final String KEY_LOGIN = "LOGIN_ACCOUNT";
    private static final String KEY_FIRST_LAUNCH = "FIRST_LAUNCH";

    private static SharePreferenceUtil instance;

    /**
     * Static and set by the constructor, so they hold the preferences of the context passed to the
     * single effective init call.
     */
    private static SharedPreferences preferences;

    private static SharedPreferences.Editor editor;

    private Gson gson;

    @SuppressLint("CommitPrefEdits")
    private SharePreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        editor = preferences.edit();
        gson = new Gson();

    }

    /**
     * Throws RuntimeException until init has been called; later init calls keep the first instance
     * and its context.
     */
    public static synchronized SharePreferenceUtil getInstance() {
        if (instance == null) {
            throw new RuntimeException("please init first!");
        }
        return instance;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SharePreferenceUtil(context);
        }
    }

    public void saveApiUrl(ApiUrl apiUrl) {
        String string = gson.toJson(apiUrl);
        editor.putString(KEY_URL, string).commit();
    }

    public void saveUser(User user) {
        String string = gson.toJson(user);
        editor.putString(KEY_USER_JSON, string).commit();
    }

    /**
     * Moves the keyword to the front, removing an earlier copy, and drops the oldest past ten: [a,
     * b, c] plus b gives "b,a,c". A keyword containing a comma reads back as several entries.
     */
    public void addSearchKeyword(String keyword) {
        LinkedList<String> list = getSearchHistory();
        list.remove(keyword);
        list.addFirst(keyword);
        if (list.size() > 10) {
            list.removeLast();
        }

        StringBuilder builder = new StringBuilder();
        for (String keywordItem : list) {
            builder.append(keywordItem).append(",");
        }
        // The list holds at least the new keyword here, so there is always a trailing comma to
        // delete.
        builder.deleteCharAt(builder.length() - 1);
        editor.putString(KEY_SEARCH, builder.toString()).commit();
    }

    /**
     * Returns null when no user JSON has been saved.
     */
    public User getUser() {
        String userJson = preferences.getString(KEY_USER_JSON, null);
        User user = null;
        if (!TextUtils.isEmpty(userJson)) {
            user = gson.fromJson(userJson, User.class);
        }

        return user;
    }

    /**
     * Same most-recent-first, ten-entry rule as search keywords, applied to login accounts.
     */
    public void addLoginAccount(String account) {
        LinkedList<String> list = getLoginAccounts();
        list.remove(account);
        list.addFirst(account);
        if (list.size() > 10) {
            list.removeLast();
        }

        StringBuilder builder = new StringBuilder();
        for (String accountItem : list) {
            builder.append(accountItem).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        editor.putString(KEY_LOGIN, builder.toString()).commit();
    }

    public void removeLoginAccount(String account) {
        LinkedList<String> list = getLoginAccounts();
        list.remove(account);

        StringBuilder builder = new StringBuilder();
        for (String accountItem : list) {
            builder.append(accountItem).append(",");
        }
        // Removing the only account leaves nothing to trim, so the guard keeps deleteCharAt off an
        // empty builder; the stored result then reads back as an empty list.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        editor.putString(KEY_LOGIN, builder.toString()).commit();
    }

    /**
     * The flag defaults to true when absent and is set false on the first call, so only that call
     * returns true until the preferences are cleared.
     */
    public boolean checkAndMarkFirstLaunch() {
        boolean isFirstLaunch = preferences.getBoolean(KEY_FIRST_LAUNCH, true);
        if (isFirstLaunch) {
            editor.putBoolean(KEY_FIRST_LAUNCH, false).commit();
        }
        return isFirstLaunch;
    }

    /**
     * Each call parses a new mutable list from the stored string; split drops trailing empty
     * entries.
     */
    public LinkedList<String> getSearchHistory() {
        LinkedList<String> list = new LinkedList<>();
        String history = preferences.getString(KEY_SEARCH, null);
        if (!TextUtils.isEmpty(history)) {
            Collections.addAll(list, history.split(","));
        }
        return list;
    }

    public void clearSearchHistory() {
        editor.remove(KEY_SEARCH).commit();
    }

    public LinkedList<String> getLoginAccounts() {
        LinkedList<String> list = new LinkedList<>();
        String accountsString = preferences.getString(KEY_LOGIN, null);
        if (!TextUtils.isEmpty(accountsString)) {
            Collections.addAll(list, accountsString.split(","));
        }
        return list;
    }

    /**
     * Returns null when no ApiUrl JSON has been saved.
     */
    public ApiUrl getApiUrl() {
        String apiUrlJson = preferences.getString(KEY_URL, null);
        ApiUrl apiUrl = null;
        if (!TextUtils.isEmpty(apiUrlJson)) {
            apiUrl = gson.fromJson(apiUrlJson, ApiUrl.class);
        }

        return apiUrl;
    }
}
