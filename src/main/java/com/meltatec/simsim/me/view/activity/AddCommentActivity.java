/*
 * Collects a star rating, optional text, label choices and up to three photos for one order's
 * commodity, then posts them as a comment. Star clicks set starLevel and show the label group for
 * that star. The groups are fetched from the server while labelGroups is still null. Photos come
 * from the camera (request 2) or an album pick (request 3). Each is compressed and stored under
 * its Uri in imageUris and photoFiles, which back the PhotoAdapter. Submitting checks the text,
 * joins the label ids, uploads every photo and counts finished uploads in uploadCount, then posts
 * the comment once that count reaches the photo count.
 */
package com.meltatec.simsim.me.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltatec.base.BaseActivity;
import com.meltatec.core.Logger;
import com.meltatec.http.ApiServiceHolder;
import com.meltatec.http.SubscriberCallback;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.CommentLabel;
import com.meltatec.simsim.me.model.javabean.ImageBean;
import com.meltatec.simsim.me.view.adapter.PhotoAdapter;
import com.meltatec.util.DialogUtil;
import com.meltatec.util.GsonUtil;
import com.meltatec.util.ImageCompressor;
import com.meltatec.util.StringFormat;
import com.meltatec.util.Toaster;
import com.meltatec.widget.ParamsGroupView;
import com.meltatec.widget.TitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class AddCommentActivity extends BaseActivity {
    @BindView(R.id.tv_star_1)
    TextView tvStar1;
    @BindView(R.id.tv_star_2)
    TextView tvStar2;
    @BindView(R.id.tv_star_3)
    TextView tvStar3;
    @BindView(R.id.tv_star_4)
    TextView tvStar4;
    @BindView(R.id.tv_star_5)
    TextView tvStar5;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tags)
    ParamsGroupView<CommentLabel> tags;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private PhotoAdapter photoAdapter;
    private List<List<CommentLabel>> labelGroups;
    /**
     * Maps each picked Uri to its compressed file; its size is the number of finished uploads that
     * submitComment waits for before posting.
     */
    HashMap<Uri, File> photoFiles = new HashMap<>();//文件
    private Uri cameraUri;
    private File cameraFile;
    private TextView selectedStarView;
    private String imagePath;
    private int commodityId = -1;
    private TextView submitButton;
    /**
     * Starts at 5 to match tvStar5, which initViews marks as selected.
     */
    private int starLevel = 5;
    private int orderId;
    /**
     * Counts finished uploads, whether they succeed or fail, so the last callback to arrive
     * triggers postComment.
     */
    private AtomicInteger uploadCount = new AtomicInteger(0);
    /**
     * Holds label ids, each being the label's position in the current star group plus one.
     */
    private LinkedList<Integer> selectedLabelIds = new LinkedList<>();
    /**
     * Comma-joined form of selectedLabelIds, built in submitComment and sent by postComment.
     */
    private String labelIdsText = "";
    /**
     * Backing list handed to PhotoAdapter; capped at three entries by the result handlers.
     */
    private List<Uri> imageUris = new ArrayList<>();
    /**
     * Server URLs collected in the order upload responses arrive; failed uploads add an empty
     * string.
     */
    private List<String> imageUrls = new LinkedList<>();

    /**
     * Flips the label id's presence rather than following isChecked, so the list mirrors the
     * checked state only if every check change is reported once; index 0 maps to id 1.
     */
    private void toggleLabel(int index, boolean isChecked) {
        int labelId = index + 1;
        if (selectedLabelIds.contains(labelId)) {
            // Integer.valueOf makes this remove(Object) rather than remove(int index), which would
            // treat the id as a position.
            selectedLabelIds.remove(Integer.valueOf(labelId));
        } else {
            selectedLabelIds.add(labelId);
        }
    }

    /**
     * Request code 7 comes back in onRequestPermissionsResult, which opens the album on grant; the
     * chooser dialog is dismissed either way.
     */
    private void onAlbumClicked(Dialog dialog, View v) {
        // 相册
        if (ContextCompat.checkSelfPermission(AddCommentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AddCommentActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
        } else {
            openAlbum();
        }
        dialog.dismiss();
    }

    /**
     * getLayoutId reads both extras with -1 as the default and closes the screen if either is
     * missing.
     */
    public static void start(Context context, int commodityId, int orderId) {
        Intent intent = new Intent(context, AddCommentActivity.class);
        intent.putExtra("commodityId", commodityId);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Despite its name, this is the title-bar submit action.
     */
    private void onBackClicked(View v) {
        Logger.log("AddCommentActivity", "send");
        submitComment();
    }

    /**
     * Sends one file as a multipart part named "photo"; both callbacks bump the shared counter so
     * completion is detected whatever the outcome.
     */
    private void uploadPhoto(File tempPhoto) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), tempPhoto);
        MultipartBody.Part photoBody = MultipartBody.Part.createFormData("photo", tempPhoto.getName(), requestBody);
        ApiServiceHolder.getApiService().uploadImage(photoBody)
            .compose(resultTransformer())
            .subscribe(new SubscriberCallback<ImageBean>() {
                @Override
                public void onSuccess(ImageBean object) {
                    int count = uploadCount.addAndGet(1);
                    imageUrls.add(object.getUrl());
                    Logger.log("AddCommentActivity", "上传成功 = " + count + "--- map.size() = " + photoFiles.size());
                    // Example: with three photos and one failure, the third callback sees count 3,
                    // imageUrls holds two URLs and one "", the blank is dropped and two URLs are
                    // posted.
                    if (count == photoFiles.size()) {
                        // Walks backwards so removing an entry does not shift the entries still to
                        // be checked.
                        for (int i = imageUrls.size() - 1; i >= 0; i--) {
                            if (StringFormat.isBlank(imageUrls.get(i))) {
                                imageUrls.remove(i);
                            }
                        }
                        postComment();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    // Failure still counts toward completion, so one bad upload cannot stop the
                    // comment from being posted.
                    int count = uploadCount.addAndGet(1);
                    imageUrls.add("");
                    Logger.log("AddCommentActivity", "失败 = " + count + "--- map.size() = " + photoFiles.size());
                    if (count == photoFiles.size()) {
                        for (int i = imageUrls.size() - 1; i >= 0; i--) {
                            if (StringFormat.isBlank(imageUrls.get(i))) {
                                imageUrls.remove(i);
                            }
                        }
                        postComment();
                    }
                }

                @Override
                public void onCompleted() {

                }
            });

    }

    /**
     * The camera needs both camera and storage permission; when either is missing, request code 6
     * asks for both and onRequestPermissionsResult launches the camera on grant.
     */
    private void onCameraClicked(Dialog dialog, View v) {
        // 拍照
        final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // goBack is the call that launches the camera capture.
        if (ContextCompat.checkSelfPermission(AddCommentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(AddCommentActivity.this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
            goBack();
        } else {
            ActivityCompat.requestPermissions(AddCommentActivity.this, PERMISSIONS_STORAGE, 6);
        }
        dialog.dismiss();
    }

    private static void cancelDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Resolves a picked image to a file path, compresses it and adds it unless three photos are
     * already held or the same Uri was picked before; the adapter is refreshed even when nothing
     * is added.
     */
    private void handleAlbumResult(Intent data) {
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
            Logger.log("AddCommentActivity", "uri = " + uri.toString());
            Logger.log("AddCommentActivity", "URI = " + URI.create(uri.toString()));
            File file = new File(URI.create(uri.toString()));
            String path = file.getAbsolutePath();
            if (StringFormat.isBlank(path))
                return;
            // If compression throws, path keeps the uncompressed original.
            try {
                path = ImageCompressor.compressImage(AddCommentActivity.this, path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            File newFile = new File(path);
            // At most three photos; a repeated Uri is ignored, so picking the same image twice
            // adds it once.
            if (imageUris.size() < 3 && !imageUris.contains(uri)) {
                imageUris.add(uri);
                photoFiles.put(uri, newFile);
            }
            photoAdapter.notifyDataSetChanged();
        } else {
            Logger.log("AddCommentActivity", "uri = " + uri.toString());
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                Logger.log("AddCommentActivity", "cursor != null");
                try {
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    // A negative column index or an empty cursor leaves imagePath unchanged.
                    if (columnIndex >= 0 && cursor.moveToFirst()) {
                        imagePath = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
            Logger.log("AddCommentActivity", "imagePath = " + imagePath);
            // Only these four suffixes are accepted; anything else, such as ".jpeg", or a null
            // path shows the error toast.
            if (imagePath != null && (imagePath.endsWith(".png") ||
                                          imagePath.endsWith(".PNG") ||
                                          imagePath.endsWith(".jpg") ||
                                          imagePath.endsWith(".JPG"))) {
                if (StringFormat.isBlank(imagePath))
                    return;
                try {
                    imagePath = ImageCompressor.compressImage(AddCommentActivity.this, imagePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                File newFile = new File(imagePath);
                if (imageUris.size() < 3 && !imageUris.contains(uri)) {
                    imageUris.add(uri);
                    photoFiles.put(uri, newFile);
                }
                photoAdapter.notifyDataSetChanged();
            } else {
                Toaster.showToast(R.string.OM_00_01_06);
            }
            // Clears the field so a later pick whose query yields no row cannot reuse this path.
            imagePath = "";
        }

    }

    /**
     * Empty text is allowed, but non-empty trimmed text must be at least five characters; for
     * example "good" (4) is rejected.
     */
    private void submitComment() {
        String comment = etComment.getText().toString().trim();
        if (StringFormat.isNotBlank(comment) && comment.length() < 5) {
            Toaster.showToast(R.string.OM_35_03_01);
            return;
        }
        labelIdsText = "";
        if (selectedLabelIds != null && selectedLabelIds.size() > 0) {
            for (Integer id :
                selectedLabelIds) {
                // For ids [2, 5] this builds "2,5,", and the substring below trims it to "2,5".
                labelIdsText = labelIdsText.concat(String.valueOf(id)).concat(",");
            }
            labelIdsText = labelIdsText.substring(0, labelIdsText.length() - 1);
        }
        // Disabled to block double submission. Post failure turns it back on; a failed upload does
        // not, since the comment is still posted once every upload has ended.
        submitButton.setEnabled(false);
        // With photos, the comment waits for every upload callback; without photos it is posted at
        // once with an empty URL list.
        if (photoFiles.size() > 0) {
            DialogUtil.showDefaultWaitDialog(this);
            // Start counting and collecting afresh for each submission
            uploadCount.set(0);
            imageUrls.clear();
            for (File photoFile : photoFiles.values()) {
                uploadPhoto(photoFile);
            }
        } else {
            postComment();
        }
    }

    /**
     * Opens a bottom-aligned sheet with cancel, camera and album actions; tapping outside also
     * closes it.
     */
    private void showPhotoDialog() {
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_camera_album, new LinearLayout(this), false);
        dialog.setContentView(view);
        // 取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> cancelDialog(dialog, v));
        // 拍照
        view.findViewById(R.id.tv_camera).setOnClickListener(v -> onCameraClicked(dialog, v));
        // 相册
        view.findViewById(R.id.tv_album).setOnClickListener(v -> onAlbumClicked(dialog, v));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void postComment() {
        DialogUtil.showDefaultWaitDialog(this);
        // Sends the untrimmed text, whereas submitComment validated the trimmed form.
        String comment = etComment.getText().toString();
        // imageUrls goes as a JSON array string, so zero photos gives "[]".
        ApiServiceHolder.getApiService().addComment(starLevel, orderId, labelIdsText, commodityId, GsonUtil.toJson(imageUrls), comment)
            .compose(resultTransformer())
            .subscribe(new SubscriberCallback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    DialogUtil.release();
                    Toaster.showToast(R.string.OM_12_06_12);
                    // The screen closes one second after success, following the toast.
                    Observable.just(1).compose(ioTransformer()).delay(1, TimeUnit.SECONDS)
                        .subscribe(next -> finishActivity(next));
                }

                @Override
                public void onFailure(Throwable e) {
                    DialogUtil.release();
                    // Re-enabling the button lets the user retry after a failed post.
                    submitButton.setEnabled(true);
                }
            });
    }

    private void openAlbum() {
        Logger.log("AddCommentActivity", "openAlbum");
        // Request code 3 routes the picked image to handleAlbumResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }

    /**
     * Relies on goBack having set cameraFile and cameraUri before the camera was launched; the
     * camera writes the photo into that file.
     */
    private void handleCameraResult() {
        // 从相机中获取
        String path = cameraFile.getAbsolutePath();
        if (StringFormat.isBlank(path))
            return;
        String newPath = path;
        try {
            // Falls back to the original path when compression throws or returns null.
            newPath = ImageCompressor.compressImage(AddCommentActivity.this, path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (newPath == null) {
            newPath = path;
        }
        if (newPath == null)
            return;
        File newFile = new File(newPath);
        // Uses the same three-photo and duplicate-Uri rule as album picks.
        if (imageUris.size() < 3 && !imageUris.contains(cameraUri)) {
            imageUris.add(cameraUri);
            photoFiles.put(cameraUri, newFile);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches every label group; the outer list holds one group per star and is indexed star - 1
     * in showLabels. A failure leaves labelGroups null, so the next setStarLevel call fetches
     * again.
     */
    public void loadLabels(int star) {
        DialogUtil.showDefaultWaitDialog(this);
        ApiServiceHolder.getApiService().getCommentStarLabels()
            .compose(resultTransformer())
            .subscribe(new SubscriberCallback<List<List<CommentLabel>>>() {
                @Override
                public void onSuccess(List<List<CommentLabel>> list) {
                    // Clears selections because ids are positions inside the group being replaced.
                    selectedLabelIds.clear();
                    labelGroups = list;
                    showLabels(star);
                }

                @Override
                public void onFailure(Throwable e) {

                }
            });
    }

    /**
     * Requires labelGroups to be non-null with at least star entries; star 3 shows
     * labelGroups.get(2).
     */
    public void showLabels(int star) {
        tags.removeAllViews();
        // Each check change in the shown group goes to toggleLabel.
        tags.setData(labelGroups.get(star - 1),
            R.layout.item_param_comment, 0, (index, isChecked) -> toggleLabel(index, isChecked));
    }

    /**
     * Clears selected labels since their ids are positions within the previous star's group and
     * would point at other labels.
     */
    public void setStarLevel(int star) {
        this.starLevel = star;
        selectedLabelIds.clear();
        if (labelGroups == null) {
            loadLabels(starLevel);
        } else {
            showLabels(starLevel);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These request codes match openAlbum (3) and goBack (2); a cancelled camera shot is
        // silently ignored.
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    handleAlbumResult(data);
                } else {
                    Logger.log("AddCommentActivity", "失败");
                }
                break;
            case 2://从相机拍照
                if (resultCode == RESULT_OK) {
                    handleCameraResult();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 7 is the storage request made before opening the album; code 6 is the camera
        // request.
        switch (requestCode) {
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    // One choice dialog is shown for each denied permission in the result.
                    int length = grantResults.length;
                    for (int i = 0; i < length; i++) {
                        final String permission = permissions[i];
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            DialogUtil.showTwoChoicesDialog(this,
                                getString(R.string.OM_12_06_08),
                                "",
                                getString(R.string.OM_12_06_09),
                                getString(R.string.OM_12_06_10),
                                new DialogUtil.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {

                                    }

                                    @Override
                                    public void onCancel() {
                                        // Once the system will no longer show the prompt, which is
                                        // the case after "don't ask again", the only route left is
                                        // the app's settings page; otherwise storage permission is
                                        // requested again.
                                        if (!ActivityCompat.shouldShowRequestPermissionRationale(AddCommentActivity.this, permission)) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivityForResult(intent, 3);
                                        } else {
                                            ActivityCompat.requestPermissions(AddCommentActivity.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                                        }
                                    }
                                });
                        }
                    }
                }
                break;

            case 6:
                // Only the first result is checked, although camera and storage are both
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goBack();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the selected look from the previous star view to the clicked one, then applies the
     * level, which reloads the label group.
     */
    @OnClick({R.id.tv_star_1, R.id.tv_star_2, R.id.tv_star_3, R.id.tv_star_4, R.id.tv_star_5})
    public void onViewClicked(View view) {
        int star = 0;
        switch (view.getId()) {
            case R.id.tv_star_1:
                if (selectedStarView != null && selectedStarView.getId() != R.id.tv_star_1)
                    selectedStarView.setSelected(false);
                tvStar1.setSelected(true);
                selectedStarView = tvStar1;
                star = 1;
                break;
            case R.id.tv_star_2:
                if (selectedStarView != null && selectedStarView.getId() != R.id.tv_star_2)
                    selectedStarView.setSelected(false);
                tvStar2.setSelected(true);
                selectedStarView = tvStar2;
                star = 2;
                break;
            case R.id.tv_star_3:
                if (selectedStarView != null && selectedStarView.getId() != R.id.tv_star_3)
                    selectedStarView.setSelected(false);
                tvStar3.setSelected(true);
                selectedStarView = tvStar3;
                star = 3;
                break;
            case R.id.tv_star_4:
                if (selectedStarView != null && selectedStarView.getId() != R.id.tv_star_4)
                    selectedStarView.setSelected(false);
                tvStar4.setSelected(true);
                selectedStarView = tvStar4;
                star = 4;
                break;
            case R.id.tv_star_5:
                if (selectedStarView != null && selectedStarView.getId() != R.id.tv_star_5)
                    selectedStarView.setSelected(false);
                tvStar5.setSelected(true);
                selectedStarView = tvStar5;
                star = 5;
                break;
            default:
                return;
        }
        setStarLevel(star);
    }

    @Override
    public int getLayoutId() {
        // Reads the extras here because this runs before initViews, so a missing id closes the
        // screen before any view work.
        Intent intent = getIntent();
        if (intent != null) {
            commodityId = intent.getIntExtra("commodityId", -1);
            orderId = intent.getIntExtra("orderId", -1);
        }

        if (commodityId == -1 || orderId == -1) {
            Toaster.showToast(R.string.OM_09_04_04);
            finish();
        }

        return R.layout.activity_add_comment;
    }

    /**
     * Marks star 5 to match the default starLevel, adds the submit button to the title bar, and
     * wires the photo list. It then loads the star-5 labels and allows several labels at once.
     */
    @Override
    public void initViews() {
        setTitle(R.string.OM_35_00_01);
        selectedStarView = tvStar5;
        selectedStarView.requestFocus();
        selectedStarView.setSelected(true);
        submitButton = titleBar.addTextButton(R.string.OM_35_04_03, v -> onBackClicked(v));
        photoAdapter = new PhotoAdapter(this, imageUris) {
            @Override
            protected void removePhoto(Uri uri, int position) {
                Logger.log("AddCommentActivity", "删除条目");
                // Removes from both collections so the photo is neither shown nor uploaded.
                imageUris.remove(uri);
                photoFiles.remove(uri);
                photoAdapter.notifyItemRemoved(position);
                // Refreshes the last remaining item after the removal.
                photoAdapter.notifyItemChanged(photoAdapter.getItemCount() - 1);
            }

            @Override
            protected void onAddPhoto() {
                showPhotoDialog();
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImages.setLayoutManager(linearLayoutManager);
        rvImages.setAdapter(photoAdapter);

        loadLabels(starLevel);


        tags.setSingleSelect(false);
    }

    /**
     * Creates an empty, timestamp-named .jpg in a "camera" folder on external storage. It keeps
     * that file and its Uri for handleCameraResult, then launches image capture with request code
     * 2.
     */
    void goBack() {
        File file = new File(Environment.getExternalStorageDirectory(), "camera");
        if (!file.exists())
            file.mkdir();

        File photo = new File(file, System.currentTimeMillis() + ".jpg");
        try {
            if (photo.exists()) {
                photo.delete();
            }
            photo.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cameraFile = photo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
        } else {
            cameraUri = Uri.fromFile(photo);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the camera app access the content Uri it is asked to write to.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, 2);
    }

    /**
     * The emitted value is ignored; it only triggers closing the screen.
     */
    private void finishActivity(Integer next) {
        finish();
    }
}
