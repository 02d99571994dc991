/*
 * Wraps one feed ArticleItem and turns its raw item_type, style_type and thumbnails into a display
 * style. updateStyleType decides whether the item is kept and rewrites style_type in place. When
 * the server sent no style (Style0), it hands off to setStyleType, which derives one from
 * item_type and the number of thumbnails. getStyleType reads the result back, and falls back to
 * Style4, the no-image mode, when no item is set.
 */
package com.lu.news.uc.bean;

import android.text.TextUtils;

import com.uc.application.infoflow.model.bean.dataitem.Thumbnail;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯条目的实体类
 */

public class ArticleItemEntity implements Serializable {

    /**
     * Every method reads and mutates this object's fields directly. When it is null, getStyleType
     * returns Style4, updateStyleType returns false and toString returns an empty string.
     */
    private ArticleItem articleItem;

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    public void setArticleItem(ArticleItem articleItem) {
        this.articleItem = articleItem;
    }

    //////////////////////////////各大的资讯Item_Type///////////////////////////////////////

    public static final int ItemType0 = 0;
    /**
     * These values are compared against ArticleItem.item_type in setStyleType, where types 5, 7,
     * 8, 9 and 15 leave the item without a style so it is dropped.
     */
    public static final int ItemType1 = 1;
    public static final int ItemType2 = 2;
    public static final int ItemType3 = 3;
    public static final int ItemType5 = 5;
    public static final int ItemType6 = 6;
    public static final int ItemType7 = 7;
    public static final int ItemType8 = 8;
    public static final int ItemType9 = 9;
    public static final int ItemType15 = 15;
    public static final int ItemType30 = 30;
    public static final int ItemType111 = 111;
    public static final int ItemType112 = 112;
    public static final int ItemType113 = 113;
    public static final int ItemType114 = 114;

    ///////////////////////////////////各大的资讯style///////////////////////////////////////

    public static final int Style0 = 0;
    /**
     * 单图模式
     */
    public static final int Style1 = 1;
    /**
     * These values are written back into style_type. Styles 111 to 113 also mark a self ad in
     * checkIsSelfAd.
     */
    public static final int Style2 = 2;
    public static final int Style3 = 3;
    /**
     * 无图模式
     */
    public static final int Style4 = 4;
    /**
     * 多图模式
     */
    public static final int Style5 = 5;
    public static final int Style6 = 6;
    public static final int Style10 = 10;
    public static final int Style27 = 27;
    public static final int Style111 = 111;
    public static final int Style112 = 112;
    public static final int Style113 = 113;
    public static final int Style114 = 114;
    public static final int Style1000 = 1000;


    /**
     * 获取文章的类型，没有数据时返回无图模式
     */
    public int getStyleType() {
        return articleItem != null ? articleItem.style_type : Style4;
    }

    /**
     * 更新文章的样式
     *
     * @return 返回值表示Item是否保留
     */
    public boolean updateStyleType() {
        // The flag starts true, so an item that already has a style and is a self ad is kept with
        // its style untouched.
        boolean haveData = true;
        if (getArticleItem() != null) {
            if (getArticleItem().style_type == Style0) {
                // Style0 means the server gave no style, so one is derived and the derivation's
                // result decides whether the item stays.
                haveData = setStyleType();
            } else {
                if (!checkIsSelfAd()) {
                    // An item with a style but no title is dropped unless its style_type is 6.
                    if (TextUtils.isEmpty(getArticleItem().title)
                            && getArticleItem().style_type != ItemType6) {
                        haveData = false;
                    } else {
                        //如果有style信息，需要根据thumbanil再处理
                        List<Thumbnail> thumbnail = getArticleItem().thumbnails;
                        if (thumbnail != null && thumbnail.size() != 0) {
                            // A multi-image style with too few images falls back to single image.
                            // With 2 thumbnails, style 5 becomes Style1; with 3 or more, it stays
                            // 5.
                            if (getArticleItem().style_type == Style5
                                    && thumbnail.size() < 3) {
                                getArticleItem().style_type = Style1;
                            }
                        } else {
                            // A null or empty thumbnail list forces the no-image style, whatever
                            // style the server sent.
                            getArticleItem().style_type = Style4;
                        }
                    }
                }
            }
        } else {
            haveData = false;
        }
        return haveData;
    }

