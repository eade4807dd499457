/*
 * Callbacks a presenter uses to show an advert and the user's account balance, and to get a
 * Context from the screen.
 */
package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.bean.UserAccountInfo;
import com.valvovan.app.basexiu.bean.other.AdvInfo;

/**
 * The balance screen as UserAccountPresenterImpl drives it.
 */
public interface UserAccountView {
    void showAdv(AdvInfo advInfo);

    void showUserAccount(UserAccountInfo userAccountInfo);

    Context getViewContext();
}
