package unnamed;

import android.view.View;

import com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.view.RealNameIdcardUploadActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The body of RealNameIdcardUploadActivity.getIdCardBack as the permission advice runs it once
 * the camera permission is granted. Arguments: the activity, the tapped view, the join point.
 */
public class IdCardBackPermissionWrapper extends AroundClosure {
    public IdCardBackPermissionWrapper(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        RealNameIdcardUploadActivity.showIdCardBackPicker((RealNameIdcardUploadActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
