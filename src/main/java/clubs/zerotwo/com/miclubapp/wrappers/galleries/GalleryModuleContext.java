/*
 * Keeps the process-wide state of the gallery module: the selected module id, its title, the
 * server action names per module id, and the last loaded gallery config. setGalleriesFragment
 * records the selection and loads that module's config on a single background thread. It then
 * hands off to setupGalleryFragment, which switches to the UI thread and places either the
 * galleries list or the section fragment in R.id.container. If no config results, the list
 * fragment is placed instead. Callers must use getInstance so that the action table is filled.
 */
package clubs.zerotwo.com.miclubapp.wrappers.galleries;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGalleriesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGalleriesSectionFragment;
import clubs.zerotwo.com.miclubapp.net.galleries.GalleriesServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryModuleContext {

    public static Integer WORKING_AID_LOCAL_INFINITE_ID = -7;

    protected GalleryModuleContext(){}

    private static GalleryModuleContext instance = null;
    private int idModuleSelected;
    private String title;
    private HashMap<Integer,GalleryAction> galleryActions;
    private GalleryConfig galleryConfig;

    /**
     * One worker thread, so gallery loads run one after another and each writes galleryConfig in
     * call order.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * Lazily creates the single instance on first call and fills the action table once; the
     * constructor alone leaves galleryActions null.
     */
    public static GalleryModuleContext getInstance() {
        if(instance == null) {
            instance = new GalleryModuleContext();
            instance.setGalleryActions();
        }
        return instance;
    }

    private void setGalleryActions(){
        if (this.galleryActions == null){
            this.galleryActions = new HashMap<>();
        }else{
            this.galleryActions.clear();
        }

        // Each module id maps to one set of ten action names. An id not listed here makes
        // getGalleryAction return null, and setGalleriesFragment then stops without showing
        // anything.
        this.galleryActions.put(5,new GalleryAction(
                                  "getgaleria"
                                , "getsecciongaleria"
                                , "getgaleriaempleados"
                                , "getsecciongaleriaempleados"
                                , "getconfiguraciongaleria"
                                , "getconfiguraciongaleriaempleados"
                                , "getdetallefotogaleria"
                                , "getdetallefotogaleriaempleados"
                                , "actualizarmegusta"
                                , "actualizarmegustaempleados"
                                ));

        this.galleryActions.put(150,new GalleryAction(
                "getgaleria2"
                , "getsecciongaleria2"
                , "getgaleriaempleados2"
                , "getsecciongaleriaempleados2"
                , "getconfiguraciongaleria2"
                , "getconfiguraciongaleriaempleados2"
                , "getdetallefotogaleria2"
                , "getdetallefotogaleriaempleados2"
                , "actualizarmegusta2"
                , "actualizarmegustaempleados2"
        ));
    }

    public GalleryAction getGalleryAction(){
        if (this.galleryActions != null){
            return this.galleryActions.get(this.idModuleSelected);
        }

        return null;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public String getIdModuleSelected() {
        // Returned as text, so module 150 gives "150"; before any selection, the int default gives
        // "0".
        return  this.idModuleSelected+ "";
    }

    public String getTitle() {
        return this.title;
    }

    public void setGalleriesFragment(final int idModuleSelected, final String title, HashMap<String,Object> params, final Context context, final FragmentManager fragmentManager, final boolean isHeaderType){

        // Title and id are stored before the lookup because getGalleryAction reads
        // idModuleSelected; both stay set even when the lookup fails.
        this.title = title;
        this.idModuleSelected = idModuleSelected;
        final GalleryAction galleryAction = getGalleryAction();

        if (galleryAction == null){
            return;
        }

        if (params == null){
            params = new HashMap<>();
        }

        // A final copy is needed so the anonymous Runnable can capture the possibly replaced map.
        final HashMap<String,Object> paramsMap = params;

        ClubApplication app = (ClubApplication) context.getApplicationContext();
        final ClubContext clubContext = app.getContext();

        try {
            backgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    GalleriesServiceClientRetrofit galleriesServiceRetrofit = new GalleriesServiceClientRetrofit(context);
                    ClubMember mbMember = clubContext.getMemberInfo(null);
                    // With no member id, the task ends here: galleryConfig keeps its previous
                    // value and no fragment is placed.
                    if ((mbMember == null) || (TextUtils.isEmpty(mbMember.idMember))){
                        return;
                    }

                    try {
                        // If this call throws, galleryConfig is cleared. The fallback below
                        // therefore runs when the load failed or the service returned null.
                        galleryConfig = galleriesServiceRetrofit.getConfigGallery(galleryAction.actionGetGalleryConfig,galleryAction.actionGetGalleryConfigEmployee);
                        // When the config loads, setupGalleryFragment posts the fragment change to
                        // the UI thread and the fallback below is skipped.
                        setupGalleryFragment(paramsMap,fragmentManager,isHeaderType,idModuleSelected,context);
                    } catch (IOException | GalleriesServiceClientRetrofit.TimeOutException | GalleriesServiceClientRetrofit.ServerDataException e) {
                        galleryConfig = null;
                        e.printStackTrace();
                    }

                    // Without a gallery config, fall back to the plain galleries list
                    if (galleryConfig == null){
                        fragmentManager.beginTransaction().replace(R.id.container, ClubGalleriesFragment.newInstance(paramsMap)).commit();
                    }
                }
            });
        }catch (Exception e){}


    }

    /**
     * Does nothing unless galleryConfig is set and yourContext is an Activity. A context that is
     * not an Activity throws ClassCastException, which is swallowed, so no fragment is placed.
     */
    public void setupGalleryFragment(final HashMap<String,Object> params, final FragmentManager fragmentManager, final boolean isHeader, final int idModuleSelected, Context yourContext){
        if (galleryConfig != null){
            Activity activity = null;
            try {
                activity = (Activity) yourContext;
                if (activity != null){
                    activity.runOnUiThread(() -> {
                        // isHeader forces the list fragment regardless of the config. Otherwise, a
                        // section type of "SeccionHeader" also gives the list, and any other type
                        // gives the section fragment. The galleryConfig field is read when this
                        // lambda runs on the UI thread, so a later load may already have replaced
                        // it.
                        if (isHeader){
                            fragmentManager.beginTransaction().replace(R.id.container, ClubGalleriesFragment.newInstance(params)).commit();
                        }else if (galleryConfig.getTypeSection().equals("SeccionHeader")){
                            fragmentManager.beginTransaction().replace(R.id.container, ClubGalleriesFragment.newInstance(params)).commit();
                        } else{
                            fragmentManager.beginTransaction().replace(R.id.container, ClubGalleriesSectionFragment.newInstance(params)).commit();
                        }
                    });
                }
            }catch (Exception e){}

        }
    }

}
