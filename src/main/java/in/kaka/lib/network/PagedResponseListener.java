/*
 * Reads list replies whose items sit in a "data" array and passes them, with a page marker and a
 * total, to onListLoaded. Error replies go to handleInfo as a plain BaseInfo. Replies without
 * "data" fall back to the single-object path, where onItemLoaded wraps the one item in a
 * one-element list.
 */
package in.kaka.lib.network;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

import in.kaka.lib.models.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedResponseListener<T extends BaseInfo> extends BaseResponseListener<T> {

    public PagedResponseListener(Class<T> modelClass) {

        super(modelClass);
    }

    @Override
    public void onResponse(JSONObject object) {
        Logger.d((object == null ? "response is null" : "response = " + object.toString()));
        // A null body is only logged. Unlike in BaseResponseListener, neither onErrorResponse nor
        // handleInfo is called, so the caller gets no callback.
        if (object != null) {
            if (isError(object)) {
                // The body is parsed as BaseInfo rather than T, since an error body need not match
                // the list model.
                handleInfo(JSONObject.parseObject(object.toString(), BaseInfo.class));
            } else if (object.containsKey("data")) {
                String data = object.getString("data");
                List<T> model = JSONObject.parseArray(data, modelClass);
                Logger.d("T class = %s , model = %s", modelClass.getSimpleName(), model);
                // getIntValue returns 0 for an absent key, so a reply without "total" reports 0.
                int total = object.getIntValue("total");
                // "end" wins over "pageIndex" when present. For example,
                // {"data":[...],"end":40,"total":100} calls onListLoaded(list, 40, 100).
                if (object.containsKey("end")) {
                    onListLoaded(model, object.getIntValue("end"), total);
                } else {
                    onListLoaded(model, object.getIntValue("pageIndex"), total);
                }
            } else {
                // The parent parses the whole body into T. Because isError was already false, it
                // then calls onItemLoaded below.
                super.onResponse(object);
            }
        }

    }

    public abstract void onListLoaded(List<T> model, int page, int total);

    @Override
    public void onItemLoaded(T info) {

        List<T> model = new ArrayList<T>(1);
        model.add(info);
        // A single object is reported as page 0 with a total of 1.
        onListLoaded(model, 0, 1);
    }
}
