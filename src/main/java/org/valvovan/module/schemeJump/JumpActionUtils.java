package org.valvovan.module.schemeJump;

import android.content.Context;

/**
 *
 *          JumpAction Wrapper Utility Class
 */

public class JumpActionUtils {

  /**
   * You can't create instance of this class.
   */
  private JumpActionUtils() {
  }

  /**
   * Each call builds a new JumpAction from the given context, so nothing is kept between calls.
   */
  public static void jumpPage(Context mContext, String url) {
    new JumpAction(mContext).dispatchUrl(url);
  }

  public static void jumpPageFromNativeComponent(Context mContext, String url) {
    new JumpAction(mContext).handleNativeComponentUrl(url);
  }

}
