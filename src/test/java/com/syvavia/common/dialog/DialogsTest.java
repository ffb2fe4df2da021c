/*
 * Tests that dialog fragments show the right texts and colours on a real host activity and report
 * the user's choice through Observables. Each test builds a fragment, shows it through the
 * activity's fragment manager, and calls shown() to run the pending transaction so the dialog
 * exists. It then clicks a button or list row, runs the main looper again, and reads what the
 * fragment's streams emit through values(). The host activity is the only state the tests share,
 * and setUp() rebuilds it for every test.
 */
package com.syvavia.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.syvavia.config.EkoConfig;
import com.syvavia.config.EkoFeature;
import com.syvavia.core.service.rxsocket.BackendErrorType;
import com.syvavia.form.activity.FormDenyActivity;
import com.syvavia.thread_.dialog.MessageActionDialogFragment;
import com.syvavia.thread_.dialog.MessageActionDialogFragment.Action;
import com.syvavia.util.Colors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Rebuilt before each test, so fragments shown by one test never sit in the fragment manager
     * of the next.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit the transactions that show() starts.
        activity = Robolectric.buildActivity(FormDenyActivity.class).setup().get();
    }

    /**
     * show() only queues a fragment transaction; idling the main looper runs it, and until then
     * getDialog() has no dialog to return. The cast holds for the fragments used here because each
     * one builds an androidx AlertDialog.
     */
    private AlertDialog shown(DialogFragment fragment) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) fragment.getDialog();
    }

    /**
     * Subscribes and returns the list as soon as subscribe() returns, so it holds only what the
     * Observable emits during subscription, such as a result that has already been produced.
     */
    private static <T> List<T> values(Observable<T> observable) {
        List<T> values = new ArrayList<>();
        observable.subscribe(values::add);
        return values;
    }

    /**
     * Three fragments cover the three ways to close a confirm dialog: positive gives true on both
     * result() and confirm(), negative gives false on result() and nothing on confirm(), and back
     * gives false on result().
     */
    @Test
    public void confirmDialogReportsConfirmCancelAndBackInActionColour() {
        ConfirmDialogFragment confirmed = ConfirmDialogFragment.builder().setTitle("T").setText("X").build().show(activity.getSupportFragmentManager());
        AlertDialog dialog = shown(confirmed);
        assertEquals(Colors.INSTANCE.action(), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets any work the click posts to the main looper finish before the streams
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), values(confirmed.result()));
        assertEquals(Arrays.asList(true), values(confirmed.confirm()));

        ConfirmDialogFragment cancelled = ConfirmDialogFragment.builder().build().show(activity.getSupportFragmentManager());
        shown(cancelled).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), values(cancelled.result()));
        // confirm() stays empty here because it emits only for the positive button, while result()
        // reports both outcomes.
        assertEquals(Arrays.asList(), values(cancelled.confirm()));

        ConfirmDialogFragment backed = ConfirmDialogFragment.builder().build().show(activity.getSupportFragmentManager());
        // Pressing back cancels the dialog, and result() reports that the same way as the negative
        // button.
        shown(backed).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), values(backed.result()));
    }

    @Test
    public void confirmDialogReportsTheClickedItem() {
        ConfirmDialogFragment fragment = ConfirmDialogFragment.builder().setItems(new CharSequence[]{"a", "b"}).build()
                .show(activity.getSupportFragmentManager());
        ListView list = shown(fragment).getListView();
        // Position 1 with id 1 is the second of the two items, so the reported Item must carry
        // position 1 and text "b".
        list.performItemClick(null, 1, 1);
        ConfirmDialogFragment.Item item = values(fragment.itemClicked()).get(0);
        assertEquals(1, item.getPosition());
        assertEquals("b", item.getItem());
    }

    @Test
    public void confirmDialogFromBackendErrorTypeShowsItsTexts() {
        Context context = activity;
        // The message and both button labels come from the enum's string resource ids, resolved
        // with the same context that built the dialog.
        AlertDialog dialog = shown(ConfirmDialogFragment.fromBackendErrorType(context, BackendErrorType.NETWORK).build()
                .show(activity.getSupportFragmentManager()));
        assertEquals(context.getString(BackendErrorType.NETWORK.getDescription()),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(context.getString(BackendErrorType.NETWORK.getPositiveButtonTitle()),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(context.getString(BackendErrorType.NETWORK.getNegativeButtonTitle()),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void alertListDialogEmitsThePickedItem() {
        // addItem takes either a single item or a list, and rows follow the order of the calls, so
        // row 1 is the item with key 8.
        AlertListDialog fragment = AlertListDialog.builder().setTitle("Pick")
                .addItem(AlertListDialog.createItem(7, "seven"))
                .addItem(Arrays.asList(AlertListDialog.createItem(8, "eight")))
                .build().show(activity.getSupportFragmentManager());
        shown(fragment).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<AlertListDialog.ItemListData> picked = values(fragment.result());
        assertEquals(1, picked.size());
        assertEquals(8, picked.get(0).getKey());
    }

    /**
     * Writes the share-out feature flag to the preferences file under the feature prefix plus the
     * feature's API key, using commit() so it is on disk before the fragment is built. It then
     * collects the adapter's Action items in display order and clicks row 1.
     */
    private List<Action> shownActions(boolean shareOut) {
        activity.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean(EkoConfig.FEATURE_PREFERENCE + EkoFeature.SHARE_OUT.getApiKey(), shareOut).commit();
        MessageActionDialogFragment fragment = MessageActionDialogFragment.builder()
                .addShare().addDelete().addTask().addCopy().addAcknowledge().build()
                .show(activity.getSupportFragmentManager());
        // The list is found by walking the window's view tree instead of being taken from the
        // dialog itself.
        ListView list = findList(shown(fragment).getWindow().getDecorView());
        List<Action> actions = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            actions.add((Action) list.getAdapter().getItem(i));
        }
        // Row 1 is COPY in both expected orders, so the same result assertion holds whether SHARE
        // is shown or not.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList(Action.COPY), values(fragment.result()));
        return actions;
    }

    @Test
    public void messageActionsComeInFixedOrderWithShareOnlyWhenSharingOut() {
        // Actions are added as share, delete, task, copy, acknowledge, but they appear in one
        // fixed order, and SHARE is inserted before DELETE only when the flag is true.
        assertEquals(Arrays.asList(Action.ACKNOWLEDGE, Action.COPY, Action.TASK, Action.DELETE), shownActions(false));
        assertEquals(Arrays.asList(Action.ACKNOWLEDGE, Action.COPY, Action.TASK, Action.SHARE, Action.DELETE), shownActions(true));
        // Adding a single action is enough for the builder to report itself non-empty.
        assertFalse(MessageActionDialogFragment.builder().addTask().isEmpty());
    }

    /**
     * Depth-first search that returns the first ListView in pre-order, the view itself included,
     * or null if the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
