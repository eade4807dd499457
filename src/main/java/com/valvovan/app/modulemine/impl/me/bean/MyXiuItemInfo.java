/*
 * Builds the ordered entries of an item grid, either from local label and drawable arrays or from
 * a server response plus one fixed local entry. Both paths fill the same allItemInfos list, which
 * getAllItemInfos hands out directly.
 */
package com.valvovan.app.modulemine.impl.me.bean;

import com.valvovan.app.basexiu.bean.MeItemInfo;
import com.valvovan.app.modulemine.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyXiuItemInfo {

    private MyXiuItemInfo() {
    }

    private List<ItemInfo> itemInfos;
    private List<ItemInfo> netItemInfos;
    /**
     * Initialized here, so getAllItemInfos returns an empty list, not null, when the constructor
     * returns early.
     */
    private List<ItemInfo> allItemInfos=new ArrayList<>();
    private int firstSize;
    /**
     * items and images pair by index, so images needs at least items.length entries or the loop
     * throws.
     */
    public MyXiuItemInfo(String[] items,int images[]) {
        if(items==null ||images==null){
            return;
        }
        itemInfos=new ArrayList<>();
        for (int i=0;i<items.length;i++){
            ItemInfo itemInfo=new ItemInfo();
            itemInfo.setMyXiuItemImg(images[i]);
            itemInfo.setMyXiuItemTv(items[i]);
            itemInfo.setMyXiuItemAcount(-1);
            itemInfos.add(itemInfo);
        }
        firstSize=itemInfos.size();
        allItemInfos.addAll(itemInfos);
    }

    public void updateItemInfos(MeItemInfo meItemInfo) {
        // Discards whatever the constructor added; the fixed local entry is always added first,
        // before the reversals below.
        allItemInfos.clear();
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setMyXiuItemImg(R.drawable.module_mine_my_xiu_tequan);
        itemInfo.setMyXiuItemTv("特权邀请");
        itemInfo.setMyXiuItemAcount(-1);
        allItemInfos.add(itemInfo);

        firstSize = 0;
        netItemInfos = new ArrayList<>();
        // With no response the list holds only the fixed entry.
        if (meItemInfo == null) {
            return;
        }
        List<MeItemInfo.FuncBlocksEntity> itemInfos = meItemInfo.getFuncBlocks();
        // The two reversals keep server order and move the fixed entry last: for blocks A, B, C
        // this list becomes C, B, A, allItemInfos becomes [fixed, C, B, A], and the final reverse
        // yields [A, B, C, fixed]. This first reverse works in place on the list the response
        // returns.
        Collections.reverse(itemInfos);
        for (int i = 0; i < itemInfos.size(); i++) {
            ItemInfo NetItemInfo = new ItemInfo();
            MeItemInfo.FuncBlocksEntity entity = itemInfos.get(i);
            NetItemInfo.setNetItemImg(entity.getIconClickUrl());
            NetItemInfo.setNetItemTv(entity.getName());
            NetItemInfo.setIsNeedLogin(entity.getIsNeedLogin());
            NetItemInfo.setUrl(entity.getUrl());
            // Server entries carry -1 image, empty local text and -1 count, so their display data
            // lives only in the net fields.
            NetItemInfo.setMyXiuItemImg(-1);
            NetItemInfo.setMyXiuItemTv("");
            NetItemInfo.setMyXiuItemAcount(-1);

            netItemInfos.add(NetItemInfo);
        }
        allItemInfos.addAll(netItemInfos);
        Collections.reverse(allItemInfos);
        firstSize = allItemInfos.size();
    }

    /**
     * Returns the live list rather than a copy, so a later update clears and refills what callers
     * hold.
     */
    public List<ItemInfo> getAllItemInfos() {
        return allItemInfos;
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the MyXiuItemInfo that
     * created it.
     */
    public class ItemInfo {
        private String myXiuItemTv;
        private int myXiuItemImg;
        private int myXiuItemAcount;
        private String netItemImg;
        private String netItemTv;
        private int isNeedLogin;
        private String Url;

        public String getNetItemImg() {
            return netItemImg;
        }

        public void setNetItemImg(String netItemImg) {
            this.netItemImg = netItemImg;
        }

        public String getNetItemTv() {
            return netItemTv;
        }

        public void setNetItemTv(String netItemTv) {
            this.netItemTv = netItemTv;
        }

        public void setIsNeedLogin(int isNeedLogin) {
            this.isNeedLogin = isNeedLogin;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public int getMyXiuItemAcount() {
            return myXiuItemAcount;
        }

        public void setMyXiuItemAcount(int myXiuItemAcount) {
            this.myXiuItemAcount = myXiuItemAcount;
        }

        public String getMyXiuItemTv() {
            return myXiuItemTv;
        }

        public void setMyXiuItemTv(String myXiuItemTv) {
            this.myXiuItemTv = myXiuItemTv;
        }

        public int getMyXiuItemImg() {
            return myXiuItemImg;
        }

        public void setMyXiuItemImg(int myXiuItemImg) {
            this.myXiuItemImg = myXiuItemImg;
        }

        @Override
        public String toString() {
            return "ItemInfo{" +
                    "myXiuItemTv='" + myXiuItemTv + '\'' +
                    ", myXiuItemImg=" + myXiuItemImg +
                    ", myXiuItemAcount=" + myXiuItemAcount +
                    ", netItemImg='" + netItemImg + '\'' +
                    ", netItemTv='" + netItemTv + '\'' +
                    ", isNeedLogin=" + isNeedLogin +
                    ", Url='" + Url + '\'' +
                    '}';
        }
    }
}
