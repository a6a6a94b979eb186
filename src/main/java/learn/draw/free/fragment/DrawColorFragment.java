/*
 * Runs the drawing screen: a DrawView canvas with a colour picker, an eraser toggle, a pen-size
 * popup, clear and save dialogs, a back button and an optional ad. drawMode is read from the
 * arguments in onCreate; when it is 16, light-pen mode changes the background, the eraser colour
 * and the bitmap conversion on save. penColor and penSize keep the user's choices, and
 * updatePenState pushes either penColor or the eraser colour to the DrawView. A save scales the
 * canvas, writes a timestamp-named file under saveDir and records it in PrefsStore, where
 * DrawWorkFragment lists it.
 */
package learn.draw.free.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.huaban.easy.draw.huahua.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import learn.draw.free.ad.AdConfig;
import learn.draw.free.ad.AdHelper;
import learn.draw.free.adapter.PenSizeAdapter;
import learn.draw.free.layout.BitmapSaver;
import learn.draw.free.layout.ColorPalette;
import learn.draw.free.layout.PrefsStore;
import learn.draw.free.layout.ScreenUtils;
import learn.draw.free.layout.StorageUtils;
import learn.draw.free.model.Marker;
import learn.draw.free.view.drawview.views.DrawView;

/**
 * Description: 绘制页的Fragment
 * <p>
 */

public class DrawColorFragment extends Fragment implements View.OnClickListener {

    private DrawView drawView;
    private ImageView colorView;
    private CheckBox eraserCheckBox;
    private View clearView;
    private ImageView backView;
    private View drawSizeNameView;
    private View colorContainerView;
    /**
     * Set in onViewCreated to the storage root plus "/QSDraw"; saves are written there.
     */
    public String saveDir;
    private FrameLayout adContainer;
    private AdHelper adHelper;
    /**
     * 16 means light-pen mode; 0, the value when no arguments exist, means normal mode.
     */
    private int drawMode;
    /**
     * Fully opaque green until a colour is confirmed in the picker. In light-pen mode the DrawView
     * starts yellow while this field keeps its default, so turning the eraser off applies this
     * value.
     */
    private int penColor = Color.parseColor("#00ee00");
    /**
     * Updated only from the size popup; the initial value is not pushed to the DrawView here.
     */
    private int penSize = 20;

    /**
     * isErasing is the eraser state. In light-pen mode the eraser paints black to match the
     * black canvas; otherwise it paints white. In both cases it is fully opaque, and the light-pen
     * effect is off while erasing.
     */
    private void updatePenState(boolean isErasing) {
        if (drawMode == 16) {
            drawView.setPenColor(isErasing ? Color.BLACK : penColor);
            // The pen alpha comes from penColor's alpha channel, for example 0x80 for a
            // half-transparent pick, while the eraser always uses 255.
            drawView.setPenAlpha(!isErasing ? Color.alpha(penColor) : 255);
            drawView.setIsLightPen(!isErasing);
        } else {
            drawView.setPenColor(isErasing ? Color.WHITE : penColor);
            drawView.setPenAlpha(!isErasing ? Color.alpha(penColor) : 255);
        }
    }

