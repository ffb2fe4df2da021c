/*
 * Shows a single-choice list dialog and reports the chosen entry through an Rx observable. The
 * nested Builder collects a title and key/text items into a Bundle, wrapping the item list with
 * Parceler so it can survive as fragment arguments. When the dialog is built, the arguments are
 * unwrapped into an array that feeds the list. A click pushes the matching item into an
 * AsyncSubject. Dismissing completes the subject, so callers get one item or none.
 */
package com.syvavia.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.syvavia.App.SimpleEkoDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.Parcels;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class AlertListDialog extends SimpleEkoDialogFragment {
    private static final String TAG = AlertListDialog.class.getName();
    private static final String EXTRA_TITLE = "com.ekocustom.cpg.intent.extra.title";
    private static final String EXTRA_ITEMS = "com.ekocustom.cpg.intent.extra.items";

    /**
     * AsyncSubject replays only its last value, and only once completed, so subscribers to
     * result() see nothing until a click or dismissal ends it, even if they subscribe late.
     */
    private final AsyncSubject<ItemListData> selection = AsyncSubject.create();

    @Override
    protected void onBuildDialog(Bundle savedInstanceState, AlertDialog.Builder builder, LayoutInflater inflater) {
        final Bundle arguments = getArguments();
        final CharSequence title = arguments.getCharSequence(EXTRA_TITLE, "");
        // The list was stored by Builder.build() through Parcels.wrap and must be unwrapped with
        // the matching Parceler call.
        final ArrayList<ItemListData> arrayList = Parcels.unwrap(arguments.getParcelable(EXTRA_ITEMS));
        // Converted to an array because setItems takes CharSequence[], which ItemListData
        // satisfies by implementing CharSequence.
        final ItemListData[] itemListDatas = arrayList.toArray(new ItemListData[arrayList.size()]);

        builder.setTitle(title)
                .setItems(itemListDatas, new DialogInterface.OnClickListener() {
                    @SuppressWarnings({"Convert2MethodRef", "ResultOfMethodCallIgnored"})
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selection.onNext(itemListDatas[which]);
                        // Completing right after onNext releases the value at once; the later
                        // onCompleted from onDismiss then has no further effect.
                        selection.onCompleted();
                    }
                });

    }

    public AlertListDialog show(final @NonNull FragmentManager manager) {
        show(manager, TAG);
        return this;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Completes the subject when the dialog closes without a pick, so result() finishes empty
        // instead of staying open.
        selection.onCompleted();
    }

    public Observable<ItemListData> result() {
        return selection.asObservable();
    }

    @Parcel
    public static class ItemListData implements CharSequence {
        int key;
        String data;

        @ParcelConstructor
        private ItemListData(int key, String data) {
            this.key = key;
            this.data = data;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getData() {
            return this.data;
        }

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public int length() {
            return data.length();
        }

        @Override
        public char charAt(final int index) {
            return data.charAt(index);
        }

        @Override
        public CharSequence subSequence(final int start, final int end) {
            return data.subSequence(start, end);
        }

        @Override
        public String toString() {
            return data;
        }

    }

    public static Builder builder() {
        return new Builder();
    }

    public static ItemListData createItem(int key, String data) {
        return new ItemListData(key, data);
    }

    public static class Builder {
        private Bundle bundle = new Bundle();

        private ArrayList<ItemListData> arrayList = new ArrayList<>();

        private Builder() {
        }

        public Builder setTitle(String title) {
            bundle.putCharSequence(EXTRA_TITLE, title);
            return this;
        }

        public Builder addItem(ItemListData item) {
            arrayList.add(item);
            return this;
        }

        public Builder addItem(List<ItemListData> item) {
            arrayList.addAll(item);
            return this;
        }

        public AlertListDialog build() {
            // Parcels.wrap turns the plain ArrayList into a Parcelable so it fits in the Bundle;
            // onBuildDialog reverses this with Parcels.unwrap.
            Parcelable parceled = Parcels.wrap(arrayList);
            bundle.putParcelable(EXTRA_ITEMS, parceled);

            final AlertListDialog dialog = new AlertListDialog();
            dialog.setArguments(bundle);

            return dialog;
        }
    }

}
