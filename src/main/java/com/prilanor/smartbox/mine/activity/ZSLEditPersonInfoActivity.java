/*
 * Lets the member change their avatar and nickname. initData fills the avatar, nickname and phone
 * from a MemberBean passed as the "memberInfo" extra. Tapping the avatar row opens a bottom sheet
 * for the camera or the album. The picture comes back through onActivityResult (1001 camera, 1002
 * album) into cropImage, which compresses it and launches a crop screen with code 1003. The crop
 * result is shown at once and uploaded. Submitting sends the trimmed nickname. A successful change
 * of either kind posts on the "ZSLEditPersonInfoActivityNoticeRefresh" LiveDataBus channel, and
 * only a nickname change closes the screen.
 */
package com.prilanor.smartbox.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.TopLayoutWidget;
import com.prilanor.smartbox.common.base.ZSLAppBaseActivity;
import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.MemberBean;
import com.prilanor.smartbox.networkservice.utils.ZSLOperationCode;

import java.io.File;
import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.BottomDialog;
import unnamed.CompressFilter;
import unnamed.CompressListener;
import unnamed.CropIntents;
import unnamed.FileUtil;
import unnamed.HttpClient;
import unnamed.ImageCompressor;
import unnamed.InputFilterHelper;
import unnamed.LiveDataBus;
import unnamed.PhotoIntents;
import unnamed.TempFileUtils;
import unnamed.ToastUtils;
import unnamed.UriUtils;

/**
 * 类描述：编辑资料
 */

public class ZSLEditPersonInfoActivity extends ZSLAppBaseActivity {

    /**
     * Fixed crop output location on external storage. It is used when the crop screen returns no
     * data Uri.
     */
    private final static String cropImageUri = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/crop.png";
    /**
     * Absolute path of the camera's temp file. It is set before the camera starts and read when
     * result 1001 arrives, so it always refers to the latest camera attempt.
     */
    private String photoPath;
    /**
     * File sent by uploadAvatar. It is set from the crop result just before each upload.
     */
    private File avatarFile;

    @BindView(R.id.iv_person_head)
    ImageView mIvPersonHead;
    @BindView(R.id.et_nick_name)
    EditText mEtNickName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();

