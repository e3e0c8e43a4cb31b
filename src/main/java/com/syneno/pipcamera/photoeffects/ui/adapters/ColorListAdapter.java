/*
 * Feeds a RecyclerView grid of asset images. Each bind opens the asset at that position, decodes
 * it for the cell and attaches a click that turns the same bitmap into a repeating shader on the
 * preview's paint. The adapter holds the caller's list and preview view by reference, so a texture
 * tap changes that shared preview directly rather than reporting back to the screen.
 */
package com.syneno.pipcamera.photoeffects.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.views.LetterSpacingTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** Lists asset images such as "shader/x.png"; tapping one fills the preview's text with it. */
public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ShaderHolder> {
    Context context;
    ArrayList<String> shaderList;
    LetterSpacingTextView txtPreview;

    public ColorListAdapter(Context context, ArrayList<String> shaderList, LetterSpacingTextView txtPreview) {
        this.context = context;
        this.shaderList = shaderList;
        this.txtPreview = txtPreview;
    }

    @Override
    public ShaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShaderHolder(LayoutInflater.from(context).inflate(R.layout.item_shader, parent, false));
    }

    @Override
    public void onBindViewHolder(ShaderHolder holder, int position) {
        // Final so the click listener below can capture the decoded bitmap; the cell image and the
        // texture share this one object.
        final Bitmap bitmap;
        // Every bind decodes again, with nothing cached, and try-with-resources closes the asset
        // stream once decoding ends.
        try (InputStream stream = context.getAssets().open(shaderList.get(position))) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            // A missing or unreadable asset aborts the bind with an exception instead of leaving a
            // blank cell.
            throw new IllegalStateException(e);
        }
        ImageView shader = holder.itemView.findViewById(R.id.iv_shader);
        shader.setImageBitmap(bitmap);
        shader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // REPEAT on both axes tiles the image across the whole text. While a paint has a
                // shader, the shader fills the glyphs and the paint's colour counts only for its
                // alpha.
                txtPreview.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                // Changing the paint does not redraw the view by itself, so invalidate is needed
                // for the texture to appear.
                txtPreview.invalidate();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the held list on each call, so the caller must notify the adapter if it changes
        // that list.
        return shaderList.size();
    }

    static class ShaderHolder extends RecyclerView.ViewHolder {
        ShaderHolder(View view) {
            super(view);
        }
    }
}
