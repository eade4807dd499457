package unnamed;

import com.valvovan.app.basexiu.bean.AppSettingType;

/**
 * Loads the adverts of one place for the women's or the men's side.
 */
public interface AdvPresenter {
    void loadAdv(AppSettingType settingType, boolean isShowSveral);
}
