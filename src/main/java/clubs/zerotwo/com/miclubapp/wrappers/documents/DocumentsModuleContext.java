package clubs.zerotwo.com.miclubapp.wrappers.documents;

/**
 * State of the club documents module being shown (modules 6, 67, 68 and the infinite ones): its
 * id, title, server action and the document opened in the PDF screen.
 */
public class DocumentsModuleContext {
    private static DocumentsModuleContext instance = null;

    private int idModule;
    private String title;
    private TypeDocumentsModule typeModule;
    private String pdfLink;

    public enum TypeDocumentsModule {
        NORMAL, INFINITE
    }

    protected DocumentsModuleContext() {
    }

    public static DocumentsModuleContext getInstance() {
        if (instance == null) {
            instance = new DocumentsModuleContext();
        }
        return instance;
    }

    public void setupDocumentsFragment(int idModule, String title, TypeDocumentsModule typeModule) {
        this.idModule = idModule;
        this.title = title;
        this.typeModule = typeModule;
    }

    /**
     * The action that lists this module's file types with their documents.
     */
    public String getActionGetDocuments() {
        if (typeModule == TypeDocumentsModule.INFINITE) return "gettipoarchivoinfinito";
        switch (idModule) {
            case 67:
                return "gettipoarchivo2";
            case 68:
                return "gettipoarchivo3";
            default:
                return "gettipoarchivo";
        }
    }

    public String getIdModule() {
        return idModule + "";
    }

    public String getTitle() {
        return title;
    }

    public TypeDocumentsModule getTypeModule() {
        return typeModule;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public void setPdfLink(String pdfLink) {
        this.pdfLink = pdfLink;
    }
}
