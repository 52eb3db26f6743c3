/*
 * Checks the local database layer: each test opens a DaoSession through DBHelper and writes rows
 * through the DAOs. Most tests then close the database and open a new session, so the reads come
 * from the database file rather than from objects held by the old session. The read-back queries
 * use the same shapes as the app's: state filters, ordering, OR conditions, paging and lookups by
 * normalized text. The session field is shared by the setup, reopen and teardown methods; reopen
 * replaces it, so the @After close always acts on the session that is open.
 */
package com.raldadex.dao;

import android.content.Context;
import android.database.Cursor;

import com.raldadex.entities.AvisUtilisateur;
import com.raldadex.entities.EventDB;
import com.raldadex.entities.FavoriteDB;
import com.raldadex.entities.NotificationDB;
import com.raldadex.entities.RechercheHisto;
import com.raldadex.entities.ReportDB;
import com.raldadex.entities.ServiceRendered;
import com.raldadex.entities.UtilisateurDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local database "raldadex_db" opened as the app opens it (DBHelper), written through the DAOs
 * with the calls the screens and UploadService make, then read back from a new session after the
 * database was closed.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    /**
     * Kept so reopen can build a new DBHelper on the same application.
     */
    private Context context;
    private DaoSession session;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        session = new DBHelper(context).getDaoSession(false);
    }

    @After
    public void close() {
        // Releases the database handle at the end of each test, including after a reopen.
        session.getDatabase().close();
    }

    /** Closes the database and opens it again through a new DBHelper, as a new app start does. */
    private DaoSession reopen() {
        // The old handle is closed first, so the new DBHelper opens the database again instead of
        // reusing a live connection. Entity objects created before the reopen stay in the test,
        // but the new session reads from the file.
        session.getDatabase().close();
        session = new DBHelper(context).getDaoSession(false);
        return session;
    }

    @Test
    public void firstOpenCreatesEveryTableAtTheSchemaVersion() {
        // The database version must equal DaoMaster.SCHEMA_VERSION after the first open.
        assertEquals(DaoMaster.SCHEMA_VERSION, session.getDatabase().getVersion());
        String[] tables = {AvisUtilisateurDao.TABLENAME, UtilisateurDBDao.TABLENAME, FavoriteDBDao.TABLENAME,
                ReportDBDao.TABLENAME, EventDBDao.TABLENAME, NotificationDBDao.TABLENAME,
                RechercheHistoDao.TABLENAME, ServiceRenderedDao.TABLENAME};
        // Each table name is looked up in sqlite_master, where a count of 1 means the table
        // exists. The name is passed as the assertion message, so a failure says which table is
        // missing, and each cursor is closed inside the loop.
        for (String table : tables) {
            Cursor c = session.getDatabase().rawQuery(
                    "SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
            assertEquals(table, 1, c.getCount());
            c.close();
        }
    }

    @Test
    public void storedRowsSurviveAReopen() {
        // One fixed Date is shared by every row, so the reload checks compare exact milliseconds.
        Date when = new Date(1500000000000L);

        AvisUtilisateur review = new AvisUtilisateur();
        review.setNomActivite("Chez Paul");
        review.setNombreEtoiles("4");
        review.setLatitudeAvis(4.05);
        review.setLongitudeAvis(9.7);
        review.setDateEnregistrement(when);
        review.setEtatAvis("1");
        // The id that insert leaves on review is compared with the reloaded row's id after the
        // reopen.
        session.getAvisUtilisateurDao().insert(review);

        FavoriteDB favorite = new FavoriteDB();
        favorite.setIdServiceProvider(42L);
        favorite.setEtat("1");
        favorite.setDateCreation(when);
        favorite.setContentJson("{\"id\":42}");
        session.getFavoriteDBDao().insert(favorite);

        ReportDB report = new ReportDB();
        report.setEtat("1");
        report.setDateCreation(when);
        report.setContent("{\"other\":\"closed\"}");
        session.getReportDBDao().insert(report);

        EventDB event = new EventDB();
        event.setEtat("1");
        event.setDateCreation(when);
        event.setContent("{\"view\":1}");
        session.getEventDBDao().insert(event);

        NotificationDB notif = new NotificationDB();
        notif.setDateReception(when);
        notif.setNotifVersion("V2");
        notif.setTitleFr("Bonjour");
        notif.setActionUrl("https://example.org/a");
        notif.setStatus("1");
        session.getNotificationDBDao().insert(notif);

        // The row stores both "Café" (read back through getMots) and its normalized form "cafe",
        // and the query after the reopen searches by the normalized column.
        RechercheHisto histo = new RechercheHisto(null, when, when, "Café", "cafe");
        session.getRechercheHistoDao().insert(histo);

        // "PLOMBERIE" is read back as the service name, and "plomberie" is matched through the
        // ServiceNameASCII property.
        ServiceRendered service = new ServiceRendered("PLOMBERIE", "plomberie", "fr", when, null);
        session.getServiceRenderedDao().insert(service);

        UtilisateurDB user = new UtilisateurDB();
        // This row covers Long, Integer and Boolean columns, each checked after the reopen.
        user.setIdUtilisateur(7L);
        user.setNombreCommentaire(3);
        user.setUseExternalAccountPhoto(true);
        session.getUtilisateurDBDao().insert(user);

        // Every read below goes through the new session s, never through session objects created
        // before it.
        DaoSession s = reopen();

        // EtatAvis was set to the string "1" but the filter passes Integer 1. The size check
        // requires that comparison to still match the row.
        List<AvisUtilisateur> reviews = s.getAvisUtilisateurDao().queryBuilder()
                .where(AvisUtilisateurDao.Properties.EtatAvis.eq(Integer.valueOf("1")))
                .orderAsc(AvisUtilisateurDao.Properties.DateEnregistrement).build().list();
        assertEquals(1, reviews.size());
        assertEquals(review.getId(), reviews.get(0).getId());
        assertEquals("Chez Paul", reviews.get(0).getNomActivite());
        assertEquals(when, reviews.get(0).getDateEnregistrement());
        // A delta of 0 requires the coordinates to come back bit for bit.
        assertEquals(4.05, reviews.get(0).getLatitudeAvis(), 0);
        assertEquals(9.7, reviews.get(0).getLongitudeAvis(), 0);
        // DatePublication was never set, so it must reload as null rather than a default date.
        assertNull(reviews.get(0).getDatePublication());

        // The provider id condition and the OR of the two etat values are combined. A row with id
        // 42 and etat "1" matches both.
        List<FavoriteDB> favorites = s.getFavoriteDBDao().queryBuilder()
                .where(FavoriteDBDao.Properties.idServiceProvider.eq(42L))
                .whereOr(FavoriteDBDao.Properties.etat.eq("1"), FavoriteDBDao.Properties.etat.eq("0"))
                .build().list();
        assertEquals(1, favorites.size());
        assertEquals("{\"id\":42}", favorites.get(0).getContentJson());

        List<ReportDB> reports = s.getReportDBDao().queryBuilder()
                .where(ReportDBDao.Properties.etat.eq(Integer.valueOf("1")))
                .orderAsc(ReportDBDao.Properties.dateCreation).build().list();
        assertEquals(1, reports.size());
        assertEquals("{\"other\":\"closed\"}", reports.get(0).getContent());

        List<EventDB> events = s.getEventDBDao().queryBuilder()
                .where(EventDBDao.Properties.etat.eq(Integer.valueOf("1")))
                .orderAsc(EventDBDao.Properties.dateCreation).build().list();
        assertEquals(1, events.size());
        assertEquals("{\"view\":1}", events.get(0).getContent());

        // Offset 0 and limit 30 with the newest DateReception first gives a first page of up to 30
        // rows. With one stored row, only that row comes back.
        List<NotificationDB> notifications = s.getNotificationDBDao().queryBuilder().offset(0).limit(30)
                .orderDesc(NotificationDBDao.Properties.DateReception).build().list();
        assertEquals(1, notifications.size());
        assertEquals("Bonjour", notifications.get(0).getTitleFr());
        // The action URL, version and French title must reload unchanged.
        assertEquals("https://example.org/a", notifications.get(0).getActionUrl());
        assertEquals("V2", notifications.get(0).getNotifVersion());

        List<RechercheHisto> histos = s.getRechercheHistoDao().queryBuilder()
                .where(RechercheHistoDao.Properties.Mots_normalise.eq((Object) "cafe"))
                .orderDesc(RechercheHistoDao.Properties.DateDerniereRecherche).build().list();
        assertEquals(1, histos.size());
        assertEquals("Café", histos.get(0).getMots());

        // The cast relies on loadAll returning an ArrayList, as the declared type here requires.
        ArrayList<ServiceRendered> services = (ArrayList<ServiceRendered>) s.getServiceRenderedDao().loadAll();
        assertEquals(1, services.size());
        assertEquals("PLOMBERIE", services.get(0).getServiceName());
        assertEquals(1, s.getServiceRenderedDao().queryBuilder()
                .where(ServiceRenderedDao.Properties.ServiceNameASCII.eq((Object) "plomberie")).build().list().size());

        // The unfiltered query's first row is the only user inserted above.
        UtilisateurDB readUser = s.getUtilisateurDBDao().queryBuilder().list().get(0);
        assertEquals(Long.valueOf(7L), readUser.getIdUtilisateur());
        assertEquals(Integer.valueOf(3), readUser.getNombreCommentaire());
        assertTrue(readUser.getUseExternalAccountPhoto());
    }

    /**
     * Covers what happens to a report after an upload attempt: update persists a changed field,
     * while refresh discards an unsaved change by reloading the row.
     */
    @Test
    public void updateIsKeptAndRefreshDropsTheUnsavedChange() {
        // Both reports start pending with etat "1". Only the content, "a" or "b", tells them apart
        // after the reopen.
        ReportDB sent = new ReportDB(null, "1", new Date(), "a");
        ReportDB failed = new ReportDB(null, "1", new Date(), "b");
        session.getReportDBDao().insert(sent);
        session.getReportDBDao().insert(failed);

        // as UploadService: a sent report is saved with etat "0", a failed one is refreshed
        sent.setEtat("0");
        session.getReportDBDao().update(sent);
        failed.setEtat("0");
        // refresh reloads failed from its row, overwriting the in-memory "0"; the next assertion
        // proves the field went back to "1".
        session.getReportDBDao().refresh(failed);
        assertEquals("1", failed.getEtat());

        DaoSession s = reopen();
        // Only the refreshed report is still pending. The updated one is found through load by its
        // key and reads etat "0".
        List<ReportDB> pending = s.getReportDBDao().queryBuilder()
                .where(ReportDBDao.Properties.etat.eq(Integer.valueOf("1"))).build().list();
        assertEquals(1, pending.size());
        assertEquals("b", pending.get(0).getContent());
        assertEquals("0", s.getReportDBDao().load(sent.getId()).getEtat());
    }

    @Test
    public void deleteAndDeleteAllRemoveRowsForGood() {
        FavoriteDB kept = new FavoriteDB(null, 1L, new Date(), "1", null, null, null);
        FavoriteDB removed = new FavoriteDB(null, 2L, new Date(), "2", null, "topic", 99L);
        session.getFavoriteDBDao().insert(kept);
        session.getFavoriteDBDao().insert(removed);
        // delete removes the row by the entity's key, so loading that key after the reopen gives
        // null while the other favourite remains.
        session.getFavoriteDBDao().delete(removed);
        session.getRechercheHistoDao().insert(new RechercheHisto(null, new Date(), new Date(), "x", "x"));
        // deleteAll empties the search history table, so its count after the reopen is 0.
        session.getRechercheHistoDao().deleteAll();

        DaoSession s = reopen();
        assertEquals(1, s.getFavoriteDBDao().loadAll().size());
        assertNotNull(s.getFavoriteDBDao().load(kept.getId()));
        assertNull(s.getFavoriteDBDao().load(removed.getId()));
        assertEquals(0, s.getRechercheHistoDao().count());
    }
}
