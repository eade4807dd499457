/*
 * Callback the product dialog calls when it closes, with a result code and the selection map.
 */
package org.valvovan.view;

import java.util.Map;

public interface GoodsDetailDialog$OnDetailDialogCancelListener {

    void onDetailDialogCancel(int resultCode, Map<String, String> paramMap);
}
