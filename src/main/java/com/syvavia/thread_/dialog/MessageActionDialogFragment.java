/*
 * Shows a dialog listing actions for one message and reports the one the user taps. Callers set a
 * title and the wanted actions on a Builder, which records each action as a key in the argument
 * bundle; build attaches that bundle to a new fragment. onBuildDialog turns the keys present into
 * list rows in a fixed order. Callers show the fragment and subscribe to result(), which emits the
 * tapped action and completes, after which the dialog dismisses itself.
 */
package com.syvavia.thread_.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.syvavia.App.SimpleEkoDialogFragment;
import com.syvavia.common.view.TextViews;
import com.syvavia.config.EkoConfig;
import com.syvavia.config.EkoFeature;
import com.syvavia.eko.R;
import com.syvavia.util.Colors;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class MessageActionDialogFragment extends SimpleEkoDialogFragment {

  public static final String TAG = MessageActionDialogFragment.class.getName();

  /**
   * Argument keys for the actions; when the list is built only their presence is checked, and the
   * label ids stored under them are not read.
   */
  private static final String EXTRA_ACKNOWLEDGE = "com.ekocustom.cpg.intent.extra.acknowledge";
  private static final String EXTRA_REPLY = "com.ekocustom.cpg.intent.extra.reply";
  private static final String EXTRA_VIEW_ACKNOWLEDGEMENT = "com.ekocustom.cpg.intent.extra.view_acknowledgement";
  private static final String EXTRA_COPY = "com.ekocustom.cpg.intent.extra.copy";
  private static final String EXTRA_FORWARD = "com.ekocustom.cpg.intent.extra.forward";
  private static final String EXTRA_TASK = "com.ekocustom.cpg.intent.extra.task";
  private static final String EXTRA_RETRY = "com.ekocustom.cpg.intent.extra.retry";
  private static final String EXTRA_DELETE = "com.ekocustom.cpg.intent.extra.delete";
  private static final String EXTRA_EDIT = "com.ekocustom.cpg.intent.extra.edit";
  private static final String EXTRA_TRANSLATE = "com.ekocustom.cpg.intent.extra.translate";
  /**
   * The title reuses the platform key Intent.EXTRA_TITLE.
   */
  private static final String EXTRA_TITLE = Intent.EXTRA_TITLE;
  private static final String EXTRA_SAVE = "com.ekocustom.cpg.intent.extra.save";
  private static final String EXTRA_SHARE= "com.ekocustom.cpg.intent.extra.share";

  /**
   * AsyncSubject emits only its last value, and only on completion. Subscribers therefore get
   * exactly the tapped action, late subscribers still receive it, and nothing is emitted if the
   * dialog closes without a tap. Each instance has its own subject, so result() must be called on
   * the instance that is shown.
   */
  private final AsyncSubject<Action> action = AsyncSubject.create();

  @Override protected void onBuildDialog(Bundle savedInstanceState, AlertDialog.Builder builder, LayoutInflater inflater) {
    Bundle args = getArguments();
    // Falls back to an empty title when none was set.
    final CharSequence title = args.getCharSequence(EXTRA_TITLE, "");
    // Row order comes from the order of the checks below, not from the order of Builder calls:
    // addDelete().addCopy() lists Copy above Delete.
    final List<Action> actions = new ArrayList<>();
    if (args.containsKey(EXTRA_ACKNOWLEDGE)) actions.add(Action.ACKNOWLEDGE);
    if (args.containsKey(EXTRA_VIEW_ACKNOWLEDGEMENT)) actions.add(Action.VIEW_ACKNOWLEDGEMENT);
    if (args.containsKey(EXTRA_REPLY)) actions.add(Action.REPLY);
    if (args.containsKey(EXTRA_COPY)) actions.add(Action.COPY);
    if (args.containsKey(EXTRA_FORWARD)) actions.add(Action.FORWARD);
    if (args.containsKey(EXTRA_TASK)) actions.add(Action.TASK);
    if (args.containsKey(EXTRA_RETRY)) actions.add(Action.RETRY);
    if (args.containsKey(EXTRA_SAVE)) actions.add(Action.SAVE);
    // Share needs both its key and the SHARE_OUT feature switched on.
    if (args.containsKey(EXTRA_SHARE) && shareOutEnabled()) actions.add(Action.SHARE);
    if (args.containsKey(EXTRA_DELETE)) actions.add(Action.DELETE);
    if (args.containsKey(EXTRA_EDIT)) actions.add(Action.EDIT);
    if (args.containsKey(EXTRA_TRANSLATE)) actions.add(Action.TRANSLATE);
    MessageActionAdapter adapter = new MessageActionAdapter(getContext(), android.R.layout.simple_list_item_1, actions);
    ListView list = new ListView(getContext());
    // Together these two calls remove the separators between rows.
    list.setDivider(null);
    list.setDividerHeight(0);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same actions list the adapter displays, so the tapped row maps to
        // its action.
        action.onNext(actions.get(position));
        // Completing is what makes the AsyncSubject release the value to subscribers.
        action.onCompleted();
        dismiss();
      }
    });
    builder.setView(list);
    builder.setTitle(title);
  }

  public MessageActionDialogFragment show(FragmentManager fm) {
    show(fm, TAG);
    return this;
  }

  public Observable<Action> result() {
    return action.asObservable();
  }

  public static MessageActionDialogFragment.Builder builder() {
    return new MessageActionDialogFragment.Builder();
  }

  /**
   * Each action carries the string resource used as its row label; UNKNOWN uses R.string.empty and
   * no Builder method adds it.
   */
  public enum Action {

    UNKNOWN(R.string.empty),
    ACKNOWLEDGE(R.string.general_ack),
    VIEW_ACKNOWLEDGEMENT(R.string.general_view_ack),
    COPY(R.string.general_copy),
    FORWARD(R.string.general_forward),
    REPLY(R.string.general_reply),
    TASK(R.string.task_turn_message_to_task),
    RETRY(R.string.general_retry),
    DELETE(R.string.general_delete),
    EDIT(R.string.general_edit),
    TRANSLATE(R.string.general_translate),
    SAVE(R.string.general_download),
    SHARE(R.string.general_share);

    private final int labelRes;

    Action(int labelRes) {
      this.labelRes = labelRes;
    }

    public int getLabelRes() {
      return labelRes;
    }

    /**
     * Linear search over all values; a label id that matches none returns UNKNOWN.
     */
    public static Action fromLabelRes(int labelRes) {
      for (Action action : values()) {
        if (action.labelRes == labelRes) return action;
      }
      return UNKNOWN;
    }
  }

  /**
   * Inner, non-static class, so getView can use the fragment's layout inflater and resources.
   */
  private class MessageActionAdapter extends ArrayAdapter<Action> {
    private final Context context;
    private final int resource;
    private final List<Action> actions;

    private MessageActionAdapter(@NonNull Context context, int resource, @NonNull List<Action> objects) {
      super(context, resource, objects);
      this.context = context;
      this.resource = resource;
      this.actions = objects;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      // Rows are reused when possible; a new row is inflated without a parent.
      if (convertView == null) convertView = getLayoutInflater().inflate(resource, null);
      TextView text = convertView.findViewById(android.R.id.text1);
      text.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
      // The row text is the action's label, passed with the action colour and a one-item list
      // holding the acknowledge label as the text to match.
      TextViews.setTextAndHighlightFirstMatch(text,
          getResources().getString(actions.get(position).getLabelRes()),
          Colors.INSTANCE.action(),
          Lists.newArrayList(getResources().getString(Action.ACKNOWLEDGE.getLabelRes())));
      return convertView;
    }
  }

  public static class Builder {

    /**
     * Each add method stores the action's label id under its own key; adding the same action twice
     * only overwrites that key, so no row appears twice.
     */
    private Bundle bundle = new Bundle();

    private Builder() { }

    public Builder setTitle(CharSequence title) {
      bundle.putCharSequence(EXTRA_TITLE, title);
      return this;
    }

    public Builder addAcknowledge() {
      bundle.putInt(EXTRA_ACKNOWLEDGE, Action.ACKNOWLEDGE.getLabelRes());
      return this;
    }

    public Builder addViewAcknowledgement() {
      bundle.putInt(EXTRA_VIEW_ACKNOWLEDGEMENT, Action.VIEW_ACKNOWLEDGEMENT.getLabelRes());
      return this;
    }

    public Builder addCopy() {
      bundle.putInt(EXTRA_COPY, Action.COPY.getLabelRes());
      return this;
    }

    public Builder addForward() {
      bundle.putInt(EXTRA_FORWARD, Action.FORWARD.getLabelRes());
      return this;
    }

    public Builder addTask() {
      bundle.putInt(EXTRA_TASK, Action.TASK.getLabelRes());
      return this;
    }

    public Builder addRetry() {
      bundle.putInt(EXTRA_RETRY, Action.RETRY.getLabelRes());
      return this;
    }

    public Builder addDelete() {
      bundle.putInt(EXTRA_DELETE, Action.DELETE.getLabelRes());
      return this;
    }

    public Builder addEdit() {
      bundle.putInt(EXTRA_EDIT, Action.EDIT.getLabelRes());
      return this;
    }

    public Builder addReply() {
      bundle.putInt(EXTRA_REPLY, Action.REPLY.getLabelRes());
      return this;
    }

    public Builder addTranslate() {
      bundle.putInt(EXTRA_TRANSLATE, Action.TRANSLATE.getLabelRes());
      return this;
    }

    public Builder addSave() {
      bundle.putInt(EXTRA_SAVE, Action.SAVE.getLabelRes());
      return this;
    }

    public Builder addShare() {
      bundle.putInt(EXTRA_SHARE, Action.SHARE.getLabelRes());
      return this;
    }

    /**
     * True when no action key is present; a title on its own does not count.
     */
    public boolean isEmpty() {
      return !(bundle.containsKey(EXTRA_ACKNOWLEDGE)
          || bundle.containsKey(EXTRA_VIEW_ACKNOWLEDGEMENT)
          || bundle.containsKey(EXTRA_COPY)
          || bundle.containsKey(EXTRA_FORWARD)
          || bundle.containsKey(EXTRA_TASK)
          || bundle.containsKey(EXTRA_RETRY)
          || bundle.containsKey(EXTRA_DELETE)
          || bundle.containsKey(EXTRA_REPLY)
          || bundle.containsKey(EXTRA_EDIT)
          || bundle.containsKey(EXTRA_TRANSLATE)
          || bundle.containsKey(EXTRA_SAVE)
          || bundle.containsKey(EXTRA_SHARE));
    }

    /**
     * Attaches the collected bundle as the new fragment's arguments, which onBuildDialog reads.
     */
    public MessageActionDialogFragment build() {
      MessageActionDialogFragment fragment = new MessageActionDialogFragment();
      fragment.setArguments(bundle);
      return fragment;
    }
  }

  private boolean shareOutEnabled() {
    // Looked up through a new EkoConfig each time the dialog is built, with false passed to
    // isEnabled for the SHARE_OUT feature.
    return new EkoConfig().getFeatureConfig(EkoFeature.SHARE_OUT).isEnabled(false);
  }
}
