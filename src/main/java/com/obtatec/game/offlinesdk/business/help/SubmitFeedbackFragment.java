/*
 * A feedback form fragment where the user types content and a contact, may attach one image, and
 * submits. The root view is inflated once and returned again on later onCreateView calls. Text
 * watchers keep submit enabled only while both fields are non-empty, and the content watcher also
 * strips characters DeviceUtils rejects. Submit checks login and network, shows a progress state
 * and posts the text from a background task. On a success flag it uploads a compressed copy of the
 * image tagged with the same timestamp. Results go through showResult; the side rows are filled
 * from SessionRefresher values and hidden when those are empty.
 */
package com.obtatec.game.offlinesdk.business.help;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.business.core.ui.BaseFragment;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.bitmap.BitmapCompress;
import com.obtatec.gameservice.bitmap.ImagePicker;
import com.obtatec.gameservice.bitmap.ImageLoader;
import com.obtatec.gameservice.bitmap.SessionRefresher;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.event.GameEventListener;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ParamsManager;
import com.obtatec.gameservice.utils.ThreadUtils;
import com.obtatec.gameservice.utils.TimerUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionConfig;
import com.obtatec.permission.PermissionManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SubmitFeedbackFragment extends BaseFragment{

    private EditText contentEdit;
    private EditText contactEdit;
    private Button submitButton;
    private View progressView;
    private View pickImageButton;
    private View deleteImageButton;
    private ImageView imagePreview;
    /**
     * The decoded preview currently shown; loadPreview recycles the previous one before replacing
     * it.
     */
    private Bitmap previewBitmap;
    /**
     * The attached image path: null after delete, "" after a successful submit, and saved to
     * instance state only when non-empty.
     */
    private String imagePath;
    private View rootView;
    /**
     * Set when submit starts; showResult times its callback against it.
     */
    private long submitStartTime;
    /**
     * Counter and time of the last counted tap on the WeChat row, driving the debug toast
     * sequence.
     */
    private int tapCount;
    private long lastTapTime;

    private TextWatcher contentWatcher = new TextWatcher() {
        // Start and length of the text just inserted, recorded in onTextChanged so
        // afterTextChanged scans only that range.
        private int start;
        private int count;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            this.start = start;
            this.count = count;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Strip characters that are not allowed from the newly inserted text
            int i, j;
            String str = s.toString();
            StringBuffer buffer = new StringBuffer(str);
            // j counts deletions so far; each deletion shifts later buffer characters left while
            // str stays unchanged, hence start + i - j. For example, inserting 4 characters at
            // start 2 where the one at index 4 is rejected: i = 2 deletes buffer index 4 and sets
            // j to 1, and the selection becomes 2 + 4 - 1 = 5.
            for (i = 0, j = 0; i < count; i++) {
                char c = str.charAt(start + i);
                if (!DeviceUtils.isValidXmlChar(c)) {
                    buffer.deleteCharAt(start + i - j);
                    j++;
                }
            }
            if (j != 0) {
                int selectionIndex = start + count - j;
                // setText fires this watcher again, and that nested pass scans the whole new text;
                // once the rejected characters are gone it finds j == 0 and does not call setText
                // again.
                contentEdit.setText(buffer);
                contentEdit.setSelection(selectionIndex);
            }
            updateSubmitState();
        }
    };

    private TextWatcher contactWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * Enabled only while both fields hold text; the button is re-evaluated on every edit to either
     * field.
     */
    public void updateSubmitState() {
        if (TextUtils.isEmpty(contentEdit.getText()) || TextUtils.isEmpty(contactEdit.getText())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent only on the first call, so restoryState runs once, and later
        // calls return the same view with its current contents.
        if (rootView == null) {
            LayoutInflater layoutInflater = DeviceUtils.getLayoutInflater();
            rootView = layoutInflater.inflate(ResourceIds.Layouts.submitFeedback, null);
            initViews(rootView);
            restoryState(savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty or null path is not saved, so restoryState finds nothing and leaves the preview
        // hidden.
        if (!TextUtils.isEmpty(imagePath)) {
            outState.putString("imagePath", imagePath);
        }
    }

    private void restoryState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        String imagePath = savedInstanceState.getString("imagePath");
        if (!TextUtils.isEmpty(imagePath)) {
            loadPreview(imagePath);
        }
    }

    /**
     * Handles event code 5, the same code registered when the pick button is tapped, and takes
     * obj[0] as the picked image path.
     */
    private GameEventListener uploadListener = new GameEventListener() {
        @Override
        public void onEvent(int eventCode, Object... obj) {
            if (5 == eventCode) {
                String imagePath = (String) obj[0];
                loadPreview(imagePath);
            }
        }
    };

    /**
     * bindViews must run first because setup and listener code use the bound fields; setupViews
     * also relies on rootView, which onCreateView assigns before calling this.
     */
    private void initViews(View view){
        bindViews(view);
        setupViews();
        bindListeners();
    }

    private void bindViews(View view) {
        contentEdit = (EditText) view.findViewById(ResourceIds.Ids.feedbackContent);
        contactEdit = (EditText) view.findViewById(ResourceIds.Ids.feedbackContact);
        pickImageButton = view.findViewById(ResourceIds.Ids.selectImage);
        imagePreview = (ImageView) view.findViewById(ResourceIds.Ids.feedbackImage);
        deleteImageButton = view.findViewById(ResourceIds.Ids.removeImage);
        submitButton = (Button) view.findViewById(ResourceIds.Ids.feedbackSubmitButton);
        progressView = view.findViewById(ResourceIds.Ids.feedbackSubmitting);
    }

    private void setupViews(){
        setupHint();
        setupCustomerService();
        setupVersionItem();
        setupForum();
        setupNoticeItem();
        setupGuardianItem();
    }

    private void setupHint() {
        String serviceHint = SessionRefresher.getHint();
        if (!serviceHint.isEmpty()) {
            contentEdit.setHint(serviceHint);
        }
    }

    private void bindListeners() {
        contentEdit.addTextChangedListener(contentWatcher);
        contactEdit.addTextChangedListener(contactWatcher);

        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers the listener before the picker opens so that the picked image's event
                // reaches loadPreview.
                ErrorReporter.registerForEvent(uploadListener, 5);
                ImagePicker.openPicker(hostActivity);
            }
        });

        imagePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imagePath != null) {
                    PermissionManager permissionManager = PermissionManager.getInstance();
                    // Reads the file at imagePath, so it checks READ_EXTERNAL_STORAGE against the
                    // app context. If that is missing, it requests the permission with request
                    // code 255, opens the image on grant and shows a toast on denial.
                    if (permissionManager.checkPermission(GameServiceManager.getInstance().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        openImage();
                    } else {
                        permissionManager.requestPermission(hostActivity, new PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode, List<String> list) {
                                openImage();
                            }

                            @Override
                            public void onDenied(int requestCode, List<String> list) {
                                ToastUtils.showToastText(DeviceUtils.getStringRes(com.obtatec.gameservice.utils.ResourceIds.StringIds.needWritePermission));
                                Logger.warn("SubmitFeedbackFragment", "not have WRITE_EXTERNAL_STORAGE, pick image failed");
                            }
                        }, 255, PermissionConfig.defaultConfig());
                    }
                }
            }
        });

        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the path keeps it out of saved state; the preview bitmap is recycled
                // and both image views are hidden.
                imagePath = null;
                DeviceUtils.recycleBitmap(previewBitmap);
                imagePreview.setVisibility(View.GONE);
                deleteImageButton.setVisibility(View.GONE);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void openImage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Builds a file URI straight from the stored path; any exception from the launch becomes a
        // foundNoGallery toast.
        Uri uri = Uri.fromFile(new File(imagePath));
        intent.setDataAndType(uri, "image/*");
        try {
            DeviceUtils.startActivitySafely(hostActivity, intent);
        } catch (Exception e) {
            ToastUtils.showToast(ResourceIds.Strings.foundNoGallery);
        }
    }

    /**
     * The path is stored even when decoding fails. The bitmap is decoded down to a square of the
     * feedbackImageSize dimension. Only a successful decode recycles and replaces the old bitmap,
     * so after a failed decode the previous preview stays visible.
     */
    private void loadPreview(String imagePath) {
        this.imagePath = imagePath;
        int targetSize = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.feedbackImageSize);
        Bitmap previewBitmap = BitmapCompress.decodeSampledBitmap(this.imagePath,
                targetSize, targetSize);
        if (previewBitmap != null) {
            DeviceUtils.recycleBitmap(this.previewBitmap);
            this.previewBitmap = previewBitmap;
            imagePreview.setVisibility(View.VISIBLE);
            imagePreview.setImageBitmap(this.previewBitmap);
            deleteImageButton.setVisibility(View.VISIBLE);
        }
    }

    private void submit() {
        // Each guard shows a toast and returns before any UI state changes, leaving the submit
        // button as it was.
        if (!FloatWindowService.isLoggedIn()) {
            ToastUtils.showToastText(DeviceUtils.getStringRes(ResourceIds.Strings.pleaseLogin));
            return;
        }

        if (!DeviceUtils.isNetworkConnected()) {
            ToastUtils.showToast(com.obtatec.gameservice.utils.ResourceIds.StringIds.noNetMsg);
            return;
        }

        // Recorded before the progress state is shown so that showResult can time its callback
        // from this moment.
        submitStartTime = System.currentTimeMillis();
        showSubmitting();
        EventTracker.getInstance().trackEvent("帮助", "点击提交");

        // A millisecond timestamp string shared by the text post and the image upload, so both
        // requests carry the same tag.
        final String tag = String.valueOf(System.currentTimeMillis());
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("account", AccountManager.getToken());
                params.put("uuid", AccountManager.getUid());
                params.put("content", contentEdit.getText().toString());
                // The same contact text is sent under both the qq and phone keys.
                params.put("qq", contactEdit.getText().toString());
                params.put("phone", contactEdit.getText().toString());
                params.put("gamePackage", GameInfoManager.getPackageNameOrFetch());
                params.put("tag", tag);
                String result = HttpUtils.postRequest("https://games.example/api/Sdk_Feedback/addFeedback", params);
                // An empty or error response is reported as failure without parsing.
                if (HttpUtils.isEmptyOrError(result)) {
                    showResult(false);
                    return;
                }
                handleSubmitResponse(result, tag);
            }
        });
    }

    private void handleSubmitResponse(String response, String tag) {
        boolean success = false;
        try {
            JSONObject object = new JSONObject(response);
            // optBoolean yields false when the key is missing or not a boolean, and any JSON parse
            // error lands in the catch as a failure.
            success = object.optBoolean("success");
            String status = success ? "成功" : "失败";
            EventTracker.getInstance().trackEvent("帮助", "提交状态", "状态", status);
            if (success) {
                // Copied before showResult because its success callback runs resetForm, which sets
                // imagePath to "". The callback is scheduled, not immediate, so the copy keeps the
                // upload independent of when the reset happens.
                String pathBackup = imagePath;
                // The success result is scheduled before the image upload runs on this same
                // background task, so it does not wait for the upload.
                showResult(true);
                uploadWithImageSafely(tag, pathBackup);
            } else {
                showResult(false);
            }
        } catch (Exception e) {
            showResult(false);
        }
    }

    private void uploadWithImageSafely(String tag, String pathBackup) {
        try {
            uploadImage(tag, pathBackup);
        } catch (Exception e) {
            showResult(false);
        }
    }

    private void uploadImage(String tag, String pathBackup) {
        // Does nothing when no image is attached. A null cache directory shows the sdcardError
        // toast and skips the upload.
        if (!TextUtils.isEmpty(pathBackup)) {
            File imageDir = ImageLoader.getImageCacheDir();
            if (imageDir == null) {
                ToastUtils.showToast(ResourceIds.Strings.sdcardError);
            } else {
                // A fixed file name, so each submit overwrites the previous compressed copy.
                File targetFile = new File(imageDir.getPath(), "feedback.jpg");
                // The source is compressed with the limits 1080, 1920 and 512000L; the upload is
                // sent only when compression reports success.
                boolean compressSuccess = BitmapCompress.compressToFile(pathBackup, targetFile,
                        1080,
                        1920,
                        512000L);
                if (compressSuccess) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("account", AccountManager.getToken());
                    params.put("uuid", AccountManager.getUid());
                    params.put("gamePackage", GameInfoManager.getPackageNameOrFetch());
                    params.put("tag", tag);
                    HttpUtils.uploadFile("https://games.example/api/Sdk_Feedback/attach", params, targetFile.getPath());
                }
            }
        }
    }

    /**
     * Clearing the fields fires both watchers, which disables submit again. The preview bitmap
     * itself is not recycled here.
     */
    private void resetForm() {
        contentEdit.setText("");
        contactEdit.setText("");
        imagePath = "";
        imagePreview.setVisibility(View.GONE);
        deleteImageButton.setVisibility(View.GONE);
    }

    /**
     * Blanks the label, disables the button and shows the progress view; restoreSubmitButton
     * undoes all three.
     */
    private void showSubmitting() {
        submitButton.setText("");
        submitButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
    }

    private void restoreSubmitButton() {
        submitButton.setText(ResourceIds.Strings.commit);
        submitButton.setEnabled(true);
        progressView.setVisibility(View.GONE);
    }

    private void showResult(final boolean success) {
        TimerUtils.runAfterMinimumDelay(submitStartTime, 300L, new TimerUtils.Callback() {
            @Override
            public void onFinished() {
                // Restoring first and resetting second matters: resetForm's empty texts make
                // updateSubmitState disable the button that restoreSubmitButton just enabled.
                // Reversing the order would leave submit enabled on an empty form.
                restoreSubmitButton();
                if (success) {
                    resetForm();
                    // After a successful submit, this drops the cached my-feedback list entry.
                    FeedbackHelper.openMyFeedback();
                    ToastUtils.showToast(ResourceIds.Strings.submitFeedbackSuccess);
                } else {
                    ToastUtils.showToast(ResourceIds.Strings.feedbackFail);
                }
            }
        });
    }

    /**
     * The telephone row is hidden when no number is set. Otherwise it gets its icon, title and
     * number, and the shared listener dials the number.
     */
    private void setupCustomerService() {
        View CustomerServiceView = rootView.findViewById(ResourceIds.Ids.telephone);
        String telePhone = SessionRefresher.getTelephone();
        if (TextUtils.isEmpty(telePhone)) {
            CustomerServiceView.setVisibility(View.GONE);
        } else {
            DeviceUtils.setImageRes(CustomerServiceView, ResourceIds.Ids.image,
                    ResourceIds.Drawables.telephone);
            DeviceUtils.setTextViewInt(CustomerServiceView, ResourceIds.Ids.title,
                    ResourceIds.Strings.telephone);
            DeviceUtils.setTextViewString(CustomerServiceView,
                    ResourceIds.Ids.detail, telePhone);

            CustomerServiceView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Fills the row with the qq id, using the same hide-when-empty rule; a tap opens a qq chat.
     */
    private void setupForum() {
        View forumView = rootView.findViewById(ResourceIds.Ids.qq);
        String qq = SessionRefresher.getQq();
        if (TextUtils.isEmpty(qq)) {
            forumView.setVisibility(View.GONE);
        } else {
            DeviceUtils.setImageRes(forumView, ResourceIds.Ids.image,
                    ResourceIds.Drawables.qq);
            DeviceUtils.setTextViewInt(forumView, ResourceIds.Ids.title,
                    ResourceIds.Strings.officialQq);
            DeviceUtils.setTextViewString(forumView, ResourceIds.Ids.detail,
                    qq);
            forumView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Fills the WeChat official account row in grey, with its own tap handler instead of the
     * shared listener.
     */
    private void setupVersionItem() {
        View versionItem = rootView.findViewById(ResourceIds.Ids.wechatOfficialAccount);
        String wechat = SessionRefresher.getWechat();
        if (TextUtils.isEmpty(wechat)) {
            versionItem.setVisibility(View.GONE);
        } else {
            DeviceUtils.setImageRes(versionItem, ResourceIds.Ids.image,
                    ResourceIds.Drawables.wechat);
            DeviceUtils.setTextViewInt(versionItem, ResourceIds.Ids.title,
                    ResourceIds.Strings.wechatOfficialAccount);
            TextView versionDetailView = (TextView) versionItem.findViewById(ResourceIds.Ids.detail);
            versionDetailView.setText(wechat);
            versionDetailView.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.customerServiceDetailGreyColor));
            // Several quick taps in a row show the debug message
            versionItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A first tap sets tapCount to 1 and records its time. Each tap within 500 ms
                    // of the last counted tap increments the count, up to 3. A fourth quick tap
                    // shows the debug message without updating lastTapTime, so further taps keep
                    // showing it only while they stay within 500 ms of the third tap. A slower tap
                    // resets both values to 0 and is not counted itself, so the next tap starts
                    // over.
                    if (lastTapTime == 0) {
                        tapCount++;
                        lastTapTime = System.currentTimeMillis();
                    } else {
                        if (System.currentTimeMillis() - lastTapTime < 500L) {
                            if (tapCount >= 3) {
                                ToastUtils.showToastText(ParamsManager.getInstance().getDebugMessage());
                            } else {
                                tapCount++;
                                lastTapTime = System.currentTimeMillis();
                            }
                        } else {
                            tapCount = 0;
                            lastTapTime = 0;
                        }
                    }
                }
            });
        }
    }

    /**
     * The service-time row is hidden when empty and otherwise shows grey detail text; it has no
     * click handler.
     */
    private void setupNoticeItem() {
        View noticeView = rootView.findViewById(ResourceIds.Ids.serviceTimeInterval);
        String serviceTime = SessionRefresher.getServiceTime();
        if (TextUtils.isEmpty(serviceTime)) {
            noticeView.setVisibility(View.GONE);
        } else {
            DeviceUtils.setImageRes(noticeView, ResourceIds.Ids.image,
                    ResourceIds.Drawables.serviceTimeInterval);
            DeviceUtils.setTextViewInt(noticeView, ResourceIds.Ids.title,
                    ResourceIds.Strings.serviceTimeInterval);
            TextView noticeDetailView = (TextView) noticeView.findViewById(ResourceIds.Ids.detail);
            noticeDetailView.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.customerServiceDetailGreyColor));
            noticeDetailView.setText(serviceTime);
        }
    }

    /**
     * Always shown, with a fixed detail text; a tap goes through the shared listener.
     */
    private void setupGuardianItem() {
        View guardianItem = rootView.findViewById(ResourceIds.Ids.spuervise);
        DeviceUtils.setImageRes(guardianItem, ResourceIds.Ids.image, ResourceIds.Drawables.supervise);
        DeviceUtils.setTextViewInt(guardianItem, ResourceIds.Ids.title, ResourceIds.Strings.supervise);
        TextView textView = (TextView) guardianItem.findViewById(ResourceIds.Ids.detail);
        textView.setText("申请监护");
        guardianItem.setOnClickListener(itemClickListener);
    }

    /**
     * Dispatches on view id for the telephone, qq and supervise rows, re-reading the telephone and
     * qq values at click time. The WeChat and service-time rows are not routed here.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == ResourceIds.Ids.telephone) {
                ActivityLauncher.dialPhoneNumber(hostActivity, SessionRefresher.getTelephone());
            } else if (id == ResourceIds.Ids.qq) {
                ActivityLauncher.openQqChat(hostActivity, SessionRefresher.getQq());
            } else if (id == ResourceIds.Ids.spuervise) {
                EventTracker.getInstance().trackEvent("帮助", "点击家长监护");
                ActivityLauncher.openWebPage(hostActivity, "http://games.example/Guardianship/index", ResourceIds.Strings.supervise);
            }
        }
    };

    @Override
    public void onPageShown() {
        // Recycles the preview bitmap whenever the page is reported shown; the field and the
        // preview view are left as they are.
        DeviceUtils.recycleBitmap(previewBitmap);
    }
}
