// Stand-in for the colour picker library's dialog builder: a dialog with a hex colour box
// instead of a colour wheel.
package com.flask.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class ColorPickerDialogBuilder {

    private final Context context;
    private int initialColor = Color.WHITE;
    private ColorPickerView.WHEEL_TYPE wheelType;
    private int density;
    private ColorChangeListener colorChangeListener;
    private CharSequence positiveText;
    private ColorSelectedListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private boolean showColorEdit;
    private Integer colorEditTextColor;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        wheelType = type;
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(ColorChangeListener listener) {
        colorChangeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorSelectedListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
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

    /**
     * No colour wheel is drawn here: wheelType and density are stored but never read, while the
     * library uses them to shape and draw its wheel.
     */
    public AlertDialog build() {
        final int[] current = {initialColor};
        EditText colorEdit = new EditText(context);
        colorEdit.setSingleLine(true);
        colorEdit.setText(String.format("#%08X", initialColor));
        if (colorEditTextColor != null) {
            colorEdit.setTextColor(colorEditTextColor);
        }
        // When showColorEdit is false the box is hidden and the dialog offers no way to change the
        // colour, whereas the library still shows its wheel.
        colorEdit.setVisibility(showColorEdit ? View.VISIBLE : View.GONE);
        colorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                try {
                    current[0] = Color.parseColor(text);
                } catch (IllegalArgumentException e) {
                    return;
                }
                if (colorChangeListener != null) {
                    colorChangeListener.onColorChanged(current[0]);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(colorEdit);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        positiveListener.onColorSelected(dialog, current[0], new Integer[]{current[0]});
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
