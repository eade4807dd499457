/*
 * Sends the params as a GET to the comment service and maps the JSON reply onto an SCommentBean:
 * result flag, error message and totals. Each comBO entry becomes one SCommentInfo with the user
 * nickname, goods name, picture, colour and size, comment content and rating, and attributes. A
 * missing sub-object leaves its setter uncalled, so that part keeps the bean's default.
 */
package unnamed;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SCommentAttInfo;
import com.valvovan.app.moduleshow.show.bean.SCommentBean;
import com.valvovan.app.moduleshow.show.bean.SCommentContentInfo;
import com.valvovan.app.moduleshow.show.bean.SCommentGoodsInfo;
import com.valvovan.app.moduleshow.show.bean.SCommentInfo;
import com.valvovan.app.moduleshow.show.bean.SCommentUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the comments on a brand's goods ("comBO": commentUser, commentProd, comment,
 * commentProdAttr; "total"); null when the request or the reply fails.
 */
public class SBrandCommentListFactory {

    public SCommentBean getCommentList(Map<String, String> params) {
        try {
            JSONObject json = new JSONObject(OkHttpUtil.get("https://comm.shop.example/mobile/list", params));
            SCommentBean bean = new SCommentBean();
            // The opt getters give false, "" and 0 for absent keys, so a reply without them still
            // yields a bean.
            bean.setResult(json.optBoolean("result"));
            bean.setErrorMsg(json.optString("errorMsg"));
            bean.setTotal(json.optInt("total"));
            bean.setTotalPage(json.optInt("totalPage"));
            List<SCommentInfo> list = new ArrayList<>();
            JSONArray array = json.optJSONArray("comBO");
            // A missing or non-array comBO gives an empty comment list.
            for (int i = 0; array != null && i < array.length(); i++) {
                // A non-object entry gives null here, and the next call throws, which makes the
                // whole page null.
                JSONObject item = array.optJSONObject(i);
                SCommentInfo info = new SCommentInfo();
                info.setPercent(item.optInt("percent"));
                JSONObject user = item.optJSONObject("commentUser");
                if (user != null) {
                    SCommentUserInfo u = new SCommentUserInfo();
                    u.setUserNick(user.optString("userNick"));
                    info.setsCommentUserInfo(u);
                }
                JSONObject prod = item.optJSONObject("commentProd");
                if (prod != null) {
                    SCommentGoodsInfo g = new SCommentGoodsInfo();
                    g.setProdName(prod.optString("prodName"));
                    g.setProdImgUrl(prod.optString("prodImgUrl"));
                    g.setProdColor(prod.optString("prodColor"));
                    g.setProdSize(prod.optString("prodSize"));
                    info.setsCommentGoodsInfo(g);
                }
                JSONObject comment = item.optJSONObject("comment");
                if (comment != null) {
                    SCommentContentInfo c = new SCommentContentInfo();
                    c.setAveNumber(comment.optInt("aveNumber"));
                    c.setCommentContent(comment.optString("commentContent"));
                    // Read as a long; the number is passed through unconverted.
                    c.setCommentDate(comment.optLong("commentDate"));
                    c.setProdId(comment.optString("prodId"));
                    c.setLastReplyContent(comment.optString("lastReplyContent", ""));
                    info.setsCommentContentInfo(c);
                }
                // Attributes keep the reply's order; missing fields become empty strings, and
                // attrType becomes 0.
                JSONArray attrs = item.optJSONArray("commentProdAttr");
                if (attrs != null) {
                    List<SCommentAttInfo> attList = new ArrayList<>();
                    for (int j = 0; j < attrs.length(); j++) {
                        JSONObject a = attrs.optJSONObject(j);
                        SCommentAttInfo att = new SCommentAttInfo();
                        att.setAttrType(a.optInt("attrType"));
                        att.setAttrName(a.optString("attrName", ""));
                        att.setAttrDesc(a.optString("attrDesc", ""));
                        att.setAttrValue(a.optString("attrValue", ""));
                        attList.add(att);
                    }
                    info.setsCommentAttList(attList);
                }
                list.add(info);
            }
            // The list is set even when it is empty.
            bean.setsCommentList(list);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
