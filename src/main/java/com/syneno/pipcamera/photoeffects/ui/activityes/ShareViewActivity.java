/*
 * Opened from the gallery with an intent, this screen does all its work once in onCreate: it
 * inflates its layout, finds the image view and decodes the file into it.
 */
package com.syneno.pipcamera.photoeffects.ui.activityes;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.syneno.pipcamera.photoeffects.R;

/** Shows the saved image whose path comes in the extra "FinalImage". */
public class ShareViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_view);
        ImageView finalImage = findViewById(R.id.iv_finalImage);
        // The file is decoded at full size on the main thread, with no sampling. If BitmapFactory
        // cannot decode it, it returns null and the view is left empty.
        finalImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("FinalImage")));
    }
}
