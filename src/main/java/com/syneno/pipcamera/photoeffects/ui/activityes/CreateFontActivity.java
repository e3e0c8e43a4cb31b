/*
 * Lets the user type a line of text, style its preview and hand the result back as a bitmap. The
 * preview can take a font, text color, letter spacing, size and a shadow with blur, offset and
 * color. onCreate starts ad loading, then InitView binds the views, fills the font and color grids
 * from asset folders, opens the format tab and calls ClickEvent to attach every listener. The
 * shadow settings live in four fields shared by five listeners, and each one reapplies all four.
 * Saving draws the preview into the static view1, sets RESULT_OK and finishes, and getBitmap reads
 * that bitmap afterwards.
 */
package com.syneno.pipcamera.photoeffects.ui.activityes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.ui.adapters.ColorListAdapter;
import com.syneno.pipcamera.photoeffects.ui.adapters.FontListAdapter;
import com.syneno.pipcamera.photoeffects.utils.AdUtils;
import com.syneno.pipcamera.photoeffects.views.LetterSpacingTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CreateFontActivity extends Activity {
    ImageView btnSave;
    Context mContext;
    EditText txtContent;
    LetterSpacingTextView txtPreview;
    SeekBar seekbar1, shadowblur, shadowx, shadowy, sb_size;
    RecyclerView recyclerview_font, recyclerview_color;
    LinearLayout lin_format, lin_fonts, lin_color, lin_shadowcolor, format_layout, font_layout, shader_layout;
    TextView tv_format, tv_fonts, tv_color;
    ImageView iv_textColor;
    /**
     * Shadow state shared by the blur, X, Y and shadow-color controls. Each control changes one
     * value and passes all four to setShadowLayer, so earlier choices are kept. It starts as blur
     * 1, no offset, black.
     */
    int shadowBlurValue = 1;
    int shadowXValue = 0;
    int shadowYValue = 0;
    int shadowColor = Color.parseColor("#000000");

    /**
     * The last rendered preview. It is static so it is still reachable after finish(), and each
     * save replaces it.
     */
    public static Bitmap view1;
    /**
     * The starting color for both color picker dialogs. The code here never changes it, so both
     * dialogs always open at white.
     */
    private int currentBackgroundColor = Color.WHITE;

    /**
     * Returns null until a save has run in this process, and otherwise the most recent saved
     * render.
     */
    public static Bitmap getBitmap() {
        return view1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_text);
        mContext = this;

        AdUtils.getInstance().interstitialLoad(this, 2);
        // Binding happens after setContentView because every findViewById in InitView needs the
        // inflated layout.
        InitView();
    }

    private void InitView() {
        txtContent = findViewById(R.id.txtContent);
        txtPreview = findViewById(R.id.txtPreview);
        seekbar1 = findViewById(R.id.seekbar1);
        sb_size = findViewById(R.id.sb_size);
        shadowblur = findViewById(R.id.shadowblur);
        shadowx = findViewById(R.id.shadowx);
        shadowy = findViewById(R.id.shadowy);
        btnSave = findViewById(R.id.btnSave);

        lin_color = findViewById(R.id.lin_color);
        lin_fonts = findViewById(R.id.lin_fonts);
        lin_format = findViewById(R.id.lin_format);
        lin_shadowcolor = findViewById(R.id.lin_shadowcolor);

        format_layout = findViewById(R.id.format_layout);
        font_layout = findViewById(R.id.font_layout);
        shader_layout = findViewById(R.id.shader_layout);

        tv_color = findViewById(R.id.tv_color);
        tv_fonts = findViewById(R.id.tv_fonts);
        tv_format = findViewById(R.id.tv_format);

        recyclerview_font = findViewById(R.id.recyclerview_font);
        // A two-column grid of fonts. The adapter gets txtPreview so that picking a font restyles
        // the preview directly.
        recyclerview_font.setLayoutManager(new GridLayoutManager(this, 2));

        // getAssetList turns each file in the "font" asset folder into a path with the folder as
        // prefix; for example a.ttf becomes "font/a.ttf".
        recyclerview_font.setAdapter(new FontListAdapter(mContext, getAssetList(mContext, "font"), txtPreview));
        recyclerview_font.setVisibility(View.VISIBLE);

        recyclerview_color = findViewById(R.id.recyclerview_color);
        // A five-column grid of color or shader swatches, which also writes straight into
        // txtPreview.
        recyclerview_color.setLayoutManager(new GridLayoutManager(this, 5));
        iv_textColor = findViewById(R.id.iv_textColor);
        String[] color = getResources().getStringArray(R.array.mdcolor);
        ArrayList<String> plCollection = new ArrayList<>();
        for (int i = 0; i < color.length; i++) {
            plCollection.add(color[i]);
        }
        // Uses PIPActivity's static getAssetList on the "shader" folder, not this class's own
        // helper, so its path format comes from that method.
        ColorListAdapter colorListAdapter = new ColorListAdapter(mContext, PIPActivity.getAssetList(getApplicationContext(), "shader"), txtPreview);
        recyclerview_color.setAdapter(colorListAdapter);
        recyclerview_color.setVisibility(View.VISIBLE);

        // setDefaultColor hides every panel and resets every tab, and then setFillColor shows the
        // format panel. The screen therefore opens on that tab.
        setDefaultColor();
        setFillColor(lin_format, tv_format, format_layout);

        ClickEvent();
    }

    /**
     * Lists only the direct entries of an asset folder, in the order AssetManager.list returns
     * them, and joins each to the folder name with the file separator. On IOException the stack
     * trace is printed and the list collected so far is returned, which is empty if list itself
     * failed.
     */
    public ArrayList<String> getAssetList(Context context, String filePath) {
        ArrayList<String> pathList = new ArrayList<String>();
        AssetManager assetManager = context.getAssets();
        String[] fileList = null;
        try {
            fileList = assetManager.list(filePath);
            for (String file : fileList) {
                pathList.add(filePath + File.separator + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathList;
    }

    public void ClickEvent() {
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Mirrors the text box into the preview on every edit, so the saved bitmap always shows
        // the current text.
        txtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                txtPreview.setText(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The spacing slider runs from 0 to 50, and its progress is halved in integer arithmetic
        // before use; progress 7 gives 7 / 2 = 3.
        seekbar1.setMax(50);
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // setLetterSpacing exists only from API 21, so older devices skip it, although the
                // redraw still happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    txtPreview.setLetterSpacing(i / 2);
                }
                txtPreview.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The progress is set to 18 while the default maximum of 100 still applies, which keeps 18
        // in range before the maximum drops to 80. The preview starts at the same size 18, and
        // because the listener is attached afterwards, the starting value fires no callback.
        sb_size.setProgress(18);
        sb_size.setMax(80);
        txtPreview.setTextSize(18);
        sb_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // TextView.setTextSize(float) reads the value in sp, so progress 40 means 40sp.
                txtPreview.setTextSize(i);
                txtPreview.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The blur slider sets the shadow radius. With the standard Paint rule, a radius of 0
        // removes the shadow layer, so dragging blur to 0 hides the shadow even when offsets and
        // color are set.
        shadowblur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                shadowBlurValue = i;
                txtPreview.setShadowLayer(shadowBlurValue, shadowXValue, shadowYValue, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Slider progress is used directly as the horizontal shadow offset in pixels.
        shadowx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                shadowXValue = i;
                txtPreview.setShadowLayer(shadowBlurValue, shadowXValue, shadowYValue, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Slider progress is used directly as the vertical shadow offset in pixels.
        shadowy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                shadowYValue = i;
                txtPreview.setShadowLayer(shadowBlurValue, shadowXValue, shadowYValue, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only text that is not blank after trimming can be saved. Text of only spaces
                // does nothing and gives no message.
                if (txtPreview.getText() != null && txtPreview.getText().toString().trim().length() > 0) {
                    // The bitmap takes the preview's current laid-out size, and draw() paints the
                    // text with its font, color, spacing and shadow onto it.
                    view1 = Bitmap.createBitmap(txtPreview.getWidth(), txtPreview.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(view1);
                    txtPreview.draw(canvas);
                    // The result carries no Intent data. The image reaches other code only through
                    // the static view1 and getBitmap.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });


        // Each of the three tabs first resets all tabs and hides all panels, then highlights
        // itself and shows its own panel. At most one panel is visible at a time.
        lin_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDefaultColor();
                setFillColor(lin_format, tv_format, format_layout);
            }
        });

        lin_fonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDefaultColor();
                setFillColor(lin_fonts, tv_fonts, font_layout);
            }
        });

        lin_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDefaultColor();
                setFillColor(lin_color, tv_color, shader_layout);
            }
        });

        // Text color picker. Only the OK button applies a color. Changes made while dragging are
        // only logged, and cancel leaves the color as it was.
        iv_textColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder
                        .with(CreateFontActivity.this)
                        .setTitle(R.string.color_dialog_title)
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                            }
                        })
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                txtPreview.setTextColor(selectedColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(CreateFontActivity.this, android.R.color.holo_blue_bright))
                        .build()
                        .show();
            }
        });

        lin_shadowcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialogBuilder
                        .with(CreateFontActivity.this)
                        .setTitle(R.string.color_dialog_title)
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorChangedListener(new OnColorChangedListener() {
                            @Override
                            public void onColorChanged(int selectedColor) {
                                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                            }
                        })
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The chosen color is stored in shadowColor before it is
                                // reapplied, so later blur or offset changes keep it. Reapplying
                                // all four values keeps the current blur and offsets.
                                shadowColor = selectedColor;
                                txtPreview.setShadowLayer(shadowBlurValue, shadowXValue, shadowYValue, shadowColor);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .showColorEdit(true)
                        .setColorEditTextColor(ContextCompat.getColor(CreateFontActivity.this, android.R.color.holo_blue_bright))
                        .build()
                        .show();
            }
        });
    }

    /**
     * Besides resetting the three tab colors, this hides all three panels through UpdateLayout. It
     * must run before setFillColor, which only shows a panel and never hides one.
     */
    public void setDefaultColor() {
        lin_color.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        lin_fonts.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        lin_format.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        tv_color.setTextColor(getResources().getColor(R.color.textcolor2));
        tv_fonts.setTextColor(getResources().getColor(R.color.textcolor2));
        tv_format.setTextColor(getResources().getColor(R.color.textcolor2));
        UpdateLayout();
    }

    /**
     * Highlights one tab and makes its panel visible. It leaves other tabs and panels alone, which
     * is why it always follows setDefaultColor.
     */
    public void setFillColor(LinearLayout tab, TextView tabLabel, LinearLayout panel) {
        tab.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        tabLabel.setTextColor(getResources().getColor(R.color.textcolor2));
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every option panel. Only setDefaultColor calls it.
     */
    public void UpdateLayout() {
        format_layout.setVisibility(View.GONE);
        font_layout.setVisibility(View.GONE);
        shader_layout.setVisibility(View.GONE);
    }
}
