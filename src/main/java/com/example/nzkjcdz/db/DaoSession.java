/*
 * Per-session container for the three DAOs. The constructor clones each DaoConfig that DaoMaster
 * registered so the identity scope stays private to this session. It builds each DAO on its clone
 * and registers it under its entity class, which lets the generic session methods find the right
 * DAO from an entity object. The getters return the same DAO instances for the session's whole
 * lifetime.
 */
package com.example.nzkjcdz.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.example.nzkjcdz.ui.msg.bean.MessageDBInfo;
import com.example.nzkjcdz.ui.site.bean.PreferenceInfo;
import com.example.nzkjcdz.ui.site.bean.SelectedCityInfo;

import com.example.nzkjcdz.db.MessageDBInfoDao;
import com.example.nzkjcdz.db.PreferenceInfoDao;
import com.example.nzkjcdz.db.SelectedCityInfoDao;

// 按 greenDAO 3.2.2 生成器的格式手写（构建中不运行生成器）

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageDBInfoDaoConfig;
    private final DaoConfig preferenceInfoDaoConfig;
    private final DaoConfig selectedCityInfoDaoConfig;

    private final MessageDBInfoDao messageDBInfoDao;
    private final PreferenceInfoDao preferenceInfoDao;
    private final SelectedCityInfoDao selectedCityInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null if DaoMaster did not register MessageDBInfoDao, and clone then throws;
        // the same holds for the other two lookups.
        messageDBInfoDaoConfig = daoConfigMap.get(MessageDBInfoDao.class).clone();
        // IdentityScopeType.Session attaches an identity cache to this config;
        // IdentityScopeType.None leaves it without one.
        messageDBInfoDaoConfig.initIdentityScope(type);

        preferenceInfoDaoConfig = daoConfigMap.get(PreferenceInfoDao.class).clone();
        preferenceInfoDaoConfig.initIdentityScope(type);

        selectedCityInfoDaoConfig = daoConfigMap.get(SelectedCityInfoDao.class).clone();
        selectedCityInfoDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has its identity scope, since the DAO reads that
        // scope from the config it receives.
        messageDBInfoDao = new MessageDBInfoDao(messageDBInfoDaoConfig, this);
        preferenceInfoDao = new PreferenceInfoDao(preferenceInfoDaoConfig, this);
        selectedCityInfoDao = new SelectedCityInfoDao(selectedCityInfoDaoConfig, this);

        // Keys are entity classes, so a session-level insert, update or delete of a MessageDBInfo
        // is routed to messageDBInfoDao.
        registerDao(MessageDBInfo.class, messageDBInfoDao);
        registerDao(PreferenceInfo.class, preferenceInfoDao);
        registerDao(SelectedCityInfo.class, selectedCityInfoDao);
    }

    public MessageDBInfoDao getMessageDBInfoDao() {
        return messageDBInfoDao;
    }

    public PreferenceInfoDao getPreferenceInfoDao() {
        return preferenceInfoDao;
    }

    public SelectedCityInfoDao getSelectedCityInfoDao() {
        return selectedCityInfoDao;
    }

}
