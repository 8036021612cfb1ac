/*
 * Lets the signed-in user edit gender, name, birth year and avatar on a working copy of the stored
 * user info, then sends the edits to the server. onCreate takes a copy of Setting's UserInfoModel
 * into userinfo. Each edit handler writes to that copy and then calls checkSaveButton, which
 * enables saving only when the copy no longer equals the stored info. An avatar change runs
 * through a permission check, a camera or gallery intent, a square UCrop crop into one cache file,
 * and an upload whose returned URL goes into the copy. reqModify posts the copy and, on success,
 * stores it in Setting and closes the screen.
 */
package com.kk.starclass.ui.me;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.kk.framework.config.Constant;
import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.logger.Logger;
import com.kk.framework.model.BaseBean;
import com.kk.framework.model.UserInfoModel;
import com.kk.framework.util.ResourceUtil;
import com.kk.framework.util.Util;
import com.kk.framework.view.MultiShapeView;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.http.HttpRequestFormater;
import com.kk.starclass.ui.widget.ObservableScrollView;
import com.kk.starclass.ui.widget.TitleBar;
import com.kk.starclass.upload.UploadListener;
import com.kk.starclass.upload.UploadManager;
import com.kk.starclass.upload.UploadTask;
import com.kk.starclass.util.GlideUtil;
import com.kk.starclass.util.Setting;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoModify extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. Because the same
     * switch there also handles UCrop.REQUEST_CROP, these values must stay distinct from it and
     * from each other.
     */
    private final int REQUEST_PICK_CAMERA_AVATAR = 2;// 拍照
    private final int REQUEST_CODE_GETIMAGE_BYCROP = 3; // 从相册选择
    /**
     * Passed to EasyPermissions when asking for camera and storage access; the permission
     * callbacks below do not check it.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 10;

    private MultiShapeView portrait;
    private ImageView maleIcon;
    private TextView maleTxt;
    private RelativeLayout maleView;
    private ImageView femaleIcon;
    private TextView femaleTxt;
    private RelativeLayout femaleView;
    private EditText editNameEn;
    private ImageView editNameEnRand;
    private TextView editAge;
    private TextView editAccountInfo;
    private TextView btnSave;
    private TextView title;
    private TitleBar titleBar;
    private ViewGroup root;
    private View titleLine;// 标题分割细线
    private ObservableScrollView scrollView;

    /**
     * The working copy. All edits land here, and checkSaveButton compares it with Setting's user
     * info to decide whether anything changed. reqModify also sends it, so it must stay a separate
     * instance from the stored one.
     */
    private UserInfoModel userinfo;

    /**
     * Sets the layout and builds the crop target URI, then fills the views through initView. It
     * makes the title bar transparent with white text over the header and hands the bar to
     * ImmersionBar.
     */
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_me_userinfo_modify);
        // Fixed crop destination in the app cache. Every crop overwrites the same file, and it
        // must be built before any activity result can arrive.
        imgUri = Uri.parse("file://" + Constant.APP_CACHE_PATH + "/" + "tempAvatar.jpg");
        // Works on copy() rather than the stored object, so Setting's version stays as the
        // reference for change detection until a save succeeds.
        userinfo = Setting.getInstance().getUserInfo().copy();
        Logger.d(userinfo.toString());
        initView();
        titleBar.setTitle(R.string.home_me_modify_title);
        titleBar.setViewLineHidden();
        titleBar.setTitleColor(ResourceUtil.getColor(R.color.white));
        titleBar.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
        titleBar.setLeftImgRes(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Leaving this way never calls reqModify, so unsaved edits in userinfo are dropped
                // with the activity.
                onBackPressed();
            }
        });

        ImmersionBar.with(this)
                .navigationBarColor(R.color.transparent)
                .barColor(R.color.black_50)
                .fullScreen(false)
                .titleBar(titleBar)
                .init();
    }

    /**
     * Binds the views and click listeners, then shows the stored gender, name, age, mobile number
     * and portrait. It attaches the name watcher last.
     */
    private void initView() {
        portrait = findViewById(R.id.portrait);
        maleIcon = findViewById(R.id.male_icon);
        maleTxt = findViewById(R.id.male_txt);
        maleView = findViewById(R.id.male_view);
        femaleIcon = findViewById(R.id.female_icon);
        femaleTxt = findViewById(R.id.female_txt);
        femaleView = findViewById(R.id.female_view);
        editNameEn = findViewById(R.id.edit_name_en);
        editNameEnRand = findViewById(R.id.edit_name_en_rand);
        editAge = findViewById(R.id.edit_age);
        editAccountInfo = findViewById(R.id.edit_account_info);
        btnSave = findViewById(R.id.btn_save);
        title = findViewById(R.id.centerTxt);
        titleBar = findViewById(R.id.titleBar);
        root = findViewById(R.id.root);
        scrollView = findViewById(R.id.scroll_view);

        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        editNameEnRand.setOnClickListener(this);
        editAge.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        portrait.setOnClickListener(this);

        // Fade the title bar from transparent/white text to white/black text as the content scrolls
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(final ObservableScrollView v, final int l, final int t, final int oldl, final int oldt) {
                // The local int named eval does not hide the static eval method below, because
                // Java keeps method and variable names apart. If dip2px returns 400 and t is 100,
                // then t1 is 300 and f is 0.25. Once t reaches 400 or more, t1 is 0 and f is 1,
                // giving the full end colors. At t = 0, f is 0 and the start colors show.
                int eval = Util.dip2px(134);
                int t1 = Math.max(eval - t, 0);
                float f = 1f - t1 * 1f / eval;
                title.setTextColor(eval(f, getResources().getColor(R.color.white), getResources().getColor(R.color.black)));
                titleBar.setBackgroundColor(eval(f, getResources().getColor(R.color.transparent), getResources().getColor(R.color.white)));
            }
        });

        // Female and male each highlight their own choice. Any other value, such as a negative
        // "not chosen", dims both.
        if (Setting.getInstance().getUserInfo().getGender() == Constant.APP_GENDER_FEMALE) {
            maleIcon.setImageResource(R.drawable.app_male_icon_d);
            maleTxt.setTextColor(getResources().getColor(R.color.color_a4a4a4));
            femaleIcon.setImageResource(R.drawable.app_female_icon);
            femaleTxt.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (Constant.APP_GENDER_MALE == Setting.getInstance().getUserInfo().getGender()) {
            maleIcon.setImageResource(R.drawable.app_male_icon);
            maleTxt.setTextColor(getResources().getColor(R.color.color_333333));
            femaleIcon.setImageResource(R.drawable.app_female_icon_d);
            femaleTxt.setTextColor(getResources().getColor(R.color.color_a4a4a4));
        } else {
            maleIcon.setImageResource(R.drawable.app_male_icon_d);
            femaleIcon.setImageResource(R.drawable.app_female_icon_d);
            maleTxt.setTextColor(getResources().getColor(R.color.color_a4a4a4));
            femaleTxt.setTextColor(getResources().getColor(R.color.color_a4a4a4));
        }
        // The views are filled from Setting's stored info, not from the copy. Both hold the same
        // values at this point.
        editNameEn.setText(Setting.getInstance().getUserInfo().getStudentName());
        // getAge gives -1 when the birthday is not a parsable year, and the age field is then left
        // empty. A parsed year always gives 0 or more.
        int age = getAge();
        if (age >= 0) {
            editAge.setText(getString(R.string.home_me_my_age, String.valueOf(age)));
        } else {
            editAge.setText(null);
        }
        editAccountInfo.setText(Setting.getInstance().getUserInfo().getMobile());
        GlideUtil.loadPortrait(this, portrait, Util.getImageUrl(Setting.getInstance().getUserInfo().getHeadPortraitUrl(), Util.dip2px(72)), R.drawable.app_portrait_default);
        // Added after the name is filled in, so the initial setText does not trigger
        // checkSaveButton. A blank or whitespace-only entry is not written into userinfo, which
        // keeps the last non-blank name. checkSaveButton still disables saving in that case
        // because it reads the field itself.
        editNameEn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                if (!TextUtils.isEmpty(editNameEn.getText().toString().trim())) {
                    userinfo.setStudentName(editNameEn.getText().toString().trim());
                }
                checkSaveButton();
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

    }

    @Override
    public void onClick(final View v) {
        // Dispatches by view id. The gender and name branches update both the views and the copy,
        // then re-evaluate the save button.
        switch (v.getId()) {
            case R.id.portrait:
                modifyPrtrait();
                break;
            case R.id.male_view:
                maleIcon.setImageResource(R.drawable.app_male_icon);
                maleTxt.setTextColor(getResources().getColor(R.color.color_333333));
                femaleIcon.setImageResource(R.drawable.app_female_icon_d);
                femaleTxt.setTextColor(getResources().getColor(R.color.color_a4a4a4));
                userinfo.setGender(Constant.APP_GENDER_MALE);
                checkSaveButton();
                break;
            case R.id.female_view:
                maleIcon.setImageResource(R.drawable.app_male_icon_d);
                maleTxt.setTextColor(getResources().getColor(R.color.color_a4a4a4));
                femaleIcon.setImageResource(R.drawable.app_female_icon);
                femaleTxt.setTextColor(getResources().getColor(R.color.color_333333));
                userinfo.setGender(Constant.APP_GENDER_FEMALE);
                checkSaveButton();
                break;
            case R.id.edit_name_en_rand:
                // A negative gender means none has been chosen yet. A random name needs a gender
                // to choose between the boys' and girls' lists.
                if (userinfo.getGender() < 0) {
                    Toast.makeText(this, getString(R.string.please_select_gender), Toast.LENGTH_LONG).show();
                    return;
                }
                // Any gender other than male, which here means female, draws from the girls' list.
                String englishName = (Constant.APP_GENDER_MALE == userinfo.getGender()) ? com.kk.starclass.util.Util.getRandomBoysName() : com.kk.starclass.util.Util.getRandomGirlsName();
                // setText also fires the text watcher above, which stores the trimmed name and
                // calls checkSaveButton.
                editNameEn.setText(englishName);
                userinfo.setStudentName(editNameEn.getText().toString().trim());
                checkSaveButton();
                break;
            case R.id.edit_age:
                showBirthdayPicker();
                break;
            case R.id.btn_save:
                reqModify();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the user id with the copy's name, gender (as a string), birth-year string and portrait
     * URL. On failure it only shows a toast; the copy keeps the edits, so the user can press save
     * again.
     */
    private void reqModify() {
        Logger.d("reqModify : " + userinfo);
        BookApiService service = KKRetrofitClient.getInstance().obtainService(BookApiService.class);
        service.updateUserInfo(HttpRequestFormater.updateUserInfo(Setting.getInstance().getUserID(), userinfo.getStudentName(), String.valueOf(userinfo.getGender()), userinfo.getBirthday(), userinfo.getHeadPortraitUrl())).compose(RxSchedulers.compose()).subscribe(new BaseObserver<BaseBean>() {
            @Override
            protected void onSuccess(final BaseBean baseBean) {
                Toast.makeText(UserInfoModify.this, getString(R.string.update_success), Toast.LENGTH_LONG).show();
                // After this the stored info matches the edits, so any later read of Setting's
                // user info returns them.
                Setting.getInstance().saveUserInfo(userinfo);
                btnSave.setEnabled(false);
                userinfo = Setting.getInstance().getUserInfo().copy();
                finish();
            }

            @Override
            protected void onFailed(final String errorCode, final String errorMessage) {
                Toast.makeText(UserInfoModify.this, getString(R.string.net_error), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * The birthday is held as a year string, written by the picker's first four characters. The
     * age is the current calendar year minus that year, clamped at 0. A year 8 before the current
     * one gives 8, and a future year gives 0. A null, empty or non-numeric birthday makes parseInt
     * throw NumberFormatException, which ends in -1.
     */
    private int getAge() {
        try {
            Integer i = Integer.parseInt(userinfo.getBirthday());
            if (i != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(System.currentTimeMillis()));

                return Math.max(0, cal.get(Calendar.YEAR) - i);
            }
            return 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Opens a year-only picker, since only the first flag of setType is true. Its range runs from
     * 20 years before the current year up to now. A chosen year is stored in the copy, the age
     * label is refreshed and the save button is re-checked.
     */
    private void showBirthdayPicker() {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is February. Only the year column is shown, so
        // month and day have no visible effect.
        startCalendar.set(endCalendar.get(Calendar.YEAR) - 20, 1, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, final View v) {
                String format = new SimpleDateFormat(getString(R.string.app_year_format), Locale.getDefault()).format(date);
                // Keeps the first four characters of the formatted date as the birth year. This
                // relies on app_year_format starting with a four-digit year.
                userinfo.setBirthday(format.substring(0, 4));
                editAge.setText(getString(R.string.home_me_my_age, String.valueOf(getAge())));
                checkSaveButton();
            }
        }).setType(new boolean[]{true, false, false, false, false, false}).setTitleText(ResourceUtil.getString(R.string.select_year)).setRangDate(startCalendar, endCalendar).isCenterLabel(false).setDecorView(root).build();
        // The picker starts on the stored year when it parses. An unparsable year falls back to
        // the current year, and an empty birthday starts on a fixed default year.
        if (!TextUtils.isEmpty(userinfo.getBirthday())) {
            Calendar initCal = Calendar.getInstance();
            int year = initCal.get(Calendar.YEAR);
            try {
                year = Integer.parseInt(userinfo.getBirthday());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            initCal.set(year, 1, 1);
            pvTime.setDate(initCal);
        } else {
            Calendar initCal = Calendar.getInstance();
            initCal.set(2014, 1, 1);
            pvTime.setDate(initCal);
        }
        pvTime.show();
    }

    /**
     * Index 0 opens the camera and index 1 the gallery. The index is saved in permissionAction
     * first, so that if the pick method stops to request permissions, onPermissionsGranted can
     * resume the same choice.
     */
    private void modifyPrtrait() {
        String[] items = new String[]{getString(R.string.home_me_modify_camera), getString(R.string.home_me_modify_gallery)};
        MenuDialog dlg = new MenuDialog(this, items);
        dlg.show();
        dlg.setListener(new MenuDialog.MenuListener() {
            @Override
            public void onMenuClick(final int index) {
                permissionAction = index;
                if (index == 0) {
                    pickCamera();
                } else if (index == 1) {
                    pickGallery();
                }
            }
        });
    }

    /**
     * Pending avatar source waiting on a permission grant: -1 for none, 0 for camera, 1 for
     * gallery.
     */
    private int permissionAction = -1;

    /**
     * File the camera app is told to write into; onActivityResult checks that it exists before
     * cropping.
     */
    private File mCameraPhotoFile;

    /**
     * 拍照选择
     */
    private void pickCamera() {
        // When permissions are missing, verifyStoragePermissions starts a request and returns
        // false, so nothing happens here until the grant callback calls back in. Once permissions
        // are held, permissionAction is cleared so a later grant does not reopen the camera.
        if (verifyStoragePermissions()) {
            permissionAction = -1;
            try {
                // A millisecond timestamp in the name gives each capture its own file under the
                // camera directory.
                mCameraPhotoFile = new File(Constant.APP_CAMERA_PATH, "/IMG_" + System.currentTimeMillis() + ".jpg");
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(this, "com.kk.starclass.fileprovider", mCameraPhotoFile);  //通过FileProvider创建一个content类型的Uri
                } else {
                    fileUri = Uri.fromFile(mCameraPhotoFile);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);  //设置Uri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("return-data", true);//直接返回图片
                startActivityForResult(intent, REQUEST_PICK_CAMERA_AVATAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片选择
     */
    private void pickGallery() {
        // Both branches use the same request code, so onActivityResult crops the returned URI the
        // same way whichever picker was used.
        if (verifyStoragePermissions()) {
            permissionAction = -1;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.home_me_modify_select_img)), REQUEST_CODE_GETIMAGE_BYCROP);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.home_me_modify_select_img)), REQUEST_CODE_GETIMAGE_BYCROP);
            }
        }
    }

    /**
     * Before Android M, permissions are granted at install, so it returns true. Otherwise all
     * three permissions must be held. If any is missing, one request for all three is started and
     * false is returned. The varargs parameter is not read.
     */
    public boolean verifyStoragePermissions(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(UserInfoModify.this, perms)) {
            //已经申请过权限，做想做的事
            return true;
        } else {
            //没有申请过权限，现在去申请
            EasyPermissions.requestPermissions(UserInfoModify.this, getString(R.string.app_permission_need_camera_storage), REQUEST_EXTERNAL_STORAGE, perms);
        }
        return false;
    }


    private Uri imgUri;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop result is ignored, leaving the portrait and the copy
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_CAMERA_AVATAR: {

                // The camera result is read from mCameraPhotoFile rather than from the intent
                // data. The crop is fixed at 1:1 and written over imgUri, and UCrop later returns
                // here with UCrop.REQUEST_CROP.
                if ((null != mCameraPhotoFile) && mCameraPhotoFile.exists()) {
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(0xFFFFC90F);
                    options.setStatusBarColor(0xFFFFC90F);
                    options.setActiveWidgetColor(0xFFFFC90F);
                    UCrop.of(Uri.fromFile(mCameraPhotoFile), imgUri).withAspectRatio(1, 1).withOptions(options).start(this);
                } else {
                    Toast.makeText(this, getString(R.string.home_me_modify_file_not_found), Toast.LENGTH_LONG).show();
                }
            }
            break;

            case REQUEST_CODE_GETIMAGE_BYCROP: {

                // The same three color options as the camera branch; the gallery image's URI comes
                // from data.getData().
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(0xFFFFC90F);
                options.setStatusBarColor(0xFFFFC90F);
                options.setActiveWidgetColor(0xFFFFC90F);
                UCrop.of(data.getData(), imgUri).withAspectRatio(1, 1).withOptions(options).start(this);
            }
            break;

            case UCrop.REQUEST_CROP: {
                // UCrop.getOutput gives the URI of the cropped file, which is imgUri. That file is
                // what gets uploaded.
                final Uri resultUri = UCrop.getOutput(data);
                uploadImage(resultUri);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Uploads the file at the URI's path, tagged "png". On success, the returned URL goes into
     * mPortrait and the copy, and the portrait view is reloaded. Failure and progress callbacks do
     * nothing, so a failed upload leaves the old portrait and copy in place.
     */
    private void uploadImage(final Uri uri) {
        UploadTask task = new UploadTask(uri.getPath(), "png");
        UploadManager.getInstance().startUpload(task, new UploadListener() {
            @Override
            public void onSuccess(final String url) {
                Logger.e("--- onSuccess " + url);
                // If the activity is already finishing, the URL is dropped and no views are
                // touched.
                if (isFinishing()) {
                    return;
                }
                mPortrait = url;
                userinfo.setHeadPortraitUrl(mPortrait);
                // Posting to the view runs the Glide load and the save-button check on the main
                // thread, whichever thread delivers the upload result.
                portrait.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtil.loadPortrait(UserInfoModify.this, portrait, Util.getImageUrl(url, 90), R.drawable.app_portrait_default);
                        checkSaveButton();
                    }
                });
            }

            @Override
            public void onFailure(final String s) {

            }

            @Override
            public void onProgress(final int progress) {

            }
        });
    }

    /**
     * Last uploaded portrait URL. Only the copy's headPortraitUrl is sent by reqModify.
     */
    private String mPortrait;

    /**
     * A blank name always disables saving. A missing birthday or a negative gender returns without
     * touching the button, so it keeps its previous state. Otherwise the button is enabled only
     * when userinfo.equals returns false against the stored info. For example, if the user picks
     * female and then the stored gender male again, it can switch back to disabled.
     */
    private void checkSaveButton() {
        if (TextUtils.isEmpty(editNameEn.getText().toString().trim())) {
            btnSave.setEnabled(false);
            return;
        }
        Logger.d("userinfo:" + userinfo);
        Logger.d("sett:" + Setting.getInstance().getUserInfo());
        if (TextUtils.isEmpty(editNameEn.getText().toString()) || TextUtils.isEmpty(userinfo.getBirthday()) || userinfo.getGender() < 0) {
            return;
        }
        btnSave.setEnabled(!userinfo.equals(Setting.getInstance().getUserInfo()));
    }


    /**
     * This screen returns null and 0 to BaseActivity's fragment hooks.
     */
    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public int getFragmentContainer() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * EasyPermissions passes only the permissions granted in this round, so the pending pick
     * resumes only when all three are in the list. The pick methods check permissions again before
     * they act.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && (perms.contains(Manifest.permission.CAMERA))) {
            switch (permissionAction) {
                case 0:
                    pickCamera();
                    break;
                case 1:
                    pickGallery();
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(UserInfoModify.this, getString(R.string.app_permission_check_camera_storage), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A toast appears only when a permission is permanently denied. After an ordinary denial
     * nothing is shown, and tapping the portrait again asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(UserInfoModify.this, perms)) {
            Toast.makeText(UserInfoModify.this, getString(R.string.app_permission_check_camera_storage), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied. Without this line neither callback would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, UserInfoModify.this);
    }

    /**
     * from start color to end color
     */
    public static int eval(float f, int startColor, int endColor) {
        // Splits each ARGB int into four 8-bit channels, moves each one linearly by f toward the
        // end color with the fraction truncated toward zero, and packs them again. For a channel
        // going from 255 to 0 at f = 0.5, the result is 255 + (int)(-127.5) = 128.
        int a1 = (startColor >> 24) & 0xff;
        int r1 = (startColor >> 16) & 0xff;
        int g1 = (startColor >> 8) & 0xff;
        int b1 = (startColor) & 0xff;

        int a2 = (endColor >> 24) & 0xff;
        int r2 = (endColor >> 16) & 0xff;
        int g2 = (endColor >> 8) & 0xff;
        int b2 = (endColor) & 0xff;

        int a = a1 + (int) (f * (a2 - a1));
        int r = r1 + (int) (f * (r2 - r1));
        int g = g1 + (int) (f * (g2 - g1));
        int b = b1 + (int) (f * (b2 - b1));

        // An alpha of 128 or more shifted into the top byte makes the int negative, which is the
        // normal form for such colors in Java.
        return (a << 24) | (r << 16) | (g << 8) | (b);
    }

}
