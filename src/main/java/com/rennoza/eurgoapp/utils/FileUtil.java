/*
 * File helpers: building a path in the app's external cache, taking the last segment of a URL,
 * closing streams without throwing, creating directories and reading a whole file into memory.
 * readFileBytes relies on closeQuietly to release its stream in every outcome.
 */
package com.rennoza.eurgoapp.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

  /**
   * 完整存储路径
   */
  public static String buildStoragePath(Context context, String fileName) {
    // Index 0 is the primary external cache directory; the file name is appended after the
    // platform separator.
    String path = ContextCompat.getExternalCacheDirs(context)[0].getAbsolutePath()
        + File.separator
        + fileName;
    return path;
  }

  public static String extractFileName(String url) {
    String fileName = null;
    if (!TextUtils.isEmpty(url) && url.lastIndexOf("/") > 0 && url.lastIndexOf("/") < url.length
        () - 1) {
      fileName = url.substring(url.lastIndexOf("/") + 1);
    }

    return fileName;
  }

  /**
   * An IOException from close is printed and swallowed, so cleanup in a finally block cannot throw
   * it.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 判断文件夹是否存在
   * 不存在则新建
   */
  public static void ensureDirectoryExists(File file) {
    // mkdirs also creates missing parents; success and failure are both logged at error level and
    // nothing is returned to the caller.
    if (!file.exists()) {
      try {
        boolean result = file.mkdirs();
        if (result) {
          LogUtil.logError("FileUtil", file.getAbsolutePath() + "----文件夹创建成功！");
        } else {
          LogUtil.logError("FileUtil", file.getAbsolutePath() + "----文件夹创建失败！");
        }
      } catch (Exception e) {
        LogUtil.logError("FileUtil", file.getAbsolutePath());
        LogUtil.logError("FileUtil", e.toString());
      }
    }
  }

  public static byte[] readFileBytes(File file) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    byte[] fileBytes = null;
    InputStream inputStream = null;
    try {
      inputStream = new FileInputStream(file);
      byte buffer[] = new byte[1024];
      int n;
      // Copies 1024-byte chunks until read returns -1.
      while ((n = inputStream.read(buffer)) > -1) {
        outputStream.write(buffer, 0, n);
      }
      fileBytes = outputStream.toByteArray();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      closeQuietly(inputStream);
    }

    return fileBytes;
  }
}
