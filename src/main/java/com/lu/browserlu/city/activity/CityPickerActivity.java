/*
 * Lets the user pick a city for a news city channel, either from an indexed list of all database
 * cities or from search results typed into the edit box. Launched without extras it runs in ADD
 * mode and returns the chosen name to the caller as an activity result. Launched with a
 * channelItemEntity extra it runs in UPDATE mode, renames that entry in the stored channel list
 * and announces the change by broadcast. onCreate sets the mode and edited position first, then
 * builds views, adapters and listeners in that order, since each step uses objects made by the one
 * before.
 */
package com.lu.browserlu.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.browserlu.R;
import com.lu.browserlu.city.CityDB;
import com.lu.browserlu.city.CityInfo;
import com.lu.browserlu.city.adapter.CityPickerAdapter;
import com.lu.browserlu.city.adapter.CityPickerSearchListAdapter;
import com.lu.browserlu.city.bean.CityPickerEntity;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.utils.PreferenceUtils;
import com.lu.read.ReadModeManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 栏目城市列表
 */

public class CityPickerActivity extends FragmentActivity implements View.OnClickListener{

    private ImageButton imgBtnBack;
    private TextView btnSearch;
    private EditText edtSearch;
    private ImageButton imgBtnDelete;
    private IndexableLayout indexableLayout;
    private CityPickerAdapter cityPickerAdapter;
    private ListView lvSearchCity;
    private CityPickerSearchListAdapter cityPickerSearchListAdapter;
    private List<CityInfo>citySearchList;
    /**
     * The launching intent, reused in ADD mode to carry the chosen city back through setResult.
     */
    private Intent intent;
    private View coverFrame;
    /**
     * Stored channel list, loaded only in UPDATE mode; updateCity edits it in place and writes it
     * back.
     */
    private List<ChannelItemEntity> mMyLists;
    protected ChannelItemEntity channelItemEntity;
    /**
     * Index of the edited channel in mMyLists; it stays -1 in ADD mode or when the name is not
     * found, and then updateCity does nothing.
     */
    private int updateCityPosition = -1;
    private boolean isLocation = false;//是否是定位城市，true：是，否：false
    /**
     * This flag and isAddHotCity record whether the replaced city and the newly chosen city are
     * hot cities; both go out with the update broadcast.
     */
    private boolean isRemoveHotCity = false;//是否删除热门城市
    private boolean isAddHotCity = false;
    /**
     * Stays ADD unless onCreate finds intent extras.
     */
    private FromMethod fromMethod = FromMethod.ADD;

