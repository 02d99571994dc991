/*
 * Keeps paging state for a list: page number, page size, total count, the page count derived from
 * the total, and flags for load-more and pull-to-refresh. setTotal must run before getTotalPageNum
 * gives a real value, since the page count starts at 0. returnUpdateStatus stops whichever
 * operation is flagged and then updates the list footer from the page size and total.
 */
package com.lu.news.entity;

import com.lu.news.view.zlist.widget.ZListView;

import java.io.Serializable;

/**
 * 分页信息
 */
public class Pager implements Serializable {

    /**
     * An instance field with the value 1; pageNo starts from it.
     */
    public final int PAGE_INIT = 1;

    // 是否上拉加载更多
    public boolean isLoading = false;
    // 是否下拉刷新
    public boolean isRefresh = false;
    // 刷新的时间（每个频道的单独标签）
    private long refreshTime;
    // 页码
    private Integer pageNo = PAGE_INIT;
    // 分页每页的大小
    private Integer pageSize = 10;
    // 总条数
    private Integer total = 0;
    // 总页码
    private Integer totalPageNum = 0;

    private static final long serialVersionUID = 1L;

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置总条数
     *
     * @param total
     */
    public void setTotal(Integer total) {
        this.total = total;
        // A page size of 0 skips the calculation and leaves the previous page count.
        if (pageSize != 0) {
            int pageNum = 0;
            // 不足一页时按一页计，否则有余数则多算一页
            if (total / pageSize >= 1) {
                if (total % pageSize == 0) {
                    pageNum = total / pageSize;
                } else {
                    pageNum = total / pageSize + 1;
                }
            } else {
                pageNum = 1;
            }
            setTotalPageNum(pageNum);
        }
    }

    public Integer getTotal() {
        return total;
    }

    private void setTotalPageNum(Integer totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public Integer getTotalPageNum() {
        return totalPageNum;
    }

    /**
     * 刷新结束调用
     * 刷新:1、加载更多  2、下拉刷新
     *
     * @param mListView
     */
    public void returnUpdateStatus(ZListView mListView, int adapterSize) {
        // The two flags are checked independently, so one call can stop both a load-more and a
        // refresh.
        if (isLoading) {
            returnLoadMore(mListView);
        }

        if (isRefresh) {
            returnRefresh(mListView);
        }

        // Runs in every case, using the adapter size that the caller passes in.
        mListView.setFooterViewStatus(adapterSize, getPageSize(), getTotal());
    }

    // 停止加载
    private void returnLoadMore(ZListView mListView) {
        isLoading = false;
        mListView.stopLoadMore();
    }

    //停止刷新
    public void returnRefresh(ZListView mListView) {
        isRefresh = false;
        mListView.stopRefresh();
    }
}
