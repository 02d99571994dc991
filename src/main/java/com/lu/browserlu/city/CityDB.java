/*
 * Looks up cities in a bundled SQLite database by id, by Chinese or English name, by typed search
 * text and by an AMap location fix, and can insert one row. getCityDB must run first: it copies
 * the raw resource weather_cities into the app's database path when the stored databaseVersion
 * preference is not 1. It then opens that file into a static SQLiteDatabase shared by every method
 * and returns the single CityDB instance. Queries turn rows into CityInfo objects through one of
 * two parseToCityInfo overloads, which also close the cursor. HotCityUtils.isChinaContainsTWUser
 * picks the Chinese or English hot-city table and province column, and most lookups catch
 * exceptions and fall back to null, an empty list or an empty string.
 */
package com.lu.browserlu.city;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.lu.browserlu.R;
import com.lu.browserlu.utils.FileUtils;
import com.lu.browserlu.utils.IOUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 城市数据库
 */
public class CityDB {

    private static final String CITY_DB_NAME = "weather_cities.db";

    /**
     * Static, so the instance and the open database outlive any caller; every query method reads
     * sqliteDatabase directly.
     */
    private static CityDB cityDB;
    private static SQLiteDatabase sqliteDatabase;

    private final String CITY_TABLE_NAME = "city";
    private final String HOT_CITY_TABLE_NAME = "hotcity";
    private final String HOT_CITY_TABLE_NAME_EN = "hotcity_en";

    private CityDB() {

    }


