// Stand-in for TakePhoto's TConstant (com.jph.takephoto.uitl): the FileProvider authority the
// app's manifest declares.
package com.jph.takephoto.uitl;

import android.content.Context;

public class TConstant {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
