/*
 * Turns page and action annotations into analytics calls. Each page entry point resolves a page
 * name, then calls onPageEnd for a pause state or onPageStart otherwise. traceAction sends the
 * first filled event attribute against the intercepted Context, and aspectOf returns one shared
 * instance.
 */
package com.valvovan.umeng.sdk.annotation;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;

import unnamed.ActionTrace;
import unnamed.PageTrace;

/**
 * 友盟统计切面: the woven @PageTrace methods report their page's start (RESUME) or end (PAUSE),
 * @ActionTrace methods report their event. A page without a name is named by its class.
 */
public class UMAspect {

    /**
     * Created eagerly when the class loads, so aspectOf never returns null.
     */
    private static final UMAspect INSTANCE = new UMAspect();

    public static UMAspect aspectOf() {
        return INSTANCE;
    }

    private static String pageName(JoinPoint joinPoint, PageTrace trace) {
        // Attributes are tried in order pageName, page, value, name, and the first non-empty one
        // wins.
        String name = trace == null ? "" : firstNonEmpty(trace.pageName(), trace.page(), trace.value(), trace.name());
        // Falls back to the intercepted object's simple class name, so an unnamed trace inside
        // HomeFragment reports "HomeFragment". Static join points keep the empty name.
        if (TextUtils.isEmpty(name) && joinPoint != null && joinPoint.getThis() != null) {
            name = joinPoint.getThis().getClass().getSimpleName();
        }
        return name;
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private static boolean isPause(PageTrace trace) {
        // Either attribute set to PAUSE ends the page. A null trace counts as a start.
        return trace != null && (trace.state() == StateType.PAUSE || trace.stateType() == StateType.PAUSE);
    }

    public void tracePage(JoinPoint joinPoint, PageTrace trace) {
        String name = pageName(joinPoint, trace);
        if (isPause(trace)) {
            MobclickAgent.onPageEnd(name);
        } else {
            MobclickAgent.onPageStart(name);
        }
    }

    /**
     * Same as tracePage, as are afterTrace and onPageEvent, so the weaving can point at any of
     * these names.
     */
    public void trackPage(JoinPoint joinPoint, PageTrace trace) {
        tracePage(joinPoint, trace);
    }

    public void afterTrace(JoinPoint joinPoint, PageTrace trace) {
        tracePage(joinPoint, trace);
    }

    public void onPageEvent(JoinPoint joinPoint, PageTrace trace) {
        tracePage(joinPoint, trace);
    }

    public void traceAction(JoinPoint joinPoint, ActionTrace trace) {
        // The event needs a Context as this, so calls from non-Context objects or static methods
        // are dropped silently.
        if (trace == null || joinPoint == null || !(joinPoint.getThis() instanceof Context)) {
            return;
        }
        // Uses the same lookup order as page names: eventId, event, value, name. If all are empty,
        // nothing is sent.
        String event = firstNonEmpty(trace.eventId(), trace.event(), trace.value(), trace.name());
        if (!TextUtils.isEmpty(event)) {
            MobclickAgent.onEvent((Context) joinPoint.getThis(), event);
        }
    }
}
