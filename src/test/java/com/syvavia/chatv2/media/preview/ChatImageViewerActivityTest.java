/*
 * Robolectric tests for the chat media viewer, run against the rule's test backend. setUp serves a
 * small PNG and a clip, then stores four messages in this order: image, video, file and a bot
 * image, so pager positions 0 to 3 follow that order. The tests cover page types and the start
 * page, how taps and drags toggle the toolbar, saving and sharing the image, and the empty and
 * unstored cases. Asynchronous loads are polled with TestBackend.await, and posted work is run by
 * idling the main looper.
 */
package com.syvavia.chatv2.media.preview;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ekocustom.cpg.R;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.syvavia.Models.MessageDB;
import com.syvavia.backend.BackendServer;
import com.syvavia.config.EkoConfig;
import com.syvavia.eko.Fragments.FileFragment;
import com.syvavia.eko.Fragments.ImageFragment;
import com.syvavia.eko.Fragments.VideoViewFragment;
import com.syvavia.eko.Utils.RealmUtil;
import com.syvavia.testing.TestBackend;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class ChatImageViewerActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final TestBackend backend = new TestBackend();
    private final BackendServer server = backend.server;
    private String tid;
    private byte[] png;
    private MessageDB image, video, file, bot;

    @Before
    public void setUp() throws Exception {
        // Each message goes into the thread of a freshly added group.
        tid = server.addGroup("Media", "group").getJSONObject("thread").getString("_id");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 5 by 3 bitmap at quality 100. The bytes are kept to compare saved and shared files
        // byte for byte, and the size identifies the loaded image.
        Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        server.putFile("pic.png", png);
        // Three arbitrary bytes, since the video page is only checked for its URI and player
        // state.
        server.putFile("clip.mp4", new byte[] {1, 2, 3});
        image = store("image", "pic.png", "pic.png");
        video = store("video", "clip.mp4", null);
        file = store("file", "doc-1", "Report.pdf");
        // Bot data in the shape BotMessage reads: an image whose original content points at the
        // served PNG by full URL.
        bot = store("bot", new JSONObject().put("type", "image").put("meta", new JSONObject()
                .put("originalContentUrl", server.url() + "/files/pic.png").put("previewImageUrl", "pic.png")).toString(), null);
    }

    private MessageDB store(String type, String data, String filename) {
        // Created on the backend and also written to the default realm, so the viewer finds it
        // locally.
        MessageDB message = MessageDB.fromJson(server.addMessage(tid, type, data, filename));
        RealmUtil.executeTransaction(Realm.getDefaultConfiguration(), realm -> realm.copyToRealmOrUpdate(message));
        return message;
    }

    private ChatImageViewerActivity open(MessageDB start) {
        // All four messages go in a fixed order, and setup() takes the activity to a resumed,
        // visible state.
        return Robolectric.buildActivity(ChatImageViewerActivity.class, new OpenChatImageViewerIntent(context)
                .addMessages(Arrays.asList(image, video, file, bot)).startAt(start.get_id())).setup().get();
    }

    private static View page(ChatImageViewerActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the type wins, which matters because positions 0 and 3 are
            // both ImageFragment.
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + type);
    }

    private static boolean visible(ChatImageViewerActivity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    @Test
    public void opensOnStartMessageWithOnePagePerId() {
        ChatImageViewerActivity activity = open(video);
        ChatImageViewerPagerAdapter adapter = (ChatImageViewerPagerAdapter) activity.getViewPager().getAdapter();
        assertEquals(4, adapter.getCount());
        // Opening at the video selects position 1, the second of the four ids.
        assertEquals(1, activity.getViewPager().getCurrentItem());
        assertEquals(video.get_id(), activity.getCurrentMessage().get_id());
        assertEquals("video", activity.getCurrentType());
        // getCurrentImageUrl returns the message data as stored, not the full URL.
        assertEquals("clip.mp4", activity.getCurrentImageUrl());
        assertTrue(adapter.getItem(0) instanceof ImageFragment);
        assertTrue(adapter.getItem(1) instanceof VideoViewFragment);
        assertTrue(adapter.getItem(2) instanceof FileFragment);
        assertTrue(adapter.getItem(3) instanceof ImageFragment);

        VideoView videoView = (VideoView) page(activity, VideoViewFragment.class);
        // The player gets the data resolved against the backend's files path.
        assertEquals(server.url() + "/files/clip.mp4", shadowOf(videoView).getVideoURIString());
        // Firing the prepared callback by hand shows the page starts playback once the video is
        // ready.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        // The file page shows the filename, not the data "doc-1".
        assertEquals("Report.pdf", ((TextView) page(activity, FileFragment.class)).getText().toString());
        ImageView imageView = (ImageView) page(activity, ImageFragment.class);
        // The image loads asynchronously, so its width is polled until the 5-pixel PNG arrives.
        TestBackend.await(() -> ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth() == 5);
        assertEquals(3, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getHeight());
    }

    private static void touch(ChatImageViewerActivity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at y 100; only the x distance differs between calls.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void tapTogglesToolbarAfterDelayDragDoesNot() {
        ChatImageViewerActivity activity = open(image);
        View bar = activity.findViewById(R.id.toolbar_container);

        // A 100-pixel drag leaves the toolbar fully shown even after a full second.
        touch(activity, 100, 200);
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1f, bar.getAlpha(), 0f);

        touch(activity, 100, 120);
        // A 20-pixel move counts as a tap. After 250 ms the bar is still opaque, and by 1000 ms it
        // is gone, so hiding waits and then runs.
        ShadowLooper.idleMainLooper(250, MILLISECONDS);
        assertEquals(1f, bar.getAlpha(), 0f);
        ShadowLooper.idleMainLooper(750, MILLISECONDS);
        assertEquals(View.GONE, bar.getVisibility());

        // A tap while the bar is hidden brings it back to full opacity.
        touch(activity, 100, 100);
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1f, bar.getAlpha(), 0f);
    }

    @Test
    public void saveWritesTheImageAndIsHiddenOnFilePage() throws Exception {
        ChatImageViewerActivity activity = open(image);
        assertTrue(visible(activity, R.id.action_save));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_save));
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Saved pic.png", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pic.png");
        // The saved copy in the public Pictures folder keeps the message's filename and the exact
        // PNG bytes.
        assertArrayEquals(png, Files.toByteArray(saved));

        activity.getViewPager().setCurrentItem(2);
        // Idling lets the page change rebuild the menu before save is checked on the file page.
        ShadowLooper.idleMainLooper();
        assertFalse(visible(activity, R.id.action_save));
    }

    @Test
    public void shareSendsTheFileOnlyWhileShareOutIsOn() throws Exception {
        ChatImageViewerActivity activity = open(image);
        assertFalse(visible(activity, R.id.action_share));

        // The share item depends on this feature preference, and commit writes it synchronously
        // before the menu is rebuilt.
        context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean(EkoConfig.FEATURE_PREFERENCE + "share_out", true).commit();
        activity.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        assertTrue(visible(activity, R.id.action_share));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The type is image/jpeg even though the shared file is a PNG.
        assertEquals("image/jpeg", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is exposed as a content URI under the shared path, with the message's filename.
        assertEquals("content://com.ekocustom.cpg.fileprovider/shared/pic.png", uri.toString());
        assertArrayEquals(png, ByteStreams.toByteArray(context.getContentResolver().openInputStream(uri)));

        // The bot's image page shares the same PNG, the one its meta points at.
        activity.getViewPager().setCurrentItem(3);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(png, ByteStreams.toByteArray(context.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void noIdsOpensEmptyWithoutSave() {
        // An intent with no messages gives an empty pager and no save item.
        ChatImageViewerActivity activity = Robolectric.buildActivity(ChatImageViewerActivity.class, new OpenChatImageViewerIntent(context)).setup().get();
        assertEquals(0, activity.getViewPager().getAdapter().getCount());
        assertFalse(visible(activity, R.id.action_save));
    }

    @Test
    public void idWithoutStoredImageGetsABlankPage() {
        // Created on the backend only, never stored locally.
        MessageDB missing = MessageDB.fromJson(server.addMessage(tid, "image", "gone.png", null));
        // A bot message that is not an image.
        MessageDB botText = store("bot", "{\"type\":\"text\"}", null);
        ChatImageViewerActivity activity = Robolectric.buildActivity(ChatImageViewerActivity.class, new OpenChatImageViewerIntent(context)
                .addMessages(Arrays.asList(missing, botText))).setup().get();
        // Neither id yields a loadable image, yet one fragment exists per id.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertFalse(visible(activity, R.id.action_save));
    }
}
