// Stand-in for xUtils 2's DbUtils: the default database ("xUtils.db") opened through xUtils 3's
// DbManager; entities carry xUtils 3 @Table/@Column annotations.
package com.lidroid.xutils;

import java.util.List;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import org.xutils.DbManager;
import org.xutils.x;

public class DbUtils {

    private final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
    private boolean debug;

    private DbUtils() {
    }

    /** The app's default database; the context is not needed, xUtils 3 uses its own app. */
    public static DbUtils create(Context context) {
        return new DbUtils();
    }

    /** Takes effect when this is the first to open the database in the process. */
    public void configAllowTransaction(boolean allowTransaction) {
        daoConfig.setAllowTransaction(allowTransaction);
    }

    /** Logs each operation. */
    public void configDebug(boolean debug) {
        this.debug = debug;
    }

    public void save(Object entity) throws DbException {
        log("save", entity);
        try {
            db().save(entity);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        log("saveAll", entities == null ? 0 : entities.size());
        try {
            db().save(entities);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        log("saveOrUpdate", entity);
        try {
            db().saveOrUpdate(entity);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        log("deleteById " + entityType.getSimpleName(), idValue);
        try {
            db().deleteById(entityType, idValue);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    /** All rows of the table; null when the table does not exist yet. */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        log("findAll", entityType.getSimpleName());
        try {
            return db().findAll(entityType);
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    /** Rows matching the selector; null when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        log("findAll", selector.getEntityType().getSimpleName() + " where " + selector.getWhereBuilder());
        try {
            org.xutils.db.Selector<?> query = db().selector(selector.getEntityType());
            if (selector.getWhereBuilder() != null) {
                query.where(selector.getWhereBuilder());
            }
            return (List<T>) query.findAll();
        } catch (org.xutils.ex.DbException e) {
            throw new DbException(e);
        }
    }

    private DbManager db() {
        return x.getDb(daoConfig);
    }

    private void log(String operation, Object detail) {
        if (debug) {
            LogUtils.d(operation + ": " + detail);
        }
    }
}
