package com.crashlytics.android.core;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

class Sha1FileIdStrategy implements BinaryImagesConverter.FileIdStrategy {
  private static String getFileSHA(String str) {
    try {
      BufferedInputStream bufferedInputStream = null;
      try {
        bufferedInputStream = new BufferedInputStream(new FileInputStream(str));
        // The stream passed to CommonUtils.sha1 is buffered, and its result is returned unchanged as
        // the id.
        return CommonUtils.sha1(bufferedInputStream);
      } finally {
        // Runs on every path, with null when the FileInputStream constructor threw before
        // assignment.
        CommonUtils.closeQuietly(bufferedInputStream);
      }
    } catch (Throwable th) {
      // Checked exceptions such as FileNotFoundException escape createId undeclared, keeping their
      // type.
      throw sneakyThrow(th);
    }
  }

  @Override
  public String createId(File file) {
    return getFileSHA(file.getPath());
  }

  // Rethrows any throwable without declaring it, keeping its original type.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
