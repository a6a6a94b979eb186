/*
 * Stand-in for QuadFlask's colour picker library (not served by the registries here): a dialog of
 * colour swatches, `density` evenly spaced hues after the initial colour, which starts selected.
 * A tap selects a swatch and tells the OnColorSelectedListener; the positive button hands the
 * selected colour on.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final Context context;
    private int selectedColor;
    private int density = 8;
    private OnColorSelectedListener onColorSelectedListener;
    private GridLayout swatchGrid;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    /**
     * The wheel type is ignored here; in the library it picks how the colour wheel is drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(int textId, final ColorPickerClickListener listener) {
        builder.setPositiveButton(textId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog build() {
        swatchGrid = new GridLayout(context);
        swatchGrid.setColumnCount(5);
        addSwatch(selectedColor);
        for (int i = 0; i < density; i++) {
            addSwatch(Color.HSVToColor(new float[]{360f * i / density, 1f, 1f}));
        }
        markSelected(swatchGrid.getChildAt(0));
        builder.setView(swatchGrid);
        return builder.create();
    }

    private void addSwatch(final int color) {
        View swatch = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        swatch.setBackground(shape);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = color;
                markSelected(v);
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(color);
                }
            }
        });
        int side = (int) (48 * context.getResources().getDisplayMetrics().density);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = side;
        params.height = side;
        params.setMargins(side / 6, side / 6, side / 6, side / 6);
        swatchGrid.addView(swatch, params);
    }

    /**
     * The selected swatch gets a dark frame; the others none.
     */
    private void markSelected(View selected) {
        for (int i = 0; i < swatchGrid.getChildCount(); i++) {
            View swatch = swatchGrid.getChildAt(i);
            ((GradientDrawable) swatch.getBackground()).setStroke(swatch == selected ? 8 : 0, Color.DKGRAY);
        }
    }
}
