package com.raldadex.routines;

import android.content.Context;
import android.content.Intent;

import com.appspot.raldadex_app_858.raldadex.model.ServiceProviderViewReport;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldadex.application.RaldadexApplication;
import com.raldadex.dao.EventDBDao;
import com.raldadex.entities.EventDB;
import com.raldadex.service.UploadService;

import java.util.Date;

/**
 * Records a usage event (for example a provider's detail screen being shown) the same way the
 * detail screens record reports: the event is stored as the JSON of a ServiceProviderViewReport
 * in an EventDB row with etat "1", then UploadService is started with "submit_event" to send it.
 */
public class ProcessEvent {

    private final Context context;

    public ProcessEvent(Context context) {
        this.context = context;
    }

    /**
     * @param type  the event, for example "EVENT_SHOW_SP_DETAIL"
     * @param name  the provider's activity name, sent as otherInfo
     * @param userId the current user
     * @param spId  the service provider concerned
     */
    public void submitEvent(String type, String name, Long userId, Long spId) {
        ServiceProviderViewReport report = new ServiceProviderViewReport();
        report.setEvent(type);
        report.setOtherInfo(name);
        report.setUserId(userId);
        report.setServiceProviderId(spId);

        Gson gson = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create();
        EventDB eventDB = new EventDB();
        eventDB.setEtat("1");
        eventDB.setDateCreation(new Date());
        eventDB.setContent(gson.toJson(report));
        EventDBDao eventDao = RaldadexApplication.getDaoSession().getEventDBDao();
        eventDao.insert(eventDB);

        // on lance le service
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("key", "submit_event");
        context.startService(intent);
    }
}
