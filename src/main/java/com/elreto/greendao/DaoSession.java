/*
 * Gives one set of six DAOs that share a database and one chosen identity scope. The constructor
 * copies each DaoConfig from the master's map and gives the copy its own entity cache for the
 * scope type. It then builds the DAO on that copy and registers the DAO under its entity class, so
 * the base session can route calls by entity type. clear empties all six caches, and the getters
 * return the same DAO objects for the life of the session.
 */
package com.elreto.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.elreto.greendao.bean.BeaconData;
import com.elreto.greendao.bean.CouponNews;
import com.elreto.greendao.bean.LanguageTab;
import com.elreto.greendao.bean.News;
import com.elreto.greendao.bean.SearchHistory;
import com.elreto.greendao.bean.TransactionNews;

/**
 * Holds one DAO per entity, each with its own identity scope, in the shape greenDAO 3's generator
 * gives the session.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds the identity-scope cache that clear()
     * empties.
     */
    private final DaoConfig beaconDataDaoConfig;
    private final DaoConfig couponNewsDaoConfig;
    private final DaoConfig languageTabDaoConfig;
    private final DaoConfig newsDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig transactionNewsDaoConfig;

    /**
     * Built once in the constructor and never replaced, so each getter returns one instance for
     * the whole session.
     */
    private final BeaconDataDao beaconDataDao;
    private final CouponNewsDao couponNewsDao;
    private final LanguageTabDao languageTabDao;
    private final NewsDao newsDao;
    private final SearchHistoryDao searchHistoryDao;
    private final TransactionNewsDao transactionNewsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so two sessions never share a cache; if
        // the map had no entry for the class, get would return null and this line would throw.
        beaconDataDaoConfig = daoConfigMap.get(BeaconDataDao.class).clone();
        // With IdentityScopeType.Session the copy gets a cache keyed by entity id; with None it
        // gets no cache and every load builds a new object.
        beaconDataDaoConfig.initIdentityScope(type);

        couponNewsDaoConfig = daoConfigMap.get(CouponNewsDao.class).clone();
        couponNewsDaoConfig.initIdentityScope(type);

        languageTabDaoConfig = daoConfigMap.get(LanguageTabDao.class).clone();
        languageTabDaoConfig.initIdentityScope(type);

        newsDaoConfig = daoConfigMap.get(NewsDao.class).clone();
        newsDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        transactionNewsDaoConfig = daoConfigMap.get(TransactionNewsDao.class).clone();
        transactionNewsDaoConfig.initIdentityScope(type);

        // The DAOs are made only after all six configs are ready, and each one is bound to its own
        // copy.
        beaconDataDao = new BeaconDataDao(beaconDataDaoConfig, this);
        couponNewsDao = new CouponNewsDao(couponNewsDaoConfig, this);
        languageTabDao = new LanguageTabDao(languageTabDaoConfig, this);
        newsDao = new NewsDao(newsDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        transactionNewsDao = new TransactionNewsDao(transactionNewsDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic calls, such as insert or
        // delete of an entity, find the right DAO by the object's class.
        registerDao(BeaconData.class, beaconDataDao);
        registerDao(CouponNews.class, couponNewsDao);
        registerDao(LanguageTab.class, languageTabDao);
        registerDao(News.class, newsDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(TransactionNews.class, transactionNewsDao);
    }

    /**
     * Drops cached entities only; rows in the database stay, and later loads build fresh objects.
     */
    public void clear() {
        beaconDataDaoConfig.clearIdentityScope();
        couponNewsDaoConfig.clearIdentityScope();
        languageTabDaoConfig.clearIdentityScope();
        newsDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        transactionNewsDaoConfig.clearIdentityScope();
    }

    public BeaconDataDao getBeaconDataDao() {
        return beaconDataDao;
    }

    public CouponNewsDao getCouponNewsDao() {
        return couponNewsDao;
    }

    public LanguageTabDao getLanguageTabDao() {
        return languageTabDao;
    }

    public NewsDao getNewsDao() {
        return newsDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public TransactionNewsDao getTransactionNewsDao() {
        return transactionNewsDao;
    }

}
