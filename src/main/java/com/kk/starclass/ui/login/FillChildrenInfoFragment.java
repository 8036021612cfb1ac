/*
 * Collects a child's English name, gender and birth year, then saves them through
 * UserInfoPresenter. Gender taps, name edits, random-name fills and the year picker each call
 * checkSaveButtonState, so Save is enabled only once all three values are present. After a save
 * succeeds, onUserInfoUpdateSuccess fetches the user info again. onGetUserInfo then stores it in
 * Setting, returns RESULT_OK and closes the activity. The "need_skip" argument chooses whether the
 * header shows a Skip or a Back control, and both of them just finish the activity.
 */
package com.kk.starclass.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.kk.framework.config.Constant;
import com.kk.framework.model.UserInfoBean;
import com.kk.framework.util.ResourceUtil;
import com.kk.framework.util.Util;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.presenter.IUpdateView;
import com.kk.starclass.http.presenter.UserInfoPresenter;
import com.kk.starclass.util.Setting;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FillChildrenInfoFragment extends BaseFragment implements View.OnClickListener, IUpdateView {

    private View rootView;

    private RelativeLayout root;
    private RelativeLayout maleView;
    private ImageView imgBack;
    private TextView tvSkip;
    private ImageView maleIcon;
    private TextView maleTxt;
    private RelativeLayout femaleView;
    private ImageView femaleIcon;
    private TextView femaleTxt;
    private EditText editNameEn;
    private ImageView editNameEnRand;
    private EditText editBirthday;
    private TextView btnSave;
    /**
     * -1 means no gender is chosen, 1 means male and 0 means female.
     */
    private int gender = -1;

    private UserInfoPresenter userInfoPresenter = new UserInfoPresenter(this);
    /**
     * The four-digit birth year chosen in the picker, sent as the birthday value on save. It stays
     * null until a year is picked.
     */
    private String year;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fill_children_info, container, false);

        init();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        root = rootView.findViewById(R.id.root_view);
        maleView = rootView.findViewById(R.id.male_view);
        imgBack = rootView.findViewById(R.id.img_back);
        tvSkip = rootView.findViewById(R.id.tv_skip);
        maleIcon = rootView.findViewById(R.id.male_icon);
        maleTxt = rootView.findViewById(R.id.male_txt);
        femaleView = rootView.findViewById(R.id.female_view);
        femaleIcon = rootView.findViewById(R.id.female_icon);
        femaleTxt = rootView.findViewById(R.id.female_txt);
        editNameEn = rootView.findViewById(R.id.edit_name_en);
        editNameEnRand = rootView.findViewById(R.id.edit_name_en_rand);
        editBirthday = rootView.findViewById(R.id.edit_birthday);
        btnSave = rootView.findViewById(R.id.btn_save);

        imgBack.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        editNameEnRand.setOnClickListener(this);
        editBirthday.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        boolean needSkip= bundle.getBoolean("need_skip");
        if(needSkip) {
            tvSkip.setVisibility(View.VISIBLE);
            imgBack.setVisibility(View.GONE);
        }else{
            imgBack.setVisibility(View.VISIBLE);
            tvSkip.setVisibility(View.GONE);
        }

        editNameEn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks Save on each change to the name, including text set by the random-name
                // button.
                checkSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.tv_skip:
                getActivity().finish();
                break;
            case R.id.male_view:
                // The gender field holds the Constant value, and selectGender only recolours the
                // two options.
                gender = Constant.APP_GENDER_MALE;
                selectGender(true);
                checkSaveButtonState();
                break;
            case R.id.female_view:
                gender = Constant.APP_GENDER_FEMALE;
                selectGender(false);
                checkSaveButtonState();
                break;
            case R.id.edit_name_en_rand:
                // A random name is picked from a boy or girl list, so a gender must be chosen
                // first. Without one, a toast asks for it and the field is left unchanged.
                if(gender < 0){
                    Toast.makeText(getActivity(),R.string.please_select_gender, Toast.LENGTH_LONG).show();
                    return;
                }
                editNameEn.setText(gender == Constant.APP_GENDER_MALE ? com.kk.starclass.util.Util.getRandomBoysName() : com.kk.starclass.util.Util.getRandomGirlsName());
                // Puts the cursor after the inserted name.
                editNameEn.setSelection(editNameEn.getText().length());
                checkSaveButtonState();
                break;
            case R.id.edit_birthday:
                // Hides the keyboard before the picker opens, so it does not cover the picker.
                Util.closeSoftkeyBoard(getActivity(), editNameEn);
                showBirthdayPicker();
                break;
            case R.id.btn_save:
                // Sends the name, the gender as a string, the picked year and an empty final
                // argument. The result arrives in onUserInfoUpdateSuccess.
                userInfoPresenter.updateUserInfo(editNameEn.getText().toString(), String.valueOf(gender), year, "");
                break;
        }
    }


    /**
     * Opens a year-only picker, since only the first entry of the type array is true. Its range
     * runs from 20 years before today up to today, and it is drawn inside the root layout.
     */
    private void showBirthdayPicker(){
        Date date = new Date();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        // Both Date.getYear() and the Date(int, int, int) constructor count years from 1900, so
        // subtracting these values gives a plain difference in years.
        int years = date.getYear();
        endDate.setTime(date);

        if (!TextUtils.isEmpty(editBirthday.getText().toString())) {
            // When an age is already shown, the picker starts on the year that age implies:
            // current year minus the age. getYears returns its fallback value when the text holds
            // no number, and then the same fixed default as an empty field is used.
            selectedDate.setTime(new Date(getYears(editBirthday.getText().toString()) == 114  ? 114 : years - getYears(editBirthday.getText().toString()), 1, 1));
        } else {
            selectedDate.setTime(new Date(114, 1, 1));
        }
        startDate.setTime(new Date((years - 20), 1, 1));

        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
                year = sdf.format(date);
                // The field shows an age, not the year. Picking a year seven before the current
                // one stores that year in year and displays 7 through the home_me_my_age string.
                editBirthday.setText(getString(R.string.home_me_my_age, String.valueOf(new Date().getYear() - date.getYear())));
                checkSaveButtonState();
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})
                .setDate(selectedDate)
                .setTitleText(ResourceUtil.getString(R.string.select_year))
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .setDecorView(root)
                .build();
        if (Setting.getInstance().getUserInfo() != null) {
            pvTime.setDate(selectedDate);
        } else {
            pvTime.setDate(selectedDate);
        }
        pvTime.show();
    }

    /**
     * Turns the displayed age text back into a number. It drops the last character and parses the
     * rest, so it expects the number to be followed by exactly one character.
     */
    private int getYears(String age) {
        if (TextUtils.isEmpty(age)) {
            return 114;
        }
        // Example: a two-character text whose first character is "7" parses as 7. A one-character
        // text becomes empty and falls through to the fallback value.
        age = age.substring(0, age.length() - 1);
        if (!TextUtils.isEmpty(age)) {
            return Integer.valueOf(age);
        }
        return 114;
    }


    private void selectGender(boolean isMale) {
        if (isMale) {
            maleIcon.setImageResource(R.drawable.app_male_icon);
            femaleIcon.setImageResource(R.drawable.app_female_icon_d);
            maleTxt.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            femaleTxt.setTextColor(ResourceUtil.getColor(R.color.color_a4a4a4));
        } else {
            maleIcon.setImageResource(R.drawable.app_male_icon_d);
            femaleIcon.setImageResource(R.drawable.app_female_icon);
            maleTxt.setTextColor(ResourceUtil.getColor(R.color.color_a4a4a4));
            femaleTxt.setTextColor(ResourceUtil.getColor(R.color.color_333333));
        }
    }

    /**
     * Save needs a non-empty name, a birthday text and a chosen gender, with -1 meaning none
     * chosen yet.
     */
    private void checkSaveButtonState() {
        btnSave.setEnabled(!TextUtils.isEmpty(editNameEn.getText().toString()) && !TextUtils.isEmpty(editBirthday.getText().toString()) && gender >= 0);
    }

    @Override
    public void onUserInfoUpdateSuccess() {
        // Fetches the user info again after a successful update, so that Setting holds the
        // server's copy before the screen closes.
        userInfoPresenter.getUserInfo();
    }

    @Override
    public void onGetUserInfo(UserInfoBean userInfoBean) {
        Setting.getInstance().saveUserInfo(userInfoBean.getData());
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
