/*
 * Carries the goods-detail reply found under the key order.goodsDetail. Its data object holds the
 * attribute groups, the list of attribute combinations, the currently selected goods and a store
 * list. Gson fills each of these from the JSON key with the same name, so allAttr, allGoods,
 * selectGoods and store must match the server's spelling. Callers reach them through
 * getGoodsDetail and getData; nothing here links a combination to the selected goods.
 */
package com.rennoza.eurgoapp.entities.apis.goods;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.goods.GoodsAttrCombination;
import com.rennoza.eurgoapp.entities.goods.GoodsAttrGroup;
import com.rennoza.eurgoapp.entities.goods.GoodsDetail;
import com.rennoza.eurgoapp.entities.goods.Store;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsAttrsApi extends BaseRespEntity {
    @SerializedName(value = "order.goodsDetail")
    private GoodsDetailEntity goodsDetail;

    public GoodsDetailEntity getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(GoodsDetailEntity goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public static class GoodsDetailEntity extends MainRespEntity {
        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        /**
         * Each list or object stays null when its key is absent, so callers must check before
         * iterating; an empty JSON array yields an empty list instead.
         */
        public static class DataEntity {

            private List<GoodsAttrGroup> allAttr;
            private List<GoodsAttrCombination> allGoods;
            private GoodsDetail selectGoods;
            private List<Store> store;

            public List<GoodsAttrGroup> getAllAttr() {
                return allAttr;
            }

            public List<GoodsAttrCombination> getAllGoods() {
                return allGoods;
            }

            public GoodsDetail getSelectGoods() {
                return selectGoods;
            }

            public List<Store> getStore() {
                return store;
            }

            public void setAllAttr(List<GoodsAttrGroup> allAttr) {
                this.allAttr = allAttr;
            }

            public void setAllGoods(List<GoodsAttrCombination> allGoods) {
                this.allGoods = allGoods;
            }

            public void setSelectGoods(GoodsDetail selectGoods) {
                this.selectGoods = selectGoods;
            }

            public void setStore(List<Store> store) {
                this.store = store;
            }
        }
    }
}
