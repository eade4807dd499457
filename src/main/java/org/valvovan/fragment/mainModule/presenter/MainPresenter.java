/*
 * Loads the list of topic tabs and turns each one into a content fragment for the view. On the
 * first request it tries a cached JSON copy read through SPUtils; if that has no usable data, it
 * runs TopicListTask and handles the result in a consumer callback. Both paths drop entries whose
 * id is "1000" and then call updateTopicList. That method fills three caller-owned lists: topics
 * gets the current entries, topicTypeList keeps the list last compared, and fragmentContentList is
 * rebuilt unless a switch finds the list unchanged. setView must run before requestTopicList,
 * because both mView and mContext come from it.
 */
package org.valvovan.fragment.mainModule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.mvp.BaseLifeCyclePresent;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.fragment.HtmlContenerFragment;
import org.valvovan.fragment.MainItemFragment;
import org.valvovan.fragment.MainItemSaleFragment;
import org.valvovan.info.TopicTypeInfo;
import org.valvovan.info.TopicTypeListInfo;
import org.valvovan.util.SPUtils;

import unnamed.TopicView;
import unnamed.TopicListTask;
import unnamed.LifeCycleContract;
import unnamed.JsonParser;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;
import unnamed.MvpPresenter;
import unnamed.Consumer;
import unnamed.ContentFragment;

public class MainPresenter extends BaseLifeCyclePresent implements MvpPresenter<TopicView> {
    private TopicView mView;
    private Context mContext;
    private boolean isFirst = true;
    private boolean request_bool = false;

    public MainPresenter() {
    }

    /**
     * mContext is taken from the view here, and requestTopicList uses both fields without null
     * checks.
     */
    public void setView(TopicView view) {
        mView = view;
        mContext = mView.getContext();
    }

    @Override
    public void attach(LifeCycleContract.View2 view) {
        // Both attach overloads cast to TopicView and forward to the base attach, so a view of any
        // other type throws ClassCastException.
        this.attachTopicView((TopicView) view);
    }

    public void attachTopicView(TopicView view) {
        super.attach(view);
    }

    @Override
    public void attachView(Object view) {
        this.attachTopicView((TopicView) view);

    }

    /**
     * Topic列表异步任务
     */
    private TopicListTask getTopicListNewTask;

    public void requestTopicList(boolean isSwitch,boolean isShowNetDialog,List<TopicTypeInfo>topics,List<ContentFragment>fragmentContentList
            ,List<TopicTypeInfo>topicTypeList) {

        // With no network the cache is not tried either, even on the first request.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mView.showNoNetwork();
            return;
        }

        // The cache is consulted only until the first successful update. A cache hit returns
        // without any network request; empty or failed cache data falls through to the task.
        if (isFirst) {
            TopicTypeListInfo info = loadCachedTopicList();
            if (hasTopicData(info)) {
                updateTopicList(isSwitch, info, topics, fragmentContentList, topicTypeList);
                return;
            }
        }

