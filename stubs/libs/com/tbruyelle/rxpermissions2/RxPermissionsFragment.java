// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissionsFragment): the headless
// fragment (tag "RxPermissions") that requests permissions and hands the answers to the emitter.

package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    public static final String TAG = "RxPermissions";
    public static final int REQUEST_CODE = 42;

    private String[] pending;
    private ObservableEmitter<Permission> emitter;

    /**
     * Only the names not granted yet are asked for.
     */
    void request(String[] permissions, ObservableEmitter<Permission> emitter) {
        this.pending = permissions;
        this.emitter = emitter;
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * A name the result leaves out counts as granted only if the context already holds it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked, unlike RxPermissions, which ignores results for any
        // other code.
        for (String name : pending) {
            boolean granted = ContextCompat.checkSelfPermission(requireContext(), name) == PackageManager.PERMISSION_GRANTED;
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(name)) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            emitter.onNext(new Permission(name, granted));
        }
        emitter.onComplete();
    }
}
