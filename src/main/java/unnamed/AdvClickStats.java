/*
 * Sends one event to the analytics SDK per call, each method choosing only the event id. Every
 * url, title, name and id argument is ignored, so taps on different adverts or shows add to the
 * same count; the tab methods instead put the index into the id.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts, with the analytics SDK, what is tapped on the show pages: adverts, tabs, shows, lists,
 * subjects.
 */
public class AdvClickStats {

    public static void advClick(Context context, String url) {
        MobclickAgent.onEvent(context, "adv_click");
    }

    public static void recordClick(Context context, String url) {
        MobclickAgent.onEvent(context, "label_click");
    }

    /**
     * Sends the same event as the two-argument form; the title is not sent.
     */
    public static void recordClick(Context context, String url, String title) {
        MobclickAgent.onEvent(context, "label_click");
    }

    /**
     * Sends the same id as showListClick, so both calls add to one count.
     */
    public static void record(Context context, String showListId) {
        MobclickAgent.onEvent(context, "show_list_click");
    }

    public static void recordShowClick(Context context, String showId) {
        MobclickAgent.onEvent(context, "show_click");
    }

    public static void showDetailClick(Context context, String showId) {
        MobclickAgent.onEvent(context, "show_detail_click");
    }

    public static void showListClick(Context context, String showListId) {
        MobclickAgent.onEvent(context, "show_list_click");
    }

    public static void subjectClick(Context context, String name, String subjectId) {
        MobclickAgent.onEvent(context, "subject_click");
    }

    /**
     * Index 2 gives "show_tab_2"; a negative index still makes an id, e.g. "show_tab_-1".
     */
    public static void showTab(Context context, int index) {
        MobclickAgent.onEvent(context, "show_tab_" + index);
    }

    /**
     * Its own prefix keeps these apart from showTab: index 2 gives "show_select_tab_2".
     */
    public static void selectTab(Context context, int index) {
        MobclickAgent.onEvent(context, "show_select_tab_" + index);
    }

    public static void clickWomen(Context context) {
        MobclickAgent.onEvent(context, "show_women");
    }

    public static void clickMan(Context context) {
        MobclickAgent.onEvent(context, "show_man");
    }

    public static void clickSubject(Context context) {
        MobclickAgent.onEvent(context, "show_subject");
    }

    public static void clickFollow(Context context) {
        MobclickAgent.onEvent(context, "show_follow");
    }
}
