/*
 * Opens WorkFilePreviewActivity with two image paths and a title in the intent. It checks that the
 * title shows, that the counter reads page one of two, and that the first ViewPager page holds a
 * PhotoView for its image.
 */
package com.kk.starclass.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.kk.starclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class WorkFilePreviewActivityTest {

    @Test
    public void documentsArePagedWithACounter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkFilePreviewActivity.class)
                .putStringArrayListExtra("imgs", new ArrayList<>(Arrays.asList("img/lesson_1001.png", "img/homework_1001.png")))
                .putExtra("title", "Colors");
        // recreate() rebuilds the activity after setup, so the checks must also hold for a rebuilt
        // activity.
        WorkFilePreviewActivity activity = Robolectric.buildActivity(WorkFilePreviewActivity.class, intent).setup().recreate().get();
        assertEquals("Colors", ((TextView) activity.findViewById(R.id.text_course_ware_title)).getText().toString());
        // The counter is the current page over the total: 1/2 for the first of two images.
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.text_course_ware_chapter)).getText().toString());
        ViewPager pages = activity.findViewById(R.id.viewpager_coursr_ware);
        // The pager's first child is the first page's view; its image view must exist and be
        // exactly a PhotoView.
        assertNotNull(((android.view.View) pages.getChildAt(0)).findViewById(R.id.image_course_ware));
        assertEquals(PhotoView.class, pages.getChildAt(0).findViewById(R.id.image_course_ware).getClass());
    }
}