    /**
     * Returns true only when a style was assigned. Nothing is assigned unless the title or the
     * summary is non-empty.
     */
    private boolean setStyleType() {
        boolean exist = false;
        //没有style信息，进行信息设置即可
        if (!TextUtils.isEmpty(getArticleItem().title)
                || !TextUtils.isEmpty(getArticleItem().summary)) {
            int imageSize;
            // Default for the inner switch, so a recognised type with an empty thumbnail list ends
            // up in no-image mode.
            int style_type = Style4;
            switch (getArticleItem().item_type) {
                //这些item_type不处理，不显示
                case ItemType5:
                case ItemType7:
                case ItemType8:
                case ItemType9:
                case ItemType15:
                    break;
                default:
                    List<Thumbnail> thumbnail = getArticleItem().thumbnails;
                    //没有thumbnail，图集不显示，其余用无图模式
                    if (thumbnail == null) {
                        if (getArticleItem().item_type != ItemType2) {
                            getArticleItem().style_type = Style4;
                            exist = true;
                        }
                        break;
                    }
                    imageSize = thumbnail.size();
                    // For example, item_type 1 with 4 thumbnails gets Style5, with 2 gets Style1,
                    // and with an empty list stays Style4.
                    switch (getArticleItem().item_type) {
                        case ItemType0:
                        case ItemType1:
                            //大于等于3显示多图，否则有图显示一张图
                            if (imageSize >= 3) {
                                style_type = Style5;
                            } else if (imageSize > 0) {
                                style_type = Style1;
                            }
                            break;
                        case ItemType2:
                            //图集没有图片时不显示
                            if (imageSize == 0) {
                                // Returns false before style_type is written, so an empty gallery
                                // keeps Style0 and is dropped.
                                return exist;
                            }
                            if (imageSize >= 3) {
                                style_type = Style5;
                            } else {
                                style_type = Style1;
                            }
                            break;
                        case ItemType6:
                            if (imageSize > 0) {
                                style_type = Style1;
                            }
                            break;
                        case ItemType30:
                            if (imageSize > 0) {
                                // Type 30 with at least one image is the only case that gets
                                // Style27.
                                style_type = Style27;
                            }
                            break;
                        default:
                            if (imageSize > 0) {
                                style_type = Style1;
                            }
                            break;
                    }
                    // Reached by every type in the inner switch, so the item is kept even when the
                    // style stayed Style4.
                    getArticleItem().style_type = style_type;
                    exist = true;
                    break;
            }
        }
        return exist;
    }


    @Override
    public String toString() {
        // Multi-line dump of the wrapped item's fields for logging.
        return articleItem != null ? "ArticleItemEntity{" +
                "id=" + articleItem.id +
                "\n title=" + articleItem.title +
                "\n title_icon=" + articleItem.title_icon +
                "\n url=" + articleItem.url +
                "\n content=" + articleItem.content +
                "\n cmt_url=" + articleItem.cmt_url +
                "\n mZzdUrl=" + articleItem.mZzdUrl +
                "\n original_url=" + articleItem.original_url +
                "\n read_id=" + articleItem.read_id +
                "\n share_url=" + articleItem.share_url +
                "\n special_id=" + articleItem.special_id +
                "\n summary=" + articleItem.summary +
                "\n wm_head_url=" + articleItem.wm_head_url +
                "\n wm_id=" + articleItem.wm_id +
                "\n wm_name=" + articleItem.wm_name +
                "\n aggregatedId=" + articleItem.aggregatedId +
                "\n app_download_desc=" + articleItem.app_download_desc +
                "\n download_type=" + articleItem.download_type +
                "\n editor_icon=" + articleItem.editor_icon +
                "\n editor_nickname=" + articleItem.editor_nickname +
                "\n op_info=" + articleItem.op_info +
                "\n op_mark=" + articleItem.op_mark +
                "\n op_mark_iurl=" + articleItem.op_mark_iurl +
                "\n op_mark_icolor=" + articleItem.op_mark_icolor +
                "\n post_dislike_url=" + articleItem.post_dislike_url +
                "\n post_like_url=" + articleItem.post_like_url +
                "\n recoid=" + articleItem.recoid +
                "\n show_impression_url=" + articleItem.show_impression_url +
                "\n subhead=" + articleItem.subhead +
                "\n adContent=" + articleItem.adContent +
                "\n readStatus=" + articleItem.readStatus +
                "\n clickable_url=" + articleItem.clickable_url +
                "\n item_type=" + articleItem.item_type +
                "\n style_type=" + articleItem.style_type +
                "\n source_name=" + articleItem.source_name +
                "\n publish_time=" + articleItem.publish_time +
                "\n cmt_cnt=" + articleItem.cmt_cnt +
                "\n cmt_enabled=" + articleItem.cmt_enabled +
                '}' : "";
    }

    /**
     * Matches only when the title is empty, thumbnails is exactly null (an empty list does not
     * match) and the style is 111, 112 or 113.
     */
    private boolean checkIsSelfAd() {
        //自定义广告 没有title 没有缩略图
        return articleItem != null
                && TextUtils.isEmpty(articleItem.title)
                && articleItem.thumbnails == null
                && (getArticleItem().style_type == Style111 ||
                getArticleItem().style_type == Style112 ||
                getArticleItem().style_type == Style113);
    }

}
