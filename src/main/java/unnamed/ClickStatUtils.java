package unnamed;

import com.valvovan.clickstream.sdk.utils.SidManager;

/**
 * The click stream of the show home: each tap adds a step to the sid list, named after the page
 * (its type and tab index) and what was tapped.
 */
public class ClickStatUtils {
    private static int pageType;
    private static int pageIndex;

    public static void setPageType(int type) {
        pageType = type;
    }

    public static void setPageIndex(int index) {
        pageIndex = index;
    }

    private static void step(String what) {
        SidManager.getInstance().addSid(pageType + "-" + pageIndex + ":" + what);
    }

    public static void log(String what) {
        step(what);
    }

    public static void recordTab(int position) {
        pageIndex = position;
        step("tab");
    }

    public static void advClick(String url) {
        step("广告:" + url);
    }

    public static void recordUrl(String url) {
        step("链接:" + url);
    }

    public static void logClick(String labelId) {
        step("标签:" + labelId);
    }

    public static void showDetailClick(String showId) {
        step("秀详情:" + showId);
    }

    public static void trackShowClick(String showId) {
        step("秀:" + showId);
    }

    public static void showListClick(String showListId) {
        step("合集:" + showListId);
    }

    public static void subjectClick(String subjectId) {
        step("专题:" + subjectId);
    }
}
