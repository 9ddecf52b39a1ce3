// Stand-in for the crash reporting library's binary images converter (no registry serves it):
// only the id strategy type that Sha1FileIdStrategy implements.
package com.crashlytics.android.core;

import java.io.File;

class BinaryImagesConverter {
    interface FileIdStrategy {
        String createId(File file);
    }
}
