package clubs.zerotwo.com.miclubapp.wrappers.labor;

/**
 * One section of the labor module as its menu shows it: the type code of
 * ClubLaborConfiguration.getTitleModule ("1" vacations … "6" approvals), its name, icon and order.
 */
public class LaborModule {

    public String typeModule;
    public String name;
    public int order;
    private String image;

    public LaborModule(String typeModule, String name, String image, int order) {
        this.typeModule = typeModule;
        this.name = name;
        this.image = image;
        this.order = order;
    }

    public String getImage() {
        return image;
    }
}
