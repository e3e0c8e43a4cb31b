/*
 * Shows the saved images in a two-column grid, taken from a folder under external storage named
 * after the app's name string. onCreate collects the non-empty files into arrayList, reverses the
 * listing order, and either shows the empty-state view or attaches ImageGalleryAdapter. The
 * adapter reads and changes that same list: tapping an image opens ShareViewActivity with its
 * path, the share icon sends it through a FileProvider URI, and the delete icon asks for
 * confirmation before removing the file and the list entry. Adapter positions and list indices
 * must stay the same for every handler to work on the right file.
 */
package com.syneno.pipcamera.photoeffects.ui.activityes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.utils.AdUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyWorkActivity extends AppCompatActivity {
    RecyclerView recyclerviewlist;
    GridLayoutManager gridLayoutManager;
    ImageGalleryAdapter imageGalleryAdapter;
    ArrayList<String> arrayList;
    ImageView iv_arrowBack;
    LinearLayout noItemFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_storage);

        AdUtils.getInstance().interstitialLoad(this, 3);
        iv_arrowBack = findViewById(R.id.iv_arrowBack);
        noItemFound = findViewById(R.id.noItemFound);
        recyclerviewlist = findViewById(R.id.recyclerview_mycollage);
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerviewlist.setLayoutManager(gridLayoutManager);
        RelativeLayout adsLayout = findViewById(R.id.adsLayout);


        iv_arrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        arrayList = new ArrayList<>();
        // When the folder is missing, not a directory or unreadable, listFiles() returns null, the
        // list stays empty and the empty-state view is shown.
        File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        File[] files = file.listFiles();
        if (files != null) {
            for (File savedFile : files) {
                // Skips entries that no longer exist or have zero length, so empty files never
                // reach the grid.
                if (savedFile.exists() && savedFile.length() > 0) {
                    arrayList.add(savedFile.getAbsolutePath());
                }
            }
        }
        if (arrayList.size() == 0) {
            noItemFound.setVisibility(View.VISIBLE);
        } else {
            // Reverses whatever order listFiles returned, so the last entry listed appears first.
            Collections.reverse(arrayList);
            // An adapter is created only when at least one file was found. With an empty folder
            // the grid has no adapter.
            imageGalleryAdapter = new ImageGalleryAdapter(this);
            recyclerviewlist.setAdapter(imageGalleryAdapter);
        }
    }


    /**
     * Has no list of its own. It reads the outer arrayList, so any change to that list must be
     * followed by notify calls like the ones in the delete handler.
     */
    public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ImageHolder> {

        /**
         * These view references are set again on each bind to the views of the holder being bound.
         */
        ImageView imageView, deleteClick, shareClick;
        Context context;

        ImageGalleryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ImageGalleryAdapter.ImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ImageHolder(LayoutInflater.from(this.context).inflate(R.layout.item_mystorageimage, null));
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, final int i) {
            // Binding is posted to the current thread's Handler, so it runs on a later message.
            // Index i is the one captured at bind time, and the click handlers use that index.
            new Handler().post(new Runnable() {
                public void run() {
                    imageView = holder.itemView.findViewById(R.id.gallery_image);
                    deleteClick = holder.itemView.findViewById(R.id.deleteClick);
                    shareClick = holder.itemView.findViewById(R.id.shareClick);
                    // Glide loads the file path into a center-cropped thumbnail and caches it on
                    // disk.
                    Glide.with(context).load(arrayList.get(i)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The "FinalImage" extra carries the file's absolute path, not a URI.
                            startActivity(new Intent(MyWorkActivity.this, ShareViewActivity.class).putExtra("FinalImage", arrayList.get(i)));
                        }
                    });

                    shareClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The authority is the package name plus ".provider". It must match a
                            // FileProvider declared for this package, or getUriForFile throws
                            // IllegalArgumentException.
                            Uri fileUri = FileProvider.getUriForFile(MyWorkActivity.this, getPackageName() + ".provider", new File(arrayList.get(i)));
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            // Adds a text to the shared image that points to this app's store
                            // listing, built from the package name.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check this awesome application \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                            shareIntent.setType("image/png");
                            startActivity(Intent.createChooser(shareIntent, "Share with"));
                        }
                    });

                    deleteClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyWorkActivity.this);
                            builder.setMessage("Are you sure you want to Delete ?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The file is deleted before the entry is removed from the
                                    // list. If the file remains, the entry stays and the user is told.
                                    File file = new File(arrayList.get(i));
                                    // A file counts as gone if delete() succeeded or it no longer
                                    // exists. Only when it is still there does the list keep the
                                    // entry and a toast appear.
                                    if (!file.delete() && file.exists()) {
                                        Toast.makeText(MyWorkActivity.this, "Could not delete", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    arrayList.remove(i);
                                    notifyItemRemoved(i);
                                    // Rebinds every item from i onward so each one captures its
                                    // new index. Deleting position 1 of 4 leaves 3 items, and the
                                    // former 2 and 3 become 1 and 2.
                                    notifyItemRangeChanged(i, arrayList.size());
                                    if (arrayList.size() == 0) {
                                        // Deleting the last image shows the empty-state view. The
                                        // grid itself is already empty through the notify calls.
                                        noItemFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            }).setNegativeButton("Cancel", null).create().show();
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // Read live from the shared list, so the count follows each deletion.
            return arrayList.size();
        }

        class ImageHolder extends RecyclerView.ViewHolder {
            ImageHolder(View view) {
                super(view);
            }
        }
    }
}
