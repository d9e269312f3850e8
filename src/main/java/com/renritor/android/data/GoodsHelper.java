/*
 * Stores Goods objects in one shared list for later pickup: setGoods appends an item and getGoods
 * takes out the first item whose id matches.
 */
package com.renritor.android.data;

import com.renritor.android.app.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoodsHelper {

    private static GoodsHelper instance;
    private List goodsList;

    public static GoodsHelper get() {
        if (instance == null) {
            instance = new GoodsHelper();

        }
        return instance;
    }

    private GoodsHelper() {
        if (goodsList == null) {
            goodsList = new ArrayList();
        }
    }

    private Goods findById(long goods_id) {

        for (Iterator it = goodsList.iterator(); it.hasNext(); ) {

            Goods goods = (Goods) it.next();
            if (goods_id == goods.id) {
                return goods;
            }
        }
        return null;
    }

    private void removeGoods(Goods goods) {

        if (null != goods) {
            goodsList.remove(goods);
        }

    }

    /**
     * Each stored object can be fetched once: a second call with the same id returns another
     * stored copy if one was added, otherwise null.
     */
    public Goods getGoods(long goods_id) {

        Goods goods = findById(goods_id);
        removeGoods(goods);
        return goods;

    }

    public void setGoods(Goods goods) {

        // Duplicates are kept, and items that are never fetched stay in the list.
        goodsList.add(goods);
        QLog.LOGD("goodshelper:" + goodsList.size());

    }
}
