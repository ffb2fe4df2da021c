/*
 * Tests each intent builder: the chained setters fill the target activity and extras, and the
 * static getters read them back from the started intent. Every case goes through open(), which
 * starts the intent from a plain activity, takes it from Robolectric's list of started intents and
 * checks its component before the extras are compared. Several builders are compared with one
 * Arrays.asList against another list, so one assertion covers every extra of a builder.
 */
package com.syvavia.eko.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvavia.Login.ChangePasswordWebViewActivity;
import com.syvavia.Models.GroupType;
import com.syvavia.NewGroup.GroupAssigneeChooserActivity;
import com.syvavia.NewGroup.GroupTaskAssigneeChooserActivity;
import com.syvavia.NewGroup.NewWorkspaceStep2Activity;
import com.syvavia.NewGroup.RecipientChooserActivity;
import com.syvavia.Thread.ArchivedThreadActivity;
import com.syvavia.chatv2.ui.activity.UserPickerActivity;
import com.syvavia.common.intent.OpenSecureWebView;
import com.syvavia.common.security.SecureWebViewActivity;
import com.syvavia.crypto.pinlock.activity.PinLockActivity;
import com.syvavia.crypto.pinlock.activity.PinLockSettingActivityV2;
import com.syvavia.form.activity.*;
import com.syvavia.form.model.FormFieldTemplateModel;
import com.syvavia.form.model.FormUserModel;
import com.syvavia.task.ui.activity.TaskAssigneeDetailActivity;
import com.syvavia.task.ui.activity.TaskCreateUserPickerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentBuildersTest {
    /**
     * A plain Activity is enough, since Robolectric records started intents instead of launching
     * the screens.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the intent from the activity and returns it as started, after checking its screen. */
    private Intent open(Intent intent, Class<?> screen) {
        activity.startActivity(intent);
        // getNextStartedActivity removes the intent it returns, so each open() sees only the
        // intent it just started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void eachBuilderOpensItsScreenWithItsExtras() throws Exception {
        Intent i = open(new NewWorkspaceStep2Intent(activity, "W").withType(GroupType.WORKSPACE).withImageId("img"), NewWorkspaceStep2Activity.class);
        // The name is returned directly, while type and image id come back wrapped and are
        // unwrapped with get().
        assertEquals("W", NewWorkspaceStep2Intent.getName(i));
        assertEquals(GroupType.WORKSPACE, NewWorkspaceStep2Intent.getType(i).get());
        assertEquals("img", NewWorkspaceStep2Intent.getImageId(i).get());

        assertEquals("g", OpenArchivedThreadIntent.getGroupId(open(new OpenArchivedThreadIntent(activity).withGroupId("g"), ArchivedThreadActivity.class)));

        i = open(new OpenFormCreateIntent(activity).setFormTemplateId("ft").setGroupId("g").setThreadId("t").setFormId("f").setDraft(true), FormCreateActivity.class);
        // The lists are compared with equals, so the boxed true and the string values must match
        // both in value and in type.
        assertEquals(Arrays.asList("ft", "g", "t", "f", true), Arrays.asList(OpenFormCreateIntent.getFormTemplateId(i),
                OpenFormCreateIntent.getGroupId(i), OpenFormCreateIntent.getThreadId(i), OpenFormCreateIntent.getFormId(i), OpenFormCreateIntent.isDraft(i)));

        i = open(new OpenFormDenyIntent(activity).setFormId("f").setFormActionId("a").setValue("v").setIndexOption(2).setLabel("l").setType("ty"), FormDenyActivity.class);
        assertEquals(Arrays.asList("f", "a", "v", 2, "l", "ty"), Arrays.asList(OpenFormDenyIntent.getFormId(i), OpenFormDenyIntent.getFormActionId(i),
                OpenFormDenyIntent.getValue(i), OpenFormDenyIntent.getIndexOption(i), OpenFormDenyIntent.getLabel(i), OpenFormDenyIntent.getType(i)));

        assertEquals("f", OpenFormInformationIntent.getFormId(open(new OpenFormInformationIntent(activity).setFormId("f"), FormInformationActivity.class)));

        // The data extra is a FormFieldTemplateModel and is checked through its template id, and
        // the JSONArray extra is compared through toString().
        i = open(new OpenFormPreviewIntent(activity).setResponseTier("rt").setTemplateId("tp").setData(new FormFieldTemplateModel("tp", "[]"))
                .setDueDate(5L).setSubject("s").setGroupId("g").setThreadId("t").setFormName("n").setSelectAll(new JSONArray("[1]"))
                .setIsSelectAll(true).setFormId("f").setDraft(true), FormPreviewActivity.class);
        // 5L must stay a Long for the list comparison to match getDueDate's result.
        assertEquals(Arrays.asList("rt", "tp", "tp", 5L, "s", "g", "t", "n", "[1]", true, "f", true), Arrays.asList(
                OpenFormPreviewIntent.getResponseTier(i), OpenFormPreviewIntent.getTemplateId(i), OpenFormPreviewIntent.getData(i).getTemplateId(),
                OpenFormPreviewIntent.getDueDate(i), OpenFormPreviewIntent.getSubject(i), OpenFormPreviewIntent.getGroupId(i),
                OpenFormPreviewIntent.getThreadId(i), OpenFormPreviewIntent.getFormName(i), OpenFormPreviewIntent.getSelectAll(i).toString(),
                OpenFormPreviewIntent.getIsSelectAll(i), OpenFormPreviewIntent.getFormId(i), OpenFormPreviewIntent.getIsDraft(i)));

        i = open(new OpenFormRecipientsDetailIntent(activity).setFormId("f").setTier(3), FormRecipientsDetailActivity.class);
        assertEquals(Arrays.asList("f", 3), Arrays.asList(OpenFormRecipientsDetailIntent.getFormId(i), OpenFormRecipientsDetailIntent.getTier(i)));

        i = open(new OpenFormUserListIntent(activity).setGroupId("g").setTemplateId("tp").setTier(1).setUserIds(new ArrayList<>(Arrays.asList("u")))
                .setConditionDetail("c"), FormUserListActivity.class);
        assertEquals(Arrays.asList("g", "tp", 1, Arrays.asList("u"), "c"), Arrays.asList(OpenFormUserListIntent.getGroupId(i),
                OpenFormUserListIntent.getTemplateId(i), OpenFormUserListIntent.getTier(i), OpenFormUserListIntent.getUserIds(i),
                OpenFormUserListIntent.getConditionDetail(i)));

        assertEquals("g", OpenGroupAssigneeChooserIntent.getGroupId(open(new OpenGroupAssigneeChooserIntent(activity, "g"), GroupAssigneeChooserActivity.class)));
        assertEquals("g", OpenGroupSelectAssigneeIntent.getGroupId(open(new OpenGroupSelectAssigneeIntent(activity, "g"), GroupSelectAssigneeActivity.class)));

        // The constructor takes template id, tier and the hierarchy flag; selected users are
        // checked through the first user's name.
        i = open(new OpenGroupHierarchyAssigneeChooserIntent(activity, "tp", 2, false)
                .setSelectedHierarchyUsers(new ArrayList<>(Arrays.asList(new FormUserModel("u", "U")))).setTitle("ti").setDescription("d")
                .setGroupId("g").setThreadId("t").setConditionDetail("c"), GroupHierarchyAssigneeChooserActivity.class);
        assertEquals(Arrays.asList("tp", 2, false, "U", "ti", "d", "g", "t", "c"), Arrays.asList(
                OpenGroupHierarchyAssigneeChooserIntent.getTemplateId(i), OpenGroupHierarchyAssigneeChooserIntent.getTier(i),
                OpenGroupHierarchyAssigneeChooserIntent.getIsHierarchy(i), OpenGroupHierarchyAssigneeChooserIntent.getSelectedHierarchyUsers(i).get(0).getName(),
                OpenGroupHierarchyAssigneeChooserIntent.getTitle(i), OpenGroupHierarchyAssigneeChooserIntent.getDescription(i),
                OpenGroupHierarchyAssigneeChooserIntent.getGroupId(i), OpenGroupHierarchyAssigneeChooserIntent.getThreadId(i),
                OpenGroupHierarchyAssigneeChooserIntent.getConditionDetail(i)));

        assertTrue(OpenPinLockIntent.isShowDialog(open(new OpenPinLockIntent(activity).setShowDialog(true), PinLockActivity.class)));
        assertTrue(PinLockSettingIntent.isShowDialog(open(new PinLockSettingIntent(activity).setShowDialog(true), PinLockSettingActivityV2.class)));
        assertTrue(OpenRecipientChooserIntent.getIsReturnModel(open(new OpenRecipientChooserIntent(activity).setIsReturnModel(true), RecipientChooserActivity.class)));

        i = open(new OpenSelectFormIntent(activity).setGroupId("g").setThreadId("t"), SelectFormTemplateActivity.class);
        assertEquals(Arrays.asList("g", "t"), Arrays.asList(OpenSelectFormIntent.getGroupId(i), OpenSelectFormIntent.getThreadId(i)));

        i = open(new OpenSelectUserSearchIntent(activity).setTitleToolbar("tt").setIsReturnModel(true), FormSelectUserSearchActivity.class);
        assertEquals("tt", OpenSelectUserSearchIntent.getTitleToolbar(i));
        assertTrue(OpenSelectUserSearchIntent.getIsReturnModel(i));

        i = open(new OpenSignatureActivityIntent(activity).setFormId("f").setActionId("a").setLabel("l").setType("ty").setValue("v").setIndex(4)
                .setSignatureRequire(true).setConfirmMessage("m").setReason("r"), FormSignatureActivity.class);
        assertEquals(Arrays.asList("f", "a", "l", "ty", "v", 4, true, "m", "r"), Arrays.asList(OpenSignatureActivityIntent.getFormId(i),
                OpenSignatureActivityIntent.getActionId(i), OpenSignatureActivityIntent.getLabel(i), OpenSignatureActivityIntent.getType(i),
                OpenSignatureActivityIntent.getValue(i), OpenSignatureActivityIntent.getIndex(i), OpenSignatureActivityIntent.getIsSignatureRequire(i),
                OpenSignatureActivityIntent.getConfirmMessage(i), OpenSignatureActivityIntent.getReason(i)));

        i = open(new OpenTaskGroupAssigneeChooserIntent(activity, "g").setTaskTitle("tt"), GroupTaskAssigneeChooserActivity.class);
        assertEquals(Arrays.asList("g", "tt"), Arrays.asList(OpenTaskGroupAssigneeChooserIntent.getGroupId(i), OpenTaskGroupAssigneeChooserIntent.getTaskTitle(i)));

        i = open(new OpenTaskUserPickerIntent(activity).setSelectedUserIds(new String[]{"u"}), TaskCreateUserPickerActivity.class);
        assertEquals(Arrays.asList("u"), OpenTaskUserPickerIntent.getSelectedUserIds(i));
        // The constructor that takes an activity class sends the same builder to that class
        // instead of its default screen.
        open(new OpenTaskUserPickerIntent(activity, UserPickerActivity.class), UserPickerActivity.class);

        assertEquals("tk", TaskAssigneeDetailIntent.getTaskId(open(new TaskAssigneeDetailIntent(activity, "tk"), TaskAssigneeDetailActivity.class)));

        // FORM_MAX_USERS is read back below as 100.
        i = open(new UserChooserIntent(activity, UserPickerActivity.class).setSelectedUserIds(new String[]{"u"}).setMaxUserSize(UserChooserIntent.FORM_MAX_USERS)
                .setIncludeMySelf(true).setIsHierarchy(true).setTierKey("k").setTier(2).setTitle("ti").setDescription("d")
                .setExcludeUserIds(new ArrayList<>(Arrays.asList("x"))).setIsSelectAll(true).setConditionDetail("c").setMinimumWeight(9), UserPickerActivity.class);
        // Selected ids set as an array come back as a list, and excluded ids come back as the list
        // that was set.
        assertEquals(Arrays.asList(Arrays.asList("u"), 100, true, true, "k", 2, "ti", "d", Arrays.asList("x"), true, "c", 9), Arrays.asList(
                UserChooserIntent.getSelectedUserIds(i), UserChooserIntent.getMaxUserSize(i), UserChooserIntent.getIncludeMySelf(i),
                UserChooserIntent.getIsHierarchy(i), UserChooserIntent.getTierKey(i), UserChooserIntent.getTier(i), UserChooserIntent.getTitle(i),
                UserChooserIntent.getDescription(i), UserChooserIntent.getExcludeUserIds(i), UserChooserIntent.getIsSelectAll(i),
                UserChooserIntent.getConditionDetail(i), UserChooserIntent.getMinimumWeight(i)));

        // withEkoHeaders() sets a flag that useEkoHeaders() reads back as true.
        i = open(new OpenSecureWebView(activity).withUrl("u").withDoneUrl("d").withTitle("ti").withEkoHeaders(), SecureWebViewActivity.class);
        assertEquals(Arrays.asList("u", "d", "ti", true), Arrays.asList(OpenSecureWebView.getUrl(i), OpenSecureWebView.getDoneUrl(i),
                OpenSecureWebView.getTitle(i), OpenSecureWebView.useEkoHeaders(i)));
    }

    /**
     * setExcludeUser keeps the excludedUsers of the first assignee whose tier equals the tier set
     * earlier in the chain. With tier 2 the first match gives b and c, and the later d entry is
     * ignored. Tier 3 matches nothing and tier 1 matches an entry with no excludedUsers, so both
     * give an empty list.
     */
    @Test
    public void formUserListKeepsTheExcludedUsersOfTheFirstAssigneeOfItsTier() throws Exception {
        JSONArray assignees = new JSONArray()
                .put(new JSONObject().put("tier", 1))
                .put(new JSONObject().put("tier", 2).put("excludedUsers", new JSONArray("[\"b\",\"c\"]")))
                .put(new JSONObject().put("tier", 2).put("excludedUsers", new JSONArray("[\"d\"]")));
        Intent i = open(new OpenFormUserListIntent(activity).setTier(2).setExcludeUser(assignees), FormUserListActivity.class);
        assertEquals(Arrays.asList("b", "c"), OpenFormUserListIntent.getExcludeUser(i));

        i = open(new OpenFormUserListIntent(activity).setTier(3).setExcludeUser(assignees), FormUserListActivity.class);
        assertEquals(Collections.emptyList(), OpenFormUserListIntent.getExcludeUser(i));
        i = open(new OpenFormUserListIntent(activity).setTier(1).setExcludeUser(assignees), FormUserListActivity.class);
        assertEquals(Collections.emptyList(), OpenFormUserListIntent.getExcludeUser(i));
    }

    @Test
    public void changePasswordWebViewOpensItsOwnScreenWithTheSecureWebViewExtras() {
        // The change-password builder writes the secure web view's extras, so OpenSecureWebView's
        // getters read them back, alongside the builder's own token extra.
        Intent i = open(new OpenChangePasswordWebViewIntent(activity, "token").withUrl("https://example.invalid/change").withEkoHeaders(),
                ChangePasswordWebViewActivity.class);
        assertEquals("token", OpenChangePasswordWebViewIntent.getPasswordExpireToken(i));
        assertEquals("https://example.invalid/change", OpenSecureWebView.getUrl(i));
        assertTrue(OpenSecureWebView.useEkoHeaders(i));
        // No title was set, so the title getter returns null.
        assertNull(OpenSecureWebView.getTitle(i));
    }
}
