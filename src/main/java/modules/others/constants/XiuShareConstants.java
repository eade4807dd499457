/*
 * Fixed lists of share ids. As interface fields they are implicitly public, static and final,
 * though array elements stay writable. Values fall among the ids that
 * ShareChoosePresenter.chooseShareInfo switches on.
 */
package modules.others.constants;

public interface XiuShareConstants {

    /**
     * 详情内容分享
     */
    int[] DETAIL_SHARE_ITEMS = new int[]{
            1,
            2,
            3,
            4,
            5,
            6,
            7
    };


    /**
     * 分享返现
     */
    int[] SHARE_FANXIAN_ITEMS = new int[]{
            1,
            2
    };

    //微信好友相关
    int[] WX_FRIEND_ITEMS = new int[]{
            1,
            2
    };

    int[] QQ_ITEM = new int[]{
            3
    };

    //截屏分享
    int[] SCREENSHOT_SHARE_ITEMS = new int[]{
            1,
            2,
            3,
            5
    };

}