    /**
     *进入添加页面的方式：1、点击编辑进入  2、点击(+)进入
     */
    private enum FromMethod{
        UPDATE,ADD;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        // Any extras switch to UPDATE, so a caller passing extras must include channelItemEntity,
        // whose name is read right away.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            fromMethod = FromMethod.UPDATE;
            channelItemEntity = (ChannelItemEntity) bundle.getSerializable("channelItemEntity");
            // The edited channel's name is published in a static field; in ADD mode the else
            // branch sets it to null.
            SharedPreferenceUtils.mCurrtentCityName = channelItemEntity.getName();
            mMyLists = PreferenceUtils.readChannelMyList(CityPickerActivity.this, ChannelItemEntity.class);
            // The 本地 channel is the located-city entry, so it is flagged as location and never
            // checked as a hot city.
            if(channelItemEntity.getName().equals("本地")){
                isLocation = true;
            }else{
                isLocation = false;
                if(isHotCity(channelItemEntity.getName())){
                    isRemoveHotCity = true;
                }else{
                    isRemoveHotCity = false;
                }
            }
            // The first entry with an equal name wins; if the stored names are A, B, C and the
            // edited name is B, updateCityPosition becomes 1.
            for(int i = 0; i<mMyLists.size();i++){
                if(channelItemEntity.getName().equals(mMyLists.get(i).getName())){
                    updateCityPosition = i;
                    break;
                }
            }
        }else{
            SharedPreferenceUtils.mCurrtentCityName = null;
        }
        initView();
        initAdapter();
        initListener();
        updateReadMode();
    }

    /**
     * Loads the hot-city list from the database on every call and needs an exact Chinese-name
     * match, so a name with any prefix or suffix added does not match.
     */
    private boolean isHotCity(String cityName){
        boolean result = false;
        List<CityInfo> cityHotList = CityDB.getCityDB(CityPickerActivity.this).getAllHotCity();
        for(int i =0; i < cityHotList.size(); i++){
            if(cityHotList.get(i).getNameChinese().equals(cityName)){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Pinyin is configured with the city lexicon before setDatas, so the list's pinyin conversion
     * of the names uses it; the search adapter is bound to citySearchList, which searchCity
     * refills in place.
     */
    private void initAdapter() {
        Pinyin.init(Pinyin.newConfig()
                .with(CnCityDict.getInstance(this)));

        cityPickerAdapter = new CityPickerAdapter(this);
        indexableLayout.setAdapter(cityPickerAdapter);
        indexableLayout.setOverlayStyle_Center();
        cityPickerAdapter.setDatas(initDatas());
        indexableLayout.setCompareMode(0);
        indexableLayout.setIndexBarVisibility(false);
        citySearchList = new ArrayList<>();
        cityPickerSearchListAdapter = new CityPickerSearchListAdapter(this,citySearchList);
        lvSearchCity.setAdapter(cityPickerSearchListAdapter);
    }

    /**
     * 初始化数据
     * @return
     */
    private List<CityPickerEntity> initDatas() {
        List<CityPickerEntity> list = new ArrayList<>();
        List<CityInfo> cityHotList = CityDB.getCityDB(CityPickerActivity.this).getAllCity();
        for (int i = 0; i < cityHotList.size(); i++) {
            // Same exclusion of 新加坡 and 台北 as the hot-city channel list, so neither can be picked
            // here; only the id and the Chinese name are copied.
            if (!cityHotList.get(i).getNameChinese().equals("新加坡") && !cityHotList.get(i).getNameChinese().equals("台北")) {
                CityPickerEntity cityPickerEntity = new CityPickerEntity();
                cityPickerEntity.setId(cityHotList.get(i).getId());
                cityPickerEntity.setNameChinese(cityHotList.get(i).getNameChinese());
                list.add(cityPickerEntity);
            }
        }
        return list;
    }

    private void initView() {
        intent = getIntent();
        imgBtnBack = (ImageButton) findViewById(R.id.imgBtnBack);
        btnSearch = (TextView) findViewById(R.id.btnSearch);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        imgBtnDelete = (ImageButton) findViewById(R.id.edtDeleteButton);
        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        // The layout manager is set here, before initAdapter attaches the adapter.
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        lvSearchCity = (ListView) findViewById(R.id.lvSearchCity);
        coverFrame = findViewById(R.id.coverFrame);
    }

    public void initListener() {
        imgBtnBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        edtSearch.addTextChangedListener(txtWatcher);
        imgBtnDelete.setOnClickListener(this);

        cityPickerAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityPickerEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityPickerEntity entity) {
                String cityName = entity.getNameChinese();
                toDoClicke(cityName);
            }
        });

        lvSearchCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes citySearchList directly, which works because the search adapter
                // was built on that same list object.
                String cityName = citySearchList.get(position).getNameChinese();
                toDoClicke(cityName);
            }
        });

    }

    private void toDoClicke(String cityName){
        // Reads the stored channel list afresh into a local rather than using the field, so this
        // check also works in ADD mode, where the field is never loaded.
        List<ChannelItemEntity> mMyLists = PreferenceUtils.readChannelMyList(CityPickerActivity.this, ChannelItemEntity.class);
        for(int i = 0;i<mMyLists.size();i++){
            // A match against any stored channel name, or against the located city name, shows a
            // toast and leaves the picker open.
            if(cityName.equals(mMyLists.get(i).getName()) || cityName.equals(SharedPreferenceUtils.locationCityName)){
                Toast.makeText(CityPickerActivity.this, "已添加该城市！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        switch (fromMethod){
            case ADD:
                // The caller receives the plain name under the key city, without the city prefix
                // that UPDATE mode adds.
                intent.putExtra("city", cityName);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
            case UPDATE:
                updateCity(cityName);
                finish();
                break;
        }
    }

    private void updateCity(String cityName) {
        if(updateCityPosition > -1 && updateCityPosition<mMyLists.size()){
            // Stored names carry a city prefix: picking 上海 stores city上海.
            mMyLists.get(updateCityPosition).setName("city"+cityName);
            if(isHotCity(cityName)){
                isAddHotCity = true;
            }else{
                isAddHotCity = false;
            }
            Intent updateCity = new Intent();
            updateCity.putExtra("Position",updateCityPosition);
            updateCity.setAction("UPDATE_CITY");
            updateCity.putExtra("Entity",channelItemEntity);
            updateCity.putExtra("isLocation",isLocation);
            updateCity.putExtra("isAddHotCity",isAddHotCity);
            updateCity.putExtra("isRemoveHotCity",isRemoveHotCity);
            // The list is saved before the broadcast is sent, so a receiver that rereads stored
            // channels sees the new name; the Entity extra is still the entry as it was when the
            // picker opened.
            PreferenceUtils.writeChannelMyList(CityPickerActivity.this,mMyLists);
            sendBroadcast(updateCity);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtnBack) {
            finish();
        } else if (v.getId() == R.id.edtDeleteButton) {
            // Clearing the text fires afterTextChanged, which hides the search list and shows the
            // index again.
            edtSearch.setText("");//内容清空则点击返回主界面
            edtSearch.clearFocus();//内容恢复时，编辑框不获取焦点
        } else if (v.getId() == R.id.btnSearch) {
        }
    }

    private TextWatcher txtWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The trimmed text decides which list shows: whitespace alone counts as empty, and "
            // 广 " searches for 广.
            if (TextUtils.isEmpty(editable.toString().trim())) {
                imgBtnDelete.setVisibility(View.GONE);
                indexableLayout.setVisibility(View.VISIBLE);
                lvSearchCity.setVisibility(View.GONE);
            } else {
                imgBtnDelete.setVisibility(View.VISIBLE);
                searchCity(editable.toString().trim());
                indexableLayout.setVisibility(View.GONE);
                lvSearchCity.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 进行城市搜索
     */
    private void searchCity(String key) {
        // citySearchList is created in initAdapter, so this branch only matters if a search runs
        // before that.
        if(citySearchList == null){
            citySearchList = new ArrayList<>();
            cityPickerSearchListAdapter = new CityPickerSearchListAdapter(this,citySearchList);
            lvSearchCity.setAdapter(cityPickerSearchListAdapter);
        }
        // Contents are replaced in place rather than by assigning a new list, because the adapter
        // and the click listener hold this same list object.
        citySearchList.clear();
        citySearchList.addAll(CityDB.getCityDB(this).getCityByInputOnlyCN(key));
        cityPickerSearchListAdapter.notifyDataSetChanged();
    }

    /*********
     * 夜间模式的实现
     *****************************************************************************************************/
    // 覆盖层，实现日间或者夜间模式
    public void updateReadMode() {
        // Only NIGHT shows the dark overlay; every other mode hides it.
        switch (ReadModeManager.readModeType) {
            case NIGHT:
                coverFrame.setVisibility(View.VISIBLE);
                break;
            default:
                coverFrame.setVisibility(View.GONE);
                break;
        }
    }
}
