/*
 * Replacement for the colour-picker library's dialog builder, written from this app's calls. The
 * dialog holds a ColorPickerView and, with showColorEdit, a hex field that follows the choice and
 * takes a typed colour.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private int initialColor;
    private int density = 12;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;
    private ColorPickerView pickerView;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(int title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /** FLOWER is the only type offered: the colours stand in a ring. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        // This stub ignores the type and always draws the same ring of dots, whereas in the
        // library the wheel type chooses how the colours are rendered.
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        changedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = pickerView.getSelectedColor();
                listener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        Context context = builder.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        pickerView = new ColorPickerView(context, density, initialColor);
        layout.addView(pickerView);
        if (showColorEdit) {
            final EditText colorEdit = new EditText(context);
            colorEdit.setTextColor(colorEditTextColor);
            colorEdit.setText(hex(initialColor));
            colorEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Integer typed = parse(s);
                    if (typed != null) {
                        pickerView.setSelectedColor(typed);
                    }
                }
            });
            layout.addView(colorEdit);
            pickerView.setListeners(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int selectedColor) {
                    Integer shown = parse(colorEdit.getText());
                    if (shown == null || shown != selectedColor) {
                        colorEdit.setText(hex(selectedColor));
                    }
                    if (changedListener != null) {
                        changedListener.onColorChanged(selectedColor);
                    }
                }
            }, selectedListener);
        } else {
            pickerView.setListeners(changedListener, selectedListener);
        }
        builder.setView(layout);
        return builder.create();
    }

    /** The typed colour, or null while the text is not a whole colour yet. */
    private static Integer parse(CharSequence text) {
        try {
            return Color.parseColor(text.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
