/*
 * Checks that CheckBoxView applies the checkBoxTint attribute to its inner checkbox. It also
 * checks that showProgressBar swaps the spinner with the checkbox and toggles whether the view is
 * clickable.
 */
package com.syvavia.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.widget.CompoundButtonCompat;

import com.syvavia.eko.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckBoxViewTest {
    @Test
    public void tintAndSpinner() {
        CheckBoxView view = new CheckBoxView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.checkBoxTint, "#FF0000").build());
        assertEquals(0xFFFF0000, CompoundButtonCompat.getButtonTintList(view.getCheckBox()).getDefaultColor());

        View spinner = view.findViewById(R.id.progress);
        view.showProgressBar(true);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // INVISIBLE rather than GONE: the hidden checkbox keeps its layout space while the spinner
        // shows.
        assertEquals(View.INVISIBLE, view.getCheckBox().getVisibility());
        // While the spinner shows, the whole view stops taking clicks.
        assertFalse(view.isClickable());
        view.showProgressBar(false);
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertEquals(View.VISIBLE, view.getCheckBox().getVisibility());
        assertTrue(view.isClickable());
    }
}
