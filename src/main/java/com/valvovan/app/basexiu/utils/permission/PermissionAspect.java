/*
 * Around-advice for methods carrying PermissionRequired: it gathers the names in the annotation's
 * permissions, value and permission members, checks each against the activity, and either lets the
 * call proceed or asks for the missing ones. When no annotation arrives or the intercepted object
 * is not an Activity, nothing is checked and the method runs; the method is not re-run after the
 * request.
 */
package com.valvovan.app.basexiu.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PermissionRequired;

/**
 * Advice for methods marked @PermissionRequired: the method runs when the activity already holds
 * the permission; otherwise the permission is asked for and the method does not run.
 */
public class PermissionAspect {
    private static final PermissionAspect instance = new PermissionAspect();
    public static final int REQUEST_CODE = 0x1101;

    /**
     * AspectJ looks the aspect up through aspectOf, so this one instance serves every join point.
     */
    public static PermissionAspect aspectOf() {
        return instance;
    }

    public Object checkPermission(ProceedingJoinPoint joinPoint, PermissionRequired required) throws Throwable {
        List<String> missing = new ArrayList<>();
        Object target = joinPoint.getThis();
        if (required != null && target instanceof Activity) {
            List<String> wanted = new ArrayList<>(Arrays.asList(required.permissions()));
            wanted.add(required.value());
            wanted.add(required.permission());
            for (String permission : wanted) {
                // Empty names are skipped, so any of the three annotation members may be left
                // blank.
                if (!TextUtils.isEmpty(permission) && ContextCompat.checkSelfPermission((Activity) target, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            return joinPoint.proceed();
        }
        // Reached only with a non-empty list, which is filled only when the target is an Activity,
        // so the cast holds.
        ActivityCompat.requestPermissions((Activity) target, missing.toArray(new String[0]), REQUEST_CODE);
        // The intercepted call is skipped and its caller receives null.
        return null;
    }
}
