/*
 * Drives CreateFontActivity under Robolectric the way a user would: typing text, moving sliders,
 * confirming or cancelling colour dialogs, switching tabs and saving. Each test gets a fresh
 * activity from start(). The helpers idle the main looper after actions whose effect is posted,
 * such as RecyclerView layout or dialog button handling. The checks read the styled preview
 * TextView and, for saving, the static result that CreateFontActivity.getBitmap returns.
 */
package com.syneno.pipcamera.photoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.ui.activityes.CreateFontActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateFontActivityTest {
    private CreateFontActivity activity;
    private TextView preview;

    @Before
    public void start() {
        // view1 is static, so it would outlive the previous test's activity; clearing it first
        // keeps one test's state out of the next.
        CreateFontActivity.view1 = null;
        activity = Robolectric.buildActivity(CreateFontActivity.class).setup().get();
        preview = activity.findViewById(R.id.txtPreview);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void type(String text) {
        ((EditText) view(R.id.txtContent)).setText(text);
    }

    /** Clicks a tab, lets the panel lay out, and taps the first item of its grid. */
    private void tapFirstItem(int tab, int grid) {
        view(tab).performClick();
        // Idling runs the posted layout pass. Without it the grid has no children yet and
        // getChildAt(0) returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = view(grid);
        recyclerView.getChildAt(0).performClick();
    }

    /** Opens the colour picker from the view, types the colour in its hex field and presses a button. */
    private void pickColor(int opener, String hex, int button) {
        view(opener).performClick();
        // getLatestDialog returns the dialog that the click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText found in the dialog's view tree is taken as the hex field. Typing a
        // full #AARRGGBB value there updates the picker's current colour.
        findEditText(dialog.getWindow().getDecorView()).setText(hex);
        dialog.getButton(button).performClick();
        // Dialog button clicks are handled through a posted message, so the looper is idled before
        // the caller reads the preview.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first EditText it meets, or null when the tree holds
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typingShowsTextInPreview() {
        type("Hello");
        assertEquals("Hello", preview.getText().toString());
    }

    @Test
    public void spacingAndSizeSlidersStylePreview() {
        SeekBar size = view(R.id.sb_size);
        // The size slider starts at 18 of a maximum of 80. The text size is in scaled pixels, so
        // 18 becomes 18 × scaledDensity pixels.
        assertEquals(18, size.getProgress());
        assertEquals(80, size.getMax());
        float scaled = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(18 * scaled, preview.getTextSize(), 0.01f);

        ((SeekBar) view(R.id.seekbar1)).setProgress(7);
        // The expected mapping takes progress 7 to a letter spacing of exactly 3 em.
        assertEquals(3f, preview.getLetterSpacing(), 0f);
        size.setProgress(40);
        // Progress 40 gives 40 × scaledDensity pixels, by the same rule as the default size.
        assertEquals(40 * scaled, preview.getTextSize(), 0.01f);
    }

    @Test
    public void shadowSlidersKeepEachOthersValues() {
        ((SeekBar) view(R.id.shadowblur)).setProgress(5);
        ((SeekBar) view(R.id.shadowx)).setProgress(3);
        ((SeekBar) view(R.id.shadowy)).setProgress(4);
        // setShadowLayer sets radius, dx, dy and colour together, so each shadow slider must
        // reapply the other values when it changes. With no colour picked, the shadow colour stays
        // black.
        assertEquals(5f, preview.getShadowRadius(), 0f);
        assertEquals(3f, preview.getShadowDx(), 0f);
        assertEquals(4f, preview.getShadowDy(), 0f);
        assertEquals(Color.BLACK, preview.getShadowColor());
    }

    @Test
    public void textColorPickerSetsColorOnOkOnly() {
        int before = preview.getCurrentTextColor();
        // Cancel must leave the text colour as it was, even though the typed hex changed the
        // picker's selection.
        pickColor(R.id.iv_textColor, "#FF3366CC", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(before, preview.getCurrentTextColor());

        pickColor(R.id.iv_textColor, "#FF3366CC", DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFF3366CC, preview.getCurrentTextColor());

        // An alpha as low as 0x05 is kept, so the colour is passed through without being forced
        // opaque.
        pickColor(R.id.iv_textColor, "#05112233", DialogInterface.BUTTON_POSITIVE);
        assertEquals(0x05112233, preview.getCurrentTextColor());
    }

    @Test
    public void shadowColorPickerSetsShadowColor() {
        ((SeekBar) view(R.id.shadowblur)).setProgress(6);
        // Changing the shadow colour must keep the blur radius that was set just before.
        pickColor(R.id.lin_shadowcolor, "#FF00AA00", DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFF00AA00, preview.getShadowColor());
        assertEquals(6f, preview.getShadowRadius(), 0f);

        // A fully transparent shadow colour is accepted as given.
        pickColor(R.id.lin_shadowcolor, "#00112233", DialogInterface.BUTTON_POSITIVE);
        assertEquals(0x00112233, preview.getShadowColor());
    }

    @Test
    public void fontTapSetsAssetTypeface() {
        Typeface before = preview.getTypeface();
        tapFirstItem(R.id.lin_fonts, R.id.recyclerview_font);
        assertNotNull(preview.getTypeface());
        // The first asset font must replace the typeface object the preview started with.
        assertNotEquals(before, preview.getTypeface());
    }

    @Test
    public void shaderTapFillsPreviewText() {
        tapFirstItem(R.id.lin_color, R.id.recyclerview_color);
        // Only the shader's type is checked; the tiled bitmap itself is not compared.
        assertTrue(preview.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void eachTabShowsOnlyItsPanel() {
        int[] tabs = {R.id.lin_format, R.id.lin_fonts, R.id.lin_color};
        int[] panels = {R.id.format_layout, R.id.font_layout, R.id.shader_layout};
        // shown = -1 checks the state before any tab click, and Math.max maps it to panel 0, so
        // the format panel is expected to be visible at start. For shown = 1 the font tab is
        // clicked, and only panel 1 may be VISIBLE while the others are GONE.
        for (int shown = -1; shown < tabs.length; shown++) {
            if (shown >= 0) {
                view(tabs[shown]).performClick();
            }
            for (int i = 0; i < panels.length; i++) {
                boolean visible = i == Math.max(shown, 0);
                assertEquals(visible ? View.VISIBLE : View.GONE, view(panels[i]).getVisibility());
            }
        }
    }

    /**
     * Native graphics mode makes drawing produce real pixels, so the saved bitmap can be compared
     * with a blank one of the same size and config.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveRendersPreviewForCaller() {
        type("Hello");
        // Idling lets the preview lay out with its new text, so it has its final size before
        // saving.
        shadowOf(Looper.getMainLooper()).idle();
        view(R.id.btnSave).performClick();

        // A successful save finishes the screen with RESULT_OK and leaves the image in a static
        // field for the caller to read.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap bitmap = CreateFontActivity.getBitmap();
        assertEquals(preview.getWidth(), bitmap.getWidth());
        assertEquals(preview.getHeight(), bitmap.getHeight());
        assertFalse(bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig())));
    }

    @Test
    public void saveWithBlankTextKeepsScreen() {
        // Text of only spaces counts as blank: the screen stays open and getBitmap stays null.
        type("   ");
        view(R.id.btnSave).performClick();
        assertFalse(activity.isFinishing());
        assertNull(CreateFontActivity.getBitmap());
    }

    @Test
    public void backClosesScreen() {
        // The back image closes the screen without saving.
        view(R.id.imgback).performClick();
        assertTrue(activity.isFinishing());
    }
}
