/*
 * Bundles the ten server action names that one gallery module uses. Galleries, sections,
 * configuration, photo detail and like updates each have a member name and an employee name. The
 * class only stores what its constructor receives, in public fields.
 */
package clubs.zerotwo.com.miclubapp.wrappers.galleries;

/**
 * The server action names of one gallery module, for members and for employees.
 */
public class GalleryAction {
    public String actionGetGalleries;
    public String actionGetSections;
    public String actionGetGalleriesEmployee;
    public String actionGetSectionsEmployee;
    public String actionGetGalleryConfig;
    public String actionGetGalleryConfigEmployee;
    public String actionGetPhotoDetail;
    public String actionGetPhotoDetailEmployee;
    public String actionUpdateLike;
    public String actionUpdateLikeEmployee;

    /**
     * All ten parameters are Strings, so arguments passed in the wrong order still compile and end
     * up in the wrong fields. Keep each member name directly followed by its employee name, except
     * galleries and sections, where both member names come before both employee names.
     */
    public GalleryAction(String actionGetGalleries, String actionGetSections, String actionGetGalleriesEmployee,
                         String actionGetSectionsEmployee, String actionGetGalleryConfig, String actionGetGalleryConfigEmployee,
                         String actionGetPhotoDetail, String actionGetPhotoDetailEmployee, String actionUpdateLike,
                         String actionUpdateLikeEmployee) {
        this.actionGetGalleries = actionGetGalleries;
        this.actionGetSections = actionGetSections;
        this.actionGetGalleriesEmployee = actionGetGalleriesEmployee;
        this.actionGetSectionsEmployee = actionGetSectionsEmployee;
        this.actionGetGalleryConfig = actionGetGalleryConfig;
        this.actionGetGalleryConfigEmployee = actionGetGalleryConfigEmployee;
        this.actionGetPhotoDetail = actionGetPhotoDetail;
        this.actionGetPhotoDetailEmployee = actionGetPhotoDetailEmployee;
        this.actionUpdateLike = actionUpdateLike;
        this.actionUpdateLikeEmployee = actionUpdateLikeEmployee;
    }
}
