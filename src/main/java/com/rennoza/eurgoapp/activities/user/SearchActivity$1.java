package com.rennoza.eurgoapp.activities.user;

import com.rennoza.eurgoapp.entities.apis.goods.HotGoods;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import java.util.List;

import rx.functions.Action1;

class SearchActivity$1 implements Action1< HotGoods > {
    final SearchActivity activity;
    SearchActivity$1(SearchActivity activity) { this.activity = activity; }
    /**
     * A null or empty list leaves the hot section blank. Unregistering after the first non-null
     * response stops later publishes from redrawing it; a null response keeps the subscription.
     */
    public void onHotGoods(HotGoods o) {
        if (o != null) {
            List<String> tags = o.getHotGoods().getData();
            if (tags != null && tags.size() > 0)
                activity.showTags(tags, activity.flHot);
            RxBus.getInstance().unregister("index.getHotGoods", activity.hotGoodsObservable);
        }
    }

    @Override
    public void call(HotGoods goods) {
        onHotGoods(goods);
    }
}
