package clubs.zerotwo.com.miclubapp.activities;

/**
 * Implemented by the screen that opens the change-photo screen when the member's photo is tapped
 * (the drawer header, the home screen).
 */
public interface ClubUserChangePhotoListener {
    void onClickChangePhoto();
}
