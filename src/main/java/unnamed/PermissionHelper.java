/*
 * Checks and asks for Android runtime permissions. requestPermissions keeps only the permissions
 * not yet held; if none are missing, or the device predates runtime permissions, it answers the
 * callback at once. Otherwise it adds a view-less RequestFragment that carries the callback and
 * the list. That fragment asks the system in onCreate, then removes itself in
 * onRequestPermissionsResult and reports whether every permission was granted.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, the system settings page, and requests whose result goes to a
 * callback through a headless fragment.
 */
public class PermissionHelper {
    private static final String FRAGMENT_TAG = "PermissionHelper";
    /**
     * This code goes with every fragment request, but the result handler does not check it.
     */
    private static final int REQUEST_CODE = 0x51;

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /** Runs the action unless the activity is already finishing. */
    public static void runAfterCheck(Activity activity, Runnable action) {
        if (!activity.isFinishing()) {
            action.run();
        }
    }

    /**
     * Runtime grants start at API 23 (M); before that, permissions are granted at install.
     */
    public static boolean isRuntimePermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Whether the storage permission the app needs is held. */
    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens this app's page in the system settings; the result comes back with requestCode. */
    public static void openPermissionSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The settings page returns no grant result, so permission state has to be read again when
        // requestCode comes back.
        activity.startActivityForResult(intent, requestCode);
    }

    /** Asks for the permissions not yet held; the callback gets whether all of them are granted. */
    public static void requestPermissions(FragmentActivity activity, PermissionCallback callback, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Below M a missing permission cannot be asked for, so the callback gets false. With
        // nothing missing it gets true. Both cases answer synchronously.
        if (missing.isEmpty() || !isRuntimePermissionRequired()) {
            callback.onResult(missing.isEmpty());
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        // The fields are set before the commit because commitNow runs the transaction at once and
        // onCreate reads them. The state-loss variant still commits after the activity has saved
        // its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    public static void request(Activity activity, PermissionCallback callback, String[] permissions) {
        // The activity must be a FragmentActivity, or the cast throws.
        requestPermissions((FragmentActivity) activity, callback, permissions);
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields are not saved, so a fragment the system recreates has null permissions
            // and asks for nothing.
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as denied; for example,
            // GRANTED and DENIED give false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback != null) {
                callback.onResult(granted);
            }
        }
    }
}
