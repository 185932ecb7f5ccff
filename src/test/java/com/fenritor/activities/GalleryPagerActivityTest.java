package com.fenritor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubDetailGalleryActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGalleriesFragment;
import stubserver.ClubServer;

/** A gallery from the list, its photos, one shown in the pager with its likes, and liked. */
public class GalleryPagerActivityTest extends ContentStandIn {

    @Test
    public void aPhotoOfAGalleryIsShownAndLiked() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubGalleriesFragment galleries = openScreen(main, 5, ClubGalleriesFragment.class);
        ListView list = galleries.getView().findViewById(R.id.listView);
        // The adapter's count and the drawn rows are awaited separately: the adapter can hold the
        // gallery before the list has drawn its row.
        waitFor("the galleries", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // its row as the screen draws it (a list squeezed to 0 px draws none)
        waitFor("the gallery drawn in the list", () -> list.getChildCount() == 1);
        assertTrue(shows(list.getChildAt(0), "Noche de gala 2024"));
        tap(list.getChildAt(0));

        ClubDetailGalleryActivity gallery = follow(ClubDetailGalleryActivity.class);
        GridView photos = gallery.findViewById(R.id.gridView);
        assertEquals(2, photos.getAdapter().getCount());
        // The first cell is built from the adapter and passed as the clicked view at position 0,
        // with id 0.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);

        GalleryPagerActivity pager = follow(GalleryPagerActivity.class);
        RecyclerView pages = (RecyclerView) ((ViewPager2) pager.findViewById(R.id.viewPager)).getChildAt(0);
        // isShown holds only when the count view and all its parents are visible. contentEquals
        // compares the CharSequence text without converting it.
        waitFor("the photo with its likes", () -> pages.getChildCount() > 0 && likes(pages).isShown() && "2".contentEquals(likes(pages).getText()));
        tap(pages.getChildAt(0).findViewById(R.id.likeImage));
        // Photo 1's MeGusta field turns "S" once the like reaches the server. The count is awaited
        // afterwards, since the page redraws only after that.
        waitFor("the like stored", () -> "S".equals(ClubServer.store().first("galleryPhotos", "IDFoto", "1").get("MeGusta").asText()));
        waitFor("the new count", () -> "3".contentEquals(likes(pages).getText()));
    }

    @Test
    public void aFailedDownloadStopsItsSpinner() {
        // the photo's file is missing on the server, so its download answers 404
        ((ObjectNode) ClubServer.store().first("galleries", "IDGaleria", "1").get("Fotos").get(0)).put("Foto", "@/static/missing.png");
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubGalleriesFragment galleries = openScreen(main, 5, ClubGalleriesFragment.class);
        ListView list = galleries.getView().findViewById(R.id.listView);
        waitFor("the gallery drawn in the list", () -> list.getChildCount() == 1);
        tap(list.getChildAt(0));

        ClubDetailGalleryActivity gallery = follow(ClubDetailGalleryActivity.class);
        GridView photos = gallery.findViewById(R.id.gridView);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);

        GalleryPagerActivity pager = follow(GalleryPagerActivity.class);
        RecyclerView pages = (RecyclerView) ((ViewPager2) pager.findViewById(R.id.viewPager)).getChildAt(0);
        waitFor("the photo's page", () -> pages.getChildCount() > 0);
        tap(pages.getChildAt(0).findViewById(R.id.downloadParent));
        // Both the first image holder's flag and the drawn views are checked, so the spinner must
        // be gone in the data and on screen.
        waitFor("the download icon back", () -> !pager.imagesHolder.get(0).showLoadingDownload
                && pages.getChildAt(0).findViewById(R.id.downloadImage).isShown()
                && !pages.getChildAt(0).findViewById(R.id.progressDownload).isShown());
    }

    /**
     * Reads the first page drawn. Callers first ensure that a page exists.
     */
    private static TextView likes(RecyclerView pages) {
        return pages.getChildAt(0).findViewById(R.id.countLikes);
    }
}
