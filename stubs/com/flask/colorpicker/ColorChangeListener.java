// Stand-in for the colour picker library's listener for a colour changing while picking.
package com.flask.colorpicker;

public interface ColorChangeListener {
    void onColorChanged(int selectedColor);
}
