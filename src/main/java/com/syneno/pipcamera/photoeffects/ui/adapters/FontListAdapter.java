/*
 * Feeds a RecyclerView grid of font samples. Each bind builds a Typeface from the asset path at
 * that position, draws the sample cell in it and wires a click that puts the same Typeface on the
 * shared preview.
 */
package com.syneno.pipcamera.photoeffects.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.views.LetterSpacingTextView;

import java.util.ArrayList;

/** Lists asset fonts such as "font/x.ttf", each as a sample; tapping one sets it on the preview. */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.FontHolder> {
    Context context;
    ArrayList<String> fontList;
    LetterSpacingTextView txtPreview;

    public FontListAdapter(Context context, ArrayList<String> fontList, LetterSpacingTextView txtPreview) {
        this.context = context;
        this.fontList = fontList;
        this.txtPreview = txtPreview;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(context).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        // A new Typeface is built on every bind, with no cache. The listener captures this
        // instance, so a tap reuses it rather than loading the asset again.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontList.get(position));
        TextView sample = holder.itemView.findViewById(R.id.tv_fontSample);
        // The cell's text is drawn in the font it stands for.
        sample.setTypeface(typeface);
        sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike a paint shader change, TextView.setTypeface re-measures and redraws the
                // view itself when the typeface differs, so no invalidate is needed.
                txtPreview.setTypeface(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the held list, which is not copied from the caller.
        return fontList.size();
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        FontHolder(View view) {
            super(view);
        }
    }
}
