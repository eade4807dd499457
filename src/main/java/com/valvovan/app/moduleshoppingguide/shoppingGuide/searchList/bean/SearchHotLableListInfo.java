/*
 * Serializable bean for the hot search words: a result list whose entries each carry an int type
 * and a name. Because both classes are Serializable, the whole object can be put into an Intent or
 * Bundle as one extra. result is null until set.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The hot words (result: type and name of each).
 */
public class SearchHotLableListInfo implements Serializable {
    private List<HotLabel> result;

    public List<HotLabel> getResult() {
        return result;
    }

    public void setResult(List<HotLabel> result) {
        this.result = result;
    }

    public static class HotLabel implements Serializable {
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
