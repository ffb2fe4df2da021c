/*
 * Builds the launch intent for GroupHierarchyAssigneeChooserActivity and reads its extras back.
 * The constructor always stores the template id, tier and hierarchy flag. The other values are
 * optional and are set through chained setters that return this. Several of those setters override
 * UserChooserIntent setters so that they write to the keys this class's static getters read. The
 * selected users travel as a Parceler-wrapped list.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.GroupHierarchyAssigneeChooserActivity;
import com.syvavia.form.model.FormUserModel;

import java.util.ArrayList;

import org.parceler.Parcels;

public class OpenGroupHierarchyAssigneeChooserIntent extends UserChooserIntent {
    private static final String MODEL_USERS = "com.ekocustom.cpg.intent.extra..modelUser";
    private static final String TEMPLATE_ID = "com.ekocustom.cpg.intent.extra..templateId";
    private static final String GROUP_ID = "com.ekocustom.cpg.intent.extra..groupId";
    private static final String THREAD_ID = "com.ekocustom.cpg.intent.extra..threadId";
    private static final String TIER = "com.ekocustom.cpg.intent.extra..tier";
    private static final String IS_HIERARCHY = "com.ekocustom.cpg.intent.extra..hierarchy";
    private static final String DESCRIPTION = "com.ekocustom.cpg.intent.extra..description";
    private static final String CONDITION_DETAIL = "com.ekocustom.cpg.intent.extra..conditionDetail";
    private static final String TITLE = "com.ekocustom.cpg.intent.extra..title";

    public OpenGroupHierarchyAssigneeChooserIntent(Context context,
                                                   String templateId,
                                                   int tier,
                                                   boolean isHierarchy) {
        super(context, GroupHierarchyAssigneeChooserActivity.class);
        this.putExtra(TEMPLATE_ID, templateId);
        // The tier and hierarchy flag are required constructor arguments, so every intent from
        // this class carries them.
        this.putExtra(TIER, tier);
        this.putExtra(IS_HIERARCHY, isHierarchy);
    }

    public OpenGroupHierarchyAssigneeChooserIntent setSelectedHierarchyUsers(ArrayList<FormUserModel> model) {
        // Parceler wraps the whole list into one Parcelable; getSelectedHierarchyUsers unwraps it
        // under the same key.
        this.putExtra(MODEL_USERS, Parcels.wrap(model));
        return this;
    }

    public static ArrayList<FormUserModel> getSelectedHierarchyUsers(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra(MODEL_USERS));
    }

    public static String getTemplateId(Intent intent) {
        return intent.getStringExtra(TEMPLATE_ID);
    }

    public static int getTier(Intent intent) {
        return intent.getIntExtra(TIER, 0);
    }

    /**
     * Falls back to true, unlike the false default used for the other flags. This matters only for
     * an Intent not built by this class's constructor, which always stores the flag.
     */
    public static boolean getIsHierarchy(Intent intent) {
        return intent.getBooleanExtra(IS_HIERARCHY, true);
    }

    public static String getDescription(Intent intent) {
        return intent.getStringExtra(DESCRIPTION);
    }

    public static String getTitle(Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    /**
     * Overrides the UserChooserIntent setter with a narrower return type, so chaining keeps this
     * subclass type, and stores the title under the TITLE key that getTitle reads.
     */
    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setTitle(String title) {
        this.putExtra(TITLE, title);
        return this;
    }

    /**
     * The tier key is written as an inline string literal rather than a constant, so any reader
     * must use the identical string; no getter in this class reads it.
     */
    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setTierKey(String tierKey) {
        this.putExtra("com.ekocustom.cpg.intent.extra..tierKey", tierKey);
        return this;
    }

    /**
     * Stored under DESCRIPTION, so getDescription reads it back from the delivered Intent.
     */
    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setDescription(String description) {
        this.putExtra(DESCRIPTION, description);
        return this;
    }

    public OpenGroupHierarchyAssigneeChooserIntent setGroupId(String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public OpenGroupHierarchyAssigneeChooserIntent setThreadId(String threadId) {
        putExtra(THREAD_ID, threadId);
        return this;
    }

    public static String getThreadId(Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }

    /**
     * Overrides the parent setter so the detail lands under this class's CONDITION_DETAIL key, the
     * one getConditionDetail reads.
     */
    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setConditionDetail(String conditionDetail) {
        this.putExtra(CONDITION_DETAIL, conditionDetail);
        return this;
    }

    public static String getConditionDetail(Intent intent) {
        return intent.getStringExtra(CONDITION_DETAIL);
    }

}
