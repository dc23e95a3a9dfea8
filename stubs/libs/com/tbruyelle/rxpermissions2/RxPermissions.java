// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions): asks the host activity
// for runtime permissions through a headless fragment and emits one Permission per name, in order.

package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * When every name is already granted the answers come at once; otherwise the missing ones are
     * requested and all answers come when the result arrives.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            boolean allGranted = true;
            for (String permission : permissions) {
                allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (allGranted) {
                for (String permission : permissions) {
                    emitter.onNext(new Permission(permission, true));
                }
                emitter.onComplete();
                return;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(RxPermissionsFragment.TAG);
            if (fragment == null) {
                fragment = new RxPermissionsFragment();
                manager.beginTransaction().add(fragment, RxPermissionsFragment.TAG).commitNow();
            }
            // The fragment holds one pending request, so a second request before the first answer
            // takes its place; RxPermissions keeps a subject per permission name instead.
            fragment.request(permissions, emitter);
        });
    }
}
