/*
 * Collects a feedback report made of a required question, a phone number or email, a type chosen
 * by one of two rows, and up to three gallery images. Two text watchers keep the done button
 * enabled only while both inputs pass their checks. On submit, each picked image file is uploaded
 * as its own request. Each upload callback, success or failure, bumps a shared counter and appends
 * a URL, and the callback that brings the counter to the number of files sends the feedback. Image
 * picking goes through a storage-permission check, a gallery pick with request code 3, and
 * handlePickResult, which turns the Uri into a File.
 */
package com.meltatec.simsim.me.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.Logger;
import com.meltatec.core.UserSession;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.ImageBean;
import com.meltatec.simsim.me.view.adapter.PhotoAdapter;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.GsonUtil;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class FeedbackActivity extends BaseActivity {
  private static final String TAG = "FeedbackActivity";

  @BindView(R.id.til_question)
  TextInputLayout tilQuestion;
  @BindView(R.id.et_question)
  TextInputEditText etQuestion;
  @BindView(R.id.rv_images)
  RecyclerView rvImages;
  @BindView(R.id.et_phone)
  TextInputEditText etPhone;
  @BindView(R.id.tv_warn)
  TextView tvWarn;
  @BindView(R.id.tv_done)
  TextView tvDone;
  @BindView(R.id.cb_sot)
  CheckBox cbSot;
  @BindView(R.id.cb_function)
  CheckBox cbFunction;
  @BindView(R.id.rl_sot)
  RelativeLayout rlSot;
  @BindView(R.id.rl_fun)
  RelativeLayout rlFun;
  /**
   * Scratch path read from the media store in handlePickResult; it is reset to an empty string at
   * the end of each non-file Uri pick.
   */
  private String imagePath;

  /**
   * Maps each picked image Uri to its File. submit uploads the values, and the map's size is the
   * count the upload counter must reach.
   */
  HashMap<Uri, File> photoFiles = new HashMap<>();

  /**
   * Counts finished uploads for the current submit, successes and failures alike; submit resets it
   * to 0.
   */
  private AtomicInteger uploadCounter = new AtomicInteger(0);

  /**
   * Sent to the server as is: 1 for the function row, which is the default and matches cbFunction
   * being checked in initViews, and 2 for the other row.
   */
  private int feedbackType = 1;
  private PhotoAdapter photoAdapter;
  /**
   * The same list object is passed to PhotoAdapter. handlePickResult caps it at 3 entries, and
   * removePhoto keeps it in step with the keys of photoFiles.
   */
  private List<Uri> selectedImageUris = new ArrayList<>();
  private boolean phoneValid = false;
  private boolean questionValid = true;
  /**
   * Holds URLs in upload completion order, not pick order. A failed upload adds an empty string,
   * so the list length still equals the file count.
   */
  private List<String> uploadedUrls = new LinkedList<>();
  /**
   * Captured by submit so that submitFeedback, which may run later from an upload callback, sends
   * the values as they were at submit time.
   */
  private String phoneNumber;
  private String questionText;

  public static void start(Context context) {
    Intent intent = new Intent(context, FeedbackActivity.class);
    context.startActivity(intent);
  }

  /**
   * Done submits, and the two rows switch the feedback type. Clearing focus on etPhone, if it had
   * focus, fires onPhoneFocusChanged, which refreshes the warning.
   */
  @OnClick
  public void onViewClicked(View view) {
    boolean isFun = false;
    switch (view.getId()) {
      case R.id.tv_done:
        etPhone.clearFocus();
        submit();
        break;
      case R.id.rl_sot:
        setFeedbackType(false);
        etPhone.clearFocus();
        break;
      case R.id.rl_fun:
        isFun = true;
        setFeedbackType(isFun);
        etPhone.clearFocus();
        break;
      default:
        break;
    }

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override
  public void initViews() {
    setTitle(R.string.OM_12_06_01);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    cbFunction.setChecked(true);
    // Neither checkbox is clickable, so its checked state changes only through setFeedbackType,
    // which keeps exactly one of the two checked.
    cbSot.setClickable(false);
    cbFunction.setClickable(false);

    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The question counts as valid when it is not blank; the button needs both flags to be
        // true.
        questionValid = StringFormat.isNotBlank(s.toString());
        tvDone.setEnabled(questionValid && phoneValid);
      }
    };

    TextWatcher phoneWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Either a phone number or an email is accepted, which lets the email prefilled below
        // pass.
        phoneValid = StringFormat.isPhoneNumber(s.toString()) || StringFormat.isEmail(s.toString());

        // Here the warning appears only for an empty field; a non-empty invalid value is flagged
        // when the field loses focus or on submit.
        if (StringFormat.isBlank(s.toString())) {
          tvWarn.setVisibility(View.VISIBLE);
        } else {
          tvWarn.setVisibility(View.GONE);
        }

        tvDone.setEnabled(questionValid && phoneValid);

      }
    };

    // The watcher is added before setText, so the prefilled session email runs it and sets
    // phoneValid.
    etPhone.addTextChangedListener(phoneWatcher);
    etPhone.setText(UserSession.getInstance().getEmail());
    etQuestion.addTextChangedListener(textWatcher);

    rvImages.setLayoutManager(layoutManager);
    // removePhoto removes the Uri from the list the adapter was given and then notifies that
    // position, so the adapter and the list stay in step; removing it from photoFiles as well
    // keeps the upload set equal to what is shown.
    photoAdapter = new PhotoAdapter(this,selectedImageUris) {
      @Override
      protected void removePhoto(Uri uri, int position) {
        etPhone.clearFocus();
        Logger.log(TAG, "删除条目");
        selectedImageUris.remove(uri);
        photoFiles.remove(uri);
        photoAdapter.notifyItemRemoved(position);
      }

      @Override
      protected void onAddPhoto() {
        etPhone.clearFocus();
        // Request code 7 is answered in onRequestPermissionsResult, which opens the gallery once
        // the permission is granted.
        if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(FeedbackActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
        } else {
          openGallery();
        }
      }
    };

    etPhone.setOnFocusChangeListener(this::onPhoneFocusChanged);
    rvImages.setAdapter(photoAdapter);
    // This runs after setText has already fired phoneWatcher, so the button starts disabled even
    // when the prefilled email is valid; typing a non-blank question enables it again.
    tvDone.setEnabled(false);
  }

  public void setFeedbackType(boolean isFunction) {
    cbFunction.setChecked(isFunction);
    cbSot.setChecked(!isFunction);
    feedbackType = isFunction ? 1 : 2;
  }


  /**
   * The warning is hidden while the field has focus. When focus leaves, the warning shows if the
   * text is neither a phone number nor an email.
   */
  private void onPhoneFocusChanged(View view, boolean b) {
    String s = etPhone.getText().toString();
    if (b) {
      tvWarn.setVisibility(View.GONE);
    } else {
      tvWarn.setVisibility(StringFormat.isPhoneNumber(s) || StringFormat.isEmail(s) ? View.GONE : View.VISIBLE);
    }
  }

  private void uploadPhoto(File file) {
    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

    // MultipartBody.Part is used to send also the actual file name
    MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestBody);
    // Each file is a separate request, and the completions come in no fixed order.
    ApiServiceHolder.getApiService().uploadImage(body)
        .compose(resultTransformer())
        .subscribe(new SubscriberCallback<ImageBean>() {
          @Override
          public void onSuccess(ImageBean imageBean) {
            // Both callbacks count. With 2 files, one success and one failure give counts of 1 and
            // then 2; the second callback calls submitFeedback with one real URL and one empty
            // string, in completion order.
            int x = uploadCounter.addAndGet(1);
            uploadedUrls.add(imageBean.getUrl());
            Logger.log(TAG, "上传成功 = " + x + "---" + " map.size() = " + photoFiles.size());
            if (x == photoFiles.size()) {
              submitFeedback();
            }
          }

          @Override
          public void onFailure(Throwable e) {
            int x = uploadCounter.addAndGet(1);
            uploadedUrls.add("");
            Logger.log(TAG, "失败 = " + x + "---" + " map.size() = " + photoFiles.size());
            if (x == photoFiles.size()) {
              submitFeedback();
            }
          }

          @Override
          public void onCompleted() {
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 3 is handled here; a result other than OK is just logged.
    switch (requestCode) {
      case 3:
        if (resultCode == RESULT_OK) {
          handlePickResult(data);
        } else {
          Logger.log(TAG, "失败");
        }
        break;
    }
  }

  private void handlePickResult(Intent data) {
    if (data == null) {
      Toaster.showToast(R.string.OM_00_01_06);
      return;
    }
    Uri uri = data.getData();
    if (uri == null) {
      Toaster.showToast(R.string.OM_00_01_06);
      return;
    }

    if (uri.toString().startsWith("file://")) {
      Logger.log(TAG, "uri = " + uri.toString());
      Logger.log(TAG, "URI = " + URI.create(uri.toString()));
      File file = new File(URI.create(uri.toString()));
      if (selectedImageUris.size() < 3 && !selectedImageUris.contains(uri)) {
        selectedImageUris.add(uri);
        photoFiles.put(uri, file);
      }
      photoAdapter.notifyDataSetChanged();
      return;
    }

    Logger.log(TAG, "uri = " + uri.toString());
    String[] filePathColumn = {MediaStore.Images.Media.DATA};
    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
    if (cursor != null) {
      Logger.log(TAG, "cursor != null");
      try {
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        // The index is negative when the provider has no DATA column. imagePath then keeps its
        // earlier value, which is null before the first pick and empty after it.
        if (columnIndex >= 0 && cursor.moveToFirst()) {
          imagePath = cursor.getString(columnIndex);
        }
      } finally {
        cursor.close();
      }
    }
    Logger.log(TAG, "imagePath = " + imagePath);
    // Only paths ending in .png, .PNG, .jpg or .JPG are accepted; for example, photo.jpeg or
    // photo.Jpg gets the toast.
    if (imagePath != null && (imagePath.endsWith(".png") || imagePath.endsWith(".PNG") || imagePath.endsWith(".jpg") || imagePath.endsWith(".JPG"))) {
      File file = new File(imagePath);
      if (selectedImageUris.size() < 3 && !selectedImageUris.contains(uri)) {
        selectedImageUris.add(uri);
        photoFiles.put(uri, file);
      }
      photoAdapter.notifyDataSetChanged();
    } else {
      Toaster.showToast(R.string.OM_00_01_06);
    }
    // The reset makes a later pick that finds no path fail the extension check, instead of reusing
    // this pick's path.
    imagePath = "";
  }

  private void openGallery() {
    Logger.log(TAG, "takePhoto");
    Intent takePictureIntent = new Intent(Intent.ACTION_PICK);
    takePictureIntent.setType("image/*");
    startActivityForResult(takePictureIntent, 3);
  }

  /**
   * Resets the counter and the URL list before validation, so values left over from an earlier
   * attempt cannot trigger submitFeedback early. The button is disabled first; if a validation
   * check returns, it stays disabled until one of the text watchers runs again.
   */
  private void submit() {
    tvDone.setEnabled(false);
    uploadedUrls.clear();
    uploadCounter.set(0);
    // The question is trimmed before it is checked and stored, so the server gets the trimmed
    // text.
    questionText = etQuestion.getText().toString().trim();
    if (StringFormat.isBlank(questionText)) {
      return;
    }
    phoneNumber = etPhone.getText().toString();
    tvWarn.setVisibility(StringFormat.isPhoneNumber(phoneNumber) || StringFormat.isEmail(phoneNumber) ? View.GONE : View.VISIBLE);
    if (!StringFormat.isPhoneNumber(phoneNumber) && !StringFormat.isEmail(phoneNumber)) {
      tvWarn.setVisibility(View.VISIBLE);
      return;
    }

    // With no images, the feedback goes out at once with an empty URL list. Otherwise the wait
    // dialog stays up during the uploads, and submitFeedback runs from the last upload callback.
    if (photoFiles.size() > 0) {
      DialogUtil.showDefaultWaitDialog(this);
      Collection<File> files = photoFiles.values();
      for (File file : files) {
        uploadPhoto(file);
      }
    } else {
      submitFeedback();
    }
  }

  /**
   * Sends the type, the question, the contact value, and the uploaded URLs serialized to JSON by
   * GsonUtil. On success it releases the dialog, shows a toast, and finishes the activity after a
   * one-second delay; on failure it releases the dialog and enables the done button again so the
   * user can resend.
   */
  private void submitFeedback() {
    DialogUtil.showDefaultWaitDialog(this);
    ApiServiceHolder.getApiService().submitFeedback(feedbackType, questionText, phoneNumber, GsonUtil.toJson(uploadedUrls))
        .compose(resultTransformer())
        .subscribe(new SubscriberCallback<Object>() {
          @Override
          public void onSuccess(Object object) {
            DialogUtil.release();
            Toaster.showToast(R.string.OM_12_06_12);
            Observable.just(1)
                .compose(ioTransformer())
                .delay(1, TimeUnit.SECONDS)
                .subscribe(this::finishActivity);
          }

          private void finishActivity(Integer x) {
            finish();
          }

          @Override
          public void onFailure(Throwable e) {
            DialogUtil.release();
            tvDone.setEnabled(true);
          }
        });
  }


  // Nothing to do once the camera permission is granted.
  void goBack() {

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request code 7 comes from onAddPhoto: if it is granted, the gallery opens; if it is denied,
    // a two-choice dialog is shown for each denied entry.
    switch (requestCode) {
      case 6:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          goBack();
        } else {
          Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
        break;
      case 7:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          openGallery();
          break;
        } else {
          for (int i = 0; i < grantResults.length; i++) {
            // Kept in a local so the dialog callback can pass it to
            // shouldShowRequestPermissionRationale.
            String permission = permissions[i];
            //申请失败
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
              //拒绝+禁止后要处理的逻辑
              DialogUtil.showTwoChoicesDialog(this, getString(R.string.OM_12_06_08), "",
                  getString(R.string.OM_12_06_09), getString(R.string.OM_12_06_10), new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                      // If the system will no longer show a rationale, which is what happens after
                      // the user chooses not to be asked again, the app's settings screen is
                      // opened; otherwise the permission is requested again with code 7.
                      boolean b = ActivityCompat.shouldShowRequestPermissionRationale(
                          FeedbackActivity.this, permission);
                      if (!b) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 3);
                      } else {
                        ActivityCompat.requestPermissions(FeedbackActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                      }
                    }
                  });
            }
          }
        }
        break;
      default:
        break;
    }
  }
}
