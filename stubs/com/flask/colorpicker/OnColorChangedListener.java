/* Replacement for the colour-picker library's listener, written from this app's calls. */
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
