/*
 * Holds the label-icon response that ScreenShotCutView parses from JSON. In that view, result
 * decides whether any labels are shown. Each entry's img is loaded as a slot icon, and its id
 * becomes the label id sent with the upload.
 */
package com.valvovan.app.moduleothers.other.screenShotCut.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

public class ScreenShotImageBean extends JsonBean {
    private List<ScreenShotLableBean> data;

    private boolean result;
    /**
     * An entry's position in data, from 0 to 3, picks its label slot in ScreenShotCutView; entries
     * past the fourth get no slot.
     */
    public class ScreenShotLableBean extends JsonBean {
        private String id;

        private String showIdx;

        private String img;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShowIdx() {
            return showIdx;
        }

        public void setShowIdx(String showIdx) {
            this.showIdx = showIdx;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<ScreenShotLableBean> getData() {
        return data;
    }

    public void setData(List<ScreenShotLableBean> data) {
        this.data = data;
    }
}
