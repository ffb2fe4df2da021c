/*
 * Shows chat media messages in a pager with a toolbar and a save/share menu. A tap toggles the
 * toolbar, and a swipe does not. The toolbar fades in or out 300 ms after the tap. The menu is
 * rebuilt whenever the page changes. Save appears only for image and video messages and hands the
 * current URL to FileManager. Share appears only when the SHARE_OUT feature is enabled, and it
 * sends the current message through a FileAction.
 */
package com.syvavia.chatv2.media.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syvavia.Models.MessageDB;
import com.syvavia.Models.MessageType;
import com.syvavia.config.EkoConfig;
import com.syvavia.config.EkoFeature;
import com.syvavia.eko.Utils.AnimationHelper;
import com.syvavia.file.FileAction;
import com.syvavia.file.FileManager;
import com.syvavia.file.MediaType;
import com.syvavia.rx.BaseObserver;
import com.google.common.base.Objects;
import com.google.common.base.Strings;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatImageViewerActivity extends BaseChatImageViewerActivity {

    @BindView(com.ekocustom.cpg.R.id.toolbar_container)
    View toolbarContainer;

    /**
     * Holds at most one pending toolbar fade, because it is cleared before each new fade is added
     * and again on destroy.
     */
    private CompositeSubscription toolbarVisibilityCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setToolbarVisibility(boolean visible) {
        resetToolbarVisibilitySubscription(visible);
    }

    private void resetToolbarVisibilitySubscription(final boolean visible) {
        // Clearing first cancels a timer that has not fired yet, so a second tap within 300 ms
        // replaces the earlier fade instead of queuing after it.
        toolbarVisibilityCompositeSubscription.clear();

        // The timer emits once on the main thread and then completes, so the fade runs in
        // onCompleted, 300 ms after the tap, and itself lasts 300 ms.
        toolbarVisibilityCompositeSubscription.add(Observable.timer(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Long>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (visible) {
                    AnimationHelper.fadeInAnimation(toolbarContainer, 300);
                } else {
                    AnimationHelper.fadeOutAnimation(toolbarContainer, 300);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending timer from animating the toolbar after the activity is
        // destroyed.
        toolbarVisibilityCompositeSubscription.clear();

        super.onDestroy();
    }

    /**
     * Set on the down event of a gesture and read on its up event, so that the up handler can
     * measure how far the finger moved.
     */
    private boolean isTouchDown;
    private float x;
    private float y;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouchDown = true;

            x = event.getX();
            y = event.getY();

        } else if (event.getAction() == MotionEvent.ACTION_UP && isTouchDown) {
            // For example, a down at (100,200) and an up at (120,190) give deltas of -20 and 10,
            // both within 30, so this is a tap. An up at (150,200) gives -50 and counts as a
            // swipe.
            float deltaX = x - event.getX();
            float deltaY = y - event.getY();

            // Movement within 30px on both axes counts as a tap, which toggles the toolbar
            boolean isScrollingX = (deltaX > 30 || deltaX < -30);
            boolean isScrollingY = (deltaY > 30 || deltaY < -30);

            if (!isScrollingX && !isScrollingY) {
                // The new state is the opposite of the current visibility, so a tap while the
                // toolbar is visible asks for it to be hidden.
                boolean newVisibility = toolbarContainer.getVisibility() != View.VISIBLE;
                setToolbarVisibility(newVisibility);
            }

            isTouchDown = false;
        }

        // The event is always passed on, so the pager still gets every swipe and tap.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.syvavia.eko.R.menu.menu_chat_image_viewer, menu);

        setVisibilityOfMenuItem(menu, com.syvavia.eko.R.id.action_save, savingAllowed());
        setVisibilityOfMenuItem(menu, com.syvavia.eko.R.id.action_share, shareOutEnabled());

        // This method runs again after each invalidateOptionsMenu call. Without clearing, each
        // page change would stack one more listener on the pager.
        getViewPager().clearOnPageChangeListeners();
        getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Rebuilding the menu re-checks save and share visibility for the newly selected
                // message.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Consumed even when the current type is neither image nor video, in which case nothing is
        // saved.
        if (id == com.syvavia.eko.R.id.action_save) {

            if (Objects.equal(MessageType.fromApiString(getCurrentType()), MessageType.IMAGE)) {
                saveImage();
            } else if (Objects.equal(MessageType.fromApiString(getCurrentType()), MessageType.VIDEO)) {
                saveVideo();
            }

            return true;
        } else if (id == com.syvavia.eko.R.id.action_share) {
            share();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveImage() {
        FileManager fileManager = new FileManager(this, getSupportFragmentManager());
        fileManager.saveImage(getViewPager(), getCurrentImageUrl());
    }

    private void saveVideo() {
        FileManager fileManager = new FileManager(this, getSupportFragmentManager());
        fileManager.saveVideo(getViewPager(), getCurrentImageUrl());
    }

    private boolean shareOutEnabled() {
        EkoConfig ekoConfig = new EkoConfig();
        // Share shows only when the SHARE_OUT feature config reports enabled, queried with false
        // as the argument.
        return ekoConfig.getFeatureConfig(EkoFeature.SHARE_OUT).isEnabled(false);
    }

    private void setVisibilityOfMenuItem(Menu menu, int id, boolean visible) {
        // findItem returns null if the inflated menu lacks the id, and that case is skipped.
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    private boolean savingAllowed() {
        return (Objects.equal(MessageType.fromApiString(getCurrentType()), MessageType.IMAGE)) ||
                (Objects.equal(MessageType.fromApiString(getCurrentType()), MessageType.VIDEO));
    }

    private void share() {
        MessageDB currentMessage = getCurrentMessage();
        // The media type comes from the message's API type string and feeds both the send action
        // and the fallback file name.
        MediaType mediaType = MediaType.fromMessageType(MessageType.fromApiString(currentMessage.getType()));

        FileManager fileManager = new FileManager(this, getSupportFragmentManager());

        // Shares with an ACTION_SEND file action keyed by the message id, with the message data as
        // content.
        FileAction fileAction = new FileAction.Builder()
                .setId(currentMessage.get_id())
                .setAction(Intent.ACTION_SEND)
                .setFileName(getFileName(currentMessage, mediaType))
                .setData(currentMessage.getData())
                .setMediaType(mediaType)
                .build();

        fileManager.performAction(fileAction);
    }

    private String getFileName(MessageDB messageDB, MediaType mediaType) {
        // A generated name is used when the meta is missing, its filename is null, or the filename
        // is empty. Otherwise the meta filename is kept as is.
        final boolean isMetaAvailable = messageDB.getMeta() != null && messageDB.getMeta().getFilename() != null;

        String fileName = isMetaAvailable ? messageDB.getMeta().getFilename() : null;
        if (Strings.nullToEmpty(fileName).isEmpty()) {
            return FileManager.generateFileNameByMediaType(mediaType);
        } else {
            return fileName;
        }
    }
}