        // The old task reference is replaced; nothing here cancels that task.
        if (getTopicListNewTask != null) {
            getTopicListNewTask = null;
        }
        getTopicListNewTask = new TopicListTask(mContext,true);
        getTopicListNewTask.execute().addConsumer(new Consumer<TopicTypeListInfo>() {
            @Override
            public void accept(TopicTypeListInfo topicTypeListInfo) {

                // A null result is ignored silently. An empty list shows a toast. Hidden entries
                // are removed before the result flag is checked.
                if (topicTypeListInfo != null) {
                    if (!hasTopicData(topicTypeListInfo)) {
                        ToastUtil.showToast(mContext, "暂无数据");
                        return;
                    }
                    removeHiddenTopic(topicTypeListInfo);
                    if (topicTypeListInfo.isResult()) {
                        updateTopicList(isSwitch, topicTypeListInfo, topics, fragmentContentList, topicTypeList);
                    } else {
                        ToastUtil.showMessage(mContext, topicTypeListInfo.getErrorMsg());
                    }

                }
            }
        });

    }

    public boolean hasTopicData(TopicTypeListInfo info) {
        return info != null && info.getTopicTypeList() != null && info.getTopicTypeList().size() > 0;
    }

    /**
     * Returns null when the stored string is empty, fails to parse or has a false result flag.
     */
    public TopicTypeListInfo loadCachedTopicList() {
        String json = SPUtils.getInstance().getString(mContext,
                "app_pre_download_info");
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        TopicTypeListInfo topList = parseTopicList(json);
        if (topList != null && topList.isResult()) {
            removeHiddenTopic(topList);
            return topList;
        } else {
            return null;
        }
    }

    /**
     * Expects an object shaped like {"dataList":{"topicTypeList":...}}. The inner value is turned
     * back into text and parsed by JsonParser; any missing key returns null.
     */
    private TopicTypeListInfo parseTopicList(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("dataList")) {
                JSONObject dataList = jsonObject.getJSONObject("dataList");
                if (dataList.has("topicTypeList")) {
                    String topicTypeList = dataList.get("topicTypeList").toString();
                    TopicTypeListInfo tempData = JsonParser.parse(topicTypeList,
                            TopicTypeListInfo.class);
                    return tempData;
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    public boolean isRequested() {
        return request_bool;
    }

    /**
     * 更新不同分类
     *
     * @param info
     */
    private void updateTopicList(boolean isSwitch, TopicTypeListInfo info,List<TopicTypeInfo>topics,List<ContentFragment>fragmentContentList
            ,List<TopicTypeInfo>topicTypeList) {
        request_bool = true;

        topics.clear();
        topics.addAll(info.getTopicTypeList());
        // On first load topicTypeList is seeded with the same entries, so the comparison below
        // reports them as the same. Fragments are then built only when isSwitch is false.
        if (isFirst) {
            topicTypeList.addAll(topics);
            isFirst = false;
            mView.onFirstLoaded();
        }

        boolean isSame = isSameTopicList(topicTypeList, topics);
        // Example: with isSwitch true and an unchanged list, neither fragmentContentList nor the
        // view is touched, though topics has still been refilled.
        if (!isSwitch || !isSame) {

            fragmentContentList.clear();
            for (int i = 0; i < info.getTopicTypeList().size(); i++) {
                TopicTypeInfo typeInfo = info.getTopicTypeList().get(i);
                if (!Preconditions.isNull(typeInfo)) {

                    // The id check comes first, so id "1" gets the sale fragment even when
                    // urlStatus is 1. Null entries are skipped, so the fragment count can be lower
                    // than the number of topics.
                    if ("1".equals(typeInfo.getId())) {
                        MainItemSaleFragment fragment = new MainItemSaleFragment();
                        fragment.setId(typeInfo.getId());
                        fragment.setTitle(typeInfo.getName());
                        fragmentContentList.add(fragment);
                    } else if (typeInfo.getUrlStatus() == 1) {
                        HtmlContenerFragment fragment = new HtmlContenerFragment();
                        fragment.setUrl(typeInfo.getUrl());
                        fragmentContentList.add(fragment);
                    } else {
                        MainItemFragment fragment = new MainItemFragment();
                        fragment.setId(typeInfo.getId());
                        fragment.setTitle(typeInfo.getName());
                        fragmentContentList.add(fragment);
                    }
                }
            }

            XiuLogger.getInstance().info("卖场分类数量：" + fragmentContentList.size());
            mView.showTopicList(fragmentContentList ,topics);
        }
    }

    /**
     * 数据请求回来，需要去除失效数据
     *
     * @param topicTypeListInfo
     */
    private void removeHiddenTopic(TopicTypeListInfo topicTypeListInfo) {
        if (topicTypeListInfo.getTopicTypeList() != null) {
            // Iterating backwards keeps removals from shifting indices that are still to be
            // visited. Example: for [A,1000,1000,B], index 2 and then index 1 are removed, leaving
            // [A,B].
            for (int i = topicTypeListInfo.getTopicTypeList().size() - 1; i >= 0; i--) {
                if (topicTypeListInfo.getTopicTypeList().get(i).getId().equals("1000")) {
                    topicTypeListInfo.getTopicTypeList().remove(i);
                }
            }
        }
    }

    /**
     * 判断是否一致和赋值
     */
    public boolean isSameTopicList(List<TopicTypeInfo> ori,
                                   List<TopicTypeInfo> cur) {
        // Lists count as equal only with the same size and, at each index, the same id, the same
        // name and the same url, where two null urls also match. isSame is set only when the loop
        // reaches the last index without breaking, so two empty lists count as different. When the
        // lists differ, ori is overwritten with cur's entries. Example: ori [{1,A,null}] and cur
        // [{1,A,"u"}] break at index 0, return false, and ori becomes cur.
        boolean isSame = false;
        if (ori.size() == cur.size()) {
            for (int i = 0; i < ori.size(); i++) {
                if (cur.get(i).getId().equals(ori.get(i).getId())) {
                    if (cur.get(i).getName().equals(ori.get(i).getName())) {
                        if (ori.get(i).getUrl() == null && cur.get(i).getUrl() != null) {
                            // no equal
                            break;
                        } else if (ori.get(i).getUrl() != null && cur.get(i).getUrl() == null) {
                            // no equal
                            break;
                        }
                        // 两个为空，下一个
                        else if (ori.get(i).getUrl() == null && cur.get(i).getUrl() == null) {
                        }
                        // 两个都不为空，进一步比较
                        else if (ori.get(i).getUrl() != null && cur.get(i).getUrl() != null) {
                            if (!cur.get(i).getUrl().equals(ori.get(i).getUrl())) {
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                } else {
                    break;
                }
                if (i == ori.size() - 1) {
                    isSame = true;
                }
            }
        }

        if (!isSame) {
            ori.clear();
            ori.addAll(cur);
        }

        return isSame;
    }
}
