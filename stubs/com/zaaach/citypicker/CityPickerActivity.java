// Stand-in for CityPicker's CityPickerActivity, written from the app's calls:
// a list of major cities built in code; a tap returns the city as "picked_city".
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class CityPickerActivity extends Activity {
    public static final String KEY_PICKED_CITY = "picked_city";

    /**
     * The stub offers a fixed list of 32 cities, unlike CityPicker, whose picker lists all cities
     * with a search box and a letter index.
     */
    private static final String[] CITIES = {
            "北京", "上海", "广州", "深圳", "天津", "重庆", "成都", "杭州",
            "南京", "武汉", "西安", "苏州", "长沙", "郑州", "沈阳", "青岛",
            "宁波", "厦门", "福州", "济南", "大连", "哈尔滨", "昆明", "合肥",
            "南昌", "长春", "石家庄", "太原", "南宁", "贵阳", "兰州", "乌鲁木齐"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CITIES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(KEY_PICKED_CITY, CITIES[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
