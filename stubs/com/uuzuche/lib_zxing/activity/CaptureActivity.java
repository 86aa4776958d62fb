/*
 * Stand-in for lib_zxing's own scan screen, CaptureActivity (cn.yipianfengye.android:zxing-library is not
 * served by any registry). The app scans with CaptureFragment; only the tree's old copy of the library's
 * decoding package names this screen, as the one its DecodeHandler hands a decoded text back to.
 */
package com.uuzuche.lib_zxing.activity;

import android.support.v4.app.FragmentActivity;

public class CaptureActivity extends FragmentActivity {
}
