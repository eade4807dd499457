/*
 * Calls cover loading and updating the profile and text helpers (masking, sex description,
 * default-name test). They also cover the bound-account list and the avatar flow: a crop Intent
 * for an image Uri, saving the cropped result to filePath, then uploading it.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.valvovan.app.modulemine.impl.personalData.Bean.UserAllInfo;

import java.util.List;

/**
 * What the profile screen asks of its presenter.
 */
public interface PersonalPresenterContract {
    void loadUserInfo();

    void updateSex(String sexCode);

    void updateBirthday(String birthday, int userId);

    boolean isDefaultName(String name, String userId);

    String maskMobile(String mobile);

    String maskEmail(String email);

    String getSexDesc(String sexCode);

    List<UserAllInfo.BindUserInfoListEntity> getBindUserInfoList();

    Drawable saveCropImage(Intent data, String filePath);

    void uploadHeadImage(String filePath);

    boolean needUploadIdcard(UserAllInfo.AuthDataEntity authData);

    Intent getCropIntent(Uri uri);
}
