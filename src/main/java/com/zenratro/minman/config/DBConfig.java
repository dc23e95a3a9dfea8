/*
 * Holds the database name and table name constants so that every user of the database refers to
 * the same strings.
 */
package com.zenratro.minman.config;

/**
 * 配置
 */

public class DBConfig {

    public static final String DB_NAME = "db_name_yizhi";
    public static final String TABLE_ZHIHU = "table_zhihu";
    public static final String TABLE_GANKIO_CUSTOM = "table_gank_io_custom";
    public static final String TABLE_GANKIO_DAY = "table_gank_io_day";
    public static final String TABLE_WEIXIN = "table_weixin";
    public static final String TABLE_WANGYI = "table_top_news";

}
