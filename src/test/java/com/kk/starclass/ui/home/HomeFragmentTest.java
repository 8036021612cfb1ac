/*
 * Checks the home list in MainActivity against the seeded test server: its rows, its banners, the
 * pull to reload, and the error page. filledHome waits until the list holds all four rows before a
 * test uses it. Clicks are checked through the intents the activity starts and, for the product's
 * result, through the class tab's color.
 */
package com.kk.starclass.ui.home;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.ui.main.H5ViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.recycle_view);
    }

    private static MainActivity filledHome() throws InterruptedException {
        // setup() runs the activity up to resumed, which starts the home load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a banner row, the title row and the two products of the seed
        await(() -> list(main).getAdapter().getItemCount() == 4);
        return main;
    }

    @Test
    public void homeShowsBannersAndProductsAndOpensAProduct() throws InterruptedException {
        MainActivity main = filledHome();
        list(main).scrollToPosition(2);
        // Scrolling is asynchronous, so the holder for position 2, the first product, may not
        // exist until layout runs.
        await(() -> list(main).findViewHolderForAdapterPosition(2) != null);
        View product = list(main).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("小班英语启蒙", ((TextView) product.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("1.3万人在学", ((TextView) product.findViewById(R.id.tv_learn_num)).getText().toString());
        product.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product card passes its own product id to the detail screen.
        assertEquals(101, detail.getIntExtra("productId", 0));

        // ordering there returns RESULT_OK, which brings the class tab
        shadowOf(main).receiveResult(detail, android.app.Activity.RESULT_OK, null);
        // The class tab switches to the base color when it becomes the selected tab.
        assertEquals(main.getResources().getColor(R.color.base), ((TextView) main.findViewById(R.id.tv_class)).getCurrentTextColor());
    }

    @Test
    public void bannersOpenTheirProductOrPage() throws InterruptedException {
        MainActivity main = filledHome();
        // The banner's first child is taken as its ViewPager, which holds one page per banner.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        await(() -> pages.getChildCount() == 2);
        pages.getChildAt(0).performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(101, product.getIntExtra("productId", 0));
        // The second banner points to a web page instead of a product, so it opens the web view
        // screen.
        pages.getChildAt(1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5ViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("/web/activity.html"));
    }

    @Test
    public void pullStartingOnAProductCardReloadsTheHome() throws InterruptedException {
        MainActivity main = filledHome();
        RecyclerView list = list(main);
        await(() -> list.findViewHolderForAdapterPosition(2) != null);
        View card = list.findViewHolderForAdapterPosition(2).itemView;
        // The gesture starts 20 px below the card's top, horizontally centred, so the touch lands
        // on a clickable product card and not on empty list space.
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + 20;
        assertTrue(card.isClickable() && y < list.getHeight());
        // the reload finds the server gone and says so
        TestMyApplication.server().stop();
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each 30 px lower than the last, drag the finger 300 px down
        // before it is lifted.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, y + 300, 0));
        // The error page showing proves the pull reached a reload even though it began on a
        // clickable card.
        await(() -> main.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unreachableServerShowsTheErrorPage() throws InterruptedException {
        // With the server stopped before the activity exists, the very first load fails.
        TestMyApplication.server().stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(main).getVisibility());
    }
}
