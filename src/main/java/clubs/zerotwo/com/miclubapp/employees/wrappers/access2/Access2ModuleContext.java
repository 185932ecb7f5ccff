/*
 * Holds state shared across the access screens in one process-wide instance: the configuration,
 * searched document, filter type, guest logs, flow origin, selected event, guest receiving objects
 * and last partner search response. Screens reach it through getInstance and read or replace
 * values with the getters and setters. init starts a session by setting the configuration and
 * document and clearing the configuration's earlier answers.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.modelviewkt.access.dataApi.AccessSearchPartnerResponse;

import java.util.ArrayList;

public class Access2ModuleContext {

    private ClubAccess2Configuration config;
    private static Access2ModuleContext instance;
    private String document;
    private ClubAccess2FilterType filterType;
    private ArrayList<ClubLogGuest> logGuest;
    /**
     * Stays FROM_SEARCH until setAccessFlowType changes it.
     */
    private Access2ModuleContext.AccessFlowType accessFlowType = AccessFlowType.FROM_SEARCH;
    private ClubAccess2EventResponse eventSelected;
    private ClubAccess2Guest guestToAddObjets;
    private AccessSearchPartnerResponse searchPartnerResponse;

    public ArrayList<ClubLogGuest> getLogGuest() {
        return logGuest;
    }

    public void setLogGuest(ArrayList<ClubLogGuest> logsGuest) {
        this.logGuest = logsGuest;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setFilterType(ClubAccess2FilterType filterType) {
        this.filterType = filterType;
    }

    public ClubAccess2FilterType getFilterType() {
        return filterType;
    }

    public ClubAccess2Configuration getConfig() {
        return config;
    }

    public AccessFlowType getAccessFlowType() {
        return accessFlowType;
    }

    public void setAccessFlowType(AccessFlowType accessFlowType) {
        this.accessFlowType = accessFlowType;
    }

    public ClubAccess2EventResponse getEventSelected() {
        return eventSelected;
    }

    public void setEventSelected(ClubAccess2EventResponse eventSelected) {
        this.eventSelected = eventSelected;
    }

    /**
     * Clears the guest and general answers of the given configuration, skipping this when it is
     * null. logGuest, eventSelected and the other fields keep whatever they held before.
     */
    public void init(ClubAccess2Configuration config, String document) {
        this.config = config;
        this.document = document;
        if (this.config != null)
            config.cleanFields();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Access2ModuleContext getInstance() {
        if (instance == null)
            instance = new Access2ModuleContext();

        return instance;
    }
    public ClubAccess2Guest getGuestToAddObjects() {
        return guestToAddObjets;
    }
    public void setGuestToAddObjets(ClubAccess2Guest guestToAddObjets) {
        this.guestToAddObjets = guestToAddObjets;
    }

    public AccessSearchPartnerResponse getSearchPartnerResponse() {
        return searchPartnerResponse;
    }

    public void setSearchPartnerResponse(AccessSearchPartnerResponse searchPartnerResponse) {
        this.searchPartnerResponse = searchPartnerResponse;
    }

    /**
     * Protected, so classes outside the package and subclasses must go through getInstance.
     */
    protected Access2ModuleContext() {

    }

    public enum AccessFlowType {
        FROM_CAMERA, FROM_SEARCH
    }
}
