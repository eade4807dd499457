/*
 * The void calls start loads or updates (user info, avatar upload, sex, birthday). The others
 * return data directly: the masked email and mobile, the bound accounts and the saved avatar as a
 * Drawable.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.valvovan.app.modulemine.impl.personalData.Bean.UserAllInfo;

import java.util.List;

/**
 * Loads and saves the profile data for PersonalPresenter.
 */
public interface PersonalDataModel {
    void requestUserInfo();

    String maskEmail(String email);

    String maskMobile(String mobileNum);

    List<UserAllInfo.BindUserInfoListEntity> getBindUserInfoList();

    Drawable saveHeadPortrait(Intent data, String filePath);

    void uploadFile(String headPortrait);

    void requestSexInfo(String sexCode);

    /**
     * Takes the sex code as an int here, while requestSexInfo takes a String.
     */
    void updateBirthdayInfo(String birthDay, int sexCode);
}
