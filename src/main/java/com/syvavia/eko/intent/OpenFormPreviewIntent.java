/*
 * Builds the launch intent for FormPreviewActivity and reads its extras back on the receiving
 * side. Each instance setter stores one value under a private key and returns this, so a caller
 * can chain setters before starting the activity. The matching static getter takes the delivered
 * Intent and reads the same key. Strings and primitives go in as plain extras, the form template
 * model is wrapped with Parceler, and the select-all JSON array travels as its text and is parsed
 * again on read. Getters for absent primitives fall back to 0 or false.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormPreviewActivity;
import com.syvavia.form.model.FormFieldTemplateModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.parceler.Parcels;

import timber.log.Timber;

public class OpenFormPreviewIntent extends EkoIntent {
    /**
     * The keys are private to this class, so its setter and getter pairs are their only writers
     * and readers here; renaming one must keep both sides on the same constant.
     */
    private static final String DATA = "com.ekocustom.cpg.intent.extra..data";
    private static final String TEMPLATE_ID = "com.ekocustom.cpg.intent.extra..template_id";
    private static final String DUE_DATE = "com.ekocustom.cpg.intent.extra..due_date";
    private static final String SUBJECT = "com.ekocustom.cpg.intent.extra..subject";
    private static final String GROUP_ID = "com.ekocustom.cpg.intent.extra..group_id";
    private static final String THREAD_ID = "com.ekocustom.cpg.intent.extra..thread_id";
    private static final String NAME = "com.ekocustom.cpg.intent.extra..name";
    private static final String SELECT_ALL = "com.ekocustom.cpg.intent.extra..select_all";
    private static final String IS_SELECT_ALL = "com.ekocustom.cpg.intent.extra..is_select_all";
    private static final String FORM_ID = "com.ekocustom.cpg.intent.extra..form_id";
    private static final String IS_DRAFT = "com.ekocustom.cpg.intent.extra..draft";
    private static final String RESPONSE_TIER = "com.ekocustom.cpg.intent.extra..response_tier";

    public OpenFormPreviewIntent(Context context) {
        super(context, FormPreviewActivity.class);
    }

    public OpenFormPreviewIntent setResponseTier(String responseTier) {
        putExtra(RESPONSE_TIER, responseTier);
        return this;
    }

    public static String getResponseTier(Intent intent) {
        return intent.getStringExtra(RESPONSE_TIER);
    }

    public OpenFormPreviewIntent setTemplateId(String templateId) {
        putExtra(TEMPLATE_ID, templateId);
        return this;
    }

    public static String getTemplateId(Intent intent) {
        return intent.getStringExtra(TEMPLATE_ID);
    }

    public OpenFormPreviewIntent setData(FormFieldTemplateModel data) {
        // Parceler wraps the model in a Parcelable so it can go into the extras; getData unwraps
        // it under the same key.
        putExtra(DATA, Parcels.wrap(FormFieldTemplateModel.class, data));
        return this;
    }

    public static FormFieldTemplateModel getData(Intent intent) {
        // Unwraps the Parcelable written by setData and returns the model instance rebuilt from
        // the parcel.
        return Parcels.unwrap(intent.getParcelableExtra(DATA));
    }

    public OpenFormPreviewIntent setDueDate(long dueDate) {
        putExtra(DUE_DATE, dueDate);
        return this;
    }

    public static long getDueDate(Intent intent) {
        // Returns 0 when no due date was set, so callers cannot tell an unset date from a stored
        // 0.
        return intent.getLongExtra(DUE_DATE, 0);
    }

    public OpenFormPreviewIntent setSubject(String subject) {
        putExtra(SUBJECT, subject);
        return this;
    }

    public static String getSubject(Intent intent) {
        return intent.getStringExtra(SUBJECT);
    }

    public OpenFormPreviewIntent setGroupId(String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public OpenFormPreviewIntent setThreadId(String threadId) {
        putExtra(THREAD_ID, threadId);
        return this;
    }

    public static String getThreadId(Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }

    public OpenFormPreviewIntent setFormName(String name) {
        putExtra(NAME, name);
        return this;
    }

    public static String getFormName(Intent intent) {
        return intent.getStringExtra(NAME);
    }

    public OpenFormPreviewIntent setSelectAll(JSONArray selectAll) {
        // Stored as JSON text because Intent extras take no JSONArray; a two-item array becomes
        // text such as [1,2], which getSelectAll parses back.
        putExtra(SELECT_ALL, selectAll.toString());
        return this;
    }

    /**
     * Parses the stored JSON text back into an array. If the text does not parse, the
     * JSONException is logged and an empty array is returned, so callers get an array rather than
     * an exception.
     */
    public static JSONArray getSelectAll(Intent intent) {
        String selectAll = intent.getStringExtra(SELECT_ALL);
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(selectAll);
        } catch (JSONException e) {
            Timber.e(e);
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }

    public OpenFormPreviewIntent setIsSelectAll(boolean isSelectAll) {
        // Kept apart from the select-all array, so the flag and the array contents are set and
        // read independently of each other.
        putExtra(IS_SELECT_ALL, isSelectAll);
        return this;
    }

    public static boolean getIsSelectAll(Intent intent) {
        // Defaults to false when the flag was never set; getIsDraft below uses the same false
        // default.
        return intent.getBooleanExtra(IS_SELECT_ALL, false);
    }

    public OpenFormPreviewIntent setFormId(String formId) {
        putExtra(FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    public OpenFormPreviewIntent setDraft(boolean isDraft) {
        putExtra(IS_DRAFT, isDraft);
        return this;
    }

    public static boolean getIsDraft(Intent intent) {
        return intent.getBooleanExtra(IS_DRAFT, false);
    }
}
