/*
 * Carries the options of a user chooser screen as intent extras: preset and excluded user ids, a
 * size limit, flags for including the current user, hierarchy and select-all, a title and
 * description, a tier key and tier, a condition detail and a minimum weight. Each instance setter
 * stores one extra and returns this so calls chain, and each static getter reads it from the
 * intent the chooser receives, falling back to a default when the extra is absent. Subclasses pass
 * their own activity class and add screen-specific extras on top.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class UserChooserIntent extends EkoIntent {
    /**
     * Equals the default that getMaxUserSize returns, so passing it behaves the same as setting no
     * limit.
     */
    public static final int GLOBAL_MAX_USERS = Integer.MAX_VALUE;
    public static final int FORM_MAX_USERS = 100;
    private static final String EXTRA_MAX_USERS = "com.ekocustom.cpg.intent.extra..maxUsers";
    private static final String SELECTED_USER = "com.ekocustom.cpg.intent.extra..selectedUser";
    private static final String IS_INCLUDE_MY_SELF = "com.ekocustom.cpg.intent.extra..isIncludeMySelf";
    private static final String IS_HIERARCHY = "com.ekocustom.cpg.intent.extra..isHierarchy";
    public static final String TITLE = "com.ekocustom.cpg.intent.extra..title";
    private static final String DESCRIPTION = "com.ekocustom.cpg.intent.extra..description";
    private static final String EXCLUDED_USER = "com.ekocustom.cpg.intent.extra..excludedUser";
    private static final String SELECT_ALL_USER = "com.ekocustom.cpg.intent.extra..selectAll";
    private static final String CONDITION_DETAIL = "com.ekocustom.cpg.intent.extra..conditionDetail";
    private static final String MININUN_WEIGHT = "com.ekocustom.cpg.intent.extra..minimumWeight";
    public static final String TIER_KEY = "com.ekocustom.cpg.intent.extra..tierKey";
    public static final String TIER = "com.ekocustom.cpg.intent.extra..tier";

    public UserChooserIntent setSelectedUserIds(ArrayList<String> selectedUserIds) {
        putStringArrayListExtra(SELECTED_USER, selectedUserIds);
        return this;
    }

    /**
     * Guava copies the array into a fresh ArrayList, which the string-list extra requires; a null
     * array throws instead of storing null.
     */
    public UserChooserIntent setSelectedUserIds(String[] selectedUserIds) {
        putStringArrayListExtra(SELECTED_USER, Lists.newArrayList(selectedUserIds));
        return this;
    }

    /**
     * Returns null when no selection was stored, so callers must handle a missing list.
     */
    public static List<String> getSelectedUserIds(Intent intent) {
        return intent.getStringArrayListExtra(SELECTED_USER);
    }

    public UserChooserIntent setMaxUserSize(int maxUserSize) {
        putExtra(EXTRA_MAX_USERS, maxUserSize);
        return this;
    }

    /**
     * Without the extra the limit is Integer.MAX_VALUE; a caller that set FORM_MAX_USERS gets 100
     * back here instead.
     */
    public static int getMaxUserSize(Intent intent) {
        return intent.getIntExtra(EXTRA_MAX_USERS, Integer.MAX_VALUE);
    }

    public UserChooserIntent setIncludeMySelf(boolean includeMySelf) {
        putExtra(IS_INCLUDE_MY_SELF, includeMySelf);
        return this;
    }

    public static boolean getIncludeMySelf(Intent intent) {
        return intent.getBooleanExtra(IS_INCLUDE_MY_SELF, false);
    }


    public UserChooserIntent(Context context, Class<?> activityClass) {
        super(context, activityClass);
    }


    /**
     * The parameter is stored under the hierarchy key, and getIsHierarchy returns false when it
     * was never set.
     */
    public UserChooserIntent setIsHierarchy(boolean anyUserRole) {
        putExtra(IS_HIERARCHY, anyUserRole);
        return this;
    }

    public static boolean getIsHierarchy(Intent intent) {
        return intent.getBooleanExtra(IS_HIERARCHY, false);
    }

    public UserChooserIntent setTierKey(String tierKey) {
        putExtra(TIER_KEY, tierKey);
        return this;
    }

    public static String getTierKey(Intent intent) {
        return intent.getStringExtra(TIER_KEY);
    }

    public UserChooserIntent setTier(int tier) {
        putExtra(TIER, tier);
        return this;
    }

    /**
     * Returns 0 when no tier was set, so an explicit tier of 0 cannot be told apart from an absent
     * one.
     */
    public static int getTier(Intent intent) {
        return intent.getIntExtra(TIER, 0);
    }

    public static String getTitle(Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    public UserChooserIntent setTitle(String title) {
        putExtra(TITLE, title);
        return this;
    }

    public static String getDescription(Intent intent) {
        return intent.getStringExtra(DESCRIPTION);
    }

    public UserChooserIntent setDescription(String description) {
        putExtra(DESCRIPTION, description);
        return this;
    }

    /**
     * Stores the list as given; a null list becomes a null extra, and getExcludeUserIds returns
     * null in that case as well as when unset.
     */
    public UserChooserIntent setExcludeUserIds(ArrayList<String> excludeUsersId) {
        putStringArrayListExtra(EXCLUDED_USER, excludeUsersId);
        return this;
    }

    public static ArrayList<String> getExcludeUserIds(Intent intent) {
        return intent.getStringArrayListExtra(EXCLUDED_USER);
    }

    public UserChooserIntent setIsSelectAll(boolean selectAll) {
        putExtra(SELECT_ALL_USER, selectAll);
        return this;
    }

    public static boolean getIsSelectAll(Intent intent) {
        return intent.getBooleanExtra(SELECT_ALL_USER, false);
    }

    public UserChooserIntent setConditionDetail(String detail) {
        putExtra(CONDITION_DETAIL, detail);
        return this;
    }

    public static String getConditionDetail(Intent intent) {
        return intent.getStringExtra(CONDITION_DETAIL);
    }

    public UserChooserIntent setMinimumWeight(int weight) {
        putExtra(MININUN_WEIGHT, weight);
        return this;
    }

    /**
     * Like getTier, this defaults to 0 when no minimum weight was set.
     */
    public static int getMinimumWeight(Intent intent) {
        return intent.getIntExtra(MININUN_WEIGHT, 0);
    }
}
