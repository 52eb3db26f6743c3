/*
 * Holds one DAO object per entity class for a single session on the database. The constructor
 * takes the DaoConfig map filled by DaoMaster and copies each config. It gives each copy an
 * identity scope of the requested type, builds the DAO on it, and registers the DAO under its
 * entity class so the inherited generic methods can find it. The getters hand out these same DAO
 * instances for the session's lifetime.
 */
package com.raldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.UtilisateurDB;
import com.raldadex.entities.FavoriteDB;
import com.raldadex.entities.ReportDB;
import com.raldadex.entities.EventDB;
import com.raldadex.entities.NotificationDB;
import com.raldadex.entities.RechercheHisto;
import com.raldadex.entities.ServiceRendered;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries this session's identity scope.
     */
    private final DaoConfig avisUtilisateurDaoConfig;
    private final DaoConfig utilisateurDBDaoConfig;
    private final DaoConfig favoriteDBDaoConfig;
    private final DaoConfig reportDBDaoConfig;
    private final DaoConfig eventDBDaoConfig;
    private final DaoConfig notificationDBDaoConfig;
    private final DaoConfig rechercheHistoDaoConfig;
    private final DaoConfig serviceRenderedDaoConfig;

    /**
     * Created once in the constructor and returned by the getters.
     */
    private final AvisUtilisateurDao avisUtilisateurDao;
    private final UtilisateurDBDao utilisateurDBDao;
    private final FavoriteDBDao favoriteDBDao;
    private final ReportDBDao reportDBDao;
    private final EventDBDao eventDBDao;
    private final NotificationDBDao notificationDBDao;
    private final RechercheHistoDao rechercheHistoDao;
    private final ServiceRenderedDao serviceRenderedDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set next belongs to this session only; the
        // master's map keeps its templates, and the next session gets its own cache. A class
        // missing from the map gives null here and a NullPointerException on clone.
        avisUtilisateurDaoConfig = daoConfigMap.get(AvisUtilisateurDao.class).clone();
        avisUtilisateurDaoConfig.initIdentityScope(type);

        utilisateurDBDaoConfig = daoConfigMap.get(UtilisateurDBDao.class).clone();
        utilisateurDBDaoConfig.initIdentityScope(type);

        favoriteDBDaoConfig = daoConfigMap.get(FavoriteDBDao.class).clone();
        favoriteDBDaoConfig.initIdentityScope(type);

        reportDBDaoConfig = daoConfigMap.get(ReportDBDao.class).clone();
        reportDBDaoConfig.initIdentityScope(type);

        eventDBDaoConfig = daoConfigMap.get(EventDBDao.class).clone();
        eventDBDaoConfig.initIdentityScope(type);

        notificationDBDaoConfig = daoConfigMap.get(NotificationDBDao.class).clone();
        notificationDBDaoConfig.initIdentityScope(type);

        rechercheHistoDaoConfig = daoConfigMap.get(RechercheHistoDao.class).clone();
        rechercheHistoDaoConfig.initIdentityScope(type);

        serviceRenderedDaoConfig = daoConfigMap.get(ServiceRenderedDao.class).clone();
        serviceRenderedDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, since each DAO takes its
        // config and this session.
        avisUtilisateurDao = new AvisUtilisateurDao(avisUtilisateurDaoConfig, this);
        utilisateurDBDao = new UtilisateurDBDao(utilisateurDBDaoConfig, this);
        favoriteDBDao = new FavoriteDBDao(favoriteDBDaoConfig, this);
        reportDBDao = new ReportDBDao(reportDBDaoConfig, this);
        eventDBDao = new EventDBDao(eventDBDaoConfig, this);
        notificationDBDao = new NotificationDBDao(notificationDBDaoConfig, this);
        rechercheHistoDao = new RechercheHistoDao(rechercheHistoDaoConfig, this);
        serviceRenderedDao = new ServiceRenderedDao(serviceRenderedDaoConfig, this);

        // Maps each entity class to its DAO, which lets AbstractDaoSession's generic insert,
        // update, delete and load methods pick the DAO from an entity's class.
        registerDao(AvisUtilisateur.class, avisUtilisateurDao);
        registerDao(UtilisateurDB.class, utilisateurDBDao);
        registerDao(FavoriteDB.class, favoriteDBDao);
        registerDao(ReportDB.class, reportDBDao);
        registerDao(EventDB.class, eventDBDao);
        registerDao(NotificationDB.class, notificationDBDao);
        registerDao(RechercheHisto.class, rechercheHistoDao);
        registerDao(ServiceRendered.class, serviceRenderedDao);
    }

    /**
     * Each getter returns the DAO made in the constructor, never a new one.
     */
    public AvisUtilisateurDao getAvisUtilisateurDao() {
        return avisUtilisateurDao;
    }

    public UtilisateurDBDao getUtilisateurDBDao() {
        return utilisateurDBDao;
    }

    public FavoriteDBDao getFavoriteDBDao() {
        return favoriteDBDao;
    }

    public ReportDBDao getReportDBDao() {
        return reportDBDao;
    }

    public EventDBDao getEventDBDao() {
        return eventDBDao;
    }

    public NotificationDBDao getNotificationDBDao() {
        return notificationDBDao;
    }

    public RechercheHistoDao getRechercheHistoDao() {
        return rechercheHistoDao;
    }

    public ServiceRenderedDao getServiceRenderedDao() {
        return serviceRenderedDao;
    }

}
