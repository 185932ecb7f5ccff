/*
 * Groups the five server action names a directory module uses. It is built either by Jackson
 * through the empty constructor or directly with all five names.
 */
package clubs.zerotwo.com.miclubapp.wrappers.directory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server action names of one directory module
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactsActions {
    public String actionGetConfig;
    public String actionGetSections;
    public String actionGetContacts;
    public String actionGetComments;
    public String actionSetRating;

    public ContactsActions() {
    }

    /**
     * Arguments go to the fields in the same order: config, sections, contacts, comments, rating.
     */
    public ContactsActions(String actionGetConfig, String actionGetSections, String actionGetContacts,
                           String actionGetComments, String actionSetRating) {
        this.actionGetConfig = actionGetConfig;
        this.actionGetSections = actionGetSections;
        this.actionGetContacts = actionGetContacts;
        this.actionGetComments = actionGetComments;
        this.actionSetRating = actionSetRating;
    }
}
