package unnamed;

import android.text.TextUtils;

import modules.others.bean.ShareInfo;

/**
 * The share content of the show pages. Moments show only the title, so it carries the
 * description; Weibo and SMS are plain text, so they carry the link in the text.
 */
public class DefaultShareInfoBuilder implements ShareInfoBuilder {

    @Override
    public ShareInfo build(ShareInfo shareInfo, int platform) {
        ShareInfo info = new ShareInfo();
        info.setUrl(shareInfo.getUrl());
        info.setName(shareInfo.getName());
        info.setTitle(shareInfo.getTitle());
        info.setImgUrl(shareInfo.getImgUrl());
        info.setDescription(shareInfo.getDescription());
        info.setSource(shareInfo.getSource());
        info.setLablesDescription(shareInfo.getLablesDescription());
        info.setImgResourceId(shareInfo.getImgResourceId());
        if (platform == 2 && !TextUtils.isEmpty(shareInfo.getDescription())) {
            info.setTitle(shareInfo.getDescription());
        } else if (platform == 5 || platform == 6) {
            String text = TextUtils.isEmpty(shareInfo.getDescription()) ? shareInfo.getTitle() : shareInfo.getDescription();
            info.setDescription((text == null ? "" : text) + " " + shareInfo.getUrl());
        }
        return info;
    }
}
