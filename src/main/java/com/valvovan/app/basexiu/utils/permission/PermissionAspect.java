package com.valvovan.app.basexiu.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import org.aspectj.lang.ProceedingJoinPoint;

import unnamed.PermissionRequired;

/**
 * Advice for methods marked @PermissionRequired: the method runs when the activity already holds
 * the permission; otherwise the permission is asked for and the method does not run.
 */
public class PermissionAspect {
    private static final PermissionAspect instance = new PermissionAspect();
    public static final int REQUEST_CODE = 0x1101;

    public static PermissionAspect aspectOf() {
        return instance;
    }

    public Object checkPermission(ProceedingJoinPoint joinPoint, PermissionRequired required) throws Throwable {
        String permission = required == null ? "" : (TextUtils.isEmpty(required.value()) ? required.permission() : required.value());
        Object target = joinPoint.getThis();
        if (TextUtils.isEmpty(permission) || !(target instanceof Activity)) {
            return joinPoint.proceed();
        }
        Activity activity = (Activity) target;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return joinPoint.proceed();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        return null;
    }
}
