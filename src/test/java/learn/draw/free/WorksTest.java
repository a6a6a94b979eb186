/*
 * Tests the screens opened from the Me tab. saveWork stores a bitmap file and records it in
 * PrefsStore, once under its key and once in a comma list kept under SAVE. fromMeTab opens
 * MainActivity, switches to the third tab, clicks a control and launches the screen its intent
 * names. The tests then check the works list and the open, delete and share actions on
 * FullScreenActivity, and the texts of the agreement, privacy, web and about pages.
 */
package learn.draw.free;

import static learn.draw.free.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huaban.easy.draw.huahua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import learn.draw.free.activity.AboutActivity;
import learn.draw.free.activity.FullScreenActivity;
import learn.draw.free.activity.MainActivity;
import learn.draw.free.activity.XieyiActivity;
import learn.draw.free.activity.YinsiActivity;
import learn.draw.free.layout.BitmapSaver;
import learn.draw.free.layout.PrefsStore;
import learn.draw.free.layout.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    /** Saves a work the way the drawing screen does: file, key to path, key first in SAVE. */
    private static String saveWork(String key) {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The file goes into QSDraw under the app's storage root, named by the key; the returned
        // path is what the list later hands on.
        String path = BitmapSaver.saveToFile(bitmap, StorageUtils.getRootPath(context) + "/QSDraw", key).getPath();
        PrefsStore prefs = PrefsStore.getInstance(context);
        prefs.putString(key, path);
        String saves = prefs.getString("SAVE");
        // Prepending keeps SAVE newest first: saving A and then B gives "B,A". An empty SAVE gets
        // the bare key, with no stray comma.
        prefs.putString("SAVE", saves.isEmpty() ? key : key + "," + saves);
        return path;
    }

    /** Taps a control of the third tab (MeFragment) and opens the screen it starts. */
    private static <T extends Activity> ActivityController<T> fromMeTab(Class<T> type, int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tabRow)).getChildAt(2).performClick();
        idle();
        main.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails at once if the control starts a different screen from the one the caller expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Screens.launch(type, intent);
    }

    private static RecyclerView works(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.category_recycle);
        // Measuring with zero specs and laying out at 1000 x 1000 pixels by hand makes the rows
        // exist as children that can be clicked.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        return recycler;
    }

    private static Intent clickCell(Activity activity, int position, int id) {
        View cell = works(activity).getChildAt(position);
        (id == 0 ? cell : cell.findViewById(id)).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void myWorksListsSavedWorksNewestFirst() {
        saveWork("1700000000000");
        // This key is saved last, so SAVE lists it first and row 0 must open its path.
        String newest = saveWork("1700000000001");
        FullScreenActivity list = fromMeTab(FullScreenActivity.class, R.id.myWork).get();
        assertEquals(2, works(list).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());
        assertEquals(newest, clickCell(list, 0, 0).getStringExtra("path"));
        // The back control must finish the list screen.
        list.findViewById(R.id.ic_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void noWorksShowsEmptyView() {
        FullScreenActivity list = fromMeTab(FullScreenActivity.class, R.id.myWork).get();
        assertEquals(0, works(list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void openedWorkShowsAndDeleteRemovesIt() {
        saveWork("1700000000000");
        String path = saveWork("1700000000001");
        ActivityController<FullScreenActivity> list = fromMeTab(FullScreenActivity.class, R.id.myWork);
        // Row 0, the newest work, opens in a second FullScreenActivity that shows the image.
        FullScreenActivity image = Screens.launch(FullScreenActivity.class, clickCell(list.get(), 0, 0)).get();
        ImageView imageView = image.findViewById(R.id.image);
        assertNotNull(((BitmapDrawable) imageView.getDrawable()).getBitmap());

        // Delete must remove the file, blank its key, drop it from SAVE and finish the screen. The
        // list must show one item even before it resumes, and still one after a pause and resume.
        image.findViewById(R.id.delete).performClick();
        assertTrue(image.isFinishing());
        assertFalse(new File(path).exists());
        PrefsStore prefs = PrefsStore.getInstance(image);
        assertEquals("", prefs.getString("1700000000001"));
        assertEquals("1700000000000", prefs.getString("SAVE"));
        assertEquals(1, works(list.get()).getAdapter().getItemCount());
        list.pause().resume();
        assertEquals(1, works(list.get()).getAdapter().getItemCount());
    }

    @Test
    public void shareSendsWorkThroughFileProvider() {
        saveWork("1700000000000");
        FullScreenActivity list = fromMeTab(FullScreenActivity.class, R.id.myWork).get();
        Intent share = clickCell(list, 0, R.id.shareView);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The work is shared as a content URI under the app's file-provider authority, not as a
        // file path.
        assertEquals("com.huaban.easy.draw.huahua.fileprovider", uri.getAuthority());
    }

    @Test
    public void agreementAndPrivacyTexts() {
        // The settings control opens the agreement page; starting the same activity with 1 opens
        // the privacy text instead.
        XieyiActivity agreement = fromMeTab(XieyiActivity.class, R.id.settings).get();
        TextView title = agreement.findViewById(R.id.tv_titleall_morenews);
        assertEquals("用户服务协议", title.getText().toString());
        assertEquals(agreement.getString(R.string.yonghuxieyi), ((TextView) agreement.findViewById(R.id.contentTv)).getText().toString());
        ((ViewGroup) title.getParent()).getChildAt(0).performClick();
        assertTrue(agreement.isFinishing());

        XieyiActivity privacy = Screens.open(XieyiActivity.class, c -> XieyiActivity.launch(c, 1)).get();
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_titleall_morenews)).getText().toString());
        assertEquals(privacy.getString(R.string.yinsizhengce), ((TextView) privacy.findViewById(R.id.contentTv)).getText().toString());
    }

    @Test
    public void privacyPageLoadsAssetPage() {
        YinsiActivity page = fromMeTab(YinsiActivity.class, R.id.wishlist).get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/web/privacy_huaban_4.html", shadowOf(webView).getLastLoadedUrl());
        // Advancing the looper clock by 1000 ms runs delayed work, after which the web view must
        // be visible.
        Screens.idleFor(1000);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = fromMeTab(AboutActivity.class, R.id.fankui).get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
