/*
 * Wraps an ArrayList behind null- and range-tolerant methods: get past the end returns null,
 * indexOf returns -1 and contains returns false instead of throwing, add, insert and modify skip a
 * null element, and exceptions from the inner list are printed and swallowed. The mutating methods
 * and get share one lock object, while size, contains and indexOf read the list without it. The
 * constructor creates the list through initList, and add, addAll and sort call initList again so
 * they work even if the field is null.
 */
package com.lu.news.utils;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class BaseArrayList<E> implements Serializable {

    private final String TAG=getClass().getSimpleName();
    /**
     * Any object works as the monitor; this one guards every synchronized block in the class.
     */
    private final Object mLock = new Object[0];

    private static final long serialVersionUID = 1995529499094881523L;

    private ArrayList<E> baseArrayList;

    public BaseArrayList() {
        initList();
    }

    private void initList(){
        if(baseArrayList== null) {
            baseArrayList= new ArrayList<E>();
        }
    }

    // 获取出一个成员变量
    public E get(int position) {
        synchronized (mLock) {
            E info = null;
            // Only the upper bound is checked here; a negative position passes this test, throws
            // inside ArrayList.get, is caught, and null is returned.
            if (size()>position) {
                try {
                    info = baseArrayList.get(position);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            return  info;
        }
    }

    // 添加一个成员变量
    public void add(E object) {
        if(object!=null) {
            synchronized (mLock) {
                initList();
                try {
                    baseArrayList.add(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 添加一个成员变量至position位置
    public void insert(int position,E object) {
        if(object!=null) {
            synchronized (mLock) {
                try {
                    // An out-of-range position (the valid range is 0 to size()) throws inside add,
                    // which is caught, so nothing is inserted.
                    baseArrayList.add(position,object);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    // 修改一个成员变量
    public void modify(int position, E object) {
        if(size()>position) {
            if (object != null) {
                synchronized (mLock) {
                    try {
                        // Replacement is remove then add at the same index, so for position 2 in
                        // [a,b,c,d] the list passes through [a,b,d] before becoming [a,b,x,d];
                        // both steps run under the lock.
                        baseArrayList.remove(position);
                        baseArrayList.add(position, object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {
            Log.e(TAG,"modify IndexOutOfBoundsException");
        }
    }

    // 获得成员变量的个数
    public int size() {
        return (baseArrayList != null) ? baseArrayList.size() : 0;
    }

    // 是否包含一个成员变量
    public boolean contains(E object) {
        boolean isContain = false;
        if (baseArrayList != null) {
            try {
                isContain = baseArrayList.contains(object);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return isContain;
    }

    // 删除一个成员变量
    public void remove(int position) {
        synchronized (mLock) {
            // Same bound test as get: positions at or past size() are ignored, and a negative one
            // fails inside remove and is caught.
            if(size()>position) {
                try {
                    baseArrayList.remove(position);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    // 删除一个成员变量
    public void remove(Object object) {
        synchronized (mLock) {
            if (baseArrayList != null) {
                try {
                    // Removes only the first element equal to object, matched with equals.
                    baseArrayList.remove(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 清空对象列表
    public void clear() {
        synchronized (mLock) {
            if (baseArrayList != null) {
                try {
                    baseArrayList.clear();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    // 通过一个成员变量，查找它的位置。如果找到，返回它的位置，小于0则表示找不到。
    public int indexOf(E object) {
        int index = -1;
        if (baseArrayList != null) {
            try {
                // ArrayList.indexOf returns -1 when there is no match, the same value used when
                // the list is null.
                index=baseArrayList.indexOf(object);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return index;
    }

    public void addAll(Collection<? extends E> collection){
        if(collection!=null) {
            synchronized (mLock) {
                initList();
                baseArrayList.addAll(collection);
            }
        }
    }

    public void addAll(E... items){
        if(items!=null) {
            synchronized (mLock) {
                initList();
                // Collections.addAll appends the varargs in order, so addAll(a, b) puts a before
                // b.
                Collections.addAll(baseArrayList,items);
            }
        }
    }

    public void sort(Comparator<? super E> comparator){
        if(comparator!=null){
            synchronized (mLock) {
                initList();
                Collections.sort(baseArrayList,comparator);
            }
        }
    }

    public ArrayList<E> getBaseArrayList() {
        // Returns the inner list itself, so changes made through it skip the lock and the null
        // checks of the methods above.
        return baseArrayList;
    }
}
