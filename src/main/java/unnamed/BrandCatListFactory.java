package unnamed;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandCatInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories a brand sells in (its review page's filter): null when the answer holds no
 * mpcBOList.
 */
public class BrandCatListFactory {

    public List<BrandCatInfo> fetchBrandCatList(String params) {
        List<BrandCatInfo> brandCatList = null;
        try {
            JSONObject obj = new JSONObject(OkHttpUtil.getWithQuery("https://comm.store.example/mobile/brandCatlist", params));
            JSONArray sampleList = obj.optJSONArray("mpcBOList");
            if (sampleList == null) {
                return null;
            }
            brandCatList = new ArrayList<>();
            for (int i = 0; i < sampleList.length(); i++) {
                JSONObject json = sampleList.getJSONObject(i);
                BrandCatInfo brandCatInfo = new BrandCatInfo();
                brandCatInfo.setFirstCatCode(json.optString("firstCatCode"));
                JSONObject mJson = json.getJSONObject("mvProdClass");
                brandCatInfo.setClassCode(mJson.optString("classCode"));
                brandCatInfo.setClassName(mJson.optString("className"));
                brandCatList.add(brandCatInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brandCatList;
    }
}
