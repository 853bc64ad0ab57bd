// Stand-in for the colour picker library's listener for the colour confirmed by the dialog's positive button.
package com.flask.colorpicker;

import android.content.DialogInterface;

public interface ColorSelectedListener {
    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
