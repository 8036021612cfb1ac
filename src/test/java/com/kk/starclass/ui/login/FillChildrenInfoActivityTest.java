/*
 * Fills in the child's profile on FillChildrenInfoActivity with a logged-in user and checks what
 * is saved, both in Setting and, after a later opening, in what the form still requires. open sets
 * the need_skip extra that picks between a skip link and a back arrow. find walks the view tree to
 * reach the birthday picker and its confirm button, which have no ids here.
 */
package com.kk.starclass.ui.login;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.kk.framework.model.UserInfoModel;
import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FillChildrenInfoActivityTest {

    private static FillChildrenInfoActivity open(boolean needSkip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillChildrenInfoActivity.class).putExtra("need_skip", needSkip);
        return Robolectric.buildActivity(FillChildrenInfoActivity.class, intent).setup().get();
    }

    /**
     * Depth-first and pre-order, so get(0) on the result is the first visible match in tree order;
     * visibility is checked on each view alone, not on its parents. The list passed in is filled
     * and returned.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void childInfoIsSavedToTheServerAndStored() throws Exception {
        AppTestSupport.logIn("13600000006");
        FillChildrenInfoActivity activity = open(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_skip).getVisibility());
        EditText name = activity.findViewById(R.id.edit_name_en);

        activity.findViewById(R.id.edit_name_en_rand).performClick();
        // Random names depend on gender, so asking for one first only shows a toast and leaves the
        // name empty.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_select_gender), AppTestSupport.latestToast());
        assertEquals("", name.getText().toString());

        activity.findViewById(R.id.male_view).performClick();
        activity.findViewById(R.id.edit_name_en_rand).performClick();
        String chosenName = name.getText().toString();
        assertFalse(chosenName.isEmpty());
        // Name and gender are not enough; saving also needs a birthday.
        assertFalse(activity.findViewById(R.id.btn_save).isEnabled());

        activity.findViewById(R.id.edit_birthday).performClick();
        View root = activity.findViewById(R.id.root_view);
        // Six years before the current calendar year, so the age label below should show six.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 6;
        find(root, NumberPicker.class, new ArrayList<>()).get(0).setValue(year);
        // The first visible Button under the root is taken as the picker's confirm.
        find(root, Button.class, new ArrayList<>()).get(0).performClick();
        assertEquals("6岁", ((EditText) activity.findViewById(R.id.edit_birthday)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_save).isEnabled());

        activity.findViewById(R.id.btn_save).performClick();
        // Saving goes through the server, and the screen closes once it succeeds.
        await(activity::isFinishing);
        UserInfoModel user = Setting.getInstance().getUserInfo();
        assertEquals(1, user.getHasCompleteInfo());
        assertEquals(chosenName, user.getStudentName());
        // The male choice is stored as gender 1.
        assertEquals(1, user.getGender());
        // Only the year is stored as the birthday.
        assertEquals(String.valueOf(year), user.getBirthday());

        // opened again, the screen asks for the gender anew
        FillChildrenInfoActivity again = open(true);
        ((EditText) again.findViewById(R.id.edit_name_en)).setText(chosenName);
        again.findViewById(R.id.edit_birthday).performClick();
        View rootAgain = again.findViewById(R.id.root_view);
        find(rootAgain, NumberPicker.class, new ArrayList<>()).get(0).setValue(year);
        find(rootAgain, Button.class, new ArrayList<>()).get(0).performClick();
        // With name and birthday filled but no gender chosen, save stays disabled, so a gender
        // choice is not kept between openings.
        assertFalse(again.findViewById(R.id.btn_save).isEnabled());
    }

    @Test
    public void withoutNeedSkipTheChildInfoHasBackNotSkip() {
        FillChildrenInfoActivity activity = open(false);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_skip).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_back).getVisibility());
    }
}
