/*
 * Lets an activity get a picture from the camera or the gallery and crop it to a square.
 * showImageSourceDialog leads to openCamera or openGallery; openCamera records photoFile, which
 * cropCapturedPhoto later needs, while startCrop crops any image uri it is given. Each step starts
 * an activity for a result under one of three request codes, so the owning activity's
 * onActivityResult receives the outcomes, and saveBitmapToCache stores a returned bitmap as a
 * JPEG.
 */
package com.rennoza.eurgoapp.utils;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PickImgUtil {
  /**
   * Request codes that tell the gallery pick, the crop and the camera capture apart in
   * onActivityResult.
   */
  private static final int CODE_GALLERY_REQUEST = 3021;
  private static final int CODE_RESULT_REQUEST = 3022;
  private static final int CODE_CAPTURE_IMAGE = 3023;

  /**
   * Set by openCamera and read by cropCapturedPhoto and getPhotoFile; null until openCamera has
   * run on this instance.
   */
  private File photoFile;
  private BaseActivity activity;

  public PickImgUtil(BaseActivity activity) {
    this.activity = activity;
  }

  /**
   * Asks for a 1:1 crop with an 84 dp square output converted to pixels, e.g. 84 * 3 + 0.5 = 252
   * px at density 3, and sets return-data so the result intent carries the cropped bitmap.
   */
  public Intent createCropIntent(Uri uri) {
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("outputX", ScreenUtil.dpToPx(activity, 84));
    intent.putExtra("outputY", ScreenUtil.dpToPx(activity, 84));
    intent.putExtra("return-data", true);
    return intent;
  }

  public File getPhotoFile() {
    return photoFile;
  }

  public File saveBitmapToCache(Bitmap bmp) {
    // Named from the current millisecond time in the app's internal files directory, so saves made
    // in different milliseconds never overwrite each other.
    File file = new File(activity.getFilesDir() + "/img_" + System.currentTimeMillis
        () + ".jpg");
    try {
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
      // JPEG at quality 60; the file object is returned whether or not the write succeeded, so an
      // IOException only shows in the log.
      bmp.compress(Bitmap.CompressFormat.JPEG, 60, bos);
      bos.flush();
      bos.close();
      LogUtil.logDebug("PersonalActivity", file.toString());
    } catch (IOException e) {
      LogUtil.logError("PersonalActivity", e.getMessage());
    }

    return file;
  }

  /**
   * EXTRA_OUTPUT makes the camera write its full image into photoFile through a file Uri rather
   * than only returning a thumbnail.
   */
  public static Intent createCaptureIntent(File photoFile) {
    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE,
        null);
    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
    return captureIntent;
  }

  public void openCamera() {
    try {
      // The photo directory has to exist before the camera is asked to write into it.
      FileUtil.ensureDirectoryExists(Constant.PHOTO_DIR);
      photoFile = new File(Constant.PHOTO_DIR,
          generateImageFileName());
      Intent captureIntent = createCaptureIntent(photoFile);
      activity.startActivityForResult(captureIntent,
          CODE_CAPTURE_IMAGE);

    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, R.string.photoPickerNotFoundText,
          Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Catches any Exception, not only ActivityNotFoundException, and reports it with the same toast.
   */
  public void startCrop(Uri uri) {
    try {
      Intent cropIntent = createCropIntent(uri);
      activity.startActivityForResult(cropIntent, CODE_RESULT_REQUEST);
    } catch (Exception e) {
      Toast.makeText(activity, R.string.photoPickerNotFoundText, Toast
          .LENGTH_SHORT).show();
    }
  }

  public void openGallery() {
    try {
      Intent intent = new Intent(Intent.ACTION_PICK, null);
      intent.setDataAndType(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      activity.startActivityForResult(intent, CODE_GALLERY_REQUEST);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, R.string.photoGalleryNotFoundText,
          Toast.LENGTH_SHORT).show();
    }

  }

  /**
   * The quoted 'IMG' is literal text, so names follow IMG_yyyy-MM-dd HH:mm:ss.jpg in the default
   * locale, spaces and colons included.
   */
  public String generateImageFileName() {
    String fileNameShowOnList;
    long thisTime = System.currentTimeMillis();

    Date thisDate = new Date(thisTime);
    SimpleDateFormat formatter = new SimpleDateFormat(
        "'IMG'_yyyy-MM-dd HH:mm:ss");
    fileNameShowOnList = formatter.format(thisDate);
    fileNameShowOnList += ".jpg";
    return fileNameShowOnList;
  }

  /**
   * Must follow openCamera on the same instance; with photoFile still null, Uri.fromFile throws
   * and the catch shows the toast.
   */
  public void cropCapturedPhoto() {
    try {
      Intent cropIntent = createCropIntent(Uri.fromFile(photoFile));
      activity.startActivityForResult(cropIntent,
          CODE_RESULT_REQUEST);

    } catch (Exception e) {
      Toast.makeText(activity, R.string.photoPickerNotFoundText, Toast
          .LENGTH_SHORT).show();
    }
  }

  public void showImageSourceDialog() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

    String[] items = {activity
        .getString(R.string.photoCameraItem),
        activity.getString(R.string.photoGalleryItem)};
    dialog.setTitle(R.string.photoPickerTitle).setItems(
        items, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {

            // Indices follow the items array: 0 is the camera entry, 1 the gallery entry.
            switch (which) {
              case 0:
                openCamera();
                break;
              case 1:
                openGallery();
                break;
              default:
                break;
            }
          }
        }).create().show();
  }
}
