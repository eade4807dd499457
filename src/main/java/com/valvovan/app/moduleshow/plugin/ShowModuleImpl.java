/*
 * Gives other modules their entry points into the show module. It opens a show's detail or the
 * message screen, returns the observable of a task that changes a label's follow state, and clears
 * saved upload state. clearShowCount does nothing until init has stored a context.
 */
package com.valvovan.app.moduleshow.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.moduleshow.show.task.GetRxFollowLabelTask;
import com.valvovan.app.moduleshow.show.utils.SSPUtil;
import com.valvovan.app.moduleshow.show.view.activity.SXiuKeMessageActivity;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;

import io.reactivex.Observable;
import unnamed.ShowModule;

public class ShowModuleImpl implements ShowModule {

    private Context mContext;

    @Override
    public boolean init(@NonNull Context application) {
        // Only the first call takes effect; the application context is kept, so no Activity is.
        if (mContext == null) {
            mContext = application.getApplicationContext();
            return true;
        }
        return false;
    }

    @Override
    public void openShowDetail(Context context, String showId) {
        // showId is trimmed and then parsed, so " 12 " gives 12. A null id, or one that is not a
        // number, throws before anything starts.
        Intent intent = new Intent(context, SDetailActivity.class).putExtra("SHOW_ID", Integer.parseInt(showId.trim()));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void show(Activity activity) {
        activity.startActivity(new Intent(activity, SXiuKeMessageActivity.class));
    }

    @Override
    public Observable<ResponseInfo> changeLabelConcern(Activity activity, int concernFlag, boolean showDialog, String labelId) {
        // Each call builds a new task with the given flag, dialog choice and label id, and returns
        // only its observable.
        return new GetRxFollowLabelTask(activity, concernFlag, showDialog, labelId).getObservable();
    }

    /** A show left uploading belongs to the user who was signed in: it is dropped. */
    @Override
    public void clearShowCount() {
        if (mContext != null) {
            // Saving null uses the stored application context, so this works after the Activity
            // that called init is gone.
            SSPUtil.getInstance().saveUploadStatusInfo(mContext, null);
        }
    }
}
