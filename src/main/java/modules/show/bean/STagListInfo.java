/*
 * An SBean holding a list of STagInfo tags, which stays null until setTags is called.
 */
package modules.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class STagListInfo extends SBean {

    List<STagInfo> tags;

    public STagListInfo() {
        super();
    }

    public List<STagInfo> getTags() {
        return tags;
    }

    public void setTags(List<STagInfo> tags) {
        this.tags = tags;
    }


}
