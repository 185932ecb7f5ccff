/*
 * Tracks which contacts directory module is selected and turns that choice into a fragment on
 * screen. One shared instance holds the module id, title and type. setContactsFragment records
 * them and looks up the service action names for the module. On a single background thread it then
 * checks the signed-in member, fetches the directory configuration and posts a fragment
 * replacement to the UI thread. The fetched configuration and its section name stay on the
 * instance for later readers.
 */
package clubs.zerotwo.com.miclubapp.wrappers.directory;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubContactsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubContactsSectionsFragment;
import clubs.zerotwo.com.miclubapp.net.contacts.ContactsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactModuleContext {

    /**
     * The INFINITE module type always uses the actions stored under this key, whatever module id
     * was selected.
     */
    public static Integer CONTACTS_MODULE_INFINITE_ID = -71;
    private static ContactModuleContext instance = null;
    /**
     * Starts empty and keeps the last non-empty myContacts value; a null config or an empty value
     * leaves it unchanged.
     */
    public String nameSection = "";
    public enum TypeContactsAIDModule {
        NORMAL(0), INFINITE(1);

        private int value;

        TypeContactsAIDModule(int value) {
            this.value = value;
        }

        /**
         * This overloads equals with a raw int and does not override equals(Object); for example,
         * INFINITE.equals(1) is true and NORMAL.equals(1) is false.
         */
        public boolean equals(int value) {
            return this.value == value;
        }

        public int getIntValue() {
            return this.value;
        }
    }

    /**
     * Maps a module id to its service action names and is filled by getInstance; ids 8 and
     * CONTACTS_MODULE_INFINITE_ID share one set of names, while 47 has its own.
     */
    private HashMap<Integer, ContactsActions> contactsAction;
    private TypeContactsAIDModule typeModule;
    private String title;
    private int idModuleSelected;
    private ClubContactsConfig contactsConfig;

    protected ContactModuleContext() {
    }

    public ClubContactsConfig getContactsConfig() {
        return contactsConfig;
    }

    /**
     * Takes the section name from the given configuration; the configuration itself is not stored here.
     */
    public void setContactsConfig(ClubContactsConfig contactsConfig) {
        if (contactsConfig != null &&
                !TextUtils.isEmpty(contactsConfig.myContacts)) {
            nameSection = contactsConfig.myContacts;
        }
    }

    public static ContactModuleContext getInstance() {
        if (instance == null) {
            instance = new ContactModuleContext();
            instance.setContactsActions();
        }
        return instance;
    }

    private List<ClubContact> contactsList;

    /**
     * With a single thread, directory loads run one at a time in the order they were submitted.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    private void setContactsActions() {
        if (contactsAction == null)
            contactsAction = new HashMap<>();
        else
            contactsAction.clear();
        contactsAction.put(8,
                new ContactsActions("getconfiguraciondirectorio","getsecciondirectorio",
                        "getdirectorio","getcalificaciondirectorio","setcalificaciondirectorio"));

        contactsAction.put(CONTACTS_MODULE_INFINITE_ID,
                new ContactsActions("getconfiguraciondirectorio","getsecciondirectorio",
                        "getdirectorio","getcalificaciondirectorio","setcalificaciondirectorio"));

        contactsAction.put(47,
                new ContactsActions("getconfiguraciondirectoriosocio","getsecciondirectoriosocio",
                        "getdirectoriosocio","getcalificaciondirectoriosocios","setcalificaciondirectoriosocios"));

    }


    /**
     * typeModule must already be set, as setContactsFragment does before calling this. NORMAL
     * looks up the selected id, so an id with no entry, such as 5, gives null.
     */
    public ContactsActions getContactsActions() {
        if (contactsAction != null) {
            if (typeModule.equals(TypeContactsAIDModule.NORMAL))
                return contactsAction.get(idModuleSelected);
            else
                return contactsAction.get(CONTACTS_MODULE_INFINITE_ID);
        } else {
            return null;
        }
    }

    public String getIdModuleSelected() {
        return idModuleSelected + "";
    }

    /**
     * Loads the directory configuration in the background and shows the matching contacts fragment.
     */
    public void setContactsFragment(int idModuleSelected, String title,
                                    TypeContactsAIDModule typeModule,
                                    HashMap<String, Object> params, Context context,
                                    FragmentManager fragmentManager, boolean showListContacts) {
        this.title = title;
        this.typeModule = typeModule;
        this.idModuleSelected = idModuleSelected;
        ContactsActions actions = getContactsActions();
        if (actions != null) {
            // A null params becomes an empty map, so the sections fragment always gets one.
            if (params == null) {
                params = new HashMap<>();
            }
            final HashMap<String, Object> finalParams = params;
            ClubContext clubContext = (((ClubApplication) context.getApplicationContext()).getContext());
            try {
                backgroundExecutor.execute(() -> {
                    ContactsServiceClientRetrofit clientRetrofit
                            = new ContactsServiceClientRetrofit(context);
                    ClubMember clubMember = clubContext.getMemberInfo(null);
                    // If there is no member, or the member has no id, the task ends here and no
                    // fragment is shown.
                    if (clubMember == null || TextUtils.isEmpty(clubMember.idMember))
                        return;
                    // Shows the plain list straight away without fetching a configuration, so
                    // contactsConfig and nameSection keep their earlier values.
                    if (showListContacts) {
                        ((Activity) context).runOnUiThread(() -> {
                            // Fragment transactions are posted to the UI thread, and the cast
                            // requires context to be an Activity.
                            fragmentManager.beginTransaction().replace(R.id.container,
                                    ClubContactsFragment.newInstance("")).commit();
                        });
                    } else {
                        try {
                            ClubContactsConfig config = clientRetrofit.getConfigDirectory(
                                    actions.actionGetConfig, idModuleSelected + "");
                            // The config is stored before setupFragmentContacts, because that
                            // method reads it back through getContactsConfig.
                            contactsConfig = config;
                            setContactsConfig(config);
                            setupFragmentContacts(finalParams, fragmentManager, context);
                        } catch (IOException | ContactsServiceClientRetrofit.TimeOutException |
                                ContactsServiceClientRetrofit.ServerDataException e) {
                            e.printStackTrace();
                        }
                        // Falls back to the plain list when no config is held. An exception above
                        // skips the assignment, so a config left by an earlier call stops this
                        // fallback.
                        if (getContactsConfig() == null) {
                            ((Activity) context).runOnUiThread(() -> {
                                fragmentManager.beginTransaction().replace(R.id.container,
                                        ClubContactsFragment.newInstance("")).commit();
                            });
                        }

                    }

                });
            } catch (Exception e) {

            }

        }
    }

    /**
     * The section type decides the fragment: "SeccionHeader" gives the plain list, and any other
     * value gives the sections fragment with params. Nothing happens without a stored config.
     */
    private void setupFragmentContacts(HashMap<String, Object> params, FragmentManager fragmentManager, Context context) {
        if (getContactsConfig() != null) {
            try {
                ((Activity) context).runOnUiThread(() -> {
                    // The config is read again when the UI thread runs this lambda, so it sees the
                    // field's value at that moment.
                    if (getContactsConfig().getTypeSection().equals("SeccionHeader")) {
                        fragmentManager.beginTransaction().replace(R.id.container,
                                ClubContactsFragment.newInstance("")).commit();
                    } else {
                        fragmentManager.beginTransaction().replace(R.id.container,
                                ClubContactsSectionsFragment.newInstance(params)).commit();
                    }

                });
            }catch ( Exception e){

            }
        }
    }

    public String getTitle() {
        return title;
    }

    public TypeContactsAIDModule getTypeModule() {
        return typeModule;
    }

    /**
     * The instance keeps this executor, so once it is shut down, later setContactsFragment calls
     * cannot schedule new loads.
     */
    public void shutdownExecutor() {
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown())
            this.backgroundExecutor.shutdown();
    }
}