        // Replaces the base class permission list. Storage access is for the temp and crop files,
        // and the camera is for taking a photo. The same list is requested again after a return
        // from the settings screen.
        permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
    }

    /**
     * 设置布局内容
     *
     * @return
     */
    @Override
    protected Object getContentLayout() {
        return R.layout.activity_edit_person_info;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);

        //限制昵称最大长度
        mEtNickName.setFilters(InputFilterHelper.getInstance(activity).getLengthFilters(10));
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();

        setTopLayout(TopLayoutWidget.LEFT_IMAGE, "编辑资料", R.drawable.back_image);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            MemberBean memberBean = (MemberBean) bundle.getSerializable("memberInfo");
            if (memberBean != null) {
                // The avatar value is appended to the base URL, so it is a server-relative path.
                // default_img is the placeholder.
                imageLoader.loadWithPlaceholder(activity, HttpClient.baseUrl + memberBean.getAvatar(),
                        mIvPersonHead, R.mipmap.default_img);
                // A null or empty name becomes "" so the field never receives null; the phone
                // label below follows the same rule.
                mEtNickName.setText(TextUtils.isEmpty(memberBean.getMemberName()) ? "" : memberBean.getMemberName());
                mTvPhone.setText(TextUtils.isEmpty(memberBean.getMemberPhone()) ? "" : memberBean.getMemberPhone());
            }
        }
    }

    /**
     * 点击监听
     *
     * @param view
     */
    @OnClick({R.id.rl_person_head, R.id.btn_submit})
    @Override
    protected void processClick(View view) {
        super.processClick(view);

        switch (view.getId()) {
            case R.id.rl_person_head:
                showPhotoSourceDialog();
                break;
            case R.id.btn_submit:
                updateNickName();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result is ignored for every request code, including the return from settings.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Coming back from the settings screen with OK asks for the permissions again.
            case REQUEST_CODE_SETTINGS:
                requestAppPermissions(permissions);
                break;
            case 1001:          //拍照
                // The camera writes into the file given in its intent, so data may be null here.
                // The stored photoPath is used instead.
                cropImage(photoPath);      //剪切图片
                break;
            case 1002:                //相册
                if (data != null) {
                    //获取图片
                    String path = UriUtils.getPathFromUri(ZSLEditPersonInfoActivity.this, data.getData());
                    cropImage(path);      //剪切图片
                }
                break;
            case 1003:   //剪切
                if (data != null) {
                    // The crop screen may return a result Uri. If it does not, the fixed
                    // cropImageUri location is read instead.
                    Uri imgUri = data.getData();
                    if (imgUri != null) {
                        //成功拿到剪切图片
                        imageLoader.loadUri(activity, imgUri, mIvPersonHead, R.mipmap.default_img);
                        // The preview is updated before this conversion, so if no file comes back
                        // the picture changes on screen but nothing is uploaded.
                        avatarFile = FileUtil.uriToFile(imgUri);
                        if (avatarFile != null) {
                            uploadAvatar();
                        }
                    } else {
                        imageLoader.loadUri(activity, Uri.parse(cropImageUri), mIvPersonHead, R.mipmap.default_img);
                        avatarFile = FileUtil.uriToFile(Uri.parse(cropImageUri));
                        if (avatarFile != null) {
                            uploadAvatar();
                        }
                    }
                }
                break;
        }
    }

    private void showPhotoSourceDialog() {

        // Tapping outside the sheet dismisses it without taking any action.
        final BottomDialog dialog = new BottomDialog(R.layout.dialog_photo_select, activity, R.style.BottomDialogSyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //拍照
                File tempFile = TempFileUtils.createTempFile();
                Uri imageUri;
                // From Android 6.0 (API 23) the Uri comes from UriUtils.getUriForFile; older
                // versions use a raw file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = UriUtils.getUriForFile(activity, tempFile);
                } else {
                    imageUri = Uri.fromFile(tempFile);
                }
                // Saved before the camera starts so the 1001 branch can find the photo.
                photoPath = tempFile.getAbsolutePath();

                Intent intent = PhotoIntents.buildCameraIntent(imageUri);
                PhotoIntents.startActivityForResult(activity, intent, 1001);
            }
        });

        dialog.findViewById(R.id.tv_pick_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //相册
                PhotoIntents.openAlbumForResult(activity, 1002);
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void cropImage(String imagePath) {

        // Quality is 100. The filter marks empty paths and .gif files as not compressible. Only
        // onSuccess goes on to the crop screen; onStart and onError do nothing, so a failed
        // compression ends the flow with no message.
        ImageCompressor.getInstance(this)
                .load(imagePath)
                .setQuality(100)
                .setFilter(new CompressFilter() {
                    @Override
                    public boolean isCompressible(String imagePath) {
                        return !TextUtils.isEmpty(imagePath)
                                && !imagePath.toLowerCase().endsWith(".gif");
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File result) {
                        Intent intent = CropIntents.createCropIntent(activity, result);
                        CropIntents.startForResult(intent, activity, 1003);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).start();
    }

    private void uploadAvatar() {

        HashMap<String, Object> textParamMap = new HashMap<>();
        textParamMap.put("memberId", userInfoStore.getMemberId(activity));

        HashMap<String, File> fileParamMap = new HashMap<>();
        // The image goes as a multipart part named "file", and memberId goes as a text field.
        fileParamMap.put("file", avatarFile);

        httpClient.upload("/api/member/upload/avatar",
                BaseResponse.class, textParamMap, fileParamMap, true,
                new HttpClient.ResultCallback<BaseResponse>() {
                    @Override
                    public void onData(Response<BaseResponse> response, BaseResponse entity) {

                        // The server message is shown whatever the status. On success the refresh
                        // notice is posted, but the screen stays open, unlike after a nickname
                        // change.
                        ToastUtils.show(activity, entity.getMsg());
                        if (entity.getStatus() == AppConstants.SUCCESS_CODE) {
                            LiveDataBus.getDefault().with("ZSLEditPersonInfoActivityNoticeRefresh").post("ZSLEditPersonInfoActivity");
                        }
                    }

                    @Override
                    public void onFailure(Response<BaseResponse> response, ZSLOperationCode errorCode) {
                        ToastUtils.show(activity, errorCode.getReason());
                    }
                });
    }

    private void updateNickName() {

        String memberName = mEtNickName.getText().toString().trim();
        // The name is trimmed first, so input that is only whitespace counts as empty and is never
        // sent.
        if (TextUtils.isEmpty(memberName)) {
            ToastUtils.show(activity, "请输入您的昵称");
        } else {

            HashMap<String, Object> params = new HashMap<>();
            params.put("memberId", userInfoStore.getMemberId(activity));
            params.put("memberName", memberName);

            // Form POST. On success it posts the refresh notice and closes the screen; otherwise
            // it shows the server message.
            httpClient.postForm("/api/member/updatName",
                    BaseResponse.class,
                    params, true,
                    new HttpClient.ResultCallback<BaseResponse>() {
                        @Override
                        public void onData(Response<BaseResponse> response, BaseResponse entity) {
                            if (entity.getStatus() == AppConstants.SUCCESS_CODE) {
                                LiveDataBus.getDefault().with("ZSLEditPersonInfoActivityNoticeRefresh").post("ZSLEditPersonInfoActivity");
                                finish();
                            } else {
                                ToastUtils.show(activity, entity.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Response<BaseResponse> response, ZSLOperationCode errorCode) {
                            ToastUtils.show(activity, errorCode.getReason());
                        }
                    });
        }
    }
}
