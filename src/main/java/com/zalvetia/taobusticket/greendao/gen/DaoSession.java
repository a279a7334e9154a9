/*
 * Builds the session that hands out both DAOs from the configs DaoMaster registered. Each config
 * is cloned and given its own identity scope, so entity caches belong to this session and do not
 * leak into other sessions made from the same DaoMaster. registerDao lets the session's generic
 * methods find the right DAO from an entity's class.
 */
package com.zalvetia.taobusticket.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.zalvetia.taobusticket.greendao.entity.LineRecordEntity;
import com.zalvetia.taobusticket.greendao.entity.OpCityEntity;

import com.zalvetia.taobusticket.greendao.gen.LineRecordEntityDao;
import com.zalvetia.taobusticket.greendao.gen.OpCityEntityDao;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig lineRecordEntityDaoConfig;
    private final DaoConfig opCityEntityDaoConfig;

    private final LineRecordEntityDao lineRecordEntityDao;
    private final OpCityEntityDao opCityEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone must come before initIdentityScope, or the scope would be set on the master's
        // shared config.
        lineRecordEntityDaoConfig = daoConfigMap.get(LineRecordEntityDao.class).clone();
        lineRecordEntityDaoConfig.initIdentityScope(type);

        opCityEntityDaoConfig = daoConfigMap.get(OpCityEntityDao.class).clone();
        opCityEntityDaoConfig.initIdentityScope(type);

        lineRecordEntityDao = new LineRecordEntityDao(lineRecordEntityDaoConfig, this);
        opCityEntityDao = new OpCityEntityDao(opCityEntityDaoConfig, this);

        registerDao(LineRecordEntity.class, lineRecordEntityDao);
        registerDao(OpCityEntity.class, opCityEntityDao);
    }

    /**
     * Empties both entity caches, so the next load reads rows from the database again; entity
     * objects already handed out are not changed.
     */
    public void clear() {
        lineRecordEntityDaoConfig.clearIdentityScope();
        opCityEntityDaoConfig.clearIdentityScope();
    }

    public LineRecordEntityDao getLineRecordEntityDao() {
        return lineRecordEntityDao;
    }

    public OpCityEntityDao getOpCityEntityDao() {
        return opCityEntityDao;
    }

}
