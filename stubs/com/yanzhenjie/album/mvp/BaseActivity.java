// Stand-in for the changed copy of Album's (com.yanzhenjie:album) mvp BaseActivity that the tree's
// album module was built against. It replaces the served class of the same name and keeps its API
// (the served activities extend it): permission requests that end in onPermissionGranted or
// onPermissionDenied. The copy adds the record permission (camera and microphone, request 100),
// the quick-denial flag and the permission explanation tip, in the way the app's own
// BaseImageActivity does them.
package com.yanzhenjie.album.mvp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.util.AlbumUtils;
import com.yanzhenjie.album.util.PermissionTipFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements Bye {

    public static final String[] PERMISSION_TAKE_PICTURE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_TAKE_VIDEO = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Request code of the camera and microphone request made for recording. */
    private static final int CODE_PERMISSION_RECORD = 100;
    /** A denial that comes back sooner than this after the request was made by the system alone. */
    private static final long QUICK_DENIAL_MS = 200;

    /** When the last permission dialog was asked for; set by the subclass before requesting. */
    protected long requestTime;
    /** The last request was denied without the user being asked ("don't ask again"). */
    protected boolean isRefuse;
    private PermissionTipFragment tipFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlbumUtils.applyLanguageForContext(this, Album.getAlbumConfig().getLocale());
    }

    /** Asks for the permissions that are not granted yet; with all granted, reports at once. */
    protected void requestPermission(String[] permissions, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (!denied.isEmpty()) {
                requestTime = System.currentTimeMillis();
                ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), code);
                return;
            }
        }
        onPermissionGranted(code);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dismissPermissionTip();
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {
            isRefuse = System.currentTimeMillis() - requestTime < QUICK_DENIAL_MS;
        }
        if (requestCode == CODE_PERMISSION_RECORD) {
            if (granted) {
                onPermissionGrantedRecord();
            } else {
                onPermissionNotRecord();
            }
        } else if (granted) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }

    protected void onPermissionGranted(int code) {
    }

    protected void onPermissionDenied(int code) {
    }

    /** Camera and microphone were granted for recording. */
    protected void onPermissionGrantedRecord() {
    }

    /** Camera or microphone was refused for recording. */
    protected void onPermissionNotRecord() {
    }

    /** Shows why a permission is asked: type 1 camera, 2 storage. At most one tip shows. */
    protected void showPermissionTip(int type) {
        dismissPermissionTip();
        tipFragment = PermissionTipFragment.instance(type);
        tipFragment.show(getSupportFragmentManager(), null);
    }

    protected void dismissPermissionTip() {
        if (tipFragment != null) {
            tipFragment.dismissAllowingStateLoss();
            tipFragment = null;
        }
    }

    @Override
    public void bye() {
        onBackPressed();
    }
}