    /**
     * 获取DB 实例
     *
     * @param context
     * @return
     */
    public static CityDB getCityDB(Context context) {
        // Locking on the class lets two threads calling at once share one copy step and one open
        // database.
        synchronized (CityDB.class) {
            try {
                // Also reopens after closeDB, because a closed database reports isOpen false while
                // the CityDB instance is reused.
                if (sqliteDatabase == null || sqliteDatabase.isOpen() == false) {
                    // 读取城市资源
                    File cityDBFile = context.getDatabasePath(CITY_DB_NAME);
                    SharedPreferences weatherData = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    int cityDBVersion = weatherData.getInt("databaseVersion", 0);
                    // The version is written only after the copy succeeds, so a failed copy is
                    // retried on the next open; the database is opened either way.
                    if (cityDBVersion != 1) {
                        try {
                            InputStream stream = context.getResources().openRawResource(R.raw.weather_cities);
                            FileUtils.writeFile(cityDBFile, stream);
                            IOUtils.closeInputStream(stream);
                            HotCityUtils.writeLocalInt(weatherData, "databaseVersion", 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    sqliteDatabase = context.openOrCreateDatabase(CITY_DB_NAME, Context.MODE_PRIVATE, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cityDB == null) {
                cityDB = new CityDB();
            }
        }
        return cityDB;
    }

    /**
     * 搜索 所有国家 城市
     */
    public List<CityInfo> getAllCity() {
        // Rows whose name_chinese equals leaderZh and whose country column is 0; returns null only
        // if the query throws before parsing.
        String sql = "select * from city where name_chinese = leaderZh and country=0";
        Cursor cur = null;
        List<CityInfo> list = null;
        try {
            cur = sqliteDatabase.rawQuery(sql, null);
            list = parseToCityInfo(cur);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return list;
    }

    /**
     * <p> 查询 热门城市
     */
    public List<CityInfo> getAllHotCity() {
        String sql = "";
        // Both branches join the hot-city id list onto city, so the result has the full city
        // columns that parseToCityInfo reads.
        if (HotCityUtils.isChinaContainsTWUser()) {
            // 台湾、中国大陆 ，查询中文热门城市表单
            sql = "select t2.* from hotcity t1 inner join city t2 on t1.id = t2.id";
        } else {
            sql = "select t2.* from hotcity_en t1 inner join city t2 on t1.id = t2.id";
        }

        Cursor cur = null;
        List<CityInfo> list = null;
        try {
            cur = sqliteDatabase.rawQuery(sql, null);
            list = parseToCityInfo(cur);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return list;
    }


    /**
     * 通过id查询具体的数据并实例化为 CityInfo
     *
     * @param id
     * @return
     */
    public CityInfo getCityInfoById(String id) {
        String sql = "select * from city where id = ?";
        Cursor cur = null;
        CityInfo cityInfo = null;
        List<CityInfo> list = null;

        try {
            cur = sqliteDatabase.rawQuery(sql, new String[]{id});
            list = parseToCityInfo(cur);
        } catch (Exception e) {

        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        // The first matching row, or null when nothing matches or the query fails.
        return ((list != null) && (list.size() > 0)) ? list.get(0) : cityInfo;
    }

    /**
     * 根据中文城市名 返回cityName-English名字，查不到时返回传入的名字
     *
     * @param nameCN
     * @return
     */
    public String getCityNameEN(String nameCN) {
        String sql = "";
        // 返回英文名字
        String cityName_english = "";
        Cursor cur = null;
        try {
            sql = "select name_english from city where name_chinese = ?";
            // The name passes through HotCityUtils.parseName before matching, and only the first
            // row is read.
            cur = sqliteDatabase.rawQuery(sql, new String[]{HotCityUtils.parseName(nameCN)});
            if (cur != null && cur.moveToNext()) {
                cityName_english = cur.getString(cur.getColumnIndex("name_english"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        // Falls back to the name as given when no row matches, the column is empty or the query
        // fails.
        return !TextUtils.isEmpty(cityName_english) ? cityName_english : nameCN;
    }

    /**
     * 根据英文名 返回中文名
     *
     * @param englishName
     * @return
     */
    public String getCityNameCN(String englishName) {
        String sql = "select name_chinese from city where name_english = ?";
        // 返回中文名字
        String cityName_chinese = "";

        Cursor cur = null;
        try {
            cur = sqliteDatabase.rawQuery(sql, new String[]{englishName});
            if (cur != null && cur.moveToNext()) {
                cityName_chinese = cur.getString(cur.getColumnIndex("name_chinese"));
            }
        } catch (Exception e) {

        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        // Unlike getCityNameEN this has no fallback: no match or an error gives an empty string.
        return cityName_chinese;
    }

    /**
     * 向数据集中插入数据
     *
     * @param cityInfo
     */
    public static void insertCityData(CityInfo cityInfo) {
        // Static and unguarded: getCityDB must already have opened the database, and SQL errors
        // such as a duplicate id go to the caller.
        sqliteDatabase.execSQL(
                "insert into city(id,name_english,name_chinese,province,province_en,country)values(?,?,?,?,?,?)",
                new Object[]{cityInfo.getId(), cityInfo.getNameEnglish(), cityInfo.getNameChinese(), cityInfo.getProvince(), cityInfo.getProvince_en(), cityInfo.getCountry()});
    }


    /**
     * 根据id去数据库中查询城市名，中文用户返回中文城市名 ，否则返回英文
     *
     * @param cityId
     * @return
     */
    public String getCityNameById(String cityId) {

        String cityName = "";
        // Both helpers return an empty string when the id is not found.
        if (HotCityUtils.isChinaContainsTWUser()) {
            cityName = getCNNameById(cityId);
        } else {
            cityName = getENNameById(cityId);
        }
        return cityName;
    }


    /**
     * <p> 根据高德地图，获得 城市名 <br/>
     */
    public String getCityNameByGd(AMapLocation aMapLocation) {
        String name = aMapLocation.getCity();
        if (TextUtils.isEmpty(name)) {
            // 如果城市为空，为不给显示
            name = null;
        } else {
            // Cuts at the first 市, so 北京市 becomes 北京; an empty or missing city gives null rather
            // than an empty string.
            if (name.contains("市")) {
                int index = name.indexOf("市");
                name = name.substring(0, index);
            } else if ("香港特別行政區".equals(name)) {
                name = "香港";
            }
        }
        return name;
    }

    /**
     * 返回中文城市名
     *
     * @param id
     * @return
     */
    private String getCNNameById(String id) {
        String cityName_chinese = "";
        String sql = "select name_chinese from city where id = ?";
        Cursor cur = null;
        try {
            cur = sqliteDatabase.rawQuery(sql, new String[]{id});
            if (cur != null && cur.moveToNext()) {
                cityName_chinese = cur.getString(cur.getColumnIndex("name_chinese"));
            }
        } catch (Exception e) {

        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return cityName_chinese;

    }

    /**
     * 返回 英文城市名
     *
     * @param id
     * @return
     */
    private String getENNameById(String id) {
        String cityName_english = "";
        String sql = "select name_english from city where id = ?";
        Cursor cur = null;
        try {
            cur = sqliteDatabase.rawQuery(sql, new String[]{id});
            if (cur != null && cur.moveToNext()) {
                cityName_english = cur.getString(cur.getColumnIndex("name_english"));
            }
        } catch (Exception e) {

        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return cityName_english;

    }

    /**
     * 据中文城市名 返回查询cityId
     *
     * @param cityName
     * @return
     */
    public String getIdByCityName(String cityName) {
        String cityId = "";
        String sql = "select id from city where name_chinese = ?";
        Cursor cur = null;
        try {
            cur = sqliteDatabase.rawQuery(sql, new String[]{cityName});
            // An empty string means no match or an error; only the first matching row is used.
            if (cur.moveToNext()) {
                cityId = cur.getString(cur.getColumnIndex("id"));
            }
        } catch (Exception e) {

        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return cityId;
    }

    /**
     * 查询只含有中文城市
     *
     * @param inputText 用户输入
     */
    public List<CityInfo> getCityByInputOnlyCN(String inputText) {
        List<CityInfo> result = new ArrayList<>();
        // Uses the local parseName, which needs a non-null input; if nothing is left after
        // stripping, an empty list is returned, not null.
        inputText = parseName(inputText);
        if (!TextUtils.isEmpty(inputText))
            result = getCityInfoOnlyCN(inputText);
        return result;
    }


    /**
     * 根据用户输入，查询具体的城市信息
     *
     * @param inputText
     * @return
     */
    public List<CityInfo> getCityByInput(String inputText) {
        List<CityInfo> result = null;
        // Same stripping as getCityByInputOnlyCN, but blank input gives null here instead of an
        // empty list.
        inputText = parseName(inputText);
        if (!TextUtils.isEmpty(inputText)) {
            result = getCityInfo(inputText);
        }
        return result;
    }


    /**
     * 根据用户输入的信息查询城市表 city ，查询条件
     *
     * @return
     * @param name_property
     */
    private List<CityInfo> getCityInfo(String name_property) {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from city where name_chinese like ? ");
        sql.append(" or leaderZh like ? ");
        sql.append(" or province like ? ");
        sql.append(" or fullpinyin like ? ");
        sql.append(" or shortpinyin like ? ");

        String param = "%" + name_property + "%";
        // Name, leaderZh and province match anywhere, but the two pinyin columns must have the
        // text right after a comma, e.g. input bj becomes the pattern %,bj%.
        String[] params = new String[]{param, param, param, "%," + name_property + "%", "%," + name_property + "%"};
        Cursor cur = null;
        try {
            // A failed query leaves cur null, and parseToCityInfo then returns an empty list; the
            // cursor is closed inside parseToCityInfo.
            cur = sqliteDatabase.rawQuery(sql.toString(), params);
        } catch (Exception e) {
        }
        return parseToCityInfo(cur);
    }


    private List<CityInfo> getCityInfoOnlyCN(String name_property) {
        StringBuilder sql = new StringBuilder();
        // AND binds tighter than OR, so every branch requires name_chinese = leaderZh; the
        // grouping then keeps one row per leaderZh, and only groups whose country is 0 remain.
        sql.append("select * from city where name_chinese = leaderZh  and name_chinese like ?");
        sql.append(" or name_chinese = leaderZh  and leaderZh like ? ");
        sql.append(" or name_chinese = leaderZh  and leaderEn like ? ");
        sql.append(" or name_chinese = leaderZh  and name_english like ? ");
        sql.append("group by leaderZh having country=0");

        String param = "%" + name_property + "%";
        // The third pattern, for leaderEn, needs the text right after a comma; the other three
        // match anywhere.
        String[] params = new String[]{param, param, "%," + name_property + "%", param};
        Cursor cur = null;
        try {
            cur = sqliteDatabase.rawQuery(sql.toString(), params);
        } catch (Exception e) {

        }
        return parseToCityInfo(cur);
    }


    public List<CityInfo> getDetailCityByInput(String inputText) {
        List<CityInfo> result = null;
        if (!TextUtils.isEmpty(inputText)) {
            result = getDetailCityInfo(inputText);
        }
        return result;
    }

    /**
     * <p> 获得 城市 id <br/>
     */
    public String getCityIdByName(String name) {
        String id = "";
        // Takes the first row of the broad search, so a partial name can resolve to whichever
        // match the database returns first; an empty string means none.
        List<CityInfo> result = getCityByInput(name);
        if (result != null && !result.isEmpty()) {
            CityInfo cityInfo = result.get(0);
            id = cityInfo.getId();
        }
        return id;
    }

    /**
     * 根据用户输入信息获取详细地址 查询 city 表
     *
     * @return
     */
    private List<CityInfo> getDetailCityInfo(String inputText) {
        String cityName = "";
        String countrySubDivision = "";
        try {
            // substring(2, index) skips the first two characters. For 中国广东省深圳市, 省 is at 4 and 市 at
            // 7, giving province 广东 and name 深圳. For 中国北京市朝阳区 it gives 北京 and 朝阳.
            if (inputText.contains("省")) {
                int index = inputText.indexOf("省");
                int index1 = inputText.indexOf("市");
                cityName = inputText.substring(2, index);
                countrySubDivision = inputText.substring(index + 1, index1);
            } else {
                int index = inputText.indexOf("市");
                int index1 = inputText.indexOf("区");
                cityName = inputText.substring(2, index);
                countrySubDivision = inputText.substring(index + 1, index1);
            }

            StringBuilder sql = new StringBuilder();
            sql.append("select * from city where province = ? and name_chinese = ?");
            // A missing 省, 市 or 区 makes an index -1, substring throws, and the catch returns null;
            // the cursor is closed by parseToCityInfo.
            Cursor cur = sqliteDatabase.rawQuery(sql.toString(), new String[]{cityName, countrySubDivision});
            return parseToCityInfo(cur);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据传送的地图经纬，分析属于详细哪个城市
     */
    public List<CityInfo> getDetailCityInfoByGdMap(Context context, AMapLocation aMapLocation) {
        List<CityInfo> result = null;
        if (aMapLocation != null)
            result = ParseDetailCityInfoByGdMap(context, aMapLocation);
        return result;
    }

    /**
     * 分析属于详细哪个城市
     */
    private List<CityInfo> ParseDetailCityInfoByGdMap(Context context, AMapLocation aMapLocation) {
        List<CityInfo> result = null;
        // getDetailCityInfoByGdMap already checks for null, so this guards only direct calls.
        if (aMapLocation == null) return result;

        String provinceName = aMapLocation.getProvince(); // 北京市
        String sub = aMapLocation.getDistrict(); // 朝阳区，县级行政区划
        Cursor cur = null;
        try {
            // A do-while(false) used as a block that break can leave, normalizing provinceName in
            // one of two ways.
            do {
                // Names not ending in 省 or 市, such as autonomous regions, are shortened by
                // containment (新疆维吾尔自治区 becomes 新疆); any other name is kept as is.
                if (TextUtils.isEmpty(provinceName)
                        || !(provinceName.endsWith("省") || provinceName.endsWith("市"))) {
                    if (!TextUtils.isEmpty(provinceName)) {
                        if (provinceName.contains("西藏")) {
                            provinceName = "西藏";
                        } else if (provinceName.contains("内蒙古")) {
                            provinceName = "内蒙古";
                        } else if (provinceName.contains("新疆")) {
                            provinceName = "新疆";
                        } else if (provinceName.contains("广西")) {
                            provinceName = "广西";
                        } else if (provinceName.contains("宁夏")) {
                            provinceName = "宁夏";
                        } else if (provinceName.contains("香港")) {
                            provinceName = "香港";
                        } else if (provinceName.contains("澳門")) {
                            provinceName = "澳门";
                        }
                        break;
                    }
                    break;
                }

                // Prefers the last 省 and uses the last 市 only when 省 is absent or first: 广东省 gives
                // 广东 and 北京市 gives 北京.
                int index = provinceName.lastIndexOf("省");
                if (index <= 0) {
                    index = provinceName.lastIndexOf("市");
                }
                provinceName = provinceName.substring(0, index);
            } while (false);

            // 记录市级
            String cityName = aMapLocation.getCity();
            if (!TextUtils.isEmpty(cityName)) {
                // Cut at the last 市; names ending in 地区 lose that suffix, e.g. 阿里地区 becomes 阿里.
                if (cityName.contains("市")) {
                    int index = cityName.lastIndexOf("市");
                    cityName = cityName.substring(0, index);
                } else if (cityName.endsWith("地区")){
                    int index1 = cityName.lastIndexOf("地");
                    cityName = cityName.substring(0, index1);
                }else if (cityName.contains("香港")) {
                    cityName = "香港";
                } else if (cityName.contains("澳門")) {
                    cityName = "澳门";
                }
            }

            // 只处理国内定位，getCountry() 返回国家名，比如：中国
            if (!"中国".equals(aMapLocation.getCountry())) {
                return null;
            }

            if (!TextUtils.isEmpty(provinceName)
                    && !TextUtils.isEmpty(sub)) {

                String sql = "select * from city where province= ? and name_chinese = ?";
                // The first try uses the district exactly as reported, e.g. 朝阳区.
                cur = sqliteDatabase.rawQuery(sql, new String[]{provinceName, sub});
                result = parseToCityInfo(cur, aMapLocation);
            }
            // 如果详细位置没有查询结果，进一步缩短城市范围区间
            if (result == null || result.isEmpty()) {
                // Falls back to the district without its last 区 or 县, e.g. 朝阳区 becomes 朝阳; other
                // names are queried unchanged.
                do {
                    if (TextUtils.isEmpty(sub) ||
                            !(sub.contains("区") || sub.contains("县"))) {
                        // sub 不含有“区、县”
                        break;
                    }
                    int index = sub.lastIndexOf("区");
                    if (index <= 0) {
                        index = sub.lastIndexOf("县");
                    }
                    sub = sub.substring(0, index);
                } while (false);
                String sql = "select * from city where province= ? and name_chinese = ?";
                cur = sqliteDatabase.rawQuery(sql, new String[]{provinceName, sub});
                result = parseToCityInfo(cur, aMapLocation);
            }

            // 同一个省可能查出多条结果，只保留所属市与定位城市相同的一条
            if (result != null && result.size() > 1) {
                CityInfo info = null;
                if (cityName != null) {
                    for (CityInfo tmp : result) {
                        if (cityName.equals(tmp.getLeaderZh())) {
                            info = tmp;
                            break;
                        }
                    }
                }
                result.clear();
                if (info != null) {
                    result.add(info);
                }
            }

            // 如果都没有找到，按照市级的查找
            if (result == null || result.isEmpty()) {
                // The last resort matches on the normalized city name alone.
                String sql = "select * from city where name_chinese = ?";
                cur = sqliteDatabase.rawQuery(sql, new String[]{cityName});
                result = parseToCityInfo(cur, aMapLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each earlier cursor was already closed by parseToCityInfo; this covers only the last
            // one if parsing did not run.
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return result;
    }

    /**
     * 记录经纬度
     *
     * @return
     */
    private List<CityInfo> parseToCityInfo(Cursor cur, AMapLocation aMapLocation) {
        // Unlike the other overload, this returns null, not an empty list, when the cursor is null
        // or has no rows.
        List<CityInfo> result = null;
        try {
            if (cur == null) return result;
            while (cur.moveToNext()) {
                try {
                    String id = cur.getString(cur.getColumnIndex("id"));
                    String nameChinese = cur.getString(cur.getColumnIndex("name_chinese"));
                    String nameEnglish = cur.getString(cur.getColumnIndex("name_english"));
                    String province="";
                    if(HotCityUtils.isChinaContainsTWUser()){
                        province = cur.getString(cur.getColumnIndex("province"));
                    }else{
                        province = cur.getString(cur.getColumnIndex("province_en"));
                    }


                    String provincial_capital = cur.getString(cur.getColumnIndex("provincial_capital"));
                    String country = cur.getString(cur.getColumnIndex("country"));
                    String leaderZh = cur.getString(cur.getColumnIndex("leaderZh"));

                    CityInfo info = new CityInfo();
                    info.setId(id);
                    info.setNameChinese(nameChinese);
                    info.setNameEnglish(nameEnglish);
                    info.setProvince(province);
                    info.setProvincialCapital(provincial_capital);
                    info.setCountry(country);
                    info.setLeaderZh(leaderZh);
                    // Every row gets the fix's own longitude and latitude, narrowed to float, not
                    // coordinates from the database.
                    info.setLon((float) aMapLocation.getLongitude());
                    info.setLat((float) aMapLocation.getLatitude());
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    result.add(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad row stops reading, but rows already read are still returned.
                    break;
                }
            }
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
        return result;
    }

    /**
     * 把查询出来的转为 CityInfo 对象
     * 快速查询、检索框查询功能
     * 使用{@link com.lu.browserlu.city.CityInfo} 结构，里面会有其他参数，比如leaderZh等
     *
     * @param cursor
     * @return
     */
    private List<CityInfo> parseToCityInfo(Cursor cursor) {
        // Always returns a list, empty for a null cursor or no rows, and closes the cursor
        // whatever happens.
        List<CityInfo> result = new ArrayList<CityInfo>();
        if (cursor == null) return result;
        try {
            while (cursor.moveToNext()) {
                try {
                    String id = cursor.getString(cursor.getColumnIndex("id"));//城市id
                    String nameChinese = cursor.getString(cursor.getColumnIndex("name_chinese"));//中文名
                    String nameEnglish = cursor.getString(cursor.getColumnIndex("name_english"));//英文名
                    String leaderZh = cursor.getString(cursor.getColumnIndex("leaderZh"));//直属城市中文名
                    String province="";
                    // The province field holds the Chinese or English province name depending on
                    // the user check, so callers get one language per call.
                    if (HotCityUtils.isChinaContainsTWUser()) {
                        province = cursor.getString(cursor.getColumnIndex("province"));//城市所在省
                    } else {
                        province = cursor.getString(cursor.getColumnIndex("province_en"));//城市所在省
                    }
                    String provincial_capital = cursor.getString(cursor.getColumnIndex("provincial_capital"));//城市所在省会

                    String country = cursor.getString(cursor.getColumnIndex("country"));//城市所在国家
                    CityInfo info = new CityInfo();
                    info.setId(id);
                    info.setNameChinese(nameChinese);
                    info.setNameEnglish(nameEnglish);
                    info.setLeaderZh(leaderZh);
                    info.setProvince(province);
                    info.setProvincialCapital(provincial_capital);
                    info.setCountry(country);
                    result.add(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * 去掉 省、市、县、区
     */
    public String parseName(String cityName) {
        // Removes every occurrence, not only a suffix: 北京市朝阳区 becomes 北京朝阳; a null name throws.
        cityName = cityName.replace("省", "");
        cityName = cityName.replace("市", "");
        cityName = cityName.replace("县", "");
        cityName = cityName.replace("区", "");
        return cityName;
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        try {
            // Closes the shared database for every holder of the CityDB instance; the next
            // getCityDB call reopens it.
            sqliteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
