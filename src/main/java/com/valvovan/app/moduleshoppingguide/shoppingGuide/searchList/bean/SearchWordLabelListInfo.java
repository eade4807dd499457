package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The suggestions of a keyword: words to search for (suggestWords), the suggestions of the kind
 * asked for (suggests) and those of every kind (data). Each suggestion (SearchHintInfo) is a
 * category, brand, sale or subject to open, or a saved search.
 */
public class SearchWordLabelListInfo implements Serializable {
    private String[] suggestWords;
    private List<SearchHintInfo> suggests;
    private List<SearchHintInfo> data;

    public String[] getSuggestWords() {
        return suggestWords;
    }

    public void setSuggestWords(String[] suggestWords) {
        this.suggestWords = suggestWords;
    }

    public List<SearchHintInfo> getSuggests() {
        return suggests;
    }

    public void setSuggests(List<SearchHintInfo> suggests) {
        this.suggests = suggests;
    }

    public List<SearchHintInfo> getData() {
        return data;
    }

    public void setData(List<SearchHintInfo> data) {
        this.data = data;
    }

    /** A new, empty suggestion (to fill from the history). */
    public SearchHintInfo getSearchHintInfo() {
        return new SearchHintInfo();
    }

    /**
     * type: 0 and 2 a category (accessesAddress its id), 1 a brand (its id), 3 a sale (its id),
     * 4 a subject (its id or a link); display the text shown, matchValue the keyword.
     */
    public static class SearchHintInfo implements Serializable {
        private int type;
        private String matchValue;
        private String display;
        private String accessesAddress;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMatchValue() {
            return matchValue;
        }

        public void setMatchValue(String matchValue) {
            this.matchValue = matchValue;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getAccessesAddress() {
            return accessesAddress;
        }

        public void setAccessesAddress(String accessesAddress) {
            this.accessesAddress = accessesAddress;
        }
    }
}