    private void showColorPicker() {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getContext());
        builder.setTitle(R.string.choose_color);
        builder.initialColor(penColor);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        // Live selections are ignored; only the positive button commits a colour.
        builder.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
            }
        });
        builder.setPositiveButton(R.string.ok, new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                penColor = selectedColor;
                colorView.setColorFilter(penColor);
                // updatePenState is called directly because setChecked(false) fires the listener
                // only when the box was checked. If it was already unchecked, no callback would
                // apply the new colour.
                updatePenState(false);
                eraserCheckBox.setChecked(false);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.build().show();
    }

    /**
     * Runs after bindViews in onViewCreated because it needs drawView; it changes the DrawView's
     * colours only in light-pen mode.
     */
    private void initLightPenDefaults() {
        if (drawMode == 16) {
            drawView.setIsLightPen(true);
            drawView.setCanvasColor(Color.BLACK);
            drawView.setBackgroundColor(Color.BLACK);
            drawView.setPenColor(Color.YELLOW);
        }
    }

    private void bindViews(View view) {
        adContainer = view.findViewById(R.id.adContainer);
        drawView = view.findViewById(R.id.drawView);
        colorView = view.findViewById(R.id.colorView);
        eraserCheckBox = view.findViewById(R.id.xiangpicaView);
        clearView = view.findViewById(R.id.clearView);

        backView = view.findViewById(R.id.ic_back);
        drawSizeNameView = view.findViewById(R.id.drawSizeName);
        colorContainerView = view.findViewById(R.id.colorContainer);

        drawSizeNameView.setOnClickListener(this);
        // Toggling the eraser re-applies the pen state, so unchecking it restores penColor and its
        // alpha.
        eraserCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updatePenState(isChecked);
            }
        });
        colorContainerView.setOnClickListener(this);
        clearView.setOnClickListener(this);


        ImageView saveView = view.findViewById(R.id.saveView);
        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);

        // In light-pen mode the swatch is tinted yellow to match the pen colour set by
        // initLightPenDefaults.
        if (drawMode == 16) {
            colorView.setColorFilter(Color.YELLOW);
        } else {
            colorView.setColorFilter(penColor);
        }

        if (drawMode == 16) {
            saveView.setColorFilter(Color.WHITE);
        }
    }

    /**
     * Pass 16 for light-pen mode.
     */
    public static DrawColorFragment newInstance(int drawMode) {
        DrawColorFragment fragment = new DrawColorFragment();
        Bundle args = new Bundle();
        // Read back under the same key in onCreate.
        args.putInt("draw_color_index", drawMode);
        fragment.setArguments(args);
        return fragment;
    }

    private void saveDrawing() {
        saveDrawingToFile();
    }


    private void showAd() {
        // Called only from onViewCreated when ads are enabled; the helper is destroyed and cleared
        // in onDestroy.
        adHelper = new AdHelper();
        adHelper.load(getContext(), adContainer);
    }

    private void saveDrawingToFile() {
        if (drawView != null && drawView.getContentBitmap() != null) {
            // The width is fixed at 600 and the height follows the screen's aspect ratio,
            // multiplying before dividing to keep integer precision: a 1080x1920 screen gives
            // 1920*600/1080 = 1066.
            Bitmap bitmap = BitmapUtils.scaleBitmap(drawView.getContentBitmap(),
                    600, ScreenUtils.getScreenHeight(getContext()) * 600 / ScreenUtils.getScreenWidth(getContext()));
            Bitmap result;
            // Light-pen drawings and normal drawings go through different BitmapSaver conversions.
            if (drawMode == 16) {
                result = BitmapSaver.toLightPenBitmap(bitmap);
            } else {
                result = BitmapSaver.toNormalBitmap(bitmap);
            }
            if (result == null || result.isRecycled()) {
                Toast.makeText(getContext(), R.string.save_failed, Toast.LENGTH_LONG).show();
            } else {
                // The key is the current time in milliseconds. DrawWorkFragment recovers it from
                // the file path by position, so its 13-digit length matters.
                String fileName = System.currentTimeMillis() + "";
                File imageFile = BitmapSaver.saveToFile(result, saveDir, fileName);
                if (imageFile == null || !imageFile.exists()) {
                    Toast.makeText(getContext(), R.string.save_failed, Toast.LENGTH_LONG).show();
                } else {
                    // Two entries are written: the key maps to the file path, and the key is
                    // prepended to the comma-separated "SAVE" list, so after saving A and then B
                    // the list reads "B,A".
                    PrefsStore.getInstance(getContext()).putString(fileName, imageFile.getPath());
                    String savesInfo = PrefsStore.getInstance(getContext()).getString("SAVE");
                    if (TextUtils.isEmpty(savesInfo)) {
                        PrefsStore.getInstance(getContext()).putString("SAVE", fileName);
                    } else {
                        PrefsStore.getInstance(getContext()).putString("SAVE", fileName + "," + savesInfo);
                    }
                    try {
                        Toast.makeText(getContext(), R.string.save_success, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // Reached when drawView is missing or has no content bitmap.
            Toast.makeText(getContext(), R.string.save_failed, Toast.LENGTH_LONG).show();
        }

    }

    private void confirmClear() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.clear_dialog_title)
                .setCancelable(true)
                .setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The canvas is cleared only on the positive button; cancel just
                        // dismisses.
                        drawView.clear();
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void showPenSizePopup() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_show_pen_size, null);
        // The popup is one fifth of the screen wide and half as tall, for example 216x960 on a
        // 1080x1920 screen, and it is focusable so it takes input while shown.
        final PopupWindow popupWindow = new PopupWindow(popView, ScreenUtils.getScreenWidth(getContext()) / 5, ScreenUtils.getScreenHeight(getContext()) / 2, true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        RecyclerView recyclerView = popView.findViewById(R.id.size_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PenSizeAdapter adapter = new PenSizeAdapter(ColorPalette.getPenSizes());
        recyclerView.setAdapter(adapter);
        // Picking a size stores it, applies it to the DrawView and closes the popup.
        adapter.setOnSizeSelectedListener(new PenSizeAdapter.OnSizeSelectedListener() {
            @Override
            public void onSizeSelected(int size) {
                penSize = size;
                drawView.setPenSize(penSize);
                popupWindow.dismiss();
            }
        });
        // Shown below the size label, shifted 30 px left and 20 px up.
        popupWindow.showAsDropDown(drawSizeNameView, -30, -20);
    }

    private void confirmSave() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.save_dialog_title)
                .setCancelable(true)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving runs on the main thread inside the dialog's click handler, before
                        // the dialog is dismissed.
                        saveDrawing();
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.clearView:
                confirmClear();
                break;
            case R.id.saveView:
                confirmSave();
                break;
            case R.id.colorContainer:
                showColorPicker();
                break;
            case R.id.drawSizeName:
                showPenSizePopup();
                break;
            case R.id.ic_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            drawMode = getArguments().getInt("draw_color_index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draw_color, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adHelper != null) {
            adHelper.destroy();
            adHelper = null;
        }
        // A Marker event is posted on the default EventBus each time this fragment is destroyed.
        EventBus.getDefault().post(new Marker());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // saveDir is set before any save can run. bindViews must come before initLightPenDefaults
        // and showAd, which use drawView and adContainer.
        saveDir = StorageUtils.getRootPath(getContext()) + "/QSDraw";
        bindViews(view);
        initLightPenDefaults();
        if (AdConfig.isEnabled()) {
            showAd();
        }
    }
}
