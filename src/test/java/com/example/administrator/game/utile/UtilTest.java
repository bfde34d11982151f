/*
 * Robolectric checks of the app's utilities and list views. AppUtil.createQrCode output is decoded
 * back with ZXing and its colours counted, and ImageLoader.RoundCornerTransform is compared at two
 * radii. The three custom RecyclerViews must draw the focused child last and let focus leave a
 * grid. dpToPx, ToastUtil.showError and SpUtils are checked against fixed values, and show and
 * assertFocusedDrawnLast are shared by the list tests.
 */
package com.example.administrator.game.utile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.game.MyApplication;
import com.example.administrator.game.mitv.R;
import com.example.administrator.game.view.MyRecyclerView;
import com.example.administrator.game.view.MyRecyclerViewToGrid;
import com.example.administrator.game.view.MyRecyclerViewToGrid1;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A fixed 960 by 540 landscape mdpi screen, where one dp is one pixel, keeps the pixel checks
 * below stable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UtilTest {

    @Test
    public void qrCodeIsNullForEmptyTextOrNegativeSizeAndDecodableOtherwise() throws Exception {
        // An empty text and a negative width each give null instead of a bitmap.
        assertNull(AppUtil.createQrCode("", 100, 100, "UTF-8", "H", "1", Color.BLACK, Color.WHITE));
        assertNull(AppUtil.createQrCode("text", -1, 100, "UTF-8", "H", "1", Color.BLACK, Color.WHITE));
        Bitmap qr = AppUtil.createQrCode("http://example.test/pay", 200, 200, "UTF-8", "H", "0", Color.BLACK, Color.WHITE);
        assertNotNull(qr);
        int[] pixels = new int[200 * 200];
        qr.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        // Round trip through ZXing: the ARGB pixels are binarized and decoded, and the text must
        // come back unchanged.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        assertEquals("http://example.test/pay", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void qrCodeIsDrawnInTheGivenColours() {
        Bitmap qr = AppUtil.createQrCode("http://example.test/pay", 100, 100, "UTF-8", "H", "0", Color.BLUE, Color.YELLOW);
        int[] pixels = new int[100 * 100];
        qr.getPixels(pixels, 0, 100, 0, 0, 100, 100);
        int blue = 0;
        for (int pixel : pixels) {
            // Only the two given colours may appear, with no blended pixels, and at least one dark
            // module must be drawn.
            assertTrue(pixel == Color.BLUE || pixel == Color.YELLOW);
            if (pixel == Color.BLUE) blue++;
        }
        assertTrue(blue > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachRoundedLoadKeepsItsOwnRadius() {
        ImageLoader.RoundCornerTransform small = new ImageLoader.RoundCornerTransform(MyApplication.getInstance(), 5);
        ImageLoader.RoundCornerTransform large = new ImageLoader.RoundCornerTransform(MyApplication.getInstance(), 20);
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Pixel (3,3) sits near the top-left corner. Its centre (3.5,3.5) lies about 2.1 from the
        // arc centre (5,5) of radius 5, so it stays blue, but about 23.3 from (20,20) with radius
        // 20, so it is cut away.
        assertEquals(Color.BLUE, small.transform(new BitmapPoolAdapter(), photo, 100, 100).getPixel(3, 3));
        assertEquals(Color.TRANSPARENT, large.transform(new BitmapPoolAdapter(), photo, 100, 100).getPixel(3, 3));
        // Glide compares transformations with equals for its cache keys, so different radii must
        // not be equal, or one load's result could be reused for the other.
        assertNotEquals(small, large);
    }

    @Test
    public void theGridDrawsItsFocusedChildLastInAnyRow() {
        // Four columns of 100-wide cells make two rows of four; child 5 is in the second row.
        MyRecyclerViewToGrid grid = show(new MyRecyclerViewToGrid(screen()), 4, 8);
        grid.setColumnCount(4);
        assertFocusedDrawnLast(grid, 5);
    }

    @Test
    public void theAllGamesGridDrawsItsFocusedChildLastInAnyRow() {
        MyRecyclerViewToGrid1 grid = show(new MyRecyclerViewToGrid1(screen()), 4, 8);
        grid.setColumnCount(4);
        assertFocusedDrawnLast(grid, 6);
    }

    @Test
    public void aScrolledRowDrawsItsFocusedChildLast() {
        // Twenty cells in a 600 px row leave six visible; the row is scrolled to 12 and laid out
        // again before a child is focused.
        MyRecyclerView row = show(new MyRecyclerView(screen()), 0, 20);
        row.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertFocusedDrawnLast(row, 2);
    }

    @Test
    public void focusMayLeaveTheGridFromItsFirstRow() {
        MyRecyclerViewToGrid grid = show(new MyRecyclerViewToGrid(screen()), 4, 8);
        grid.setColumnCount(4);
        grid.setAutoScroll(true);
        View above = new View(grid.getContext());
        above.setFocusableInTouchMode(true);
        ((ViewGroup) grid.getParent()).addView(above, 100, 100);
        grid.getChildAt(1).requestFocus();
        // Drawing after each focus move means the check covers whatever the grid does while
        // drawing.
        grid.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        above.requestFocus();
        grid.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        // Focus moved from a first-row cell to the view above must stay there.
        assertTrue(above.isFocused());
    }

    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** list shown 600 by 400 with items focusable 100 by 100 cells, in columns (0: one row). */
    private static <T extends RecyclerView> T show(T list, int columns, final int items) {
        list.setLayoutManager(columns > 0 ? new GridLayoutManager(list.getContext(), columns)
                : new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View cell = new View(parent.getContext());
                // Focusable in touch mode, so requestFocus works on these plain views even when
                // the window is in touch mode.
                cell.setFocusableInTouchMode(true);
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        ((Activity) list.getContext()).setContentView(list, new ViewGroup.LayoutParams(600, 400));
        // Runs the pending layout so that children exist before the tests call getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void assertFocusedDrawnLast(RecyclerView list, int child) {
        View focused = list.getChildAt(child);
        focused.requestFocus();
        // The order is read after onDraw; the last drawing slot must map to the focused child, so
        // it paints over its neighbours.
        list.onDraw(new Canvas());
        assertSame(focused, list.getChildAt(list.getChildDrawingOrder(list.getChildCount() - 1)));
    }

    @Test
    public void dpToPxScalesByScreenSizeBand() {
        MyApplication.screenSize = 540;
        // The same 10 dp gives 10, 13 and 20 as screenSize goes from 540 to 720 to 1080; at 1080
        // the float form gives 20.5 where the int form gives 20.
        assertEquals(10, AppUtil.dpToPx(10));
        MyApplication.screenSize = 720;
        assertEquals(13, AppUtil.dpToPx(10));
        MyApplication.screenSize = 1080;
        assertEquals(20, AppUtil.dpToPx(10));
        assertEquals(20.5f, AppUtil.dpToPx(10f), 0.001f);
    }

    @Test
    public void showErrorPicksTheMessageByCode() {
        // Codes 1 and 2 each pick their own fixed message.
        ToastUtil.showError(1);
        assertEquals("获取服务器数据失败...", toastText());
        ToastUtil.showError(2);
        assertEquals("连接服务器失败", toastText());
    }

    @Test
    public void spUtilsKeepsTheTypeItWasGiven() {
        // Before any put, the default passed in comes back.
        assertEquals("", SpUtils.get("user", "age", ""));
        SpUtils.put("user", "age", "4-5");
        SpUtils.put("user", "cacheLevel", 3);
        assertEquals("4-5", SpUtils.get("user", "age", ""));
        // The int default makes get return the stored int, just as the string default returns the
        // stored string.
        assertEquals(3, (int) SpUtils.get("user", "cacheLevel", 0));
    }

    private static String toastText() {
        // Reads the custom view of the latest toast, so it needs a toast shown with a view that
        // holds toast_txt.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }
}
