/*
 * Maps a numeric share id to one ShareInfoBuilder method that derives a channel-specific ShareInfo
 * from the given one.
 */
package modules.others.note.presenter;

import modules.others.bean.ShareInfo;

import unnamed.ShareInfoBuilder;

public class ShareChoosePresenter {


    private ShareInfoBuilder iDoc;
    public ShareChoosePresenter(ShareInfoBuilder iDoc){
        this.iDoc = iDoc;
    }

    /**
     * Ids 1 to 6 each call one builder method. Any other id, such as 7 or 0, returns the input
     * object itself. The builder given to the constructor must be non-null for ids 1 to 6.
     */
    public ShareInfo chooseShareInfo(ShareInfo shareInfo, int shareId){
        ShareInfo  dealedShareInfo = null;
        switch(shareId){
            case 1:
               dealedShareInfo = iDoc.buildWechatShareInfo(shareInfo);
                break;
            case 2:
                dealedShareInfo = iDoc.buildWechatMomentsShareInfo(shareInfo);
                break;
            case 3:
                dealedShareInfo = iDoc.buildQqFriendShareInfo(shareInfo);
                break;
            case 4:
                dealedShareInfo = iDoc.buildQzoneShareInfo(shareInfo);
                break;
            case 5:
                dealedShareInfo = iDoc.buildSystemShareInfo(shareInfo);
                break;
            case 6:
                dealedShareInfo = iDoc.buildWeiboShareInfo(shareInfo);
                break;
            default:
                dealedShareInfo = shareInfo;
        }
        return dealedShareInfo;

    }
}
