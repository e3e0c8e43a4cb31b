/*
 * Checks the gallery screen against real files. Each test writes PNGs into the PhotoEffects folder
 * on external storage, builds MyWorkActivity and idles the main looper so the list fills. It then
 * clicks the thumbnail, share and delete controls in the grid. Opening, sharing and deleting are
 * observed through the intents the activity starts, the files left on disk and the adapter's item
 * count.
 */
package com.syneno.pipcamera.photoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.ui.activityes.MyWorkActivity;
import com.syneno.pipcamera.photoeffects.ui.activityes.ShareViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {
    private MyWorkActivity activity;

    private File galleryFolder() {
        // This is the folder the gallery reads. noFolderShowsNoItemFound writes nothing into it
        // and expects the empty state.
        return new File(Environment.getExternalStorageDirectory(), "PhotoEffects");
    }

    /** Writes a PNG of the given width into the gallery folder, or an empty file for width 0. */
    private File writeImage(String name, int width) throws IOException {
        File folder = galleryFolder();
        // mkdirs does no harm when an earlier write in the same test has already created the
        // folder.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Width 0 leaves a zero-byte file, which the gallery is expected to leave out of its
            // list.
            if (width > 0) {
                Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }

    private RecyclerView openGallery() {
        activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        // Idling runs the posted work that fills the list before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recyclerview_mycollage);
    }

    private View item(RecyclerView grid, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers use only the first items.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsNonEmptyFilesReversedAndOpensThem() throws Exception {
        writeImage("a.png", 20);
        writeImage("b.png", 20);
        writeImage("empty.png", 0);
        ArrayList<String> expected = new ArrayList<>();
        // listFiles order is not specified, so the expectation is built from the same call and
        // then reversed. For [a, b, empty], the non-empty [a, b] becomes [b, a], the order the
        // gallery must show.
        for (File file : galleryFolder().listFiles()) {
            if (file.length() > 0) {
                expected.add(file.getAbsolutePath());
            }
        }
        Collections.reverse(expected);

        RecyclerView grid = openGallery();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noItemFound).getVisibility());
        for (int i = 0; i < 2; i++) {
            ImageView thumbnail = (ImageView) item(grid, i, R.id.gallery_image);
            // Thumbnails load off the main thread. This polls up to 100 times at 50 ms, about 5
            // seconds, and idles the looper each time so a loaded image can be delivered.
            for (int wait = 0; wait < 100 && thumbnail.getDrawable() == null; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(thumbnail.getDrawable());
            thumbnail.performClick();
            // Each call takes the next started intent from the queue, so each loop pass sees only
            // the intent from its own click.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShareViewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(expected.get(i), opened.getStringExtra("FinalImage"));
            // The same intent starts ShareViewActivity, to show that the path decodes to the
            // written 20-pixel-wide image.
            ShareViewActivity shareView = Robolectric.buildActivity(ShareViewActivity.class, opened).setup().get();
            ImageView shown = shareView.findViewById(R.id.iv_finalImage);
            assertEquals(20, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void noFolderShowsNoItemFound() {
        openGallery();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noItemFound).getVisibility());
    }

    @Test
    public void shareSendsFileThroughProvider() throws Exception {
        writeImage("a.png", 20);
        RecyclerView grid = openGallery();
        item(grid, 0, R.id.shareClick).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser that wraps an ACTION_SEND intent, whose stream is a
        // content URI rather than a file path.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The URI carries the app's provider authority, and its path ends with the shared file's
        // name.
        assertEquals("com.syneno.pipcamera.photoeffects.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/a.png"));
    }

    /**
     * Taps delete on the first item and answers its confirmation dialog. This screen uses the
     * androidx AlertDialog, unlike the colour dialogs in the other test.
     */
    private void askToDelete(RecyclerView grid, int button) {
        item(grid, 0, R.id.deleteClick).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksThenRemovesFileAndItem() throws Exception {
        File image = writeImage("a.png", 20);
        RecyclerView grid = openGallery();

        // Cancelling keeps both the file and the list entry.
        askToDelete(grid, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(image.exists());
        assertEquals(1, grid.getAdapter().getItemCount());

        // Confirming removes the file from disk and the item from the adapter. With nothing left,
        // the empty-state view shows again.
        askToDelete(grid, DialogInterface.BUTTON_POSITIVE);
        assertFalse(image.exists());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noItemFound).getVisibility());
    }

    @Test
    public void backClosesScreen() {
        openGallery();
        activity.findViewById(R.id.iv_arrowBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
