/*
 * Builds the launch intent for FormUserListActivity and reads its extras back. Setters store a
 * group id, template id, tier, selected user ids, condition detail and an excluded-user list, each
 * returning this for chaining. setExcludeUser derives its list from an assignees JSON array using
 * the tier already stored on this intent, so setTier must run first, or the tier reads as 0. The
 * static getters read the same keys from the delivered Intent.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormUserListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenFormUserListIntent extends EkoIntent {
    /**
     * Unlike the other keys, these two are public, so code outside this class can read or write
     * the tier and selected users under the same names.
     */
    public static final String TIER = "com.ekocustom.cpg.intent.extra..tier";
    public static final String SELECTED_USER = "com.ekocustom.cpg.intent.extra..selected_user";
    private static final String GROUP_ID = "com.ekocustom.cpg.intent.extra..group_id";
    private static final String TEMPLATE_ID = "com.ekocustom.cpg.intent.extra..templateId";
    private static final String CONDITION_DETAIL = "com.ekocustom.cpg.intent.extra..conditionDetail";
    private static final String EXCLUDE_USER = "com.ekocustom.cpg.intent.extra..exclude_user";

    public OpenFormUserListIntent(Context context) {
        super(context, FormUserListActivity.class);
    }

    public OpenFormUserListIntent setGroupId(String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getTemplateId(Intent intent) {
        return intent.getStringExtra(TEMPLATE_ID);
    }

    public OpenFormUserListIntent setTemplateId(String templateId) {
        putExtra(TEMPLATE_ID, templateId);
        return this;
    }

    public static int getTier(Intent intent) {
        return intent.getIntExtra(TIER, 0);
    }

    public OpenFormUserListIntent setTier(int tier) {
        putExtra(TIER, tier);
        return this;
    }

    public static ArrayList<String> getUserIds(Intent intent) {
        return intent.getStringArrayListExtra(SELECTED_USER);
    }

    public OpenFormUserListIntent setUserIds(ArrayList<String> userIds) {
        putStringArrayListExtra(SELECTED_USER, userIds);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    /**
     * Picks the exclusion list of the first assignee whose tier equals this intent's tier and
     * stores its entries as strings. Example: with tier 2 and assignees [{tier:1}, {tier:2,
     * excludedUsers:["a","b"]}], the loop stops at the second entry and the stored list is [a, b].
     * With no matching tier, the initial empty array stays and an empty list is stored.
     */
    public OpenFormUserListIntent setExcludeUser(JSONArray assignees) {
        JSONArray excludeAssignees = new JSONArray();
        ArrayList<String> excludeUsers = new ArrayList<>();
        // Reads the tier from this intent's own extras, which is 0 if setTier has not been called
        // yet.
        int tier = getTier(this);
        for (int i = 0; i < assignees.length(); i++) {
            JSONObject assignee = assignees.optJSONObject(i);
            if (tier == assignee.optInt("tier")) {
                excludeAssignees = assignee.optJSONArray("excludedUsers");
                break;
            }
        }
        // A matching assignee without "excludedUsers" gives null, which excludes no one.
        for (int i = 0; excludeAssignees != null && i < excludeAssignees.length(); i++) {
            // optString turns each entry into a string, so non-string ids are stored in their text
            // form.
            excludeUsers.add(excludeAssignees.optString(i));
        }
        // An empty list is still stored, so once this setter has run, getExcludeUser returns an
        // empty list rather than null.
        putStringArrayListExtra(EXCLUDE_USER, excludeUsers);
        return this;
    }

    public static ArrayList<String> getExcludeUser(Intent intent) {
        return intent.getStringArrayListExtra(EXCLUDE_USER);
    }

    public OpenFormUserListIntent setConditionDetail(String conditionDetail) {
        putExtra(CONDITION_DETAIL, conditionDetail);
        return this;
    }

    public static String getConditionDetail(Intent intent) {
        return intent.getStringExtra(CONDITION_DETAIL);
    }
}
