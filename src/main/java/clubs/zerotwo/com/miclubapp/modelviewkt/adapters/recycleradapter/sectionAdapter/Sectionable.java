package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter;

/**
 * A row of a RecyclerSectionExpandibleAdapter list. getType picks the row's layout and holder: 0 is
 * a header, any other value a cell.
 */
public abstract class Sectionable {

    public abstract int getType();
}
