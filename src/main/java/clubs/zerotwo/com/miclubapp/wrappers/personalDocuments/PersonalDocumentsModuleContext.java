/*
 * Keeps the personal-documents screen's title, type, module id and selected category in one lazily
 * created, process-wide instance, and puts the personal-documents fragment into the main
 * container. setPersonalDocumentFragment stores the title, type and id before it commits the
 * fragment transaction, so any code that calls getInstance() after it sees the new values. The
 * selected category is set separately and is not reset by setPersonalDocumentFragment.
 */
package clubs.zerotwo.com.miclubapp.wrappers.personalDocuments;

import android.app.FragmentManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPersonalDocumentsFragment;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubPersonalFileCategory;

import java.util.HashMap;

public class PersonalDocumentsModuleContext {

    private static PersonalDocumentsModuleContext instance = null;

    private String titleModule;
    private TypePersonalDocumentModule typeModule;
    private ClubPersonalFileCategory categorySelected;
    private int idModule;

    protected PersonalDocumentsModuleContext(){}

    /**
     * Not synchronized: the first call creates the instance and later calls return that same one.
     */
    public static PersonalDocumentsModuleContext getInstance() {
        if (instance == null)
            instance = new PersonalDocumentsModuleContext();

        return instance;
    }

    public String getTitleModule() {
        return titleModule;
    }

    /**
     * Returns the int id as a decimal string, for example 7 gives "7", and "0" until an id is set.
     */
    public String getIdModule() {
        return idModule + "";
    }

    public void setIdModule(int idModule) {
        this.idModule = idModule;
    }

    public TypePersonalDocumentModule getTypeModule() {
        return typeModule;
    }

    public void setPersonalDocumentFragment(int idModule, String titleModule, TypePersonalDocumentModule typeModule, HashMap<String, Object> args, FragmentManager fragmentManager){
        this.titleModule = titleModule;
        this.typeModule = typeModule;
        this.idModule = idModule;

        // A null args map is replaced by an empty one, so newInstance always receives a map.
        if (args == null) args = new HashMap<>();

        fragmentManager.beginTransaction().replace(R.id.container, ClubPersonalDocumentsFragment.newInstance(args)).commit();
    }

    public ClubPersonalFileCategory getCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(ClubPersonalFileCategory categorySelected) {
        this.categorySelected = categorySelected;
    }

    public enum TypePersonalDocumentModule {
        NORMAL(0), INFINITE(1);
        private int value;

        TypePersonalDocumentModule(int value) {
            this.value = value;
        }

        /**
         * Overloads equals with an int argument rather than overriding equals(Object); it compares
         * the stored code, so NORMAL.equals(0) is true and INFINITE.equals(0) is false.
         */
        public boolean equals(int number){
            return this.value == number;
        }

        public int getIntValue() {
            return value;
        }
    }

}
