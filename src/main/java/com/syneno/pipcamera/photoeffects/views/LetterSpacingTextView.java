package com.syneno.pipcamera.photoeffects.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The styled-text preview. Letter spacing, size, shadow, colour and typeface are TextView's own.
 */
public class LetterSpacingTextView extends TextView {
    /**
     * Only the inflation constructor exists, so code can't build one from a context alone.
     */
    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
