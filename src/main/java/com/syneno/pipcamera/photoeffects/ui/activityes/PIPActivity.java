package com.syneno.pipcamera.photoeffects.ui.activityes;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public class PIPActivity extends Activity {

    /** Returns "filePath/name" for each entry in the asset folder, or none if it can't be listed. */
    public static ArrayList<String> getAssetList(Context context, String filePath) {
        ArrayList<String> pathList = new ArrayList<>();
        try {
            for (String file : context.getAssets().list(filePath)) {
                // For "font" and "a.ttf" this gives "font/a.ttf", the relative asset path that
                // AssetManager.open takes.
                pathList.add(filePath + "/" + file);
            }
        } catch (IOException e) {
            // A listing failure leaves the list empty.
            e.printStackTrace();
        }
        return pathList;
    }
}
