package com.valvovan.app.basexiu.constant;

/**
 * Version tags of the one-time guides: a guide shown under an older tag is shown again.
 */
public class VersionConstant {
    public static final String ME_SIZE_MANAGER_GUIDE = "5.0";
}
