/*
 * Shows the signed-in member's profile and lets the member edit it. The profile is fetched from a
 * router endpoint using the session id and customer id kept in application preferences. Replacing
 * the avatar is a chain of steps: a permission check opens a chooser, the gallery or camera result
 * goes to the system crop activity, the cropped file is uploaded, and the returned file id is
 * saved to the member record before a user-change broadcast is sent. Nickname, email and phone
 * edits go to other activities and come back through onActivityResult by request code, and logout
 * blanks the stored login values. Camera and crop locations are held in fields between these
 * steps, so each step relies on the earlier one having run in this same activity instance.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.bean.LoginEntity;
import com.zalvetia.taobusticket.net.GsonConverter;
import com.zalvetia.taobusticket.net.ResponseCallback;
import com.zalvetia.taobusticket.ui.base.BaseSwipeBackCompatActivity;
import com.zalvetia.taobusticket.ui.dialog.DialogUtils;
import com.zalvetia.taobusticket.util.FileUtil;
import com.zalvetia.taobusticket.util.ImageLoader;
import com.zalvetia.taobusticket.util.LogUtil;
import com.zalvetia.taobusticket.util.StringUtil;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.util.UriUtils;
import com.zalvetia.taobusticket.widgets.CircleImageView;
import com.umeng.message.PushAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseSwipeBackCompatActivity {
    /**
     * Directory under the external storage root where cropped avatars are written. It is static
     * final, so it is computed once when the class loads.
     */
    private static final String portraitDir =  new StringBuilder()
            .append(Environment.getExternalStorageDirectory().getAbsolutePath())
            .append("/zalvetia/Portrait/")
            .toString();
    @BindView(R.id.personal_imageview)
    CircleImageView personalImageview;
    @BindView(R.id.tv_upload_avatar)
    TextView tvUploadAvatar;
    @BindView(R.id.tv_my_id)
    TextView tvMyId;
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.tv_resident_city)
    TextView tvResidentCity;
    @BindView(R.id.rl_resident_city)
    RelativeLayout rlResidentCity;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @BindView(R.id.rl_login_psd)
    RelativeLayout rlLoginPsd;
    /**
     * Set by captureImage and read back in onActivityResult for request code 1, where startCrop
     * uses it instead of the result intent.
     */
    private Uri cameraImageUri;
    private String cameraFilePath;
    private Uri cropOutputUri;
    /**
     * cropFile and cropFilePath are filled in by createCropOutputUri when a crop starts, and
     * uploadAvatar checks them after the crop returns.
     */
    private File cropFile;
    private String cropFilePath;

    /**
     * Unmasked phone number from the member info or the bind-phone result. The view only shows the
     * masked form, so this field is what gets passed to BindPhoneActivity.
     */
    private String mobile;
    /**
     * Decoded before the upload but only shown once the server reports success, so a failed upload
     * leaves the displayed avatar unchanged.
     */
    private Bitmap avatarBitmap;

    /**
     * Used by the avatar click. The chooser opens only once the requested storage-read and camera
     * permissions are granted; otherwise a toast asks the user to grant them again.
     */
    PermissionListener  permissionListener=new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            showPictureChooser();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> arrayList) {
            Toast.makeText(PersonalInfoActivity.this, R.string.re_request_permission, Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Binding has to follow setContentView so that the @BindView fields and @OnClick targets
        // can be found in the inflated layout.
        ButterKnife.bind(this);
        setupTitleBar("个人资料", false, false);
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request is asynchronous, so the views keep their layout text until the response
        // arrives.
        loadMemberInfo();
    }

    private void loadMemberInfo() {
        //加载会员信息
        JSONObject jsonParams = new JSONObject();
        try {
            // Preference defaults are empty strings, so a missing session still sends a request
            // with empty ids. A JSONException is only logged, and the request still goes out with
            // whatever keys were added.
            jsonParams.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            jsonParams.put("member_id", TaoApplication.getInstance().getPrefs().getString("customerId", ""));
            jsonParams.put("method", "zte.memberServer.member.qryMemberById");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parameters travel as one form field, param_json, and the reply is parsed into a
        // LoginEntity by GsonConverter.
        OkHttpUtils.post()
                .url("http://m.ticketapp.example/router?sign=SIGN_PLACEHOLDER&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=APP_KEY_PLACEHOLDER&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.ticketapp.example")
                .addParams("param_json", jsonParams.toString())
                .build()
                .execute(new ResponseCallback<LoginEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(LoginEntity response, int id) {
                        handleMemberInfo(response, id);
                    }

                    @Override
                    public void onError(Call call,Exception e, int id) {
                        // Network and parse errors are only logged, and the profile views stay as
                        // they are.
                        e.printStackTrace();
                    }

                    public void handleMemberInfo(LoginEntity response, int id) {
                        // Success needs both error_code "0" and a member object. Because equals is
                        // called on the constant, a null error_code falls to the else branch and
                        // shows the server's error_msg.
                        if ("0".equals(response.getError_code()) && response.getMember() != null) {
                            mobile = response.getMember().getMobile();
                            // col1 is the field that updateAvatarUrl writes the uploaded avatar id
                            // into. It is only loaded when non-empty, so the layout's default
                            // image stays otherwise.
                            if (StringUtil.isNotEmpty(response.getMember().getCol1())) {
                                ImageLoader.loadImage(PersonalInfoActivity.this, response.getMember().getCol1(), personalImageview);
                            }
                            tvMyId.setText(response.getMember().getMember_id());
                            tvNickname.setText(response.getMember().getName());
                            tvEmail.setText(response.getMember().getEmail());
                            // The view gets the masked number while the raw one is kept in mobile.
                            tvBindPhone.setText(StringUtils.maskPhone(mobile));
                            tvMemberLevel.setText(response.getMember().getLv_name());
                        } else {
                            showToast(response.getError_msg());
                        }
                    }
                });
    }

    private void showPictureChooser() {
        DialogUtils.showListDialog(this
                , "选择图片"
                , getResources().getStringArray(R.array.choose_picture)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleChoice(which);
                    }
                })
                .show();

    }

    /**
     * The index follows the order of R.array.choose_picture: 0 is the gallery and 1 is the camera.
     * Any other index does nothing.
     */
    private void handleChoice(int which) {
        switch (which) {
            case 0: /* 从相册选择照片 */
                pickImageFromGallery();
                break;
            case 1: /* 拍照 */
                captureImage();
                break;
        }
    }

    /**
     * 从相册中选择图片
     */
    private void pickImageFromGallery() {
        // Below KitKat the gallery is opened with ACTION_GET_CONTENT, and from KitKat on with
        // ACTION_PICK on the external images store. Both use request code 2, so onActivityResult
        // handles them the same way by reading the picked URI from data.getData().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);// 打开相册
            intent.setType("image/*");
            // 调用相册后返回
            startActivityForResult(Intent.createChooser(intent, "选择图片"),
                    2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 打开相册
            intent.setType("image/*");
            // 调用相册后返回
            startActivityForResult(Intent.createChooser(intent, "选择图片"),
                    2);
        }
    }

    /**
     * 拍照
     */
    private void captureImage() {
        String storageDir = "";
        String state = Environment.getExternalStorageState();
        // The camera directory is only created when external storage is mounted. Otherwise
        // storageDir stays empty and the branch below shows a toast instead of launching the
        // camera.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            /* storage */
            storageDir = new StringBuilder()
                    .append(Environment.getExternalStorageDirectory()
                            .getAbsolutePath())
                    .append("/zalvetia/Camera/").toString();

            File dir = new File(storageDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        if (StringUtils.isEmpty(storageDir)) {
            showToast("无法保存照片，请检查SD卡是否挂载");

        } else {
            // The timestamp is 14 digits down to the second, so the name is osc_ plus those digits
            // plus .jpg. Two shots in the same second would get the same file name.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());

            String fileName = "osc_" + timeStamp + ".jpg";
            /* 创建照相机拍摄的文件 */
            File out = new File(storageDir, fileName);
            cameraImageUri = Uri.fromFile(out);
            cameraFilePath = storageDir + fileName;

            /* 启动系统相机拍摄照片 */
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to this file. The result comes
            // back under request code 1.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(cameraIntent,
                    1);
        }
    }

    /**
     * 创建用于裁剪的Uri
     *
     * @param selectedUri
     * @return
     */
    private Uri createCropOutputUri(Uri selectedUri) {
        // Returns null after a toast when storage is not mounted. Otherwise it creates the
        // portrait directory if needed and returns a file URI inside it.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File outDir = new File(portraitDir);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            // The extension comes from the URI's file name, then from a path resolved from the
            // URI, and finally defaults to jpg. For example, a picked image named with .png yields
            // smart_crop_ plus the timestamp plus .png.
            String selectedFileName = UriUtils.getFileNameFromUri(selectedUri);
            if (StringUtils.isEmpty(selectedFileName)) {
                selectedFileName = UriUtils.getPathFromUri(this, selectedUri);
            }
            String extension = FileUtil.getFileExtension(selectedFileName);
            if (StringUtils.isEmpty(extension)) {
                extension = "jpg";
            }
            String fileName = "smart_crop_" + timeStamp + "." + extension;

            // Setting cropFilePath and cropFile here is a side effect that uploadAvatar relies on
            // after the crop returns.
            cropFilePath = portraitDir  + fileName;
            cropFile = new File(cropFilePath);
            cropOutputUri = Uri.fromFile(cropFile);
            return cropOutputUri;
        } else {
            showToast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
    }


    /**
     * 裁剪图片
     */
    private void startCrop(Uri uri) {
        // Asks a crop activity for a 1:1 selection scaled to 500 by 500, written to the URI from
        // createCropOutputUri. The result comes back under request code 0.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //裁切后的图片的输出路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(uri));

        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高

        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);

        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        startActivityForResult(intent, 0);
    }


    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // The check short-circuits, so cropFile is only touched when a crop path was set. The
        // exists check catches a crop activity that returned OK without writing the file.
        if ( StringUtils.isEmpty(cropFilePath) || !cropFile.exists()) {
            showToast("图像不存在，上传失败");
            return;
        }else {
            // Only the preview is decoded down toward 200 by 200. The upload below still sends the
            // full cropped file.
            avatarBitmap = UriUtils.decodeSampledBitmap(cropFilePath, 200, 200);
        }
        // The cropped file goes as the multipart field idFile under a fixed file name, and
        // UploadCallback handles the reply.
        OkHttpUtils.post()
                .addFile("idFile", "messenger_01.png", cropFile)
                .url("http://m.ticketapp.example/servlet/goodsImageUploadServlet")
                .build()
                .execute(new UploadCallback());

    }

    /**
     * onBefore and onAfter are left empty. A reply with result "0" shows the preview bitmap and
     * passes the returned idFile value on to updateAvatarUrl.
     */
    public class UploadCallback extends com.zhy.http.okhttp.callback.StringCallback {
        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            handleUploadResponse(response, id);
        }

        @Override
        public void onError(Call call,Exception e, int id) {
            e.printStackTrace();
        }

        public void handleUploadResponse(String response, int id) {
            try {
                final JSONObject json = new JSONObject(response);
                // optString returns an empty string for a missing key, so a reply without result
                // counts as a failure and a missing msg shows an empty toast. Malformed JSON is
                // only logged.
                if ("0".equals(json.optString("result"))){
                    personalImageview.setImageBitmap(avatarBitmap);
                    //更新个人资料服务
                    updateAvatarUrl(json.optString("idFile"));
                }else {
                    showToast(json.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void inProgress(float progress, long total,int id) {
            // Upload progress is only logged.
            LogUtil.logError("inProgress:"+progress);
        }
    }

    /**
     * Sends editMember with a nested member object whose col1 holds the uploaded file id. That is
     * the same col1 that loadMemberInfo reads as the avatar image on the next load.
     */
    private void updateAvatarUrl(final String avatarUrl) {
        //更新头像地址
        JSONObject member = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            member.put("member_id", TaoApplication.getInstance().getPrefs().getString("customerId", ""));
            member.put("col1", avatarUrl);
            obj.put("userSessionId", TaoApplication.getInstance().getPrefs().getString("userSessionId", ""));
            obj.put("member", member);
            obj.put("method", "zte.memberServer.member.editMember");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url("http://m.ticketapp.example/router?sign=SIGN_PLACEHOLDER&timestamp=2016-07-18+15%3A06%3A48&locale=zh_CN&appKey=APP_KEY_PLACEHOLDER&version=1.0&sign_method=rop&partner_id=top-sdk-java-20131225&format=httpjson")
                .addHeader("h_domain", "m.ticketapp.example")
                .addParams("param_json", obj.toString())
                .build()
                .execute(new ResponseCallback<LoginEntity>(new GsonConverter()) {
                    @Override
                    public void onResponse(LoginEntity response, int id) {
                        handleAvatarUpdateResponse(response, id);
                    }

                    @Override
                    public void onError(Call call,Exception e, int id) {
                        e.printStackTrace();
                    }

                    public void handleAvatarUpdateResponse(LoginEntity response, int id) {
                        if ("0".equals(response.getError_code())){
                            showToast("更新头像成功");
                            //更新用户信息广播
                            TaoApplication.getInstance().getPrefs().putString("avatarUrl", avatarUrl).commit();
                            sendBroadcast(new Intent("com.zalvetia.action.USER_CHANGE"));
                        }else {
                            showToast(response.getError_msg());
                        }
                    }
                });
    }



    /**
     * Handles every bound clickable row. An id with no matching case falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.tv_upload_avatar, R.id.rl_nickname, R.id.rl_resident_city, R.id.rl_email, R.id.rl_bind_phone, R.id.rl_login_psd, R.id.rl_login_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload_avatar:
                // Both storage read and camera are requested together, because the chooser can
                // lead to either the gallery or the camera. The denial dialog offers a button that
                // opens system settings.
                new TedPermission(this)
                        .setPermissionListener(permissionListener)
                        .setDeniedMessage("如果您拒绝授权将无法正常使用相机和相册\n\n请手动授权在[设置]->[权限]")
                        .setDeniedCloseButtonText("关闭")
                        .setGotoSettingButtonText("去设置")
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .check();
                break;
            case R.id.rl_nickname:
                // The editor gets a title and the current trimmed text. Its reply comes back under
                // request code 100 in the result extra.
                String nicknameStr = tvNickname.getText().toString().trim();
                Intent mintent = new Intent (this,UpdatePersonalInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "昵称");
                bundle.putString("content",nicknameStr );
                mintent.putExtras(bundle);

                startActivityForResult(mintent, 100);
                break;
            case R.id.rl_email:
                String emailStr = tvEmail.getText().toString().trim();
                Intent intent = new Intent (this,UpdatePersonalInfoActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "电子邮件");
                bundle2.putString("content",emailStr );
                intent.putExtras(bundle2);

                // The email edit works the same way as the nickname one, but under request code
                // 101.
                startActivityForResult(intent, 101);
                break;
            case R.id.rl_bind_phone:
                Bundle bundle3 = new Bundle();
                bundle3.putString("mobile", mobile);
                // Passes the unmasked number kept in mobile, since the view only holds the masked
                // form.
                openActivityForResultWithBundle(BindPhoneActivity.class, 102, bundle3);
                break;
            case R.id.rl_login_psd:
                openActivity(ModifyPasswordActivity.class);
                break;
            case R.id.rl_login_out:
                new MaterialDialog.Builder(PersonalInfoActivity.this)
                        .title("温馨提示")
                        .content("确定退出登陆吗?")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try{
                                    // Removing the push alias is wrapped so that any failure there
                                    // is logged and does not stop the logout below.
                                    PushAgent.getInstance(PersonalInfoActivity.this).deleteAlias(TaoApplication.getInstance().getPrefs().getString("userName"), "TBS");
                                }catch (Exception e){
                                   e.printStackTrace();
                                }
                                //清除用户登录信息
                                TaoApplication.getInstance().getPrefs().putString("customerId", "").commit();
                                TaoApplication.getInstance().getPrefs().putString("userSessionId", "").commit();
                                TaoApplication.getInstance().getPrefs().putString("name", "").commit();
                                TaoApplication.getInstance().getPrefs().putString("password", "").commit();
                                TaoApplication.getInstance().getPrefs().putString("avatarUrl", "").commit();
                                PersonalInfoActivity.this.finish();
                                //更新用户信息广播
                                sendBroadcast(new Intent("com.zalvetia.action.USER_CHANGE"));
                            }
                        }).build()
                        .show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result for any request code returns here, so backing out of the
        // camera or crop leaves the current avatar untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1: /* 拍照 */
                // The camera result is read from the URI stored by captureImage, not from data.
                startCrop(cameraImageUri);
                break;
            case 2: /* 选取图片 */
                // A picked image's URI arrives in the result intent's data.
                startCrop(data.getData());
                break;
            case 0: /* 裁剪 */
                // The upload reads the crop fields that were set when startCrop ran.
                uploadAvatar();
                break;
            case 100: /* 修改昵称 */
                String nicknameStr = data.getStringExtra("result");
                tvNickname.setText(nicknameStr);
                break;
            case 101: /* 修改邮箱 */
                String emailStr = data.getStringExtra("result");
                tvEmail.setText(emailStr);
                break;
            case 102: /* 绑定手机 */
                String phoneStr = data.getStringExtra("result");
                // The phone view shows the masked form, mobile keeps the raw number, and userName
                // is updated. userName is the same key used as the push alias at logout.
                tvBindPhone.setText(StringUtils.maskPhone(phoneStr));
                mobile = phoneStr;
                TaoApplication.getInstance().getPrefs().putString("userName", phoneStr).commit();
                break;
        }
    }
}
