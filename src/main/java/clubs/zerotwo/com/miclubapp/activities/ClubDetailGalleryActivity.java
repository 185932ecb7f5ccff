package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGalleryPhoto;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryAction;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryConfig;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryModuleContext;

import com.fenritor.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The photos of a gallery as a grid; a photo opens the pager at it, with the module's like and
 * download options.
 */
public class ClubDetailGalleryActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    TextView description;
    GridView gridView;
    ClubGallery gallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail_gallery);
        parentLayout = findViewById(R.id.parentLayout);
        mServiceProgressView = findViewById(R.id.mServiceProgressView);
        description = findViewById(R.id.description);
        gridView = findViewById(R.id.gridView);
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        gallery = getIntent().getParcelableExtra("GALLERY_DETAIL_PARAM");
        if (gallery == null || gallery.photos == null) {
            finish();
            return;
        }
        setTitle(gallery.name);
        description.setText(gallery.description);
        description.setVisibility(gallery.description == null ? View.GONE : View.VISIBLE);
        gridView.setAdapter(new PhotosAdapter());
        gridView.setOnItemClickListener((parent, view, position, id) -> openPager(position));
    }

    private void openPager(int position) {
        int size = gallery.photos.size();
        String[] ids = new String[size];
        String[] images = new String[size];
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) {
            ClubGalleryPhoto photo = gallery.photos.get(i);
            ids[i] = photo.id;
            images[i] = photo.photo;
            texts[i] = photo.description;
        }
        Intent intent = new Intent(this, GalleryPagerActivity.class);
        intent.putExtra(GalleryPagerActivity.TITLE_PARAMETER, gallery.name);
        intent.putExtra(GalleryPagerActivity.IDS_PARAMETER, ids);
        intent.putExtra(GalleryPagerActivity.IMAGES_PARAMETER, images);
        intent.putExtra(GalleryPagerActivity.TEXTS_PARAMETER, texts);
        intent.putExtra(GalleryPagerActivity.INDEX_PARAMETER, position);
        GalleryModuleContext moduleContext = GalleryModuleContext.getInstance();
        GalleryConfig config = moduleContext.getGalleryConfig();
        GalleryAction actions = moduleContext.getGalleryAction();
        if (config != null) {
            intent.putExtra(GalleryPagerActivity.ALLOW_LIKE, Utils.checkShowServiceField(config.allowLike));
            intent.putExtra(GalleryPagerActivity.IMAGE_LIKE, config.imageLike);
            intent.putExtra(GalleryPagerActivity.IMAGE_UNLIKE, config.imageUnlike);
            intent.putExtra(GalleryPagerActivity.DOWNLOAD_ENABLED, Utils.checkShowServiceField(config.allowDownload));
            intent.putExtra(GalleryPagerActivity.DOWNLOAD_ENABLED_ICON, config.downloadIcon);
        }
        if (actions != null) {
            boolean employee = mContext.getUserType().equalsIgnoreCase("Empleado");
            intent.putExtra(GalleryPagerActivity.ACTION_DETAIL, employee ? actions.actionGetPhotoDetailEmployee : actions.actionGetPhotoDetail);
            intent.putExtra(GalleryPagerActivity.ACTION_UPDATE_LIKE, employee ? actions.actionUpdateLikeEmployee : actions.actionUpdateLike);
        }
        startActivity(intent);
    }

    class PhotosAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gallery.photos.size();
        }

        @Override
        public Object getItem(int position) {
            return gallery.photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ClubDetailGalleryActivity.this);
            int size = getWidthScreenPx() / 3;
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(gallery.photos.get(position).photo, image, options);
            return image;
        }
    }
}
