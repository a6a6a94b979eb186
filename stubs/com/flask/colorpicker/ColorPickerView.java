/*
 * Stand-in for QuadFlask's colour picker library (not served by the registries here): only what
 * the app calls. The stand-in's dialog shows swatches, whatever the wheel type.
 */
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
