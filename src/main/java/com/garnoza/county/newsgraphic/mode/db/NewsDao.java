/*
 * Keeps per-article reading records in the local SQLite news table: whether an article was read,
 * how far it was scrolled, and when. Each method that touches the database opens it through
 * NewsSQLHelper, does one operation, and closes it in finally, so no connection is held between
 * calls. Errors are caught and printed, and the method then returns its default: false, 0, an
 * empty list, or no change. saveReadNews must create a row before updateNews can change it,
 * because updating never inserts.
 */
package com.garnoza.county.newsgraphic.mode.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.home.bean.News;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻数据库操作对象
 */
public class NewsDao {

    private final static String TAG = NewsDao.class.getSimpleName();
    private NewsSQLHelper sqlHelper;

    public NewsDao(Context context) {
        // The 1 passed here is not used by NewsSQLHelper, which always opens with its DB_VERSION.
        this.sqlHelper = new NewsSQLHelper(context, NewsSQLHelper.NEWS_DATABASE_NAME, 1);
    }

    public void saveReadNews(String newsId, String readTime) {
        // Inserts only when isNews finds no row for newsId. Repeated calls therefore keep the
        // first record and its progress instead of resetting it to 0.
        if (!isNews(newsId)) {
            SQLiteDatabase db = null;
            try {
                db = sqlHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("NEWS_ID", newsId);
                // A new row starts as read, with scroll offset 0.
                values.put("READ_STATUS", true);
                values.put("READ_SCHEDULE", 0);
                values.put("READ_TIME", readTime);
                db.insert(NewsSQLHelper.NEWS_TABLE_NAME, null, values);
                Log.e(TAG, "增加成功 新闻id=" + newsId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }
    }

    public boolean isNews(String newsId) {
        boolean flag = false;
        SQLiteDatabase db = null;
        try {
            db = sqlHelper.getWritableDatabase();
            String selection = "NEWS_ID=?";
            String[] selectionArgs = {newsId};
            Cursor cursor = db.query(NewsSQLHelper.NEWS_TABLE_NAME, null, selection, selectionArgs, null, null, null);
            // True for one or more matching rows.
            if (cursor.getCount() > 0) {
                Log.e(TAG, "查询成功 新闻id=" + newsId + "新闻条数=" + cursor.getCount());
                flag = true;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return flag;
    }

    private void delete(String newsId) {
        SQLiteDatabase db = null;
        try {
            db = sqlHelper.getWritableDatabase();
            String selection = "NEWS_ID=?";
            String[] selectionArgs = {newsId};
            db.delete(NewsSQLHelper.NEWS_TABLE_NAME, selection, selectionArgs);
            Log.e(TAG, "删除成功 新闻id=" + newsId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    public void updateNews(String newsId, int lastOffset, String readTime) {
        SQLiteDatabase db = null;
        try {
            db = sqlHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("READ_SCHEDULE", lastOffset);
            values.put("READ_TIME", readTime);
            String whereClause = "NEWS_ID=?";
            String[] whereArgs = {newsId};
            // Changes every row whose NEWS_ID matches; with no match the update affects zero rows
            // and nothing is created.
            db.update(NewsSQLHelper.NEWS_TABLE_NAME, values, whereClause, whereArgs);
            Log.e(TAG, "修改成功 新闻id=" + newsId + "进度=" + lastOffset);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    public int getLastOffset(String newsId) {
        SQLiteDatabase db = null;
        int readSchedule = 0;
        try {
            db = sqlHelper.getWritableDatabase();
            String selection = "NEWS_ID=?";
            String[] selectionArgs = {newsId};
            Cursor cursor = db.query(NewsSQLHelper.NEWS_TABLE_NAME, null, selection, selectionArgs, null, null, null);
            // Only the first matching row is read; with none, readSchedule stays 0.
            if (cursor.moveToNext()) {
                readSchedule = cursor.getInt(cursor.getColumnIndex("READ_SCHEDULE"));
                StarLog.e(TAG, "阅读时间=" + cursor.getString(cursor.getColumnIndex("READ_TIME")));
            }
            cursor.close();
            Log.e(TAG, "查询成功 新闻id=" + newsId + "进度=" + readSchedule);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return readSchedule;
    }

    public List<News> getReadNews(String newsIds) {
        SQLiteDatabase db = null;
        List<News> newsList = new ArrayList<>();
        try {
            db = sqlHelper.getWritableDatabase();
            // Each comma-separated id becomes one bound parameter. For example, '12', "34",,56
            // gives 12, 34 and 56 and the clause NEWS_ID in (?,?,?).
            List<String> idList = splitNewsIds(newsIds);
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < idList.size(); i++) {
                if (i > 0) {
                    placeholders.append(',');
                }
                placeholders.append('?');
            }
            String sql = "select * from news where NEWS_ID in (" + placeholders + ")";
            Cursor cursor = db.rawQuery(sql, idList.toArray(new String[0]));
            while (cursor.moveToNext()) {
                News news = new News();
                news.news_id = cursor.getString(cursor.getColumnIndex("NEWS_ID"));
                int readSelect = cursor.getInt(cursor.getColumnIndex("READ_STATUS"));
                // isSelect is set only when READ_STATUS reads back as 1; other rows keep the News
                // default.
                if (readSelect == 1) {
                    news.isSelect = true;
                }
                newsList.add(news);
            }

            cursor.close();
            Log.e(TAG, "查询成功 新闻id=" + newsIds + "newsList=" + newsList.size());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "查询失败 新闻id=" + newsIds);
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return newsList;
    }

    /**
     * Null input gives an empty list. Each piece is trimmed, one pair of matching single or double
     * quotes around it is removed, and pieces left empty, such as ,, or '', are dropped.
     */
    private static List<String> splitNewsIds(String newsIds) {
        List<String> ids = new ArrayList<>();
        if (newsIds == null) {
            return ids;
        }
        for (String part : newsIds.split(",")) {
            String id = part.trim();
            // The length check keeps a lone quote character from counting as both the opening and
            // the closing quote.
            if (id.length() >= 2 && ((id.startsWith("'") && id.endsWith("'"))
                    || (id.startsWith("\"") && id.endsWith("\"")))) {
                id = id.substring(1, id.length() - 1);
            }
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    public void deleteNewsHistory(int day) {
        SQLiteDatabase db = null;
        try {
            db = sqlHelper.getWritableDatabase();
            // Deletes rows whose READ_TIME date falls on or before today minus day days, compared
            // by calendar date against SQLite's date('now'), which is UTC. With day 7, a row read
            // exactly seven days ago is removed and one read six days ago stays. A READ_TIME that
            // date() cannot parse yields NULL, so that row is kept.
            String selction = "date('now', '-" + day + " day') >= date(READ_TIME);";
            db.delete(NewsSQLHelper.NEWS_TABLE_NAME, selction, null);
            Log.e(TAG, "删除历史数据成功");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "删除历史数据失败");
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }
}
