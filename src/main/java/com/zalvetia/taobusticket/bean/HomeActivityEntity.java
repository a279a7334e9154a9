/*
 * Gathers the home page content into one reply: a list of banner adverts, a single notice and a
 * single pop-up advert. The pop-up type extends the banner type, so code that draws a banner can
 * take the pop-up too and read its picture and target through the same getters. Unlike the other
 * replies, this one has no error_msg field, so error_code alone reports the outcome.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

/**
 * Response of the home advert query: the banner adverts, the notice shown on the home page
 * and the advert that pops up once a day.
 */
public class HomeActivityEntity {
    private String error_code;
    /**
     * The three parts are independent, and each may be null. The banners keep the order of the
     * list as set.
     */
    private List<IdxAdvListEntity> idxAdvList;
    private NewsVoEntity newsVo;
    private TopaAdvEntity topaAdv;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<IdxAdvListEntity> getIdxAdvList() {
        return idxAdvList;
    }

    public void setIdxAdvList(List<IdxAdvListEntity> idxAdvList) {
        this.idxAdvList = idxAdvList;
    }

    public NewsVoEntity getNewsVo() {
        return newsVo;
    }

    public void setNewsVo(NewsVoEntity newsVo) {
        this.newsVo = newsVo;
    }

    public TopaAdvEntity getTopaAdv() {
        return topaAdv;
    }

    public void setTopaAdv(TopaAdvEntity topaAdv) {
        this.topaAdv = topaAdv;
    }

    /**
     * One banner advert: its name, the address of its picture (atturl) and the page it
     * opens (url), empty when it opens none.
     */
    public static class IdxAdvListEntity {
        private String aname;
        private String atturl;
        /**
         * Because an empty url means no target, a check such as url == null || url.isEmpty()
         * covers both the empty case and a value that was never set.
         */
        private String url;

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getAtturl() {
            return atturl;
        }

        public void setAtturl(String atturl) {
            this.atturl = atturl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The notice scrolled on the home page.
     */
    public static class NewsVoEntity {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * The advert that pops up: an advert like the banner ones, with the id of its
     * activity, empty when there is none to show.
     */
    public static class TopaAdvEntity extends IdxAdvListEntity {
        /**
         * acid is the only field the pop-up adds. Its name, picture and url are inherited from
         * IdxAdvListEntity.
         */
        private String acid;

        public String getAcid() {
            return acid;
        }

        public void setAcid(String acid) {
            this.acid = acid;
        }
    }
}
