/*
 * Robolectric tests of AvatarToolbar attached to a freshly set-up Activity. They cover the title
 * and timed subtitle text, the back button, and the avatar image. The avatar image is fetched from
 * the TestBackend rule's BackendServer. JUnit builds a new instance of this class for each test,
 * so every test gets its own activity and toolbar after the rule has cleared the realm and started
 * the server. Steps that the toolbar carries out later are driven by running the main looper.
 */
package com.syvavia.eko.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syvavia.Models.GroupDB;
import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;
import com.syvavia.testing.TestBackend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvatarToolbarTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * setup() takes the activity through create, start and resume, so the toolbar is built from a
     * live activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AvatarToolbar toolbar = new AvatarToolbar(activity);

    /**
     * Reads the text of the view with the given id, which must be a TextView.
     */
    private String text(int id) {
        return ((TextView) toolbar.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleAndSubtitlesInTurn() {
        TextView title = toolbar.findViewById(R.id.toolbar_title_textview);
        // The argument never reaches the title view: the assertions below still see the preset
        // text, drawn in a transparent colour.
        toolbar.setTitle("ignored");
        assertEquals("Acme Holdings", title.getText().toString());
        assertEquals(Color.TRANSPARENT, title.getCurrentTextColor());
        toolbar.setToolbarTitle("Team");
        assertEquals("Team", title.getText().toString());

        toolbar.setSubtitle("3 members", true);
        // The second subtitle is queued instead of replacing the first. It appears only after the
        // main looper has advanced one second of virtual time, so subtitles take turns on a timer.
        toolbar.setSubtitle("online", true);
        assertEquals("3 members", text(R.id.toolbar_sub_title_textview));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("online", text(R.id.toolbar_sub_title_textview));
    }

    @Test
    public void backFinishesOnlyTheSetActivity() {
        View back = toolbar.findViewById(R.id.toolbar_navigation_icon);
        // The toolbar was built from this activity, yet a click finishes nothing until setActivity
        // is called.
        back.performClick();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        toolbar.setActivity(activity);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void avatarShowsThePlaceholderOrTheCoverPhoto() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3×2 PNG is encoded so that the decoded bitmap's width and height show it came from the
        // served file and not from a resource.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        backend.server.putFile("cover.png", png.toByteArray());
        AvatarView avatar = toolbar.findViewById(R.id.toolbar_avatar);

        // An empty coverPhoto selects the placeholder drawable, and it is set at once with no
        // network round trip.
        toolbar.setAvatar(GroupDB.fromJson(new JSONObject().put("coverPhoto", "")));
        assertEquals(R.drawable.ic_avatar_placeholder, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        toolbar.setAvatar(GroupDB.fromJson(new JSONObject().put("coverPhoto", "cover.png")));
        // Loading is asynchronous, so the test polls the main looper for up to ten seconds until a
        // bitmap three pixels wide is shown.
        TestBackend.await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 3);
        assertEquals(2, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight());
    }
}
