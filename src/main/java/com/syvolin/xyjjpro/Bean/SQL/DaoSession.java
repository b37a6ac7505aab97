/*
 * Builds, for one database session, a data-access object for each of the eleven entity types and
 * keeps them together. The constructor copies each DAO's config from the map produced by
 * DaoMaster, gives the copy the requested identity scope, creates the DAO over that copy with this
 * session as owner, and registers it under its entity class. The getters return the same DAO
 * instances for the life of the session, and clear empties the per-session caches held in the
 * copied configs.
 */
package com.syvolin.xyjjpro.Bean.SQL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Copies owned by this session; their identity scopes are the caches that clear() empties, and
     * the master's map entries are not touched.
     */
    private final DaoConfig logBeanDaoConfig;
    private final DaoConfig remoteDevBeanDaoConfig;
    private final DaoConfig autoBeanDaoConfig;
    private final DaoConfig groupBeanDaoConfig;
    private final DaoConfig friendBeanDaoConfig;
    private final DaoConfig shareBeanDaoConfig;
    private final DaoConfig vibraryBeanDaoConfig;
    private final DaoConfig searchBeanDaoConfig;
    private final DaoConfig remoteGroupBeanDaoConfig;
    private final DaoConfig noticBeanDaoConfig;
    private final DaoConfig fileBeanDaoConfig;

    /**
     * Created once in the constructor; each DAO works over the matching config copy declared
     * above.
     */
    private final LogBeanDao logBeanDao;
    private final RemoteDevBeanDao remoteDevBeanDao;
    private final AutoBeanDao autoBeanDao;
    private final GroupBeanDao groupBeanDao;
    private final FriendBeanDao friendBeanDao;
    private final ShareBeanDao shareBeanDao;
    private final VibraryBeanDao vibraryBeanDao;
    private final SearchBeanDao searchBeanDao;
    private final RemoteGroupBeanDao remoteGroupBeanDao;
    private final NoticBeanDao noticBeanDao;
    private final FileBeanDao fileBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps identity scopes separate per session, so two sessions from one master each
        // hold their own cache and an entity loaded in one is not handed out by the other. The map
        // lookup returns null if DaoMaster did not register the class, and the clone call then
        // throws a NullPointerException.
        logBeanDaoConfig = daoConfigMap.get(LogBeanDao.class).clone();
        // With IdentityScopeType.None no cache is built, so each load creates a new object; with
        // Session, a load of a key already seen returns the cached instance.
        logBeanDaoConfig.initIdentityScope(type);

        remoteDevBeanDaoConfig = daoConfigMap.get(RemoteDevBeanDao.class).clone();
        remoteDevBeanDaoConfig.initIdentityScope(type);

        autoBeanDaoConfig = daoConfigMap.get(AutoBeanDao.class).clone();
        autoBeanDaoConfig.initIdentityScope(type);

        groupBeanDaoConfig = daoConfigMap.get(GroupBeanDao.class).clone();
        groupBeanDaoConfig.initIdentityScope(type);

        friendBeanDaoConfig = daoConfigMap.get(FriendBeanDao.class).clone();
        friendBeanDaoConfig.initIdentityScope(type);

        shareBeanDaoConfig = daoConfigMap.get(ShareBeanDao.class).clone();
        shareBeanDaoConfig.initIdentityScope(type);

        vibraryBeanDaoConfig = daoConfigMap.get(VibraryBeanDao.class).clone();
        vibraryBeanDaoConfig.initIdentityScope(type);

        searchBeanDaoConfig = daoConfigMap.get(SearchBeanDao.class).clone();
        searchBeanDaoConfig.initIdentityScope(type);

        remoteGroupBeanDaoConfig = daoConfigMap.get(RemoteGroupBeanDao.class).clone();
        remoteGroupBeanDaoConfig.initIdentityScope(type);

        noticBeanDaoConfig = daoConfigMap.get(NoticBeanDao.class).clone();
        noticBeanDaoConfig.initIdentityScope(type);

        fileBeanDaoConfig = daoConfigMap.get(FileBeanDao.class).clone();
        fileBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO takes its identity
        // scope from the config it is given.
        logBeanDao = new LogBeanDao(logBeanDaoConfig, this);
        remoteDevBeanDao = new RemoteDevBeanDao(remoteDevBeanDaoConfig, this);
        autoBeanDao = new AutoBeanDao(autoBeanDaoConfig, this);
        groupBeanDao = new GroupBeanDao(groupBeanDaoConfig, this);
        friendBeanDao = new FriendBeanDao(friendBeanDaoConfig, this);
        shareBeanDao = new ShareBeanDao(shareBeanDaoConfig, this);
        vibraryBeanDao = new VibraryBeanDao(vibraryBeanDaoConfig, this);
        searchBeanDao = new SearchBeanDao(searchBeanDaoConfig, this);
        remoteGroupBeanDao = new RemoteGroupBeanDao(remoteGroupBeanDaoConfig, this);
        noticBeanDao = new NoticBeanDao(noticBeanDaoConfig, this);
        fileBeanDao = new FileBeanDao(fileBeanDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic operations that take an
        // entity object find the right DAO by that object's class.
        registerDao(LogBean.class, logBeanDao);
        registerDao(RemoteDevBean.class, remoteDevBeanDao);
        registerDao(AutoBean.class, autoBeanDao);
        registerDao(GroupBean.class, groupBeanDao);
        registerDao(FriendBean.class, friendBeanDao);
        registerDao(ShareBean.class, shareBeanDao);
        registerDao(VibraryBean.class, vibraryBeanDao);
        registerDao(SearchBean.class, searchBeanDao);
        registerDao(RemoteGroupBean.class, remoteGroupBeanDao);
        registerDao(NoticBean.class, noticBeanDao);
        registerDao(FileBean.class, fileBeanDao);
    }
    
    /**
     * Drops cached entities but no database rows; later loads of the same keys read fresh from the
     * database instead of returning objects loaded before the call.
     */
    public void clear() {
        logBeanDaoConfig.clearIdentityScope();
        remoteDevBeanDaoConfig.clearIdentityScope();
        autoBeanDaoConfig.clearIdentityScope();
        groupBeanDaoConfig.clearIdentityScope();
        friendBeanDaoConfig.clearIdentityScope();
        shareBeanDaoConfig.clearIdentityScope();
        vibraryBeanDaoConfig.clearIdentityScope();
        searchBeanDaoConfig.clearIdentityScope();
        remoteGroupBeanDaoConfig.clearIdentityScope();
        noticBeanDaoConfig.clearIdentityScope();
        fileBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the field set in the constructor, so repeated calls give the same DAO.
     */
    public LogBeanDao getLogBeanDao() {
        return logBeanDao;
    }

    public RemoteDevBeanDao getRemoteDevBeanDao() {
        return remoteDevBeanDao;
    }

    public AutoBeanDao getAutoBeanDao() {
        return autoBeanDao;
    }

    public GroupBeanDao getGroupBeanDao() {
        return groupBeanDao;
    }

    public FriendBeanDao getFriendBeanDao() {
        return friendBeanDao;
    }

    public ShareBeanDao getShareBeanDao() {
        return shareBeanDao;
    }

    public VibraryBeanDao getVibraryBeanDao() {
        return vibraryBeanDao;
    }

    public SearchBeanDao getSearchBeanDao() {
        return searchBeanDao;
    }

    public RemoteGroupBeanDao getRemoteGroupBeanDao() {
        return remoteGroupBeanDao;
    }

    public NoticBeanDao getNoticBeanDao() {
        return noticBeanDao;
    }

    public FileBeanDao getFileBeanDao() {
        return fileBeanDao;
    }

}
