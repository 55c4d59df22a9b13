/*
 * Models a paged order-list reply for JSON binding: the top object wraps an OrderData, which wraps
 * a DataEntity holding the Order list and totalPage, so each link of
 * getOrderList().getData().getList() can be null if its key is absent.
 */
package com.rennoza.eurgoapp.entities.apis.order;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.order.Order;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderList extends BaseRespEntity {

    /**
     * Gson takes the annotation value as one literal key, so the JSON needs a key spelled with the
     * dot, not a nested member object.
     */
    @SerializedName(value = "member.orderList")
    private OrderData orderList;

    public void setOrderList(OrderData orderList) {
        this.orderList = orderList;
    }

    public OrderData getOrderList() {
        return orderList;
    }

    public static class OrderData extends MainRespEntity {

        private DataEntity data;

        public void setData(DataEntity data) {
            this.data = data;
        }

        public DataEntity getData() {
            return data;
        }

        public static class DataEntity {
            private List<Order> list;
            /**
             * A primitive, so it stays 0 when the key is missing.
             */
            private int totalPage;

            public void setList(List<Order> list) {
                this.list = list;
            }

            public List<Order> getList() {
                return list;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public int getTotalPage() {
                return totalPage;
            }
        }
    }
}
